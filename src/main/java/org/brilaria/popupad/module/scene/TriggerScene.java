/*
 * Ties a scene to one broadcast filter. startWork registers a receiver once, and each matching
 * intent is passed to achieve. destroy unregisters the receiver and clears it, so a later
 * startWork can register again. achieve compares a shared daily counter with the cap, and only
 * below it counts one more and shows a popup labelled with the subclass's simple name.
 */
package org.brilaria.popupad.module.scene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.FrequencyConfig;
import unnamed.PopupAdDisplay;
import unnamed.SceneModule;

/**
 * A scene that one broadcast triggers. While it runs, each trigger asks for a popup ad as long as
 * today's popups are under the daily cap.
 */
public abstract class TriggerScene extends SceneModule<Intent> {
    private final IntentFilter trigger;
    private BroadcastReceiver receiver;

    protected TriggerScene(IntentFilter trigger) {
        this.trigger = trigger;
    }

    @Override
    public void startWork(final Context context) {
        // Repeated starts return here instead of registering a second receiver.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Passes the context captured in startWork, not the one the broadcast arrives
                // with.
                achieve(context, intent);
            }
        };
        context.registerReceiver(receiver, trigger);
    }

    @Override
    public void achieve(Context context, Intent msg) {
        FrequencyConfig frequency = FrequencyConfig.getInstance(context);
        // With a cap of 3 and the counter at 2, one more popup shows and the counter becomes 3;
        // later triggers that day show nothing.
        if (frequency.dailyCounter.get() < frequency.dailyCap) {
            frequency.dailyCounter.incrementAndGet();
            PopupAdDisplay.show(context, getClass().getSimpleName());
        }
    }

    @Override
    public void destroy(Context context) {
        if (receiver != null) {
            // The same context that registered the receiver must unregister it, which holds when
            // startWork and destroy get the same one.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
