/*
 * Holds one top rank category and its list of TopRankDetail entries. It parcels five strings
 * followed by the typed list. The list is written with writeTypedList and read back through
 * TopRankDetail.CREATOR, so each detail's own field order is part of this layout too.
 */
package org.solrirel.searchprotocol.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One top rank category with its ranked entries. The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
public class TopRankCategory implements Parcelable {

    public String id;
    public String name;
    public String summary;
    public String imageUrl;
    public String targetUrl;
    public List<TopRankDetail> details;

    public TopRankCategory(){}

    private TopRankCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        summary = in.readString();
        imageUrl = in.readString();
        targetUrl = in.readString();
        // A list written as null comes back as null here, not as an empty list.
        details = in.createTypedArrayList(TopRankDetail.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeString(imageUrl);
        dest.writeString(targetUrl);
        // Writes the list's length and then each entry; a null list is written as length -1.
        dest.writeTypedList(details);
    }

    public static final Parcelable.Creator<TopRankCategory> CREATOR = new Parcelable.Creator<TopRankCategory>() {
        public TopRankCategory createFromParcel(Parcel in) {
            return new TopRankCategory(in);
        }

        public TopRankCategory[] newArray(int size) {
            return new TopRankCategory[size];
        }
    };
}
