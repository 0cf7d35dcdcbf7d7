/*
 * A parcelable record for one entry, holding a word, URLs, display fields and a map from keys to
 * indexes. selectByKey resolves a key through that map into selectedIndex, and toJson flattens the
 * record into a JSON string. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. positions must be non-null before
 * writing, serialising or selecting.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HWInfo implements Parcelable {

    public String word;
    public String imageUrl;
    public Map<String, Integer> positions;
    public int show;
    public String url;
    public int type = 0;
    public String tag;
    public String tagImageUrl;
    public String remark;
    public String color;
    public String className;

    /**
     * -1 means no index is selected; selectByKey sets it and it is carried through the parcel.
     */
    public int selectedIndex = -1;

    public HWInfo(){}

    protected HWInfo(Parcel in) {
        word = in.readString();
        imageUrl = in.readString();
        // The map is stored as a count followed by key/value pairs; the Integer values are boxed,
        // so readValue is used to match writeValue.
        int count = in.readInt();
        positions = new HashMap<String, Integer>(count);
        for(int i=0; i<count; i++) {
            String k = in.readString();
            Integer v = (Integer)in.readValue(Integer.class.getClassLoader());
            positions.put(k, v);
        }
        show = in.readInt();
        url = in.readString();
        type = in.readInt();
        tag = in.readString();
        remark = in.readString();
        color = in.readString();
        className = in.readString();
        selectedIndex = in.readInt();
    }

    /**
     * Joins each entry as key:value with no separator between entries, so {"a":1} gives "a:1"; the
     * output order follows HashMap iteration.
     */
    private String positionString() {
        String str = "";
        for(Map.Entry<String, Integer> entry : positions.entrySet()) {
            str+=entry.getKey()+":"+String.valueOf(entry.getValue().intValue());
        }
        return str;
    }

    /**
     * show and type are stored as strings rather than numbers. Any JSON failure is logged and
     * yields null, so callers must handle a null result.
     */
    public final String toJson(){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("word",word);
            jsonObject.put("imgurl", imageUrl);
            jsonObject.put("show", String.valueOf(show));
            jsonObject.put("url", url);
            jsonObject.put("type", String.valueOf(type));
            jsonObject.put("tag", tag);
            jsonObject.put("color", color);
            jsonObject.put("position", positionString());
            jsonObject.put("class", className);
            return jsonObject.toString();
        }catch (Exception e){
            Log.v("SE","toJson printStackTrace()" + e);
            return null;
        }

    }

    /**
     * Picks the index for key, falling back to the "default" entry. With {"a":2,"default":0}, key
     * "a" gives 2, key "b" gives 0, and a map with neither gives -1. A match whose value is
     * negative also falls back to the default.
     */
    public final void selectByKey(String key) {
        selectedIndex = -1;
        int defaultVal = -1;
        for(Map.Entry<String, Integer> entry : positions.entrySet()) {
            String k = entry.getKey();
            if(TextUtils.equals(key, k)) {
                selectedIndex = entry.getValue();
            }
            if(TextUtils.equals(k, "default")) {
                defaultVal = entry.getValue();
            }
        }
        if(selectedIndex < 0) selectedIndex = defaultVal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(imageUrl);
        // The size is written first so the reader knows how many pairs follow.
        dest.writeInt(positions.size());
        for(Map.Entry<String, Integer> entry : positions.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
        dest.writeInt(show);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeString(tag);
        dest.writeString(remark);
        dest.writeString(color);
        dest.writeString(className);
        dest.writeInt(selectedIndex);
    }

    public static final Parcelable.Creator<HWInfo> CREATOR = new Parcelable.Creator<HWInfo>() {
        public HWInfo createFromParcel(Parcel in) {
            return new HWInfo(in);
        }

        public HWInfo[] newArray(int size) {
            return new HWInfo[size];
        }
    };

}
