/*
 * Reads from the file named after the package with "_preferences" added, which is the default
 * SharedPreferences file of PreferenceManager.
 */
package unnamed;

import android.content.Context;

public final class PrefsUtils {
    /** A switch from the app's default preferences. */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }
}
