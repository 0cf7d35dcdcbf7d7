/*
 * Tests the search protocol's rules directly, without the service. One test drives the
 * SearchRequestMgr request strategy against stored success and failure times. Others cover
 * SearchDataParser parsing of the server data file, merging of stored and fresh data, and hot-word
 * filtering by position. One more checks that ZipCryptUtils round-trips text and returns null for
 * cut-off data. Each test works on the Robolectric app's shared preferences and files through
 * static helpers or a fresh SearchRequestMgr.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
    /**
     * One hour in milliseconds, the retry window after a failure that the strategy test probes
     * just inside and just past.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Asks for engines at position "p" and returns whether the strategy let the request through. */
    private boolean engineRequestPasses() {
        SearchRequestMgr strategy = new SearchRequestMgr(app);
        final boolean[] passed = {false};
        strategy.listener = info -> passed[0] = info.flags[0];
        SearchProtocolInfo info = new SearchProtocolInfo();
        info.label = "p";
        info.flags[0] = true;
        strategy.checkRequestStrategy(info);
        return passed[0];
    }

    /**
     * Stores both times for position "p"; -1 stands for no success recorded.
     */
    private void times(long success, long failure) {
        SearchPreferences.savePreferenceLong(app, SearchRequestMgr.seSucTimeKey("p"), success);
        SearchPreferences.savePreferenceLong(app, "sp_key_se_request_fail_time_p", failure);
    }

    @Test
    public void requestStrategyBranches() {
        long now = System.currentTimeMillis();
        // First request: nothing recorded, so it goes and its time is kept as the failure time.
        assertTrue(engineRequestPasses());
        assertTrue(SearchPreferences.getLongPreference(app, "sp_key_se_request_fail_time_p") >= now);
        // A failure is retried only after its hour has passed.
        times(-1, now - HOUR / 2);
        assertFalse(engineRequestPasses());
        times(-1, now - HOUR - 1000);
        assertTrue(engineRequestPasses());
        // A success time in the future means the clock went back: request again, forget it.
        times(now + HOUR, now - 1000);
        assertTrue(engineRequestPasses());
        assertEquals(-1, SearchPreferences.getLongPreference(app, SearchRequestMgr.seSucTimeKey("p")));
        // A recent success holds a repeat.
        times(now - 1000, now - 1000);
        assertFalse(engineRequestPasses());
    }

    @Test
    public void parseSearchDataTakesDefaultsOrdersAndHiddenPositions() throws Exception {
        // Wraps the server's data file in a "data" object, the shape parseSearchData expects.
        String source = "{\"data\":" + new String(Files.readAllBytes(
                Paths.get("stubs/search-server/search-data.json")), StandardCharsets.UTF_8) + "}";
        Map<String, SearchEngineBundle> engines = new HashMap<>();
        List<HWInfo> auto = new ArrayList<>();
        List<HWInfo> manual = new ArrayList<>();
        List<String> hidden = new ArrayList<>();
        Map<String, List<TopSiteInfo>> sites = new HashMap<>();
        Map<String, List<TopRankCategory>> ranks = new HashMap<>();
        // Returns 0 and fills the maps and lists passed in: engines by position, automatic and
        // manual hot words, hidden positions, top sites and rank categories.
        assertEquals(0, SearchDataParser.parseSearchData(app, source, engines, auto, manual, hidden, sites, ranks));

        // Engines sort by order; fields the position leaves out come from the default engine.
        List<SEInfo> home = engines.get("home").seList;
        assertEquals("pics", home.get(0).key);
        assertEquals("Picture Search", home.get(0).name);
        // Picture Search's own color is kept, while web's URL, below, comes from the default
        // engine with the position filled in.
        assertEquals("#2E7D32", home.get(0).color);
        SEInfo web = home.get(1);
        assertEquals("http://search.example.com/home?q={q}", web.url);
        assertEquals("http://img.example.com/button/default.png", engines.get("home").searchButtonUrl);
        // Channels sort by order and come from the default engine, "all" taking the engine's url;
        // the default engine's own channel keeps its url.
        assertEquals("all", web.channels.get(0).key);
        assertEquals("news", web.channels.get(1).key);
        assertEquals(web.url, web.channels.get(0).url);
        // The default engine's channel keeps its own URL instead of taking the engine URL as the
        // positions' "all" channel does.
        assertEquals("http://search.example.com/?q={q}", engines.get("default").seList.get(0).channels.get(0).url);

        assertEquals(List.of("browser"), hidden);
        assertEquals(2, auto.size());
        assertEquals(2, manual.size());
        assertEquals("http://img.example.com/tag/new.png", auto.get(1).tagImageUrl);
        assertEquals(Integer.valueOf(3), manual.get(0).positions.get("home"));
        // Parsing also stores the hot-word target offset preference as a side effect.
        assertEquals("t-20", SearchPreferences.getPreference(app, "sp_key_hw_target_offset", ""));
        assertEquals(2, ranks.get("default").get(0).details.size());

        // Input without a "data" key gives -1.
        assertEquals(-1, SearchDataParser.parseSearchData(app, "{\"none\":{}}", engines, auto, manual, hidden, sites, ranks));
    }

    @Test
    public void decryptGivesNullForTruncatedData() throws Exception {
        String key = "0123456789abcdef";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            text.append("engine ").append(i * 7919).append(' ');
        }
        // About fifty words are encrypted, then the Base64 result is decoded so the raw bytes can
        // be cut to the first 16.
        byte[] whole = Base64.decode(ZipCryptUtils.encrypt(key, text.toString()), Base64.NO_WRAP);
        String truncated = Base64.encodeToString(Arrays.copyOf(whole, 16), Base64.NO_WRAP);
        String[] result = new String[1];
        // Decrypt runs on a daemon thread joined for at most ten seconds, so a decrypt that never
        // returns fails the assertion instead of blocking the run or keeping the JVM alive.
        Thread decrypting = new Thread(() -> result[0] = ZipCryptUtils.decrypt(key, truncated));
        decrypting.setDaemon(true);
        decrypting.start();
        decrypting.join(10000);
        assertFalse("decrypt of truncated data did not return", decrypting.isAlive());
        assertNull(result[0]);
        assertEquals(text.toString(), ZipCryptUtils.decrypt(key, Base64.encodeToString(whole, Base64.NO_WRAP)));
    }

    /**
     * One hot-word entry; type 1 is the manual kind the merge keeps, and position has the form
     * "name:index".
     */
    private static JSONObject hotWord(String word, int type, String position) throws Exception {
        return new JSONObject().put("word", word).put("type", type).put("position", position);
    }

    /**
     * Wraps the words as data.HotWord.info, the layout mergeData reads.
     */
    private static String hotWords(JSONObject... words) throws Exception {
        return new JSONObject().put("data", new JSONObject().put("HotWord",
                new JSONObject().put("info", new JSONArray(List.of(words))))).toString();
    }

    @Test
    public void mergeKeepsOldManualHotWordsAndTopSitesOfOtherPositions() throws Exception {
        // The old data has manual words for "browser", "home" and "default", plus a crawled type 0
        // word.
        JSONObject old = new JSONObject(hotWords(hotWord("kept", 1, "browser:1"), hotWord("replaced", 1, "home:1"),
                hotWord("crawled", 0, "browser:2"), hotWord("everywhere", 1, "default:1")));
        old.getJSONObject("data").put("Topsite", new JSONObject()
                .put("browser", new JSONArray().put(new JSONObject().put("key", "keptSite"))));
        JSONObject fresh = new JSONObject(hotWords(hotWord("new", 1, "home:1")));
        fresh.getJSONObject("data").put("Topsite", new JSONObject().put("home", new JSONArray()));
        // Merging for "home": old top sites of other positions stay while "home" takes the fresh,
        // here empty, array. Of the old hot words only the manual "browser" word survives, placed
        // after the fresh "new".
        String merged = SearchDataParser.mergeData(old.toString(), fresh.toString(), "home");
        JSONObject data = new JSONObject(merged).getJSONObject("data");
        assertEquals("keptSite", data.getJSONObject("Topsite").getJSONArray("browser").getJSONObject(0).getString("key"));
        assertEquals(0, data.getJSONObject("Topsite").getJSONArray("home").length());
        JSONArray info = data.getJSONObject("HotWord").getJSONArray("info");
        assertEquals(2, info.length());
        assertEquals("new", info.getJSONObject(0).getString("word"));
        assertEquals("kept", info.getJSONObject(1).getString("word"));
        // An empty old string merges to an empty result.
        assertEquals("", SearchDataParser.mergeData("", merged, "home"));
    }

    /**
     * Builds an HWInfo with only a word and its per-position indexes.
     */
    private static HWInfo word(String name, Map<String, Integer> positions) {
        HWInfo info = new HWInfo();
        info.word = name;
        info.positions = positions;
        return info;
    }

    @Test
    public void hotWordPositionFallsBackToDefault() {
        HWInfo exact = word("exact", Map.of("home", 3, "default", 0));
        HWInfo byDefault = word("byDefault", Map.of("browser", 1, "default", 1));
        HWInfo negative = word("negative", Map.of("home", -1, "default", 2));
        HWInfo nowhere = word("nowhere", Map.of("browser", 0));
        List<HWInfo> shown = SearchDataParser.filterHWInfoList(List.of(exact, byDefault, negative, nowhere), "home");
        assertEquals(List.of(byDefault, negative, exact), shown);
        assertEquals(-1, nowhere.selectedIndex);
        assertNull(SearchDataParser.filterHWInfoList(List.of(exact), ""));
    }
}
