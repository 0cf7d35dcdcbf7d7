/*
 * Gives the whole process one shared PropFileStore over the file "s_p_global.prop", created
 * lazily.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class ProtocolGlobalProp extends PropFileStore {
    private static ProtocolGlobalProp instance;

    private ProtocolGlobalProp(Context context, String fname) {
        super(context, fname);
        Log.d("GlobalProp", "Load ProtocolGlobalProp prop");
    }

    /**
     * Double-checked lookup; the application context is stored so a passed Activity is not
     * retained.
     */
    public static ProtocolGlobalProp getInstance(Context context) {
        if (instance == null) {
            synchronized (ProtocolGlobalProp.class) {
                if (instance == null) {
                    instance = new ProtocolGlobalProp(context.getApplicationContext(), "s_p_global.prop");
                }
            }
        }
        return instance;
    }

    /**
     * Re-reads the backing file into the existing instance.
     */
    public final void reload() {
        Log.d("GlobalProp", "Reload ProtocolGlobalProp prop");
        reloadFile();
    }
}
