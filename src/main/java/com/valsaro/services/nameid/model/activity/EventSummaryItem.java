package com.valsaro.services.nameid.model.activity;

import com.valsaro.services.nameid.model.Contact;

import java.util.Date;
import java.util.Objects;

/**
 * The summary of the messages and calls from one number.
 */
public class EventSummaryItem implements RecentActivityDisplayable {
    /** Comm event type of a text message. */
    public static final int COMM_EVENT_TYPE_TEXT = 2;
    /** Bucket id and disposition not set. */
    public static final int UNSET = -10101;

    private String id = "";
    private Date date = new Date();
    private String originatingNumber = "";
    private String name = "";
    private int lastBucketId = UNSET;
    private int disposition = UNSET;
    private int messageCountReceived;
    private Date messageLastDateReceived;
    private int messageCountBlocked;
    private Date messageLastDateBlocked;
    private int callCountReceived;
    private Date callLastDateReceived;
    private int callCountBlocked;
    private Date callLastDateBlocked;
    private int callCountForwarded;
    private Date callLastDateForwarded;
    private int callCountVoicemail;
    private Date callLastDateVoicemail;
    private boolean deleteRecord;
    private Contact contact;

    /** Time of the latest message or call of the summary, else its date. */
    @Override
    public Date getTimeStamp() {
        Date latest = null;
        for (Date d : new Date[]{messageLastDateReceived, messageLastDateBlocked, callLastDateReceived,
                callLastDateBlocked, callLastDateForwarded, callLastDateVoicemail}) {
            if (d != null && (latest == null || d.after(latest))) {
                latest = d;
            }
        }
        return latest != null ? latest : date;
    }

    /** A summary with blocked messages or calls, or from a scammer, is highlighted. */
    @Override
    public boolean shouldHighlight() {
        return messageCountBlocked > 0 || callCountBlocked > 0 || isScammer();
    }

    @Override
    public int getCategory() {
        return lastBucketId == UNSET ? BUCKET_NONE : lastBucketId;
    }

