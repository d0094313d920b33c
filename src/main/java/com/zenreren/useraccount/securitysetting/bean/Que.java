/*
 * Pairs a security question's ID with its text, and is Parcelable so lists of it can go into
 * Intent extras, as SafeActivity does with queList. writeToParcel writes ID and then Question, and
 * the Parcel constructor reads them back in the same order, so changing one side without the other
 * swaps the values.
 */
package com.zenreren.useraccount.securitysetting.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Que implements Parcelable {

    /**
     * Stays "0" when the no-argument constructor is used and setQueID is never called.
     */
    private String ID = "0";
    private String Question;

    public Que() {
        super();
    }

    public String getQueID() {
        return this.ID;
    }

    public void setQueID(String id) {
        this.ID = id;
    }

    public String getQueCon() {
        return this.Question;
    }

    public void setQueCon(String con) {
        this.Question = con;
    }

    public Que(String id, String con) {
        super();
        this.ID = id;
        this.Question = con;
    }

    public Que(Parcel in) {
        ID = in.readString();
        Question = in.readString();
    }

    public static final Parcelable.Creator<Que> CREATOR = new Parcelable.Creator<Que>() {

        @Override
        public Que createFromParcel(Parcel parcel) {
            return new Que(parcel);
        }

        @Override
        public Que[] newArray(int size) {
            return new Que[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ID);
        parcel.writeString(Question);
    }

}
