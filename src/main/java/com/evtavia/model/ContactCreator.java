package com.evtavia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Contact from a Parcel written by Contact.writeToParcel.
 */
class ContactCreator implements Parcelable.Creator<Contact> {

    @Override
    public Contact createFromParcel(Parcel in) {
        return new Contact(in);
    }

    @Override
    public Contact[] newArray(int size) {
        return new Contact[size];
    }
}
