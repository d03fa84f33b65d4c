package com.valsaro.services.nameid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact of the device's address book.
 */
public class Contact implements Parcelable {
    private String id;
    private String name;
    private String number;
    private String photoId;
    private String lookupKey;
    private String uri;
    private boolean email;

    public Contact() {
    }

    protected Contact(Parcel in) {
        id = in.readString();
        name = in.readString();
        number = in.readString();
        photoId = in.readString();
        lookupKey = in.readString();
        uri = in.readString();
        email = in.readByte() != 0;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(photoId);
        dest.writeString(lookupKey);
        dest.writeString(uri);
        dest.writeByte((byte) (email ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getPhotoId() { return photoId; }
    public void setPhotoId(String photoId) { this.photoId = photoId; }
    public String getLookupKey() { return lookupKey; }
    public void setLookupKey(String lookupKey) { this.lookupKey = lookupKey; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public boolean isEmail() { return email; }
    public void setIsEmail(boolean email) { this.email = email; }
}
