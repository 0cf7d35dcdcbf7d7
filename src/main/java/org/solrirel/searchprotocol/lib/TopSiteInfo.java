/*
 * Holds one recommended site and moves it across a Binder as a Parcelable: five strings then five
 * ints, in an order shared by writeToParcel and the Parcel constructor. toJson renders the same
 * ten fields as a JSON string under the server's key names. The example client prints these for
 * transaction 7.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

/**
 * One recommended site. The Parcel constructor reads the fields in the order writeToParcel
 * writes them.
 */
public class TopSiteInfo implements Parcelable {

    public String key;
    public String color;
    public String title;
    public String url;
    public String image;
    public int deepColor;
    public int order;
    public int superFlag;
    public int topScreen;
    public int type;

    public TopSiteInfo(){}

    /**
     * Must read in writeToParcel's order; swapping two ints such as order and superFlag would go
     * unnoticed at run time.
     */
    private TopSiteInfo(Parcel in) {
        key = in.readString();
        color = in.readString();
        title = in.readString();
        url = in.readString();
        image = in.readString();
        deepColor = in.readInt();
        order = in.readInt();
        superFlag = in.readInt();
        topScreen = in.readInt();
        type = in.readInt();
    }

    /**
     * Uses the keys the server sends. Returns null if building the JSON fails.
     */
    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("color", color);
            json.put("title", title);
            json.put("url", url);
            json.put("image", image);
            // Three JSON keys differ from the field names: deepColor goes out as deepcolor,
            // superFlag as super and topScreen as topscreen.
            json.put("deepcolor", deepColor);
            json.put("order", order);
            json.put("super", superFlag);
            json.put("topscreen", topScreen);
            json.put("type", type);
            // JSONObject.put with a null value removes the key, so a site with no title has no
            // title key in the output.
            return json.toString();
        } catch (Exception e) {
            // Only logged at verbose level; the caller gets null instead of an exception.
            Log.v("TopSiteInfo", "toJson printStackTrace()" + e);
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(color);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeInt(deepColor);
        dest.writeInt(order);
        dest.writeInt(superFlag);
        dest.writeInt(topScreen);
        dest.writeInt(type);
    }

    /**
     * Lets readers such as createTypedArrayList rebuild sites from a parcel.
     */
    public static final Parcelable.Creator<TopSiteInfo> CREATOR = new Parcelable.Creator<TopSiteInfo>() {
        public TopSiteInfo createFromParcel(Parcel in) {
            return new TopSiteInfo(in);
        }

        public TopSiteInfo[] newArray(int size) {
            return new TopSiteInfo[size];
        }
    };
}
