/*
 * Checks how PopupAdManager turns config updates into scene registration, loads and unloads scene
 * modules from the popup and unlock switches, and how running scenes ask PopupAdDisplay for popups
 * within a daily cap. Config values come from .prop files written into the app's files directory,
 * and singletons cache them until an update names their file. The static registries, recorded
 * popups and cached singletons outlive a test, so each test starts from a reset state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.io.FileOutputStream;
import java.util.Set;

import org.brilaria.popupad.module.scene.lokcer.SceneUnlock;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupAdTest {
    /**
     * Keys in ModuleRegistry.sceneTypes and ModuleLoader.loadedModules are these fully qualified
     * class names, spelled exactly as the classes are.
     */
    private static final String TIMING = "org.brilaria.popupad.module.scene.popup.SceneTiming";
    private static final String APP_CHANGE = "org.brilaria.popupad.module.scene.popup.SceneAppChange";
    private static final String UNLOCK = "org.brilaria.popupad.module.scene.lokcer.SceneUnlock";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        PopupAdManager.appContext = null;
        ModuleLoader.loadedModules.clear();
        ModuleRegistry.sceneTypes.clear();
        PopupAdDisplay.requestedPopups.clear();
        // Dropping the cached config singletons makes the next getInstance read the files the test
        // writes.
        StandIns.resetSingletons(FrequencyConfig.class, PopupCountParams.class, SceneUnlockParams.class, SceneUnlockAd.class);
    }

    private void write(String file, String text) throws Exception {
        // Mode 0 is private and replaces any earlier contents of the file.
        try (FileOutputStream out = app.openFileOutput(file, 0)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receivers before the
        // test checks their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onConfigUpdatedFillsTheRegistryAndReReadsItsFiles() throws Exception {
        write("t_p_p_c.prop", "d.i.c=3\n");
        // Any file name registers the three scene types; PopupCountParams then reads d.i.c=3, with
        // 10 as the fallback.
        PopupAdManager.onConfigUpdated(app, "other.prop");
        assertEquals(Set.of(TIMING, APP_CHANGE, UNLOCK), ModuleRegistry.sceneTypes.keySet());
        assertSame(app, PopupAdManager.appContext);
        assertEquals(3, PopupCountParams.getInstance(app).getInt("d.i.c", 10));

        write("t_p_p_c.prop", "d.i.c=4\n");
        write("scene_unlock_ad.prop", "a.t=5\n");
        // Rewriting the file alone leaves the cached 3; an update naming that file reloads it to
        // 4.
        assertEquals(3, PopupCountParams.getInstance(app).getInt("d.i.c", 10));
        PopupAdManager.onConfigUpdated(app, "t_p_p_c.prop");
        assertEquals(4, PopupCountParams.getInstance(app).getInt("d.i.c", 10));
        PopupAdManager.onConfigUpdated(app, "scene_unlock_ad.prop");
        assertEquals(5, SceneUnlockAd.getInstance(app).getLongParam("a.t", "none", 1));
    }

    @Test
    public void startKeepsTheEnabledScenesAndStopDestroysTheDisabledOnes() {
        PopupAdManager.onConfigUpdated(app, "other.prop");
        PopupAdManager.setPopupAdsEnabled(true);
        assertTrue(PopupAdManager.isPopupAdsEnabled());
        PopupAdManager.start();
        // Popups are on but the unlock scene is not yet enabled, so only the timing and app-change
        // scenes load.
        assertEquals(Set.of(TIMING, APP_CHANGE), ModuleLoader.loadedModules.keySet());

        SceneUnlock.setUnlockSceneEnable(app, true);
        PopupAdManager.start();
        PopupAdManager.setPopupAdsEnabled(false);
        PopupAdManager.stop();
        assertFalse(PopupAdManager.isPopupAdsEnabled());
        // With popups off, stop unloads the two popup scenes but keeps the unlock scene, which its
        // own switch still enables.
        assertEquals(Set.of(UNLOCK), ModuleLoader.loadedModules.keySet());
        // The stopped scenes no longer listen; the running one does.
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(java.util.List.of("SceneUnlock"), PopupAdDisplay.requestedPopups);
    }

    @Test
    public void unlockOverrideFromTheParamFile() throws Exception {
        PopupAdManager.onConfigUpdated(app, "other.prop");
        write("scene_unlock_param.prop", "unlock.scene.force.enable=1\n");
        PopupAdManager.onConfigUpdated(app, "scene_unlock_param.prop");
        // force.enable=1 turns the unlock scene on and loads its module at once, without a start
        // call.
        assertTrue(SceneUnlock.isUnlockSceneEnable(app));
        assertTrue(ModuleLoader.loadedModules.containsKey(UNLOCK));

        write("scene_unlock_param.prop", "unlock.scene.force.enable=0\n");
        PopupAdManager.onConfigUpdated(app, "scene_unlock_param.prop");
        write("scene_unlock_param.prop", "other=1\n");
        PopupAdManager.onConfigUpdated(app, "scene_unlock_param.prop");
        // Both 0 and a missing key leave the scene as the =1 update set it.
        assertTrue(SceneUnlock.isUnlockSceneEnable(app));
        assertTrue(ModuleLoader.loadedModules.containsKey(UNLOCK));

        write("scene_unlock_param.prop", "unlock.scene.force.enable=-1\n");
        PopupAdManager.onConfigUpdated(app, "scene_unlock_param.prop");
        // -1 turns the scene off and unloads its module.
        assertFalse(SceneUnlock.isUnlockSceneEnable(app));
        assertFalse(ModuleLoader.loadedModules.containsKey(UNLOCK));
    }

    @Test
    public void triggerAsksForPopupsUpToTheDailyCap() throws Exception {
        write("t_p_p_c.prop", "d.i.c=2\n");
        PopupAdManager.onConfigUpdated(app, "other.prop");
        SceneUnlock.setUnlockSceneEnable(app, true);
        PopupAdManager.start();
        for (int i = 0; i < 3; i++) {
            broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        }
        // With d.i.c=2, the third unlock is refused; after the counter reset one more request
        // passes, for 3 in all.
        assertEquals(2, PopupAdDisplay.requestedPopups.size());
        FrequencyConfig.getInstance(app).resetDailyCounter();
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(3, PopupAdDisplay.requestedPopups.size());
    }

    @Test
    public void dailyCapDefaultsToTen() {
        // No t_p_p_c.prop is written here, so the cap is the fallback 10.
        assertEquals(10, FrequencyConfig.getInstance(app).dailyCap);
    }

    @Test
    public void statusFillerReportsBothFlags() {
        Bundle before = new Bundle();
        new SceneStatusFiller().fill(before);
        assertEquals("0", before.getString("unlock_scene_s"));
        // Both flags are reported as the strings "0" and "1", not as booleans.
        assertEquals("0", before.getString("popup_scene_s"));

        PopupAdManager.onConfigUpdated(app, "other.prop");
        PopupAdManager.setPopupAdsEnabled(true);
        SceneUnlock.setUnlockSceneEnable(app, true);
        Bundle after = new Bundle();
        new SceneStatusFiller().fill(after);
        assertEquals("1", after.getString("unlock_scene_s"));
        assertEquals("1", after.getString("popup_scene_s"));
    }

    @Test
    public void unlockAdParamsTakeTheFileThenTheParameterStore() throws Exception {
        write("scene_unlock_ad.prop", "a.t=5\nb.t=7\n");
        SceneUnlockAd params = SceneUnlockAd.getInstance(app);
        // The file value 5 is used while the parameter store lacks dA; a missing key gives the
        // passed default 1, or 0 for getIntParam.
        assertEquals(5, params.getLongParam("a.t", "dA", 1));
        assertEquals(1, params.getLongParam("missing", "dA", 1));
        assertEquals(7, params.getIntParam("b.t", "dB"));
        assertEquals(0, params.getIntParam("missing", "dB"));
        app.getSharedPreferences("remote_params", 0).edit().putString("dA", "9").putString("dB", "11").commit();
        // Once remote_params holds dA and dB, their values 9 and 11 replace the file's.
        assertEquals(9, params.getLongParam("a.t", "dA", 1));
        assertEquals(11, params.getIntParam("b.t", "dB"));
    }

    @Test
    public void aLoadedSceneIsNotCreatedAgain() {
        PopupAdManager.onConfigUpdated(app, "other.prop");
        SceneUnlock.setUnlockSceneEnable(app, true);
        PopupAdManager.start();
        SceneModule first = ModuleLoader.loadedModules.get(UNLOCK);
        PopupAdManager.start();
        // A second start keeps the loaded instance, and one unlock gives one request, so no second
        // receiver was added.
        assertSame(first, ModuleLoader.loadedModules.get(UNLOCK));
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(1, PopupAdDisplay.requestedPopups.size());
    }
}
