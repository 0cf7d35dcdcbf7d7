package org.brilaria.popupad.module.scene.lokcer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.brilaria.popupad.module.scene.TriggerScene;

/**
 * Popup when the user unlocks the screen; runs while its own stored flag is on.
 */
public class SceneUnlock extends TriggerScene {

    SceneUnlock() {
        super(new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    /** False before any context is known. */
    public static boolean isUnlockSceneEnable(Context context) {
        return context != null
                && context.getSharedPreferences("popup_scene", Context.MODE_PRIVATE).getBoolean("unlock_scene_enable", false);
    }

    public static void setUnlockSceneEnable(Context context, boolean enable) {
        context.getSharedPreferences("popup_scene", Context.MODE_PRIVATE).edit().putBoolean("unlock_scene_enable", enable).apply();
    }

    @Override
    public boolean isEnable(Context context) {
        return isUnlockSceneEnable(context);
    }
}
