/*
 * Reads the version code of the app's own package from the package manager, falling back on any
 * exception.
 */
package unnamed;

import android.content.Context;

public final class AppUtils {
    /** 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
