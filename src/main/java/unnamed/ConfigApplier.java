package unnamed;

import android.content.Context;

public class ConfigApplier extends ConfigApplyCallback {
    @Override
    public final void apply(Context context, String str) {
        new ConfigFileHandler(context).onFileUpdated(str);
    }
}
