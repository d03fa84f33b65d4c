package com.valsaro.services.nameid.model.activity;

import com.valsaro.services.nameid.model.CallerDetailsData;

import java.util.Date;

/**
 * An entry of the activity lists: a call or a summary of the messages from a number.
 */
public interface ActivityDisplayable extends CallerDetailsData {
    String getId();

    int getCommEventType();

    /** Time of the latest event of the entry. */
    Date getTimeStamp();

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
