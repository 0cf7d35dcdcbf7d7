/*
 * Maps the name of a config file reported as updated to the reload of the config it belongs to.
 * Tests run in a fixed order, mostly exact name matches plus the RemoteConfig and
 * ExtraRemoteConfig isConfigFile checks, and the first hit queues a single reload Runnable on the
 * shared TaskExecutor. A name that matches none of them goes to a catch-all task. That task tests
 * for locker, weather and global files by substring, queues a further task for the hit, and then
 * checks four ad preload names. After queuing, PopupAdManager and ConfigChangeNotifier are told on
 * the calling thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class ConfigFileHandler extends ConfigFileListener {
    /**
     * The application context taken in the constructor. Every queued Runnable reads it through
     * ConfigFileHandler.this, so the tasks, which can run after onFileUpdated returns, keep no
     * Activity or Service context alive.
     */
    Context appContext;

    public ConfigFileHandler(final Context context) {
        // The context passed in must not be null, since getApplicationContext is called on it
        // right away.
        this.appContext = context.getApplicationContext();
    }

    // Reloads the config belonging to the updated file on the background executor.
    @Override
    protected final void onFileUpdated(final String str) {
        // A null or empty name ends the call here: nothing is queued and neither PopupAdManager
        // nor ConfigChangeNotifier hears about it.
        if (!TextUtils.isEmpty(str)) {
            // RemoteConfig's own test comes first, so any name it accepts is claimed here even if
            // it also equals one of the exact names below. Each later branch is reached only when
            // every earlier test failed, so moving a branch can change which config a name
            // reloads.
            if (RemoteConfig.isConfigFile(str)) {
                // Each branch only queues a Runnable and returns; the reload runs inside it on the
                // executor, not in this call. str is a final parameter, which is what lets the
                // anonymous Runnables read it.
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        RemoteConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("notification.json", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        // NotificationConfig, like ProprietaryAdConfig below, is refreshed by
                        // calling load with true on its singleton, while most other configs here
                        // use a reload method taking the context.
                        NotificationConfig.getInstance().load(ConfigFileHandler.this.appContext, true);
                    }
                });
            } else if (TextUtils.equals("fb_gl_fm.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        FbGlobalConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("proprietary_ad.json", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        ProprietaryAdConfig.getInstance(ConfigFileHandler.this.appContext).load(ConfigFileHandler.this.appContext, true);
                    }
                });
            } else if (TextUtils.equals("r_com_prop.json", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        RecommendConfig.getInstance(ConfigFileHandler.this.appContext).reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("fdb_t.json", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        FeedbackConfig.getInstance(ConfigFileHandler.this.appContext).reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("recommend_vp.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        RecommendVpConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("disk_clean.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        DiskCleanConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("native_ads.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        NativeAdsConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("mars_soldier.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        MarsSoldierConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("back_surprise.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        BackSurpriseManager manager = BackSurpriseManager.getInstance(ConfigFileHandler.this.appContext);
                        // This branch is entered only when str equals back_surprise.prop exactly,
                        // so the check inside the task passes and both steps run. The steps use
                        // the manager's context field rather than appContext.
                        String fileName = str;
                        if (!TextUtils.isEmpty(fileName) && fileName.equals("back_surprise.prop")) {
                            // Loading runs before applying in the same task, so applyConfig always
                            // follows the load on the same thread.
                            BackSurpriseConfig.loadConfig(manager.context);
                            BackSurpriseConfig.applyConfig(manager.context);
                        }
                    }
                });
            } else if (TextUtils.equals("sfm_flow.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        SfmFlowConfig.getInstance(ConfigFileHandler.this.appContext).reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("hm_cg_gg.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        HmCgConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("app_lock.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                    }
                });
            } else if (TextUtils.equals("notification_box.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        NotificationBoxConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("call_show.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        CallShowConfig.reload(ConfigFileHandler.this.appContext);
                        // This exact name never reaches the preload below, so it starts here.
                        AdPreloadManager preloadManager = AdPreloadManager.getInstance(ConfigFileHandler.this.appContext);
                        if (preloadManager.callShowEnabled) {
                            preloadManager.loadCallShowAds(ConfigFileHandler.this.appContext);
                        }
                    }
                });
            } else if (TextUtils.equals("exit_clean_ads.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        ExitCleanAdsConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("notify_clean_ads.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        NotifyCleanAdsConfig.reload(ConfigFileHandler.this.appContext);
                        // This exact name never reaches the preload below, so it starts here.
                        AdPreloadManager preloadManager = AdPreloadManager.getInstance(ConfigFileHandler.this.appContext);
                        if (preloadManager.notifyCleanEnabled) {
                            preloadManager.loadNotifyCleanAds(ConfigFileHandler.this.appContext);
                        }
                    }
                });
            } else if (TextUtils.equals("notify_boost_ads.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        NotifyBoostAdsConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("f_he_a.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        FheConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (ExtraRemoteConfig.isConfigFile(str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        ExtraRemoteConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("xal_config.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        XalConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("uninstall_cleaner_ads.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        UninstallCleanerAdsConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("item_click_i.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        ItemClickConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else if (TextUtils.equals("analyze_i.prop", str)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        AnalyzeConfig.reload(ConfigFileHandler.this.appContext);
                    }
                });
            } else {
                // Reached only by names that every test above rejected. The whole body runs on the
                // executor, and a locker or preload hit is queued from there as a second task.
                // That reload is therefore two hops away from onFileUpdated and runs on its own,
                // not inside this Runnable.
                TaskExecutor.getInstance().execute(new Runnable() {
                    public final void run() {
                        Context handlerContext = ConfigFileHandler.this.appContext;
                        String fileName = str;
                        // appContext is already an application context, so this yields an
                        // application context again. It is declared final so the nested Runnables
                        // below can capture it.
                        final Context applicationContext = handlerContext.getApplicationContext();
                        // str was checked non-empty before this task was queued, so this test
                        // passes for every name arriving here.
                        if (!TextUtils.isEmpty(fileName)) {
                            // Unlike the branches above, these tests use contains, so a name
                            // carrying a prefix still matches, for example dir/locker_cg.prop. The
                            // chain stops at the first substring found, so a name containing two
                            // of them is handled only by the earlier one. A name with none of them
                            // falls through to the preload checks.
                            if (fileName.contains("locker_cg.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        LockerConfig lockerConfig = LockerConfig.getInstance();
                                        lockerConfig.load(applicationContext, false);
                                        lockerConfig.load(applicationContext, true);
                                    }
                                });
                            } else if (fileName.contains("locker_ads.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        LockerAdsConfig.getInstance(applicationContext).reload(applicationContext);
                                    }
                                });
                            } else if (fileName.contains("locker_loading_result_Interstitial.prop")) {
                                // Four names lead to the same LockerInterstitialConfig.reload:
                                // both loading interstitial files, locker_unlock_inter.prop and
                                // s_l_global.prop. A name containing s_p_global.prop calls it as
                                // well, together with GlobalSpConfig.
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        LockerInterstitialConfig.getInstance(applicationContext).reload();
                                    }
                                });
                            } else if (fileName.contains("locker_param.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        LockerConfig.getInstance();
                                    }
                                });
                            } else if (fileName.contains("locker_loading_anim_end_Interstitial.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        LockerInterstitialConfig.getInstance(applicationContext).reload();
                                    }
                                });
                            } else if (fileName.contains("locker_loading_booster.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        // Booster, weather and se_cd changes go to static helpers
                                        // on AbsLockerActivity with the application context, so no
                                        // activity instance is needed to refresh them.
                                        AbsLockerActivity.refreshBoosterAdIfNeeded(applicationContext);
                                    }
                                });
                            } else if (fileName.contains("locker_weather.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        AbsLockerActivity.refreshWeatherConfig(applicationContext);
                                    }
                                });
                            } else if (fileName.contains("se_cd.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        AbsLockerActivity.refreshCodemagicLogic(applicationContext);
                                    }
                                });
                            } else if (fileName.contains("wglobal.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        WeatherConfig.getInstance(applicationContext).reload();
                                    }
                                });
                            } else if (fileName.contains("locker_unlock_inter.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        LockerInterstitialConfig.getInstance(applicationContext).reload();
                                    }
                                });
                            } else if (fileName.contains("s_p_global.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        // Both refreshes run in this one task, the interstitial
                                        // config first and GlobalSpConfig second.
                                        LockerInterstitialConfig.getInstance(applicationContext).reload();
                                        // The later s_p_global.prop test is never reached.
                                        GlobalSpConfig.getInstance(applicationContext).reload(applicationContext);
                                    }
                                });
                            } else if (fileName.contains("s_l_global.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        LockerInterstitialConfig.getInstance(applicationContext).reload();
                                    }
                                });
                            } else if (fileName.contains("locker_coexist.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                    }
                                });
                            } else if (fileName.contains("s_p_global.prop")) {
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    public final void run() {
                                        GlobalSpConfig.getInstance(applicationContext).reload(applicationContext);
                                    }
                                });
                            }
                        }
                        // The preload checks run whether or not a locker test matched. They
                        // compare the full name with equals, not contains, so
                        // dir/clearance_pl.prop would not trigger a preload. Each check is gated
                        // by a flag read from the AdPreloadManager singleton at this point.
                        final AdPreloadManager preloadManager = AdPreloadManager.getInstance(ConfigFileHandler.this.appContext);
                        final Context preloadContext = ConfigFileHandler.this.appContext;
                        String preloadFileName = str;
                        // The flag is tested before the name, and the else-if chain queues at most
                        // one preload. For example, clearance_pl.prop with clearanceEnabled false
                        // fails here, matches none of the other three names, and queues nothing.
                        if (preloadManager.clearanceEnabled && "clearance_pl.prop".equals(preloadFileName)) {
                            TaskExecutor.getInstance().execute(new Runnable() {
                                public final void run() {
                                    preloadManager.loadClearanceAds(preloadContext);
                                }
                            });
                        } else if (preloadManager.notifyAdsEnabled && "notify_ads.prop".equals(preloadFileName)) {
                            TaskExecutor.getInstance().execute(new Runnable() {
                                public final void run() {
                                    preloadManager.loadNotifyAds(preloadContext);
                                }
                            });
                        } else if (preloadManager.notifyCleanEnabled && "notify_clean_ads.prop".equals(preloadFileName)) {
                            TaskExecutor.getInstance().execute(new Runnable() {
                                public final void run() {
                                    preloadManager.loadNotifyCleanAds(preloadContext);
                                }
                            });
                        } else if (preloadManager.callShowEnabled && "call_show.prop".equals(preloadFileName)) {
                            TaskExecutor.getInstance().execute(new Runnable() {
                                public final void run() {
                                    preloadManager.loadCallShowAds(preloadContext);
                                }
                            });
                        }
                        // Here PopupAdManager is called from the executor thread, after the
                        // preload checks. Together with the direct call after dispatch, a name
                        // that reaches this branch is passed to it twice.
                        PopupAdManager.onConfigUpdated(ConfigFileHandler.this.appContext, str);
                    }
                });
            }
            // These two calls run on the calling thread for every non-empty name, right after a
            // task has been queued and without waiting for it. Whatever they trigger may still see
            // the old config values.
            PopupAdManager.onConfigUpdated(this.appContext, str);
            // ConfigChangeNotifier receives only the context, not the name, so it learns that some
            // config changed but not which one.
            ConfigChangeNotifier.notifyChanged(this.appContext);
        }
    }
}
