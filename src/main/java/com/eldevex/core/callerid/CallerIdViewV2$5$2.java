/*
 * Loads the call screen as an incoming call, using the parent task's phone, bit value, pin, locale
 * and extra plus the contact name, id, image and lookup key held here, and marks allInfo as 1.
 */
package com.eldevex.core.callerid;

final class CallerIdViewV2$5$2 implements Runnable {
	final CallerIdViewV2$5 parent;

    final String name;

    final String id;

    final String image;

    final String lookupKey;

	CallerIdViewV2$5$2(CallerIdViewV2$5 parent, String pName, String pId, String pImage, String pLookupKey) {
        this.parent = parent;
        this.name = pName;
        this.id = pId;
        this.image = pImage;
        this.lookupKey = pLookupKey;
    }

	@Override
	public final void run() {
    	String queryString = CallerIdViewV2.buildQueryString(parent.phone, parent.bitValue, name, id, parent.devicePin, image, parent.locale, lookupKey, parent.extra, 1);
    	parent.callerIdView.updateCallScreen(queryString, true, parent.view);
    }
}