    @Override
    public EventSummaryItem copy() {
        EventSummaryItem copy = new EventSummaryItem();
        copy.id = id;
        copy.date = date;
        copy.originatingNumber = originatingNumber;
        copy.name = name;
        copy.lastBucketId = lastBucketId;
        copy.disposition = disposition;
        copy.messageCountReceived = messageCountReceived;
        copy.messageLastDateReceived = messageLastDateReceived;
        copy.messageCountBlocked = messageCountBlocked;
        copy.messageLastDateBlocked = messageLastDateBlocked;
        copy.callCountReceived = callCountReceived;
        copy.callLastDateReceived = callLastDateReceived;
        copy.callCountBlocked = callCountBlocked;
        copy.callLastDateBlocked = callLastDateBlocked;
        copy.callCountForwarded = callCountForwarded;
        copy.callLastDateForwarded = callLastDateForwarded;
        copy.callCountVoicemail = callCountVoicemail;
        copy.callLastDateVoicemail = callLastDateVoicemail;
        copy.deleteRecord = deleteRecord;
        copy.contact = contact;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventSummaryItem)) return false;
        EventSummaryItem that = (EventSummaryItem) o;
        return lastBucketId == that.lastBucketId && disposition == that.disposition
                && messageCountReceived == that.messageCountReceived && messageCountBlocked == that.messageCountBlocked
                && callCountReceived == that.callCountReceived && callCountBlocked == that.callCountBlocked
                && callCountForwarded == that.callCountForwarded && callCountVoicemail == that.callCountVoicemail
                && deleteRecord == that.deleteRecord && Objects.equals(id, that.id) && Objects.equals(date, that.date)
                && Objects.equals(originatingNumber, that.originatingNumber) && Objects.equals(name, that.name)
                && Objects.equals(messageLastDateReceived, that.messageLastDateReceived)
                && Objects.equals(messageLastDateBlocked, that.messageLastDateBlocked)
                && Objects.equals(callLastDateReceived, that.callLastDateReceived)
                && Objects.equals(callLastDateBlocked, that.callLastDateBlocked)
                && Objects.equals(callLastDateForwarded, that.callLastDateForwarded)
                && Objects.equals(callLastDateVoicemail, that.callLastDateVoicemail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, date, originatingNumber);
    }

    @Override
    public int getCommEventType() { return COMM_EVENT_TYPE_TEXT; }
    @Override
    public String getE164Number() { return originatingNumber; }
    @Override
    public int getBucketId() { return lastBucketId; }
    @Override
    public String getCallerName() { return name; }
    @Override
    public boolean isEmail() { return false; }
    @Override
    public int getControlNumber() { return 0; }
    @Override
    public boolean isCallerVerified() { return false; }
    @Override
    public boolean hasBeenReported() { return false; }
    @Override
    public EventSummaryItem getEventSummaryItem() { return this; }

    @Override
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    @Override
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public String getOriginatingNumber() { return originatingNumber; }
    public void setOriginatingNumber(String originatingNumber) { this.originatingNumber = originatingNumber; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getLastBucketId() { return lastBucketId; }
    public void setLastBucketId(int lastBucketId) { this.lastBucketId = lastBucketId; }
    @Override
    public int getDisposition() { return disposition; }
    public void setDisposition(int disposition) { this.disposition = disposition; }
    public int getMessageCountReceived() { return messageCountReceived; }
    public void setMessageCountReceived(int messageCountReceived) { this.messageCountReceived = messageCountReceived; }
    public Date getMessageLastDateReceived() { return messageLastDateReceived; }
    public void setMessageLastDateReceived(Date messageLastDateReceived) { this.messageLastDateReceived = messageLastDateReceived; }
    public int getMessageCountBlocked() { return messageCountBlocked; }
    public void setMessageCountBlocked(int messageCountBlocked) { this.messageCountBlocked = messageCountBlocked; }
    public Date getMessageLastDateBlocked() { return messageLastDateBlocked; }
    public void setMessageLastDateBlocked(Date messageLastDateBlocked) { this.messageLastDateBlocked = messageLastDateBlocked; }
    public int getCallCountReceived() { return callCountReceived; }
    public void setCallCountReceived(int callCountReceived) { this.callCountReceived = callCountReceived; }
    public Date getCallLastDateReceived() { return callLastDateReceived; }
    public void setCallLastDateReceived(Date callLastDateReceived) { this.callLastDateReceived = callLastDateReceived; }
    public int getCallCountBlocked() { return callCountBlocked; }
    public void setCallCountBlocked(int callCountBlocked) { this.callCountBlocked = callCountBlocked; }
    public Date getCallLastDateBlocked() { return callLastDateBlocked; }
    public void setCallLastDateBlocked(Date callLastDateBlocked) { this.callLastDateBlocked = callLastDateBlocked; }
    public int getCallCountForwarded() { return callCountForwarded; }
    public void setCallCountForwarded(int callCountForwarded) { this.callCountForwarded = callCountForwarded; }
    public Date getCallLastDateForwarded() { return callLastDateForwarded; }
    public void setCallLastDateForwarded(Date callLastDateForwarded) { this.callLastDateForwarded = callLastDateForwarded; }
    public int getCallCountVoicemail() { return callCountVoicemail; }
    public void setCallCountVoicemail(int callCountVoicemail) { this.callCountVoicemail = callCountVoicemail; }
    public Date getCallLastDateVoicemail() { return callLastDateVoicemail; }
    public void setCallLastDateVoicemail(Date callLastDateVoicemail) { this.callLastDateVoicemail = callLastDateVoicemail; }
    @Override
    public boolean getDeleteRecord() { return deleteRecord; }
    public void setDeleteRecord(boolean deleteRecord) { this.deleteRecord = deleteRecord; }
    @Override
    public Contact getContact() { return contact; }
    public void setContact(Contact contact) { this.contact = contact; }
}
