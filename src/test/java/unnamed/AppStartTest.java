/*
 * Checks the app's start-up and how ConfigFileHandler turns file names into reloads. onCreate must
 * record four init calls in order, start FileManagerService and arm an RTC alarm at the time
 * stored under "sch". Each handled name records its reload calls plus
 * ConfigChangeNotifier.notifyChanged, from tasks that run on TaskExecutor. Tests read the shared
 * RecordedCalls.calls list: they clear it before each dispatch they measure and drain the executor
 * before reading it. Further tests cover the device info entries and how SearchDataCenter handles
 * loaded data.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.tshare.filemanager.service.FileManagerService;
import com.tshare.transfer.TheApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
    /**
     * Static and shared with the recording methods, so it holds every call made since it was last
     * cleared.
     */
    private final List<String> calls = RecordedCalls.calls;

    /**
     * Both fields are static and would carry one test's state into the next; the empty-name check
     * needs appContext to start null.
     */
    @Before
    public void forgetEarlierCalls() {
        calls.clear();
        PopupAdManager.appContext = null;
    }

    /** Waits until the tasks posted so far, and those they post in turn, have run. */
    private static void drainExecutor() throws InterruptedException {
        // The countdown is queued two levels down, so if the executor runs tasks in queue order,
        // it runs after any work that earlier tasks queue up to that depth.
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(() -> TaskExecutor.getInstance().execute(() -> TaskExecutor.getInstance()
                .execute(done::countDown)));
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void appStartRunsTheStartUpTaskAndArmsTheStoredAlarm() {
        // The runner already called onCreate when it built the application, which set appContext;
        // that start found no stored time, so no alarm exists yet.
        assertSame(app, TheApplication.appContext);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.getNextScheduledAlarm());
        shadowOf(app).clearStartedServices();

        // One hour ahead; commit writes synchronously, so onCreate reads the value.
        long at = System.currentTimeMillis() + 3600000L;
        app.getSharedPreferences("pref_tsr", 0).edit().putLong("sch", at).commit();
        app.onCreate();
        // List equality checks order, so the four init calls must happen in exactly this sequence.
        assertEquals(List.of("RemoteConfig.init", "AlarmHelper.init", "ComponentInitializer.init",
                "ExtraInitializer.init"), calls);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FileManagerService.class.getName(), started.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm must be RTC, fire at exactly the stored time and carry the service-operation
        // action in its PendingIntent.
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(at, alarm.triggerAtTime);
        assertEquals("FILEMANAGERSERVICE_ACTION_SERVICE_OPERATION",
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void eachFixedNameReachesItsOwnReload() throws Exception {
        // Each row is a file name followed by the calls it must cause; the back_surprise row
        // expects two.
        String[][] reloads = {
            {"remote_config.prop", "RemoteConfig.reload"}, {"notification.json", "NotificationConfig.load(true)"},
            {"fb_gl_fm.prop", "FbGlobalConfig.reload"}, {"proprietary_ad.json", "ProprietaryAdConfig.load(true)"},
            {"r_com_prop.json", "RecommendConfig.reload"}, {"fdb_t.json", "FeedbackConfig.reload"},
            {"recommend_vp.prop", "RecommendVpConfig.reload"}, {"disk_clean.prop", "DiskCleanConfig.reload"},
            {"native_ads.prop", "NativeAdsConfig.reload"}, {"mars_soldier.prop", "MarsSoldierConfig.reload"},
            {"back_surprise.prop", "BackSurpriseConfig.loadConfig", "BackSurpriseConfig.applyConfig"}, {"sfm_flow.prop", "SfmFlowConfig.reload"},
            {"hm_cg_gg.prop", "HmCgConfig.reload"}, {"notification_box.prop", "NotificationBoxConfig.reload"},
            {"call_show.prop", "CallShowConfig.reload"}, {"exit_clean_ads.prop", "ExitCleanAdsConfig.reload"},
            {"notify_clean_ads.prop", "NotifyCleanAdsConfig.reload"},
            {"notify_boost_ads.prop", "NotifyBoostAdsConfig.reload"}, {"f_he_a.prop", "FheConfig.reload"},
            {"extra_remote.prop", "ExtraRemoteConfig.reload"}, {"xal_config.prop", "XalConfig.reload"},
            {"uninstall_cleaner_ads.prop", "UninstallCleanerAdsConfig.reload"},
            {"item_click_i.prop", "ItemClickConfig.reload"}, {"analyze_i.prop", "AnalyzeConfig.reload"},
        };
        ConfigFileHandler handler = new ConfigFileHandler(app);
        for (String[] reload : reloads) {
            calls.clear();
            handler.onFileUpdated(reload[0]);
            drainExecutor();
            // Sets ignore order, and the size check rules out duplicates: back_surprise expects 3
            // entries counting the notifier, so exactly 3 calls must be recorded.
            Set<String> expected = new HashSet<>(Arrays.asList(reload).subList(1, reload.length));
            expected.add("ConfigChangeNotifier.notifyChanged");
            assertEquals(reload[0], expected, new HashSet<>(calls));
            assertEquals(reload[0], expected.size(), calls.size());
        }
        // Handling these names also hands the application to PopupAdManager, whose context the
        // reset in forgetEarlierCalls had cleared.
        assertSame(app, PopupAdManager.appContext);
    }

    @Test
    public void containedLockerNamesAndPreloadFlagsAndTheEmptyName() throws Exception {
        ConfigFileHandler handler = new ConfigFileHandler(app);
        // An empty name reaches no reload, not even the notifier, and leaves appContext null.
        handler.onFileUpdated("");
        drainExecutor();
        assertEquals(List.of(), calls);
        assertNull(PopupAdManager.appContext);

        // A prefixed path with a .tmp suffix still reaches LockerAdsConfig, so the name is found
        // inside the string.
        handler.onFileUpdated("download/locker_ads.prop.tmp");
        drainExecutor();
        assertEquals(Set.of("ConfigChangeNotifier.notifyChanged", "LockerAdsConfig.reload"), new HashSet<>(calls));
        assertSame(app, PopupAdManager.appContext);

        calls.clear();
        handler.onFileUpdated("s_p_global.prop");
        drainExecutor();
        assertTrue(calls.contains("GlobalSpConfig.reload"));

        calls.clear();
        handler.onFileUpdated("clearance_pl.prop");
        drainExecutor();
        assertEquals(List.of("ConfigChangeNotifier.notifyChanged"), calls);
        AdPreloadManager preloads = AdPreloadManager.getInstance(app);
        // The flags live on the AdPreloadManager singleton, so the finally block turns them off
        // again for later tests.
        preloads.clearanceEnabled = preloads.callShowEnabled = preloads.notifyCleanEnabled = true;
        try {
            calls.clear();
            handler.onFileUpdated("clearance_pl.prop");
            drainExecutor();
            assertEquals(Set.of("ConfigChangeNotifier.notifyChanged", "AdPreloadManager.loadClearanceAds"),
                    new HashSet<>(calls));
            // Names that have their own reload still start their preload.
            handler.onFileUpdated("call_show.prop");
            handler.onFileUpdated("notify_clean_ads.prop");
            drainExecutor();
            // calls was not cleared after the clearance dispatch, so containsAll allows the reload
            // and notifier calls that these two names also record.
            assertTrue(calls.containsAll(List.of("AdPreloadManager.loadCallShowAds", "AdPreloadManager.loadNotifyCleanAds")));
        } finally {
            preloads.clearanceEnabled = preloads.callShowEnabled = preloads.notifyCleanEnabled = false;
        }
    }

    @Test
    public void configApplierHandsTheNameToTheHandler() throws Exception {
        new ConfigApplier().apply(app, "disk_clean.prop");
        drainExecutor();
        assertTrue(calls.contains("DiskCleanConfig.reload"));
    }

    @Test
    public void deviceInfoCollectorReportsVolumesSwitchesAndTheFeature() {
        // ShadowStatFs reports 4096-byte blocks, so 2048 blocks give 2048 × 4096 / 1024 = 8192 for
        // entry 2002.
        File primary = app.getExternalFilesDirs(null)[0];
        ShadowStatFs.registerStats(primary, 2048, 100, 100);
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("nofctpw_music", false).commit();
        app.getSharedPreferences("remote_params", 0).edit().putString("feature_enabled", "1").commit();
        List<String[]> entries = new ArrayList<>();
        new DeviceInfoCollector().addEntries(null, entries);
        String[][] expected = {{"2001", "1"}, {"2004", "1"}, {"2005", "1"}, {"2006", "1"}, {"2007", "0"},
            {"2008", "1"}, {"2009", "1"}, {"2002", String.valueOf(2048L * 4096 / 1024)}, {"4243", "1"}};
        // assertArrayEquals compares position by position, so the entries must be added in exactly
        // this order, with 2002 after the switches and 4243 last.
        assertArrayEquals(expected, entries.toArray());
    }

    @Test
    public void loadedDataBecomesCurrentAndOnlyRealDataIsAnnounced() {
        SearchDataCenter center = SearchDataCenter.getInstance(app);
        List<SearchConfigData> told = new ArrayList<>();
        center.listener = told::add;
        SearchConfigData data = new SearchConfigData();
        DataLoadListener loadListener = new DataLoadListener(center);
        // With the listener set, real data becomes currentData, is announced once and gets a
        // callback set on it.
        loadListener.onDataLoaded(data);
        assertSame(data, center.currentData);
        assertEquals(List.of(data), told);
        assertTrue(data.callback != null);

        // Null clears currentData but is not announced, so the listener still holds one entry.
        loadListener.onDataLoaded(null);
        assertNull(center.currentData);
        assertEquals(1, told.size());
        center.listener = null;
    }
}
