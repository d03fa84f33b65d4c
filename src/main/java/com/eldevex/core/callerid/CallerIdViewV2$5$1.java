/*
 * Loads the call screen as an incoming call, using the parent task's phone, bit value, pin, locale
 * and extra, with empty contact fields and allInfo 0.
 */
package com.eldevex.core.callerid;

final class CallerIdViewV2$5$1 implements Runnable {
    final CallerIdViewV2$5 parent;
	CallerIdViewV2$5$1(CallerIdViewV2$5 parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
    	String queryString = CallerIdViewV2.buildQueryString(parent.phone, parent.bitValue, "", "", parent.devicePin, "", parent.locale, "", parent.extra, 0);
        parent.callerIdView.updateCallScreen(queryString, true, parent.view);
    }
}
