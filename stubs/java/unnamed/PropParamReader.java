// Stand-in for the remote parameter service (outside code this repository does not hold): a
// parameter's value is the one stored in the app's "remote_params" preferences, else the default.
package unnamed;

import android.content.Context;

public class PropParamReader {

    public int getInt(Context context, String key, int defaultValue) {
        return (int) getLong(context, key, defaultValue);
    }

    public long getLong(Context context, String key, long defaultValue) {
        String value = context.getSharedPreferences("remote_params", Context.MODE_PRIVATE).getString(key, null);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
