/*
 * A parcelable pair of a text label and a boolean array of flags. A new instance has four false
 * flags, and the parcel keeps the array's length, so any length round-trips.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchProtocolInfo implements Parcelable{

    public String label;
    public boolean[] flags;

    public SearchProtocolInfo(){
        // All four entries start false.
        flags = new boolean[4];
    }


    protected SearchProtocolInfo(Parcel in) {
        label = in.readString();
        flags = in.createBooleanArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // this.flags is needed because the parameter named flags hides the field.
        dest.writeBooleanArray(this.flags);
    }

    public static final Creator<SearchProtocolInfo> CREATOR = new Creator<SearchProtocolInfo>() {
        public SearchProtocolInfo createFromParcel(Parcel in) {
            return new SearchProtocolInfo(in);
        }

        public SearchProtocolInfo[] newArray(int size) {
            return new SearchProtocolInfo[size];
        }
    };
}
