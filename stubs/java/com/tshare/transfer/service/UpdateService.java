// Stand-in for the update framework's download service (outside code this repository does not
// hold): it records the title of each download asked for and downloads nothing.
package com.tshare.transfer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateService extends Service {
    public static final List<String> requestedDownloads = new CopyOnWriteArrayList<String>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            requestedDownloads.add(intent.getStringExtra("title"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
