/*
 * Builds the request that binds a registration id and client id to the push gateway. The public
 * constructor fills in the app id from AppIdReader, "gcm" as sp, "android" as platform and a URL
 * of the configured host plus "broadcast/binddevice". getBody serializes these fields as
 * gzip-declared JSON for PushHttpClient.send.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppIdConfig.AppIdReader;
import unnamed.Callbacks.ErrorListener;

public final class BindDeviceRequest extends TimestampedRequest {

    private String registrationId = null;
    private int appId = 0;
    private String sp = null;
    private String clientId = null;
    private String platform = null;
    
    @Override
    public final String getContentEncoding() {
        return "gzip";
    }

    /**
     * BindDevice Request constructor.
     * @param context Context of application
     * @param clientId String of client Id.
     * @param registrationId String of registration Id.
     * @param callback Call back of device bind.
     * @param errorCallback error callback.
     */
    public BindDeviceRequest(Context context,String clientId, String registrationId, ResultCallback<PushResponse> callback, ErrorListener errorCallback) {
        // PushConfig.getHost picks push_host1 or push_host2 by whether the current millisecond
        // count is odd or even, so two requests may go to different hosts. readAppId yields 0 when
        // the configured id is empty or not a number.
        this(context, clientId,registrationId, AppIdReader.readAppId(), "gcm", "android", 
                PushConfig.getInstance(context).getHost() + "broadcast/binddevice", callback, errorCallback);
       
    }

    private BindDeviceRequest(Context context,String clientId, String registrationId, int appId, String sp, String platform, String url,
            ResultCallback<PushResponse> callback, ErrorListener errorCallback) {
        super(context, url, callback, errorCallback);
        this.registrationId = registrationId;
        this.appId = appId;
        this.clientId = clientId;
        this.sp = sp;
        this.platform = platform;

        // request reporter parameter.
        this.extras.putString("status_key_conn",this.registrationId);
        this.extras.putString("status_key_sp",this.sp);
    }

    @Override
    public final byte[] getBody() {
        JSONObject body = new JSONObject();
        // Any JSONException ends the puts early, and the fields already added are still sent.
        try {
            body.put("registrationId", registrationId);
            // appId is sent as a string, for example 42 becomes "42".
            body.put("appId", String.valueOf(appId));
            body.put("sp", sp);
            body.put("platform", platform);
            // putOpt leaves the key out entirely when clientId is null.
            body.putOpt("clientId", clientId);
            // getTimestamp fixes its value on the first call, so building the body twice sends the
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
