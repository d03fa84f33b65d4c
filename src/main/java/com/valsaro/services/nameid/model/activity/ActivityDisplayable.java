package com.valsaro.services.nameid.model.activity;

import com.valsaro.services.nameid.model.CallerDetailsData;

/**
 * An entry of the activity lists: a call or a summary of the messages from a number.
 */
public interface ActivityDisplayable extends CallerDetailsData {
    String getId();

    int getCommEventType();

    int getControlNumber();

    int getDisposition();

    boolean isCallerVerified();

    boolean getDeleteRecord();

    boolean hasBeenReported();

    default boolean hasContact() {
        return getContact() != null;
    }

    @Override
    ActivityDisplayable copy();
}
