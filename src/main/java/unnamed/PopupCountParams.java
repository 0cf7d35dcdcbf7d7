/*
 * Loads popup count limits from t_p_p_c.prop through PropFileStore and shares one instance.
 * getInstance builds it lazily, while initialize swaps in a fresh instance that reads the file
 * again. Each instance holds the application context and its own PropParamReader.
 */
package unnamed;

import android.content.Context;

/**
 * Popup count limits from t_p_p_c.prop, each overridable through the parameter store.
 */
public class PopupCountParams extends PropFileStore {
    private final static String FILE_NAME = "t_p_p_c.prop";
    private final static String FILE_ENCODE = "utf-8";

    public PropParamReader paramReader;
    public Context context;
    private static volatile PopupCountParams instance;

    private PopupCountParams(Context context) {
        super(context, FILE_NAME, FILE_ENCODE);
        this.context = context;
        paramReader = new PropParamReader();
    }

    public static PopupCountParams getInstance(Context context) {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (PopupCountParams.class) {
                if (instance == null) {
                    // The application context is kept, so an Activity that was passed in is never
                    // held by the singleton.
                    instance = new PopupCountParams(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Replaces the instance, so the file is read again.
     */
    public static void initialize(Context context) {
        synchronized (PopupCountParams.class) {
            instance = new PopupCountParams(context.getApplicationContext());
        }
    }
}
