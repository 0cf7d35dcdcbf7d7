package unnamed;

import android.app.Dialog;
import android.util.Log;

public final class DialogUtils {
    /**
     * Dismisses a showing dialog. A dialog whose window is already gone throws, and that is only
     * logged.
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.w("DialogUtils", "dismiss", e);
            }
        }
    }
}
