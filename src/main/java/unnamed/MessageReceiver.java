/*
 * Reports a batch of message strings back to the gateway and hands the gateway's answer to
 * PushGatewayService. The server time saved as "push_server_time" and the stored client id go into
 * a ReceiveMessagesRequest, which PushHttpClient sends.
 */
package unnamed;

import android.content.Context;

import com.wasp.sdk.push.gcm.PushGatewayService;

import java.util.List;

import org.json.JSONObject;

/**
 * 推送消息请求.
 */
public final class MessageReceiver {

    public static void receive(Context context, List<String> messages) {
        String startTimeString = PrefStore.get(context, "push_server_time");
        long startTime = 0;
        try {
            // A missing or non-numeric stored time leaves startTime at 0.
            startTime = Long.valueOf(startTimeString);
        } catch (Exception e) {
            // do nothing.
        }

        String clientId = PrefStore.get(context, "client_id");

        // The empty anonymous body is needed because ReceiveCallback is abstract even though both
        // of its methods are final.
        CallbackBase callback = new ReceiveCallback(context) {
        };
        PushHttpClient.send(new ReceiveMessagesRequest(context, clientId, startTime, messages, callback.resultCallback, callback.errorListener));
    }

    public static abstract class ReceiveCallback extends GatewayCallback {
        public ReceiveCallback(Context context) {
            super(context);
        }

        @Override
        public final void onResponse(int returnCode, JSONObject json) {
            // Only return code 0 with a JSON body passes the JSON text on; every other outcome
            // passes null.
            if (returnCode == 0 && null != json) {
                PushGatewayService.onReceiveResult(context, json.toString());
            } else {
                PushGatewayService.onReceiveResult(context, null);
            }
        }

        @Override
        public final void onFailure() {
            PushGatewayService.onReceiveResult(context, null);
        }
    }
}
