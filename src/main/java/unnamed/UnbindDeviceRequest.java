/*
 * Builds the request that unbinds a registration id at the configured host plus
 * "broadcast/unbinddevice". The public constructor fills in the app id, "gcm" as sp and "android"
 * as platform. Unlike binding, the client id is not passed in; it is read from the stored
 * "client_id" preference. getBody serializes all fields with a lazily fixed timestamp.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppIdConfig.AppIdReader;
import unnamed.Callbacks.ErrorListener;

public final class UnbindDeviceRequest extends TimestampedRequest {
    private String registrationId = null;
    private int appId = 0;
    private String sp = null;
    private String platform = null;
    private String clientId = null;
    String auxiliaryKey=null;
    String auxiliaryValue=null;
    @Override
    public final String getContentEncoding() {
        return "gzip";
    }

    /**
     * UnbindDevice Request constructor.
     * @param context Context of application
     * @param registrationId String of registration Id.
     * @param callback Call back of device bind.
     * @param errorCallback error callback.
     */
    public UnbindDeviceRequest(Context context,String registrationId,
            ResultCallback<PushResponse> callback, ErrorListener errorCallback) {
        // getHost picks one of two configured hosts per call, by whether the current millisecond
        // count is odd or even.
        this(context, 
                registrationId, 
                AppIdReader.readAppId(), 
                "gcm",
                "android", 
                PushConfig.getInstance(context).getHost() + "broadcast/unbinddevice",
                callback, errorCallback);
       
    }

    private UnbindDeviceRequest(Context context,String registrationId, int appId, String sp, String platform,
            String url,ResultCallback<PushResponse> callback, ErrorListener errorCallback) {
        super(context, url, callback, errorCallback);
        this.registrationId = registrationId;
        this.appId = appId;
        this.sp = sp;
        this.platform = platform;
        // appContext is set by the super constructor, so this read must stay after the super call.
        this.clientId = PrefStore.get(this.appContext, "client_id");
    }

    @Override
    public final byte[] getBody() {
        JSONObject body = new JSONObject();
        // Any JSONException ends the puts early, and whatever was already added is still sent.
        try {
            body.put("registrationId", registrationId);
            // The app id goes out as a string, for example 42 becomes "42".
            body.put("appId", String.valueOf(appId));
            body.put("sp", sp);
            body.put("platform", platform);
            body.put("clientId", clientId);
            // getTimestamp keeps the first value it returned, so repeated body builds send the
            // same timestamp.
            body.put("timestamp", getTimestamp());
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
