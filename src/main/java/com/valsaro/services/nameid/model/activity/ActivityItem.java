package com.valsaro.services.nameid.model.activity;

import com.valsaro.services.nameid.model.Contact;

import java.util.Date;

/**
 * A call of the call log.
 */
public class ActivityItem implements RecentActivityDisplayable {
    /** Comm event type of a call. */
    public static final int COMM_EVENT_TYPE_CALL = 1;

    private int controlNumber;
    private String id = "";
    private Date date = new Date();
    private int type = CallType.UNKNOWN.getValue();
    private boolean unread;
    private boolean email;
    private boolean reported;
    private String e164Number = "";
    private int bucketId = BUCKET_NONE;
    private String callerType = "";
    private String callerName = "";
    private boolean callerVerified;
    private boolean deleteRecord;
    private boolean recording;
    private Contact contact;

    @Override
    public ActivityItem copy() {
        ActivityItem copy = new ActivityItem();
        copy.controlNumber = controlNumber;
        copy.id = id;
        copy.date = date;
        copy.type = type;
        copy.unread = unread;
        copy.email = email;
        copy.reported = reported;
        copy.e164Number = e164Number;
        copy.bucketId = bucketId;
        copy.callerType = callerType;
        copy.callerName = callerName;
        copy.callerVerified = callerVerified;
        copy.deleteRecord = deleteRecord;
        copy.recording = recording;
        copy.contact = contact;
        return copy;
    }

    /** A blocked call or a scam call is highlighted. */
    @Override
    public boolean shouldHighlight() {
        return type == CallType.BLOCKED.getValue() || isScammer();
    }

    @Override
    public int getCommEventType() { return COMM_EVENT_TYPE_CALL; }
    @Override
    public int getDisposition() { return type; }
    @Override
    public boolean hasBeenReported() { return reported; }
    @Override
    public Date getTimeStamp() { return date; }
    @Override
    public EventSummaryItem getEventSummaryItem() { return null; }

    @Override
    public int getControlNumber() { return controlNumber; }
    public void setControlNumber(int controlNumber) { this.controlNumber = controlNumber; }
    @Override
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    @Override
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isUnread() { return unread; }
    public void setUnread(boolean unread) { this.unread = unread; }
    @Override
    public boolean isEmail() { return email; }
    public void setIsEmail(boolean email) { this.email = email; }
    public boolean isReported() { return reported; }
    public void setReported(boolean reported) { this.reported = reported; }
    @Override
    public String getE164Number() { return e164Number; }
    public void setE164Number(String e164Number) { this.e164Number = e164Number; }
    @Override
    public int getBucketId() { return bucketId; }
    public void setBucketId(int bucketId) { this.bucketId = bucketId; }
    public String getCallerType() { return callerType; }
    public void setCallerType(String callerType) { this.callerType = callerType; }
    @Override
    public String getCallerName() { return callerName; }
    public void setCallerName(String callerName) { this.callerName = callerName; }
    @Override
    public boolean isCallerVerified() { return callerVerified; }
    public void setCallerVerified(boolean callerVerified) { this.callerVerified = callerVerified; }
    @Override
    public boolean getDeleteRecord() { return deleteRecord; }
    public void setDeleteRecord(boolean deleteRecord) { this.deleteRecord = deleteRecord; }
    public boolean isRecording() { return recording; }
    public void setRecording(boolean recording) { this.recording = recording; }
    @Override
    public Contact getContact() { return contact; }
    public void setContact(Contact contact) { this.contact = contact; }
}
