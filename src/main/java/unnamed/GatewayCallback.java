package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Hands a gateway reply to onResponse with the reply's "code" (-1 when it has none), and a failed
 * request to onFailure.
 */
public abstract class GatewayCallback extends CallbackBase {
    protected final Context context;

    public GatewayCallback(Context context) {
        this.context = context.getApplicationContext();
        resultCallback = new ResultCallback<PushResponse>() {
            @Override
            public void onResult(PushResponse response, Bundle extras) {
                onResponse(response.json.optInt("code", -1), response.json);
            }
        };
        errorListener = new Callbacks.ErrorListener() {
            @Override
            public void onError() {
                onFailure();
            }
        };
    }

    public abstract void onResponse(int returnCode, JSONObject json);

    public abstract void onFailure();
}
