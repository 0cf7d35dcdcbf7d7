/*
 * Turns a push payload into stored messages. The payload is either a bare JSON array or an object
 * whose "data" holds "lasttime" and "messages". lasttime is saved as "push_server_time", which
 * MessageReceiver later reads. Each message is parsed with PushMessage.fromJson, skipped if it
 * already exists, and inserted through DbProvider.MESSAGE_URI. Each successful insert is reported,
 * and the listener is called once when at least one new message was stored. A failing message is
 * reported on its own and the loop continues; a failing payload is reported once.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.wasp.sdk.push.data.DbProvider;
import com.wasp.sdk.push.model.PushMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushMessageParser {

    private JSONArray messages;
    
    private Context context;
    private MessagesListener listener;

    private String payload;
    
    /**
     * PushMessageParser constructor.
     * @param context Context of application.
     * @param payload String of payload.
     * @param listener listener for messages.
     */
    public PushMessageParser(Context context, String payload, MessagesListener listener) {
        this.context = context;
        this.listener = listener;
        this.payload = payload;
    }
    
    /**
     * parse and store.
     */
    public final void parseAndStore() {

        try {
            // The array form is recognized only by its first and last characters. In that form
            // lasttime stays 0 and "push_server_time" is left as it was. A null payload throws
            // here and is reported by the outer catch.
            boolean containsArrary = payload.startsWith("[") && payload.endsWith("]");
            long lasttime = 0;
            if (containsArrary) {
                messages = new JSONArray(payload);
            } else {
                JSONObject data = new JSONObject(payload).optJSONObject("data");
                // A missing "data" object throws, is caught and reported below, and nothing is stored.
                lasttime = data.optLong("lasttime");
                // When "messages" is missing, this is null and nothing is parsed, but lasttime is
                // still saved below.
                messages = data.optJSONArray("messages");

                PrefStore.put(context,"push_server_time",String.valueOf(lasttime));
            }

            if (messages != null) {
                int n = messages.length();
                List<PushMessage> parsedMessages = new ArrayList<PushMessage>();
                for (int i = 0; i < n; i++) {
                    try {
                        // An element that is not a JSON object fails the cast and is reported as a
                        // single failure.
                        PushMessage message = PushMessage.fromJson((JSONObject) messages.get(i), lasttime);
                        if (!PushMessage.exists(context, message)) {
                            // add message into database.
                            ContentValues values = new ContentValues();
                            values.put("msg_id", message.msgId);
                            // Local time is stored in seconds.
                            values.put("msg_localtime", Long.valueOf(System.currentTimeMillis() / 1000L));
                            values.put("msg_servertime", Long.valueOf(message.msgServerTime));
                            values.put("msg_content", message.content);
                            // The expiry is the message's server time plus its expire value, for
                            // example 1000 + 3600 = 4600.
                            values.put("msg_localexpire", Long.valueOf(message.msgServerTime + message.expire));
                            // Example: serverTime 100 and msgServerTime 200 give status 1. Equal
                            // or later serverTime gives -1.
                            if (message.serverTime < message.msgServerTime) {
                                values.put("msg_status", Integer.valueOf(1));
                            } else {
                                values.put("msg_status", Integer.valueOf(-1));
                            }
                            values.put("msg_module", Integer.valueOf(message.module));
                            values.put("servertime", Long.valueOf(message.serverTime));
                            values.put("msg_type", Integer.valueOf(message.type));
                            Uri uri = context.getContentResolver().insert(DbProvider.MESSAGE_URI, values);
                            if (null != uri) {
                                // the second path segment holds the new row id.
                                List<String> pathSegments = uri.getPathSegments();
                                if (pathSegments != null && pathSegments.size() >= 2) {
                                    // A segment that is not a number throws after the row is
                                    // inserted, and the message is reported as a failure.
                                    message.rowId = Long.parseLong(pathSegments.get(1));
                                } else {
                                    // A URI with fewer than two segments counts as a failed
                                    // insert, so the message is not added or reported.
                                    uri = null;
                                }
                            }
                            if (null != uri) {
                                parsedMessages.add(message);
                                Bundle extras = new Bundle();
                                extras.putString("push_message_key",message.serialize());
                                StatsReporter.report(context,"" +message.type, "push_message_pares_sucess", extras,message.msgId);
                            }
                        }
                    } catch (Exception ex) {
                        StatsReporter.report(context, "-1", "push_message_pares_fail", null, null);
                    }
                }
                // onParsed takes no arguments and is called at most once per payload. A null
                // listener throws here, and the outer catch reports that as a failure.
                if (parsedMessages.size() > 0) {
                    listener.onParsed();
                }
            }
        } catch (Exception e) {
            StatsReporter.report(context, "-1", "push_message_pares_fail", null, null);
        } 
    }
}
