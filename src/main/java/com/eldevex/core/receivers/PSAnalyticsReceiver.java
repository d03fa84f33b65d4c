/*
 * Turns analytics broadcasts into EventLogger calls: a page-track action, a single view-track
 * action and a batched views action each map to one EventLogger method. A callback JavaScript
 * interface is optionally resolved from an integer key in the intent and passed along with each
 * call.
 */
package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.common.sdk.org.metova.core.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.helpers.AnalyticsUtil;
import com.eldevex.core.helpers.EventLogger;

import java.util.ArrayList;

public class PSAnalyticsReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context _context, Intent _intent) {
		if(_intent != null) {
			if(StringUtils.areEqual(_intent.getAction(),EventLogger.ACTION_TRACK_PAGE)) {
				String pagePath = _intent.hasExtra(EventLogger.EXTRA_PAGE_PATH)
								? _intent.getStringExtra(EventLogger.EXTRA_PAGE_PATH)
								: "";
				int[] categories = _intent.hasExtra(EventLogger.EXTRA_CATEGORIES)
								 ? _intent.getIntArrayExtra(EventLogger.EXTRA_CATEGORIES)
								 : null;

				// With a categories extra, the page is tracked once if at least one listed
				// category is enabled; two categories where only the second is enabled still give
				// a single trackPage call. Without the extra, the page is always tracked.
				if (categories != null) {
					EventLogger _el = EventLogger.getInstance(_context);
					JavaScriptInterface jsi = getCallbackFromIntent(_intent);
					for(int category : categories) {
						if (AnalyticsUtil.Category.isEnabled(category)) {
							_el.trackPage(pagePath, jsi);
							break;
						}
					}
				}
				else {
					EventLogger.getInstance(_context).trackPage(pagePath, getCallbackFromIntent(_intent));
				}
			}
			else if(StringUtils.areEqual(_intent.getAction(),EventLogger.ACTION_TRACK_VIEW)) {
				String viewID = _intent.hasExtra(EventLogger.EXTRA_VIEW)
						 		? _intent.getStringExtra(EventLogger.EXTRA_VIEW)
						 		: "";
				EventLogger.getInstance(_context).trackView(viewID, getCallbackFromIntent(_intent));
			}
			else if(StringUtils.areEqual(_intent.getAction(),EventLogger.ACTION_TRACK_VIEWS)) {
				// The batched form reuses EXTRA_VIEW for a string list and pairs it with
				// EXTRA_TIMESTAMPS; if either one is missing, nothing is tracked.
				ArrayList<String> categories = _intent.hasExtra(EventLogger.EXTRA_VIEW)
						 					 ? _intent.getStringArrayListExtra(EventLogger.EXTRA_VIEW)
						 					 : null;
				if (categories != null) {
					long[] actions = _intent.getLongArrayExtra(EventLogger.EXTRA_TIMESTAMPS);
					if (actions != null) {
						EventLogger.getInstance(_context).trackViews(categories, actions, getCallbackFromIntent(_intent));
					}
				}
			}
		}
	}

	private static JavaScriptInterface getCallbackFromIntent(Intent _intent)
	{
		if(_intent.hasExtra(EventLogger.EXTRA_CALLBACK_KEY)) {
			// -1 means no callback, both as the default and as an explicit value, so a key of -1
			// yields null.
			int _cbKey = _intent.getIntExtra(EventLogger.EXTRA_CALLBACK_KEY, -1);
			if(_cbKey != -1) {
				return AnalyticsUtil.getCallback(_cbKey);
			}
		}
		return null;
	}
}
