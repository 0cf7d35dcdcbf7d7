// Stand-in for the app's file manager service (outside code this repository does not hold): it
// accepts the starts it is sent and does no file work.
package com.tshare.filemanager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FileManagerService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, FileManagerService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
