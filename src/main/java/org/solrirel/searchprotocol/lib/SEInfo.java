/*
 * A parcelable record describing one search engine, with its key, name, icon, URL, colour, sort
 * order and a list of channels. toJson nests the channels as an array of objects under "class".
 * The parcel constructor mirrors writeToParcel field by field, so reordering either side corrupts
 * every field that follows.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SEInfo implements Parcelable {

    /**
     * Defaults to an empty string rather than null, unlike the other text fields.
     */
    public String key = "";
    /***搜索引擎名称 */
    public String name = null;
    /***logo图标 */
    public String icon = null;
    public String url = null;
    public String color = null;
    public int order = -1;
    /**
     * Starts as an empty list because readTypedList fills an existing list rather than creating
     * one.
     */
    public List<SEChannelInfo> channels = new ArrayList<SEChannelInfo>();

    public SEInfo(){}

    private SEInfo(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
        url = in.readString();
        color = in.readString();
        order = in.readInt();
        in.readTypedList(channels, SEChannelInfo.CREATOR);
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("icon", icon);
            json.put("url", url);
            json.put("name", name);
            // order goes out as a string, so the default -1 becomes "-1".
            json.put("order", String.valueOf(order));
            json.put("color", color);
            // When channels is null the "class" key is left out entirely rather than written as an
            // empty array.
            if(channels != null){
                int length = channels.size() ;
                JSONArray array = new JSONArray();
                for (int i = 0; i < length; i++) {
                    SEChannelInfo channel = channels.get(i);
                    JSONObject chJson = new JSONObject();
                    // Channel fields are renamed with a "c" prefix so they cannot collide with the
                    // engine's own keys.
                    chJson.put("ckey",channel.key);
                    chJson.put("cname",channel.name);
                    chJson.put("curl",channel.url);
                    chJson.put("corder",String.valueOf(channel.order));
                    array.put(chJson);
                }
                json.put("class",array);
            }
            return json.toString();
        } catch (Exception e) {
            Log.v("SEInfo"," printStackTrace()" + e);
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
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(color);
        dest.writeInt(order);
        dest.writeTypedList(channels);
    }

    public static final Parcelable.Creator<SEInfo> CREATOR = new Parcelable.Creator<SEInfo>() {
        public SEInfo createFromParcel(Parcel in) {
            return new SEInfo(in);
        }

        public SEInfo[] newArray(int size) {
            return new SEInfo[size];
        }
    };

}
