package com.wasp.sdk.push.model;

import android.content.Context;
import android.database.Cursor;

import com.wasp.sdk.push.data.DbProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message as the gateway sends it: {"msg_id", "msg_time", "content", "expire", "module",
 * "type"}; serverTime is the reply's lasttime, rowId the stored row.
 */
public final class PushMessage {
    public String msgId;
    public long msgServerTime;
    public String content;
    public long expire;
    public long serverTime;
    public int module;
    public int type;
    public long rowId = -1;

    /** Throws when the message has no id. */
    public static PushMessage fromJson(JSONObject json, long lasttime) throws JSONException {
        PushMessage message = new PushMessage();
        message.msgId = json.getString("msg_id");
        message.msgServerTime = json.optLong("msg_time");
        message.content = json.optString("content");
        message.expire = json.optLong("expire");
        message.module = json.optInt("module");
        message.type = json.optInt("type");
        message.serverTime = lasttime;
        return message;
    }

    /** Whether a message with this id is stored already. */
    public static boolean exists(Context context, PushMessage message) {
        Cursor cursor = context.getContentResolver().query(DbProvider.MESSAGE_URI, new String[] {"_id"},
                "msg_id = ?", new String[] {message.msgId}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", msgId);
            json.put("msg_time", msgServerTime);
            json.put("content", content);
            json.put("expire", expire);
            json.put("module", module);
            json.put("type", type);
            json.put("servertime", serverTime);
            json.put("row_id", rowId);
        } catch (JSONException e) {
            // left as far as it got
        }
        return json.toString();
    }
}
