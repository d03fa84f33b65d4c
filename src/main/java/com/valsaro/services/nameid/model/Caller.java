package com.valsaro.services.nameid.model;

import androidx.annotation.StringRes;

import com.valsaro.services.nameid.R;
import com.valsaro.services.nameid.utility.SubscriptionHelper;

import java.util.Date;
import java.util.UUID;

/**
 * A caller as returned by a lookup.
 */
public class Caller implements CallerDetailsData {
    private String id = UUID.randomUUID().toString();
    private String e164Number = "";
    private String name = "";
    private String numberAsInput = "";
    private boolean email;
    private boolean categorySuppressed;
    private boolean nameSuppressed;
    private int bucketId = BUCKET_NONE;
    private Date date = new Date();
    private String carrierName = "";
    private String lineType = "";
    private Contact contact;

    /**
     * @return the name of the category of a bucket id
     */
    @StringRes
    public static int bucketIdToStringRes(int bucketId) {
        switch (bucketId) {
            case 1: return R.string.category_name_nuisance;
            case 2: return R.string.category_name_telemarketing;
            case 4: return R.string.category_name_political;
            case 5: return R.string.category_name_survey;
            case 6: return R.string.category_name_charity;
            case 10: return R.string.category_name_prison;
            case 11: return R.string.category_name_private;
            case BUCKET_SCAM: return R.string.category_name_scam_likely;
            default: return R.string.unknown;
        }
    }

    /** Takes the lookup data of another caller for the same number. */
    /** Caller names are shown only to an account with the Caller ID feature. */
    public static boolean shouldSuppressName() {
        return !SubscriptionHelper.getGlobalInstance().isCallerIdEnabled();
    }

    /** Categories (scam likely, ...) are hidden once the account has switched scam ID off. */
    public static boolean shouldSuppressCategory() {
        return SubscriptionHelper.getGlobalInstance().isScamIdOff();
    }

    public void update(Caller other) {
        e164Number = other.e164Number;
        name = other.name;
        numberAsInput = other.numberAsInput;
        email = other.email;
        categorySuppressed = other.categorySuppressed;
        nameSuppressed = other.nameSuppressed;
        bucketId = other.bucketId;
        date = other.date;
        carrierName = other.carrierName;
        lineType = other.lineType;
    }

    @Override
    public Caller copy() {
        Caller copy = new Caller();
        copy.id = id;
        copy.update(this);
        copy.contact = contact;
        return copy;
    }

    @Override
    public int getCategory() {
        return categorySuppressed ? BUCKET_NONE : bucketId;
    }

    @Override
    public String getCallerName() {
        return nameSuppressed ? "" : name;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    @Override
    public String getE164Number() { return e164Number; }
    public void setE164Number(String e164Number) { this.e164Number = e164Number; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNumberAsInput() { return numberAsInput; }
    public void setNumberAsInput(String numberAsInput) { this.numberAsInput = numberAsInput; }
    @Override
    public boolean isEmail() { return email; }
    public void setIsEmail(boolean email) { this.email = email; }
    public boolean getCategorySuppressed() { return categorySuppressed; }
    public void setCategorySuppressed(boolean categorySuppressed) { this.categorySuppressed = categorySuppressed; }
    public boolean getNameSuppressed() { return nameSuppressed; }
    public void setNameSuppressed(boolean nameSuppressed) { this.nameSuppressed = nameSuppressed; }
    @Override
    public int getBucketId() { return bucketId; }
    public void setBucketId(int bucketId) { this.bucketId = bucketId; }
    @Override
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    @Override
    public String getCarrierName() { return carrierName; }
    public void setCarrierName(String carrierName) { this.carrierName = carrierName; }
    @Override
    public String getLineType() { return lineType; }
    public void setLineType(String lineType) { this.lineType = lineType; }
    @Override
    public Contact getContact() { return contact; }
    public void setContact(Contact contact) { this.contact = contact; }
}
