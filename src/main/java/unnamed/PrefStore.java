/*
 * Reads and writes strings in the private "push_prefs" preferences file; get returns null for a
 * missing key.
 */
package unnamed;

import android.content.Context;

/** The push client's stored strings. */
public final class PrefStore {
    public static String get(Context context, String key) {
        return context.getSharedPreferences("push_prefs", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        // apply writes to disk in the background, but get sees the new value at once.
        context.getSharedPreferences("push_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
