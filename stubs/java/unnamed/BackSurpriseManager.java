// Stand-in for the app's back-key surprise feature (outside code this repository does not hold): it
// only holds the context its config is loaded with.
package unnamed;

import android.content.Context;

public final class BackSurpriseManager {
    private static BackSurpriseManager instance;
    public final Context context;

    private BackSurpriseManager(Context context) {
        this.context = context;
    }

    public static synchronized BackSurpriseManager getInstance(Context context) {
        if (instance == null) {
            instance = new BackSurpriseManager(context.getApplicationContext());
        }
        return instance;
    }
}
