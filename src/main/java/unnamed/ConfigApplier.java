/*
 * Applies an updated config file by handing its name to a new ConfigFileHandler.
 */
package unnamed;

import android.content.Context;

public class ConfigApplier extends ConfigApplyCallback {
    @Override
    public final void apply(Context context, String fileName) {
        new ConfigFileHandler(context).onFileUpdated(fileName);
    }
}
