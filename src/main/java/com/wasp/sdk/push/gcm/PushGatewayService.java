package com.wasp.sdk.push.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.MessagesListener;
import unnamed.PushMessageParser;

/**
 * The push client's service. Replies to message requests arrive in onReceiveResult; the host
 * app hears of newly stored messages through messagesListener.
 */
public class PushGatewayService extends Service {
    public static volatile MessagesListener messagesListener;

    /**
     * Stores the messages of a reply; a null payload (a failed or refused request) stores nothing.
     */
    public static void onReceiveResult(Context context, String payload) {
        if (payload == null) {
            return;
        }
        new PushMessageParser(context, payload, new MessagesListener() {
            @Override
            public void onParsed() {
                MessagesListener listener = messagesListener;
                if (listener != null) {
                    listener.onParsed();
                }
            }
        }).parseAndStore();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
