/*
 * Holds one ranked entry of a top rank category and parcels it as two ints then four strings.
 * TopRankCategory embeds a list of these, so this field order is also part of the category's
 * parcel layout.
 */
package org.solrirel.searchprotocol.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ranked entry of a top rank category. The Parcel constructor reads the fields in the order
 * writeToParcel writes them.
 */
public class TopRankDetail implements Parcelable {

    public int id;
    public int rank;
    public String tag;
    public String imgUrl;
    public String targetUrl;
    public String text;

    public TopRankDetail(){}

    /**
     * Must read in writeToParcel's order; swapping id and rank would go unnoticed because both are
     * ints.
     */
    private TopRankDetail(Parcel in) {
        id = in.readInt();
        rank = in.readInt();
        tag = in.readString();
        imgUrl = in.readString();
        targetUrl = in.readString();
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(rank);
        dest.writeString(tag);
        dest.writeString(imgUrl);
        dest.writeString(targetUrl);
        dest.writeString(text);
    }

    /**
     * TopRankCategory uses this to rebuild its details list.
     */
    public static final Parcelable.Creator<TopRankDetail> CREATOR = new Parcelable.Creator<TopRankDetail>() {
        public TopRankDetail createFromParcel(Parcel in) {
            return new TopRankDetail(in);
        }

        public TopRankDetail[] newArray(int size) {
            return new TopRankDetail[size];
        }
    };
}
