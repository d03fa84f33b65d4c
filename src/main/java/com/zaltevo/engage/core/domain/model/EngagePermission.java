/*
 * Lists the permissions the SDK checks, each with a distinct power-of-two bit flag.
 */
package com.zaltevo.engage.core.domain.model;

public enum EngagePermission {
    CONTACT(1),
    CALL_LOG(2),
    PHONE_STATE(4),
    OVERLAY(8),
    ANY_TO_DISPLAY_CONTENT(16);
    
    /**
     * Because each flag is one bit, flags can be OR-ed into one mask; e.g. CONTACT | OVERLAY = 1 |
     * 8 = 9.
     */
    public final int flag;
    
    private EngagePermission(int value) {
        this.flag = value;
    }
}
