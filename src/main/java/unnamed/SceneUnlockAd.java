/*
 * Singleton over the scene_unlock_ad.prop file. Each lookup takes the file's value as the fallback
 * for PropParamReader's lookup under a second key. initialize replaces the instance so a changed
 * file is read again, while getInstance creates one lazily.
 */
package unnamed;

import android.content.Context;

public class SceneUnlockAd extends PropFileStore {
    private final static String FILE_NAME = "scene_unlock_ad.prop";
    private final static String FILE_ENCODE = "utf-8";

    public PropParamReader paramStore;
    public Context context;
    private static volatile SceneUnlockAd instance;

    private SceneUnlockAd(Context context) {
        super(context, FILE_NAME, FILE_ENCODE);
        this.context = context;
        paramStore = new PropParamReader();
    }

    public static SceneUnlockAd getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneUnlockAd.class) {
                if (instance == null) {
                    instance = new SceneUnlockAd(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public static void initialize(Context context) {
        synchronized (SceneUnlockAd.class) {
            // Replaces any existing instance unconditionally, so holders of the old object keep
            // reading the old file contents.
            instance = new SceneUnlockAd(context.getApplicationContext());
        }
    }

    /**
     * tKey names the entry in this file and dKey the entry in the param reader; the file value, or
     * defaultValue when the file has none, is passed to the reader as its fallback.
     */
    public final long getLongParam(String tKey, String dKey, long defaultValue) {
        // 获取当前文件中保存的值
        long currentValue = getLong(tKey, defaultValue);

        // 返回最新的值
        return paramStore.getLong(context, dKey, currentValue);
    }

    public final int getIntParam(String tKey, String dKey) {
        // Same two-step lookup as getLongParam, with 0 as the base fallback for the file.
        int defaultValue = getInt(tKey, 0);

        return paramStore.getInt(context, dKey, defaultValue);
    }
}
