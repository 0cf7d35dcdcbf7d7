/*
 * Writes the unlock and popup scene switches into a Bundle as the strings "1" or "0", read through
 * PopupAdManager's stored application context, which is null until onConfigUpdated has run.
 */
package unnamed;

import android.os.Bundle;

import org.brilaria.popupad.module.scene.lokcer.SceneUnlock;

// 填充场景开关状态参数
final public class SceneStatusFiller implements ExtraParams.Filler {
    @Override
    public void fill(Bundle bundle) {
        String lockerEnable = SceneUnlock.isUnlockSceneEnable(PopupAdManager.appContext) ? "1" : "0";
        bundle.putString("unlock_scene_s", lockerEnable);

        String popupEnable = PopupAdManager.isPopupAdsEnabled() ? "1" : "0";
        bundle.putString("popup_scene_s", popupEnable);
    }
}
