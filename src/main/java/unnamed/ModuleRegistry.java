/*
 * Static registry mapping scene module class names to integer types; registerScenes fills it once,
 * guarded by the initialized flag.
 */
package unnamed;

import java.util.HashMap;

/**
 * 场景模块类名及其类型的注册表
 */

final public class ModuleRegistry {
    public static HashMap<String, Integer> sceneTypes = new HashMap<String, Integer>();
    public static boolean initialized = false;

    public static void registerScenes() {
        // Once the flag is set, later calls return without touching the map unless something
        // resets the flag first, as PopupAdManager.onConfigUpdated does when the map is empty.
        if (!initialized) { // 防止重复初始化
            initialized = true;

            sceneTypes.put("org.brilaria.popupad.module.scene.popup.SceneTiming", 1);

            sceneTypes.put("org.brilaria.popupad.module.scene.popup.SceneAppChange", 0);

            sceneTypes.put("org.brilaria.popupad.module.scene.lokcer.SceneUnlock", 2);
        }
    }
}
