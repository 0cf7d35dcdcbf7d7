/*
 * Exercises SearchProtocolService through raw Binder transactions, as a client proxy would send
 * them. Each test starts from a fresh process state pointed at the local search server and seeds
 * the device ANDROID_ID. It records every "search_local_broadcast" intent and binds with the
 * "bind_search_service" action. Code 9 loads stored data or fetches new data, and tests wait on
 * the main looper for its init or update broadcasts before querying codes 1 to 8 for engines, hot
 * words, images, top sites and rank categories. Code 10 reports a search event, and the server's
 * printed lines show which fetches and uploads reached it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.StandIns.await;
import static unnamed.SearchTestSupport.call;
import static unnamed.SearchTestSupport.send;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.solrirel.searchprotocol.SearchProtocolService;
import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

@RunWith(RobolectricTestRunner.class)
public class SearchProtocolServiceTest {
    /**
     * Written into Settings.Secure before the service starts; assertNoLogHoldsTheDeviceId then
     * searches every log message for this exact value.
     */
    private static final String ANDROID_ID = "a1d2e3v4i5c6e7";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write so updates() can iterate while the receiver appends; tests clear it between
     * phases so later counts see only the new broadcasts.
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
    /**
     * The binder handed out for the bind action; every call and send in the tests transacts on it
     * directly.
     */
    private IBinder binder;
    /**
     * Kept for its printed lines, which requestsSeen and the upload test read.
     */
    private StandIns.Server server;

    @Before
    public void bindAsAClient() throws Exception {
        // Must run before the service is built, so the previous test's singletons are gone and
        // s_p_global.prop already names this server when the service reads its URLs.
        SearchTestSupport.freshProcess(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        server = SearchTestSupport.server();
        // Registered before startCommand so that broadcasts sent while the service starts are not
        // missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("search_local_broadcast"));
        // Started with "search_action" and a start command, which the first test relies on to
        // create the controller before binding.
        SearchProtocolService service = Robolectric.buildService(SearchProtocolService.class,
                new Intent("search_action")).create().startCommand(0, 1).get();
        binder = service.onBind(new Intent("bind_search_service"));
    }

    /**
     * Splits the recorded broadcasts by their "search_broadcast_init" extra: true marks loads of
     * stored data, false marks fetch results. The default is the opposite of the wanted value, so
     * an intent lacking the extra lands in neither list.
     */
    private List<Intent> updates(boolean init) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : broadcasts) {
            if (intent.getBooleanExtra("search_broadcast_init", !init) == init) {
                found.add(intent);
            }
        }
        return found;
    }

    /** The request bodies carry the device's identifiers; the log must not. */
    private static void assertNoLogHoldsTheDeviceId() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains(ANDROID_ID));
        }
    }

    /**
     * Reduces each SEInfo to "key/name", e.g. "web/Web Search", so one assertion checks both order
     * and names.
     */
    private static List<String> engineKeys(Parcel reply) {
        List<String> keys = new ArrayList<>();
        for (SEInfo info : reply.createTypedArrayList(SEInfo.CREATOR)) {
            keys.add(info.key + "/" + info.name);
        }
        return keys;
    }

    private static List<String> siteKeys(Parcel reply) {
        List<String> keys = new ArrayList<>();
        for (TopSiteInfo info : reply.createTypedArrayList(TopSiteInfo.CREATOR)) {
            keys.add(info.key);
        }
        return keys;
    }

    private static List<String> words(Parcel reply) {
        List<String> words = new ArrayList<>();
        for (HWInfo info : reply.createTypedArrayList(HWInfo.CREATOR)) {
            words.add(info.word);
        }
        return words;
    }

    @Test
    public void startCreatesTheControllerAndOnlyTheBindActionGetsTheBinder() {
        assertTrue(binder instanceof ISearchService.Stub);
        SearchProtocolService other = Robolectric.buildService(SearchProtocolService.class).create().get();
        assertNull(other.onBind(new Intent("some_other_action")));
        assertEquals(SearchTestSupport.DESCRIPTOR, ((ISearchService.Stub) binder).getInterfaceDescriptor());
    }

    @Test
    public void codesAnswerFromStoredDataThenFromThePreset() throws Exception {
        // Stored data with engines and top sites for "home" only: other positions fall back to
        // the preset asset.
        SearchDataParser.saveConfig(app, "{\"data\":{\"Engine\":{\"home\":{\"backimg\":\"http://img.example.com/stored.png\","
                + "\"info\":[{\"key\":\"stored\",\"name\":\"Stored Search\"}]}},"
                + "\"Topsite\":{\"home\":[{\"key\":\"saved\",\"title\":\"Saved\"}]}}}", "se_hw.db");
        // A success time for "home" engines only, so the init broadcasts below differ in their
        // has-received-success extra.
        SearchPreferences.savePreferenceLong(app, SearchRequestMgr.seSucTimeKey("home"), System.currentTimeMillis());
        send(binder, 9, "home");
        // Four init broadcasts are expected, one for each data type the service announces.
        await(() -> updates(true).size() == 4);
        // Each type says whether its own data ever arrived: only engines have a success time.
        for (Intent init : updates(true)) {
            assertEquals(init.getStringExtra("search_local_broadcast").equals("search_broadcast_type_se"),
                    init.getBooleanExtra("search_broadcast_has_received_success", false));
        }

        assertEquals(List.of("stored/Stored Search"), engineKeys(call(binder, 6, "home")));
        // "elsewhere" has no stored entry, so engines and top sites come from the preset asset,
        // not from the stored "home" data.
        assertEquals(List.of("web/Web Search"), engineKeys(call(binder, 6, "elsewhere")));
        assertEquals(List.of("saved"), siteKeys(call(binder, 7, "home")));
        assertEquals(List.of("start"), siteKeys(call(binder, 7, "elsewhere")));
        assertEquals("http://img.example.com/stored.png", call(binder, 5, "home").readString());
        // The stored data has no HotWord section, and code 1 replies with a null list rather than
        // an empty one.
        assertNull(call(binder, 1, "").createTypedArrayList(HWInfo.CREATOR));
        assertEquals(0, call(binder, 4, "home").readInt());

        // A client may pass no info at all: the stored data loads and is announced again.
        broadcasts.clear();
        // A null info is accepted: the stored data is loaded and announced again with four init
        // broadcasts.
        send(binder, 9, null);
        await(() -> updates(true).size() == 4);
    }

    @Test
    public void updateFetchesSavesAndAnnouncesThenCodesAnswerFromTheNewData() throws Exception {
        int requestsBefore = requestsSeen();
        // All four flags set asks for every data type; the four update broadcasts all come from
        // one server request.
        send(binder, 9, "home", true, true, true, true);
        await(() -> updates(false).size() == 4);
        for (Intent update : updates(false)) {
            assertTrue(update.getBooleanExtra("search_broadcast_request_and_parse_success", false));
            assertEquals("home", update.getStringExtra("search_broadcast_pos"));
        }
        // Exactly one more "search " line is expected, so the four types do not each fetch
        // separately.
        await(() -> requestsSeen() == requestsBefore + 1);
        // The saved file is encrypted; reading it back through the parser shows the fetched hot
        // word "summer sale" was stored.
        String stored = SearchDataParser.readDecryptedStream(app.openFileInput("se_hw.db"));
        assertTrue(stored.contains("summer sale"));
        assertNoLogHoldsTheDeviceId();

        // Engines for "home" come in their order values (pics before web); an unknown position
        // falls back to the default ordering.
        assertEquals(List.of("pics/Picture Search", "web/Web Search"), engineKeys(call(binder, 6, "home")));
        assertEquals(List.of("web/Web Search", "pics/Picture Search"), engineKeys(call(binder, 6, "unknown")));
        assertEquals(List.of("weather today", "football scores"), words(call(binder, 1, "")));
        assertEquals(List.of("summer sale"), words(call(binder, 3, "home")));
        assertEquals(List.of("summer sale", "movie times"), words(call(binder, 3, "browser")));
        // "browser", the position the data lists as hidden, answers 1 for code 4 while "home"
        // answers 0.
        assertEquals(1, call(binder, 4, "browser").readInt());
        assertEquals(0, call(binder, 4, "home").readInt());
        assertEquals("http://img.example.com/back/home.png", call(binder, 5, "home").readString());
        // The search button URL for "home" is the default engine's, as the parser fills fields a
        // position leaves out.
        assertEquals("http://img.example.com/button/default.png", call(binder, 2, "home").readString());
        assertEquals(List.of("mail", "video"), siteKeys(call(binder, 7, "home")));
        assertEquals(List.of("news"), siteKeys(call(binder, 7, "unknown")));
        List<TopRankCategory> ranks = call(binder, 8, "home").createTypedArrayList(TopRankCategory.CREATOR);
        assertEquals("Trending", ranks.get(0).name);
        assertEquals("city marathon", ranks.get(0).details.get(1).text);

        // A repeat within the expiry is held: the stored data loads again, nothing is fetched.
        broadcasts.clear();
        // Repeated within the expiry, the request is held: only init broadcasts arrive.
        send(binder, 9, "home", true, true, true, true);
        await(() -> updates(true).size() == 4);
        // Gives any stray fetch time to reach the server before the request count is compared.
        Thread.sleep(300);
        assertEquals(requestsBefore + 1, requestsSeen());
        assertEquals(0, updates(false).size());
    }

    @Test
    public void updateWithTheServerDownAnnouncesFailure() throws Exception {
        // Pointed at a loopback port with nothing expected to answer, so the fetch fails.
        SearchManager.getInstance(app).updateManager.url = "http://127.0.0.1:9/search";
        // Only the engine flag is set, so one failed update broadcast of type
        // "search_broadcast_type_se" is expected.
        send(binder, 9, "down", true, false, false, false);
        await(() -> updates(false).size() == 1);
        Intent update = updates(false).get(0);
        assertEquals("search_broadcast_type_se", update.getStringExtra("search_local_broadcast"));
        assertFalse(update.getBooleanExtra("search_broadcast_request_and_parse_success", true));
    }

    @Test
    public void searchEventUploadsTheNewsId() throws Exception {
        // The label carries the news id; the server prints the upload it receives.
        send(binder, 10, "4711");
        await(() -> server.lines.contains("upload news_id=4711"));
        assertNoLogHoldsTheDeviceId();
    }

    /**
     * Each fetch makes the server print one line starting with "search ", so this counts fetches
     * so far.
     */
    private int requestsSeen() {
        int count = 0;
        for (String line : server.lines) {
            count += line.startsWith("search ") ? 1 : 0;
        }
        return count;
    }
}
