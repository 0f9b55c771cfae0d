package com.evtavia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the eight String fields go into a Parcel. After a round trip, favorite, selected and
 * blocked are false.
 */
public class Contact implements Parcelable{

    private String contactId;
    private String displayName;
    private String label;
    private String phoneNumber;
    private boolean favorite;
    private String email;
    private String address;
    private String photoUri;
    private String note;
    private boolean selected;
    private boolean blocked;

    public Contact () { }

    /**
     * Restores every field by delegating to readFromParcel.
     */
    public Contact (Parcel inParcel) {
        readFromParcel(inParcel);
    }

    /**
     * photoUri is not a parameter here, so it stays null.
     */
    public Contact(String contactId, String displayName, String label, String phoneNumber,
                   boolean favorite, String email, String address, String note, boolean selected, boolean blocked) {
        this.contactId = contactId;
        this.label = label;
        this.phoneNumber = phoneNumber;
        this.favorite = favorite;
        this.email = email;
        this.address = address;
        this.displayName = displayName;
        this.note = note;
        this.selected = selected;
        this.blocked = blocked;
    }

    public String getContactId() {
        return contactId;
    }

    /**
     * Must read in exactly the order writeToParcel writes: contactId, label, phoneNumber, email,
     * address, photoUri, displayName, note. Any mismatch shifts the values into the wrong fields.
     */
    public void readFromParcel(Parcel p){
        this.contactId = p.readString();
        this.label = p.readString();
        this.phoneNumber = p.readString();
        this.email = p.readString();
        this.address = p.readString();
        this.photoUri = p.readString();
        this.displayName = p.readString();
        this.note  = p.readString();
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getNote() {
        return note;
    }

    /**
     * Adding or reordering a field requires the same change in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.contactId);
        parcel.writeString(this.label);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.email);
        parcel.writeString(this.address);
        parcel.writeString(this.photoUri);
        parcel.writeString(this.displayName);
        parcel.writeString(this.note);
    }

    /**
     * The Parcelable contract requires a public static CREATOR field. Here it is built by
     * ContactCreator.
     */
    public static final Creator CREATOR = new ContactCreator();

}
