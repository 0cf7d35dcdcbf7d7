/*
 * Carries one search engine channel across a Binder as a Parcelable. writeToParcel and the private
 * Parcel constructor share one field order, three strings then two ints. If they differed, every
 * later field would be read shifted.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One channel of a search engine. The Parcel constructor reads the fields in the order
 * writeToParcel writes them.
 */
public class SEChannelInfo implements Parcelable {

    /**
     * Starts empty rather than null, unlike name and url.
     */
    public String key = "";
    public String name;
    public String url;
    public int order;
    /** 1 when the channel's url is "native". */
    public int nativeFlag;

    /**
     * Public no-argument constructor for building a channel field by field outside parceling.
     */
    public SEChannelInfo(){}

    private SEChannelInfo(Parcel in) {
        key = in.readString();
        name = in.readString();
        url = in.readString();
        order = in.readInt();
        nativeFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(order);
        dest.writeInt(nativeFlag);
    }

    /**
     * Readers such as createTypedArrayList use this to rebuild channels from a parcel.
     */
    public static final Parcelable.Creator<SEChannelInfo> CREATOR = new Parcelable.Creator<SEChannelInfo>() {
        public SEChannelInfo createFromParcel(Parcel in) {
            return new SEChannelInfo(in);
        }

        public SEChannelInfo[] newArray(int size) {
            return new SEChannelInfo[size];
        }
    };
}
