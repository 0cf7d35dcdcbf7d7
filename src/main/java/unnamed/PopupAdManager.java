/*
 * Static entry point for the popup scenes. onConfigUpdated has to run first: it registers the
 * scenes if the registry is empty, stores the application context, and rebuilds the params
 * singleton that matches the changed file name. Until that context is set, start and stop do
 * nothing, the enable setter does nothing and the enable getter returns false.
 */
package unnamed;

import android.content.Context;

import org.brilaria.popupad.module.scene.popup.SceneTiming;

final public class PopupAdManager {

    public static Context appContext;
    /**
     * Not read by any code in this class.
     */
    public static EnableChecker enableChecker;

    public static void start() {
        if (appContext == null) {
            return ;
        }

        ModuleLoader.startModules(appContext);
    }

    public static void stop() {
        if (appContext == null) {
            return ;
        }

        ModuleLoader.stopModules(appContext);
    }

    public static boolean isPopupAdsEnabled() {
        return appContext == null ? false : SceneTiming.isPopupAdsEnable(appContext);
    }

    public static void setPopupAdsEnabled(boolean enable) {
        if (appContext != null) {
            SceneTiming.setPopupAdsEnable(appContext, enable);
        }
    }

    // 配置文件更新的时候调用
    public static void onConfigUpdated(Context context, String config) {
        if (context == null) {
            return ;
        }

        // Clearing initialized before registering makes sure an emptied map is refilled, because
        // registerScenes otherwise returns early once the flag is set.
        if ((ModuleRegistry.sceneTypes != null) && (ModuleRegistry.sceneTypes.size() == 0)) {
            ModuleRegistry.initialized = false;
            ModuleRegistry.registerScenes();
        }

        // Stored even when the config name matches no known file, so any update call makes start
        // and stop usable.
        appContext = context.getApplicationContext();

        // 配置文件改变t_p_p_a.prop
        if ("t_p_p_a.prop".equals(config)) {
            PopupAdParams.initialize(appContext);
        }
        // 配置文件改变t_p_p_c.prop
        else if ("t_p_p_c.prop".equals(config)) {
            PopupCountParams.initialize(appContext);
        }
        // 配置文件改变scene_unlock_param.prop
        else if ("scene_unlock_param.prop".equals(config)) {
            SceneUnlockParams.initialize(appContext);
        }
        // 配置文件改变scene_unlock_ad.prop
        else if ("scene_unlock_ad.prop".equals(config)) {
            SceneUnlockAd.initialize(appContext);
        }
    }
}
