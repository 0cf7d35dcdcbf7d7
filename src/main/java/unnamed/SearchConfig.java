/*
 * Holds search data in memory as paired working and cache collections for hotwords, hidden
 * positions, top sites, top rank categories and per-key search engine bundles. It persists hotword
 * data to the se_hw.db file. saveHWInfo marks an update in shared preferences, merges new data
 * with the decrypted previous file, replaces the file and reports the result. getHWInfoList hands
 * out a copy of the auto hotword list. Several collections are public fields, readable and
 * changeable without any lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

public final class SearchConfig {

    List<HWInfo> autoHWList;
    Context context;
    List<HWInfo> customHWList;
    Map<String, SearchEngineBundle> seInfoCache;
    public Map<String, SearchEngineBundle> seInfoMap;

    List<HWInfo> autoHWCache;
    List<HWInfo> customHWCache;
    List<String> hiddenHWPositionsCache;
    public List<String> hiddenHWPositions;
    public Map<String, List<TopSiteInfo>> topSiteCache;
    public Map<String, List<TopSiteInfo>> topSiteMap;
    Map<String, List<TopRankCategory>> topRankCache;
    public Map<String, List<TopRankCategory>> topRankMap;

    public SearchConfig(Context context) {
        // Keeps the application context rather than the caller's, and every collection starts
        // empty, never null.
        this.context = context.getApplicationContext();
        seInfoMap = new HashMap<>();
        autoHWList = new ArrayList<>();
        customHWList = new ArrayList<>();
        hiddenHWPositions = new ArrayList<>();
        topSiteMap = new HashMap<>();
        topRankMap = new HashMap<>();
        seInfoCache = new HashMap<>();
        topSiteCache = new HashMap<>();
        topRankCache = new HashMap<>();
        autoHWCache = new ArrayList<>();
        customHWCache = new ArrayList<>();
        hiddenHWPositionsCache = new ArrayList<>();
    }


    /**
     * Returns 0 when SearchDataParser.saveConfig reports 0 and -1 otherwise. The merge uses the
     * first position from DeviceInfo.
     */
    public final int saveHWInfo(final Context context, final String localData) {
        final File file = context.getFileStreamPath("se_hw.db");
        String mergedData = null;
        Log.d("Test_SE", "保存最新获取的数据到files目录下的se_hw.db");
        // commit writes synchronously.
        final SharedPreferences.Editor edit = context.getSharedPreferences("search_protocol_default", Context.MODE_MULTI_PROCESS).edit();
        // The update flag is committed before the file is written, so it stays set even when
        // saving later fails.
        edit.putBoolean("search_hotword_update_flag", true);
        edit.commit();
        if (file.exists()) {
            Log.d("Test_SE", "files目录已经存在se_hw.db,那么先获取之前保存的数据，和最新的数据合并");
            try {
                // If the file vanishes between exists and this open, the FileNotFoundException
                // leaves mergedData null and only the new data is saved.
                final String oldData = SearchDataParser.readDecryptedStream(new FileInputStream(file));
                if (TextUtils.isEmpty(oldData)) {
                    Log.d("Test_SE", "之前的数据为空");
                }
                else {
                    Log.d("Test_SE", "之前的数据为:" + oldData);
                }
                Log.i("Test_SE", "开始合并");
                mergedData = SearchDataParser.mergeData(oldData, localData, DeviceInfo.getInstance(this.context).getFirstPos());
            }
            catch (FileNotFoundException ex) {}
            // The old file is removed whether or not the merge succeeded, before saveConfig writes
            // the replacement.
            file.delete();
        }
        else {
            Log.d("Test_SE", "files目录不存在se_hw.db,直接保存最新的数据");
        }
        String dataToSave;
        // Falls back to localData when the merge produced null or an empty string.
        if (!TextUtils.isEmpty(mergedData)) {
            dataToSave = mergedData;
        }
        else {
            dataToSave = localData;
        }
        Log.d("Test_SE", "开始保存");
        if (SearchDataParser.saveConfig(context, dataToSave, "se_hw.db") != 0) {
            return -1;
        }
        return 0;
    }

    public final List<HWInfo> getHWInfoList() {
        Log.v("SearchManager", "SearchConfig ---- getHWInfoList,没有请求下来的数据，读取配置文件中的se list");
        Log.i("SearchConfig", "getHWInfoList: mAutoHWList.size:" + autoHWList.size());
        // Returns null rather than an empty list when there are no auto hotwords. The copy is made
        // under the list's own lock, so callers can iterate it freely.
        List<HWInfo> list = null;
        if (autoHWList != null) {
            if (autoHWList.size() != 0) {
                synchronized (autoHWList) {
                    list = new ArrayList<HWInfo>(autoHWList.size());
                    list.addAll(autoHWList);
                }
            }
        }
        return list;
    }
}
