/*
 * Runs a popup scene on the system's per-minute time tick. It owns the popup_ads_enable flag in
 * the popup_scene preferences, which SceneAppChange also reads.
 */
package org.brilaria.popupad.module.scene.popup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.brilaria.popupad.module.scene.TriggerScene;

/**
 * Popup on the minute tick; runs while popup ads are enabled. Holds that stored flag.
 */
public class SceneTiming extends TriggerScene {

    SceneTiming() {
        // ACTION_TIME_TICK reaches only receivers registered in code, which is how TriggerScene
        // registers its receiver.
        super(new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public static boolean isPopupAdsEnable(Context context) {
        // False until the flag has been set once.
        return context.getSharedPreferences("popup_scene", Context.MODE_PRIVATE).getBoolean("popup_ads_enable", false);
    }

    public static void setPopupAdsEnable(Context context, boolean enable) {
        // apply writes asynchronously, but later reads in this process already see the new value.
        context.getSharedPreferences("popup_scene", Context.MODE_PRIVATE).edit().putBoolean("popup_ads_enable", enable).apply();
    }

    @Override
    public boolean isEnable(Context context) {
        return isPopupAdsEnable(context);
    }
}
