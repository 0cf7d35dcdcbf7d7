/*
 * Singleton over scene_unlock_param.prop. initialize runs when that file changes: it rebuilds the
 * instance and applies a force switch for the unlock scene. A positive value enables the scene and
 * starts the modules, a negative value disables it and stops them, and 0 leaves both alone. Int
 * params resolve as in SceneUnlockAd, with the file value as the fallback for the reader.
 */
package unnamed;

import android.content.Context;

import org.brilaria.popupad.module.scene.lokcer.SceneUnlock;

public class SceneUnlockParams extends PropFileStore {
    private final static String FILE_NAME = "scene_unlock_param.prop";
    private final static String FILE_ENCODE = "utf-8";

    private PropParamReader paramStore;
    private Context context;

    private static volatile SceneUnlockParams instance;

    private SceneUnlockParams(Context context) {
        super(context, FILE_NAME, FILE_ENCODE);
        this.context = context;
        paramStore = new PropParamReader();
    }

    public static void initialize(Context context) {
        synchronized (SceneUnlockParams.class) {
            instance = new SceneUnlockParams(context.getApplicationContext());

            // Runs while the class lock is held, so any PopupAdManager.start or stop it triggers
            // also runs inside that lock.
            instance.applyUnlockOverride();
        }
    }

    // 根据配置强制打开或关闭解锁场景
    public final void applyUnlockOverride() {
        final int override = getIntParam("unlock.scene.force.enable", "9YRKqP");
        // For example, 1 turns the scene on and starts the modules, -1 turns it off and stops
        // them, and 0, the file fallback when the key is absent, changes nothing.
        if (override > 0) {
            // 强制打开解锁场景
            SceneUnlock.setUnlockSceneEnable(context, true);
            // start does nothing if PopupAdManager has no stored application context yet.
            PopupAdManager.start();
        } else if (override < 0) {
            // 强制关闭
            SceneUnlock.setUnlockSceneEnable(context, false);
            // Only modules that now report themselves disabled are destroyed; others keep running.
            PopupAdManager.stop();
        } // 默认不干预
    }

    public static SceneUnlockParams getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneUnlockParams.class) {
                if (instance == null) {
                    instance = new SceneUnlockParams(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public final int getIntParam(String tKey, String dKey) {
        // 读取原始的配置
        final int defaultValue = getInt(tKey, 0);

        // 返回最新的值
        return paramStore.getInt(context, dKey, defaultValue);
    }
}
