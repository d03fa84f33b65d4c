package com.valsaro.services.nameid.model;

import android.content.Context;

import java.util.Date;

/**
 * The details of a caller that the app shows: from a lookup, a call log entry or an event summary.
 */
public interface CallerDetailsData {
    /** Bucket id of no category. */
    int BUCKET_NONE = -1;
    /** Bucket id of the scam category. */
    int BUCKET_SCAM = 15;

    String getE164Number();

    Date getDate();

    int getBucketId();

    String getCallerName();

    Contact getContact();

    boolean isEmail();

    /** The category (bucket id) shown for this caller. */
    default int getCategory() {
        return getBucketId();
    }

    default int getCategoryRes() {
        return Caller.bucketIdToStringRes(getCategory());
    }

    /** The control number of the call the details come from; a caller from a lookup has none (-1). */
    default int getControlNumber() {
        return -1;
    }

    default String getDisplayCategory(Context context) {
        return getCategory() == BUCKET_NONE ? "" : context.getString(getCategoryRes());
    }

    default String getDisplayName() {
        Contact contact = getContact();
        if (contact != null && contact.getName() != null && !contact.getName().isEmpty()) {
            return contact.getName();
        }
        return getCallerName() == null ? "" : getCallerName();
    }

    default String getDisplayNumber(String fallback) {
        return isPrivate() ? fallback : getE164Number();
    }

    /** The first line shown for this caller: its name, else its category, else its number. */
    default String getPrimaryDisplayInfo(Context context) {
        String name = getDisplayName();
        if (name != null && !name.isEmpty()) {
            return name;
        }
        String category = getDisplayCategory(context);
        if (!category.isEmpty()) {
            return category;
        }
        return getE164Number() == null ? "" : getE164Number();
    }

    CallerDetailsData copy();

    default boolean hasCallerName() {
        return getCallerName() != null && !getCallerName().trim().isEmpty();
    }

    default boolean isScammer() {
        return getCategory() == BUCKET_SCAM;
    }

    default boolean isPrivate() {
        return getE164Number() == null || getE164Number().trim().isEmpty();
    }

    default boolean shouldHighlight() {
        return isScammer();
    }

    default String getCarrierName() {
        return "";
    }

    default String getLineType() {
        return "";
    }

    default String getLocation() {
        return "";
    }
}
