package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tshare.filemanager.service.FileManagerService;

public final class FileServiceTask extends AppInitTask {
    public FileServiceTask(Context context, ConfigFileListener listener, UpdateConfig.Builder builder) {
        super(context, listener, builder);
    }

    @Override
    protected final void startFileService() {
        FileManagerService.start(this.context);
    }

    @Override
    protected final void initialize() {
        RemoteConfig.init(this.context);
        super.initialize();
    }

    @Override
    public final String getKey() {
        return RemoteConfig.Info.KEY;
    }

    // Re-arms the service alarm at the time stored in preferences.
    @Override
    protected final void scheduleAlarm() {
        super.scheduleAlarm();
        AlarmHelper.init(this.context);
        Intent intent = new Intent(this.context, FileManagerService.class);
        intent.setAction("FILEMANAGERSERVICE_ACTION_SERVICE_OPERATION");
        // Any earlier PendingIntent for this service intent is cancelled and replaced, so an alarm
        // still holding the old one will not fire.
        PendingIntent service = PendingIntent.getService(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmHelper alarmHelper = new AlarmHelper(this.context);
        AlarmManager alarmManager = (AlarmManager) alarmHelper.context.getSystemService(Context.ALARM_SERVICE);
        long scheduledTime = alarmHelper.context.getSharedPreferences("pref_tsr", Context.MODE_PRIVATE).getLong("sch", 0);
        // A missing "sch" key reads as 0, and any value up to 1000 counts as unset, so no alarm is
        // armed. RTC takes wall-clock milliseconds and does not wake the device.
        if (scheduledTime > 1000) {
            alarmManager.set(AlarmManager.RTC, scheduledTime, service);
        }
        ComponentInitializer.init(this.context.getApplicationContext());
        // Failures here are swallowed so they cannot abort the task; the alarm is already set by
        // this point.
        try {
            ExtraInitializer.init(this.context);
        } catch (Exception ignored) {
        }
    }
}
