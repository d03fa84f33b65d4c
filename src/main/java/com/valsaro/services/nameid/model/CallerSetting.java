package com.valsaro.services.nameid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * The user preference for calls from one number.
 */
public class CallerSetting implements UserPreference {
    private boolean pending;
    private boolean pendingDelete;
    private String preferenceId;
    private int state;
    private String e164Number = "";
    private int action = Action.NONE.getValue();
    private boolean fromMigration;
    private String callerId = "";
    private Caller cachedCaller;

    @Override
    public boolean isPending() { return pending; }
    @Override
    public void setPending(boolean pending) { this.pending = pending; }
    @Override
    public boolean isPendingDelete() { return pendingDelete; }
    @Override
    public void setPendingDelete(boolean pendingDelete) { this.pendingDelete = pendingDelete; }
    @Nullable
    @Override
    public String getPreferenceId() { return preferenceId; }
    @Override
    public void setPreferenceId(@Nullable String preferenceId) { this.preferenceId = preferenceId; }
    @Override
    public int getState() { return state; }
    @Override
    public void setState(int state) { this.state = state; }
    @NonNull
    @Override
    public String getE164Number() { return e164Number; }
    @Override
    public void setE164Number(@NonNull String e164Number) { this.e164Number = e164Number; }
    @Override
    public int getAction() { return action; }
    @Override
    public void setAction(int action) { this.action = action; }
    @Override
    public int getCommEventType() { return 1; }
    public boolean isFromMigration() { return fromMigration; }
    public void setFromMigration(boolean fromMigration) { this.fromMigration = fromMigration; }
    @NonNull
    @Override
    public String getCallerId() { return callerId; }

    /** Updating the id also clears the cached caller. */
    @Override
    public void setCallerId(@NonNull String callerId) {
        this.callerId = callerId;
        cachedCaller = null;
    }

    @NonNull
    @Override
    public CallerSetting copy() {
        CallerSetting copy = new CallerSetting();
        copy.pending = pending;
        copy.pendingDelete = pendingDelete;
        copy.preferenceId = preferenceId;
        copy.state = state;
        copy.e164Number = e164Number;
        copy.action = action;
        copy.fromMigration = fromMigration;
        copy.callerId = callerId;
        copy.cachedCaller = cachedCaller;
        return copy;
    }

    @NonNull
    @Override
    public Caller buildCallerForSetting(@NonNull String e164Number) {
        Caller caller = new Caller();
        caller.setNumberAsInput(e164Number);
        caller.setE164Number(e164Number);
        caller.setDate(new Date(0));
        setCallerId(caller.getId());
        cachedCaller = caller;
        return caller;
    }

    @NonNull
    @Override
    public String tryGetDisplayString() {
        return cachedCaller == null ? "" : cachedCaller.getDisplayName();
    }

    @Nullable
    @Override
    public String tryGetManageSortName() {
        return tryGetDisplayString();
    }
}
