// Stand-in for the app framework's start-up task (outside code this repository does not hold):
// start() runs initialize(), startFileService() and scheduleAlarm() in turn; initialize() builds
// the update configuration from the builder it was given.
package unnamed;

import android.content.Context;

public abstract class AppInitTask {
    protected final Context context;
    private final UpdateConfig.Builder builder;
    public UpdateConfig updateConfig;

    public AppInitTask(Context context, ConfigFileListener listener, UpdateConfig.Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public final void start() {
        initialize();
        startFileService();
        scheduleAlarm();
    }

    protected void initialize() {
        updateConfig = builder.build();
    }

    protected abstract void startFileService();

    protected void scheduleAlarm() {
    }

    public abstract String getKey();
}
