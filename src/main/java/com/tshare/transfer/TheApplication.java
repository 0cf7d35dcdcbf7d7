package com.tshare.transfer;

import android.app.Application;
import android.content.Context;

import unnamed.ConfigFileHandler;
import unnamed.FileServiceTask;
import unnamed.UpdateConfigBuilder;

/**
 * The app's Application: keeps the application context and sets the start-up task going, with
 * the config file handler and the update configuration.
 */
public class TheApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        new FileServiceTask(this, new ConfigFileHandler(this), new UpdateConfigBuilder(this)).start();
    }
}
