package com.valsaro.services.nameid.model;

import android.content.Context;

/**
 * One result of a search: a caller's details, a contact, or a list entry.
 */
public class SearchItem {
    private CallerDetailsData callerDetailsData;
    private Contact contact;
    private String e164Number = "";
    private String name = "";
    private String primaryDisplayInfo;
    private String secondaryDisplayInfo;
    private boolean shouldHighlightCallActivity;

    public String getPrimaryDisplayInfo() {
        return primaryDisplayInfo;
    }

    public void setPrimaryDisplayInfo(String primaryDisplayInfo) {
        this.primaryDisplayInfo = primaryDisplayInfo;
    }

    /** The contact's name, else the caller's primary info, else the number. */
    public String getPrimaryDisplayInfo(Context context) {
        if (contact != null && contact.getName() != null && !contact.getName().isEmpty()) {
            return contact.getName();
        }
        if (callerDetailsData != null) {
            return callerDetailsData.getPrimaryDisplayInfo(context);
        }
        if (primaryDisplayInfo != null && !primaryDisplayInfo.isEmpty()) {
            return primaryDisplayInfo;
        }
        return name != null && !name.isEmpty() ? name : getE164Number();
    }

    public String getSecondaryDisplayInfo() {
        return secondaryDisplayInfo;
    }

    /** The number, unless the primary line already shows it. */
    public String getSecondaryDisplayInfo(Context context) {
        if (secondaryDisplayInfo != null) {
            return secondaryDisplayInfo;
        }
        String number = getE164Number();
        return number.equals(getPrimaryDisplayInfo(context)) ? "" : number;
    }

    public boolean shouldHighlight() {
        return shouldHighlightCallActivity;
    }

    public boolean hasContact() {
        return contact != null;
    }

    public SearchItem copy() {
        SearchItem copy = new SearchItem();
        copy.callerDetailsData = callerDetailsData == null ? null : callerDetailsData.copy();
        copy.contact = contact;
        copy.e164Number = e164Number;
        copy.name = name;
        copy.primaryDisplayInfo = primaryDisplayInfo;
        copy.secondaryDisplayInfo = secondaryDisplayInfo;
        copy.shouldHighlightCallActivity = shouldHighlightCallActivity;
        return copy;
    }

    public CallerDetailsData getCallerDetailsData() { return callerDetailsData; }
    public void setCallerDetailsData(CallerDetailsData callerDetailsData) { this.callerDetailsData = callerDetailsData; }
    public Contact getContact() { return contact; }
    public void setContact(Contact contact) { this.contact = contact; }

    /** The number of the item, else of its caller, else of its contact. */
    public String getE164Number() {
        if (e164Number != null && !e164Number.isEmpty()) {
            return e164Number;
        }
        if (callerDetailsData != null && callerDetailsData.getE164Number() != null) {
            return callerDetailsData.getE164Number();
        }
        if (contact != null && contact.getNumber() != null) {
            return contact.getNumber();
        }
        return "";
    }

    public void setE164Number(String e164Number) { this.e164Number = e164Number; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean getShouldHighlightCallActivity() { return shouldHighlightCallActivity; }
    public void setShouldHighlightCallActivity(boolean shouldHighlightCallActivity) { this.shouldHighlightCallActivity = shouldHighlightCallActivity; }
}
