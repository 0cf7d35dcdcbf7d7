/*
 * Builds the request that reports message strings to the gateway at the configured host plus
 * "broadcast/receive". Its body carries the app id, platform "android", the client id, an optional
 * "messages" array and a "timestamp". The timestamp is the server time the caller passes in, not
 * the request's own getTimestamp.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppIdConfig.AppIdReader;
import unnamed.Callbacks.ErrorListener;

public final class ReceiveMessagesRequest extends TimestampedRequest {

    private int appId = 0;
    private String clientId = null;
    private long serverTime = 0L;
    private List<String> messages;
    
    @Override
    public final String getContentEncoding() {
        return "gzip";
    }

    /**
     * Constructor to receive messages.
     * 
     * @param context
     *            上下文对象
     * @param clientId
     *            设备id
     * @param serverTime
     *            服务端时间戳
     * @param msgArray
     *            推送消息列表
     * @param callback
     *            回调接口
     * @param errorCallback
     *            错误回调接口
     */
    public ReceiveMessagesRequest(Context context, String clientId, long serverTime,
            List<String> msgArray, ResultCallback<PushResponse> callback, ErrorListener errorCallback) {
        super(context, PushConfig.getInstance(context).getHost() + "broadcast/receive", callback,
                errorCallback);

        this.clientId = clientId;
        // readAppId returns 0 when the configured id is empty or not a number.
        this.appId = AppIdReader.readAppId();
        this.serverTime = serverTime;
        this.messages = msgArray;
    }

    @Override
    public final byte[] getBody() {
        JSONObject body = new JSONObject();

        try {
            body.putOpt("appId", String.valueOf(appId));
            body.putOpt("platform", "android");
            // putOpt leaves out clientId when it is null.
            body.putOpt("clientId", clientId);

            // A null or empty list leaves the "messages" key out. Each entry is added as a plain
            // string, not parsed as JSON.
            if (messages != null && messages.size() > 0) {
                JSONArray msgArray = new JSONArray();
                for (String s : messages) {
                    msgArray.put(s);
                }

                body.put("messages", msgArray);
            }
            // Example: MessageReceiver passes the stored "push_server_time", or 0 when none is
            // stored.
            body.put("timestamp", serverTime);
            body.put("ext", ExtraInfo.getExtra(appContext));
        } catch (JSONException e) {
            // do nothing.
        }

        byte[] bodyData = null;
        String bodyString = body.toString();
        try {
            bodyData = bodyString.getBytes(getEncoding());
        } catch (Exception ce) {
            // do nothing.
        }

        // If encoding fails, an empty JSON object is sent instead of no body.
        if (bodyData == null) {
            bodyData = "{}".getBytes();
        }

        return bodyData;
        
    }
}
