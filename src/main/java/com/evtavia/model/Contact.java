/*
 * Holds one message entry of the SMS list: the message and thread ids, the other party's address
 * and name, the body, time, type and a read value, all as Strings, plus three UI flags. It is
 * Parcelable so the fragments can pass it in an argument Bundle. writeToParcel and readFromParcel
 * move the eight Strings in one fixed order and must be changed together. When unparcelling,
 * Android reads the static CREATOR field to rebuild instances.
 */
package com.evtavia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the eight String fields go into a Parcel. After a round trip, favorite, selected and
 * checked are false.
 */
public class Contact implements Parcelable{

    private String messageId;
    private String address;
    private String body;
    private String name;
    private boolean favorite;
    private String time;
    private String threadId;
    private String type;
    /**
     * The read state is kept as text and passed through unchanged, not parsed to a boolean.
     */
    private String read;
    private boolean selected;
    private boolean checked;

    public Contact () { }

    /**
     * Used when unparcelling. The Parcel must be positioned at data that writeToParcel wrote,
     * because the fields are read back by position.
     */
    public Contact (Parcel inParcel) {
        readFromParcel(inParcel);
    }

    /**
     * type is not a parameter here, so it stays null.
     */
    public Contact(String messageId, String address, String body, String name,
                   boolean favorite, String time, String threadId, String read, boolean selected, boolean checked) {
        this.messageId = messageId;
        this.body = body;
        this.name = name;
        this.favorite = favorite;
        this.time = time;
        this.threadId = threadId;
        this.address = address;
        this.read = read;
        this.selected = selected;
        this.checked = checked;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Must read in exactly the order writeToParcel writes: messageId, body, name, time,
     * threadId, type, address, read. Any mismatch shifts the values into the wrong fields.
     */
    public void readFromParcel(Parcel p){
        this.messageId = p.readString();
        this.body = p.readString();
        this.name = p.readString();
        this.time = p.readString();
        this.threadId = p.readString();
        this.type = p.readString();
        this.address = p.readString();
        this.read  = p.readString();
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only Strings are written and no file descriptors travel in the Parcel.
        return 0;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getRead() {
        return read;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel.writeString accepts null and readString gives null back, so null fields survive
        // the round trip.
        parcel.writeString(this.messageId);
        parcel.writeString(this.body);
        parcel.writeString(this.name);
        parcel.writeString(this.time);
        parcel.writeString(this.threadId);
        parcel.writeString(this.type);
        parcel.writeString(this.address);
        parcel.writeString(this.read);
    }

    /**
     * Android finds this field by name when getParcelable rebuilds a Contact from a Bundle, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator CREATOR = new ContactCreator();

}
