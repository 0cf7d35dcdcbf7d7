package unnamed;

import android.content.Context;

/**
 * Popup ad settings from t_p_p_a.prop.
 */
public class PopupAdParams extends PropFileStore {
    private final static String FILE_NAME = "t_p_p_a.prop";
    private final static String FILE_ENCODE = "utf-8";

    private static volatile PopupAdParams instance;

    private PopupAdParams(Context context) {
        super(context, FILE_NAME, FILE_ENCODE);
    }

    /**
     * Replaces the instance, so the file is read again.
     */
    public static void initialize(Context context) {
        synchronized (PopupAdParams.class) {
            instance = new PopupAdParams(context.getApplicationContext());
        }
    }
}
