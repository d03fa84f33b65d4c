/*
 * Forwards call-log updates to the static CallLogHelper.updateCallLog through one shared instance,
 * so callers can reach it as an object.
 */
package com.valsaro.services.nameid.utility;

import java.util.Date;

public class CallLogHelperFacade {
    private static final CallLogHelperFacade instance = new CallLogHelperFacade();

    public static CallLogHelperFacade getInstance() {
        return instance;
    }

    public void updateCallLog(Date duplicatedCallEndTS, boolean isIncomming) {
        CallLogHelper.updateCallLog(duplicatedCallEndTS, isIncomming);
    }
}
