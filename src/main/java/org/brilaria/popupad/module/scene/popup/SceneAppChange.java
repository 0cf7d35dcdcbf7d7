/*
 * Shows a popup scene for each package-added broadcast, enabled by the same stored popup-ads flag
 * that SceneTiming holds.
 */
package org.brilaria.popupad.module.scene.popup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.brilaria.popupad.module.scene.TriggerScene;

/**
 * Popup when an app is installed; runs while popup ads are enabled.
 */
public class SceneAppChange extends TriggerScene {

    SceneAppChange() {
        super(packageAdded());
    }

    private static IntentFilter packageAdded() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so a filter without this scheme would
        // match none of them.
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public boolean isEnable(Context context) {
        return SceneTiming.isPopupAdsEnable(context);
    }
}
