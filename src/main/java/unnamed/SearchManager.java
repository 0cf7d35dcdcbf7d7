/*
 * Keeps search-engine, hot-word, top-site and top-rank data as a process-wide singleton and runs
 * all loading and network work on one background HandlerThread. requestSearchData first queues a
 * local load of the stored se_hw.db, falling back to the preset file. It then passes the request
 * to SearchRequestMgr, which holds this manager as its listener; requests passed back through
 * handleRequest are queued as network updates. An update posts a request, parses the reply into
 * SearchDataRequest's maps, saves it through SearchConfig and sends one broadcast per enabled
 * module. The getters read the requested data first and fall back to the loaded config.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

public final class SearchManager implements SearchRequestCallback {

    /**
     * The application context is taken in the constructor, so the singleton does not keep whatever
     * Context the first caller passed.
     */
    Context context = null;
    /**
     * Bound to handlerThread's looper. Messages are handled one at a time on that thread, so two
     * handlers never overlap.
     */
    private SearchHandler handler = null;

    /**
     * Filled by MSG_REQ_ANALYSE and used as the fallback source by the getters.
     */
    public SearchConfig config = null;

    private static SearchManager instance;

    public SearchRequestMgr requestHelper;
    /**
     * Holds data from the latest network update; the getters consult it before config.
     */
    public SearchDataRequest updateManager = null;
    SearchUploadRequest clickUploader = null;
    public SearchEventHandler eventHandler = null;

    private HandlerThread handlerThread = null;

    /**
     * Reached only through getInstance. The worker thread is started before the helpers are built
     * because SearchEventHandler is given the handler. Setting this as requestHelper's listener is
     * what routes approved requests to handleRequest.
     */
    private SearchManager(Context pContext) {
        Log.d("SearchManager", "SearchManager: construct");
        context = pContext.getApplicationContext();

        if (handlerThread == null) {
            handlerThread = new HandlerThread("search manager");
            handlerThread.start();
            handler = new SearchHandler(handlerThread.getLooper());
        }
        Log.i("SearchManager", "搜索协议初始化");
        requestHelper = new SearchRequestMgr(context);
        requestHelper.listener = this;
        updateManager = new SearchDataRequest(context);
        clickUploader = new SearchUploadRequest(context);
        eventHandler = new SearchEventHandler(handler);

        config = new SearchConfig(context);
    }

    /**
     * obj carries a SearchProtocolInfo for MSG_REQ_UPDATE_SE and a position label String for
     * MSG_REQ_ANALYSE. arg1 carries a news id for MSG_REQ_UPLOAD_CLICK. Any other what value is
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    final class SearchHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQ_UPDATE_SE: {
                    Log.v("SearchManager", "MSG_REQ_UPDATE_SE begin " + System.currentTimeMillis());
                    // With no network the update is reported as failed at once, so listeners still
                    // receive broadcasts carrying the failure flag.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        Log.v("Test_SE", "网络异常直接返回");
                        handleUpdateResult(false);
                        break;
                    }
                    SearchProtocolInfo searchProtocolInfo = (SearchProtocolInfo) msg.obj;
                    // The flags are stored on DeviceInfo before anything else. handleUpdateResult
                    // later reads module state back from the same DeviceInfo.
                    DeviceInfo.getInstance(context).setModules(searchProtocolInfo.flags);
                    // A label narrows pos to exactly that entry, so label "home" leaves pos =
                    // ["home"]. An empty label clears pos. Both happen before postData is called.
                    if (!TextUtils.isEmpty(searchProtocolInfo.label)) {
                        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                        String label = searchProtocolInfo.label;
                        if (deviceInfo.pos != null) {
                            deviceInfo.pos.clear();
                            deviceInfo.pos.add(label);
                        }
                    } else {
                        // 根据flag如果需要全量数据posInfo，就清掉原来设置的label
                        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                        if (deviceInfo.pos != null) {
                            deviceInfo.pos.clear();
                        }
                    }
                    // An empty or null reply counts as failure and is never parsed.
                    String data = updateManager.postData();
                    int result;
                    if (TextUtils.isEmpty(data)) {
                        Log.d("SearchManager", "post data error! is NULL!");
                        result = -1;
                    } else {
                        Log.d("Test_SE", "开始解析最新请求的数据");
                        SearchDataRequest request = updateManager;
                        Log.d("SearchUpdate", "parseData: data:" + data);
                        // Parsing receives updateManager's maps and runs before the save. result
                        // is 0 only when parsing returns 0, config exists and saveHWInfo returns
                        // 0; any other combination gives -1.
                        if (SearchDataParser.parseSearchData(request.context, data, request.seInfoMap, request.autoHWList,
                                request.customHWList, request.hiddenHWPositions, request.topSiteMap,
                                request.topRankMap) == 0 && config != null) {
                            int saveResult = config.saveHWInfo(context, data);
                            Log.d("SearchManager", "requestUpdateSEConfig: end saveConfig,saveSearchResult:" + saveResult);
                            if (saveResult == 0) {
                                result = 0;
                            } else {
                                result = -1;
                            }
                        } else {
                            result = -1;
                        }
                    }
                    // Every path above sets 0 or -1, and both reach handleUpdateResult, so each
                    // update ends with broadcasts.
                    switch (result) {
                        case -2:
                        case -1:
                            handleUpdateResult(false);
                            break;
                        case 0:
                            Log.v("SearchManager", "下载成功 TYPE_HW=0  TYPE_SE");
                            handleUpdateResult(true);
                            break;
                    }
                    Log.v("SearchManager", "MSG_REQ_UPDATE end " + System.currentTimeMillis());
                }
                break;

                case MSG_REQ_UPLOAD_CLICK: {
                    Log.v("SearchManager", "MSG_REQ_UPLOAD_CLICK begin " + System.currentTimeMillis());
                    // A click upload with no network is dropped without any broadcast, unlike the
                    // update case.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        Log.v("Test_SE", "网络异常直接返回");
                        break;
                    }
                    // The id is set on the one shared uploader just before postData. Messages run
                    // one at a time here, so no other upload changes it in between.
                    clickUploader.newsId = msg.arg1;
                    Log.i("SearchManager", "uploadNewsId reuquestData: " + clickUploader.getPostBody());
                    String response = clickUploader.postData();
                    if (TextUtils.isEmpty(response)) {
                        Log.d("SearchManager", "post data error! is NULL!");
                        break;
                    }
                    // The parsed error code is not used further here.
                    SearchUploadRequest.parseErrCode(response);
                }
                break;

                case MSG_REQ_ANALYSE: {
                    Log.v("Test_SE", "加载本地存储的数据");
                    if (config != null) {
                        SearchConfig searchConfig = config;
                        Log.d("Test_SE", "加载files目录下的se_hw.dat");
                        // The stored copy is tried first and the preset second. If neither opens,
                        // parsing is skipped, but the broadcasts at the end are still sent.
                        InputStream stream = SearchDataParser.openUserConfig(searchConfig.context, "se_hw.db");
                        if (stream == null) {
                            Log.d("Test_SE", "files目录下的se_hw.dat为空,那么开始加载assets目录下的se_hw.dat");
                            stream = SearchDataParser.loadSearchFile(searchConfig.context, "se_hw.db");
                        }
                        if (stream != null) {
                            Log.d("SearchConfig", "loadConfig: start");
                            // A read or parse failure is only logged; the checks below still run
                            // on whatever the maps hold.
                            try {
                                String data = SearchDataParser.readDecryptedStream(stream);
                                Log.d("Test_SE", "从se_hw.dat读取的数据是:" + data);
                                Log.d("Test_SE", "从se_hw.dat读取的数据是:" + data);
                                SearchDataParser.parseSearchData(searchConfig.context, data, searchConfig.seInfoMap,
                                        searchConfig.autoHWList, searchConfig.customHWList,
                                        searchConfig.hiddenHWPositions, searchConfig.topSiteMap, searchConfig.topRankMap);
                                Log.d("SearchConfig", "loadConfig: end SearchUtils.parseData");
                                if (searchConfig.seInfoMap != null && searchConfig.seInfoMap.size() > 0) {
                                    Log.i("SearchConfig", "loadConfig: mSEInfoMap.size:" + searchConfig.seInfoMap.size());
                                } else {
                                    Log.i("SearchConfig", "loadConfig: mSEInfoMap is null or empty");
                                }
                                if (searchConfig.hiddenHWPositions != null && searchConfig.hiddenHWPositions.size() > 0) {
                                    Log.i("SearchConfig", "loadConfig: mHidedHWPositions.length:" + searchConfig.hiddenHWPositions.size());
                                } else {
                                    Log.i("SearchConfig", "loadConfig: mHidedHWPositions is empty");
                                }
                                if (searchConfig.topRankMap != null && searchConfig.topRankMap.size() > 0) {
                                    Log.i("SearchConfig", "loadConfig: mTopRankeMap.size:" + searchConfig.topRankMap.size());
                                } else {
                                    Log.i("SearchConfig", "loadConfig: mTopRankeMap is null or empty");
                                }
                            } catch (Exception e) {
                                Log.d("SearchConfig", "read is err", e);
                            }
                            // The preset is needed when either map is empty or lacks a "default"
                            // key. For example, three engines without a "default" entry still
                            // switch to the preset. If either map is null, no preset is loaded.
                            if (searchConfig.seInfoMap != null && searchConfig.topSiteMap != null) {
                                // 1表示需要改用预制的配置
                                int usePreset;
                                if (searchConfig.seInfoMap.size() != 0 && searchConfig.topSiteMap.size() != 0) {
                                    usePreset = 0;
                                } else {
                                    Log.d("SE", "搜索引擎数据或topsite数据file下的数据无效，并且为空");
                                    Log.d("SE", "加载asset目录下的配置");
                                    usePreset = 1;
                                }
                                if (usePreset == 0 && (searchConfig.seInfoMap.get("default") == null
                                        || searchConfig.topSiteMap.get("default") == null)) {
                                    Log.d("SE", "搜索引擎数据或topsite数据file下的数据没有default位置");
                                    Log.d("SE", "加载asset目录下的配置");
                                    usePreset = 1;
                                }
                                // The preset goes into separate *Cache maps, so the stored maps
                                // stay as they are. getSearchEngineList falls back to
                                // seInfoCache.
                                if (usePreset != 0) {
                                    InputStream presetStream = SearchDataParser.loadSearchFile(searchConfig.context, "se_hw.db");
                                    Log.d("SearchConfig", "loadPresetConfig: start");
                                    // Any exception while reading or parsing the preset is caught
                                    // and logged, leaving the cache maps as parsing left them.
                                    try {
                                        String data = SearchDataParser.readDecryptedStream(presetStream);
                                        Log.d("Test_SE", "从预制的se_hw.dat读取的数据是:" + data);
                                        Log.d("Test_SE", "从预制的se_hw.dat读取的数据是:" + data);
                                        SearchDataParser.parseSearchData(searchConfig.context, data, searchConfig.seInfoCache,
                                                searchConfig.autoHWCache, searchConfig.customHWCache,
                                                searchConfig.hiddenHWPositionsCache, searchConfig.topSiteCache,
                                                searchConfig.topRankCache);
                                    } catch (Exception e) {
                                        Log.d("SearchConfig", "read is err", e);
                                    }
                                }
                            }
                        }
                    }
                    // This is the label from requestSearchData, or "" when it was given no info.
                    // An empty value adds no position extra to the intents.
                    String posInfo = (String) msg.obj;

                    // Init broadcasts for all four types go out regardless of module flags or load
                    // outcome, always marked as success. As init broadcasts, they never store a
                    // success time.
                    sendLocalBroadcast(BROADCAST_TYPE_SE, true, posInfo, true);
                    sendLocalBroadcast(BROADCAST_ACTION_HW, true, posInfo, true);
                    sendLocalBroadcast(BROADCAST_TYPE_TOPSITE, true, posInfo, true);
                    sendLocalBroadcast(BROADCAST_TYPE_TOP_RANK, true, posInfo, true);
                }
                break;
            }
        }

        public SearchHandler(Looper looper) {
            super(looper);
        }

    }
    /**
     * Message codes for SearchHandler. Only the click-upload code is package-visible.
     */
    private static final int MSG_REQ_UPDATE_SE = 0;
    private static final int MSG_REQ_ANALYSE = 1;
    static final int MSG_REQ_UPLOAD_CLICK = 2;

    /**
     * Used as the action of every intent sent here, and also as the extra key that carries the
     * data type.
     */
    private static final String SEARCH_LOCAL_BROADCAST = "search_local_broadcast";
    private static final String BROADCAST_TYPE_SE = "search_broadcast_type_se";
    private static final String BROADCAST_ACTION_HW = "search_broadcast_action_hw";//热词
    private static final String BROADCAST_TYPE_TOPSITE = "search_broadcast_type_topsite";
    private static final String BROADCAST_TYPE_TOP_RANK = "search_broadcast_type_top_rank";

    /**
     * Extra keys set on that intent by sendLocalBroadcast.
     */
    private static final String BROADCAST_IS_INIT = "search_broadcast_init";
    private static final String BROADCAST_REQUEST_AND_PARSE_SUCCESS = "search_broadcast_request_and_parse_success";
    private static final String BROADCAST_HAS_RECEIVED_SUCESS = "search_broadcast_has_received_success";
    private static final String BROADCAST_POS = "search_broadcast_pos";


    /**
     * Sends the outcome of one update for each module DeviceInfo reports enabled, plus top rank
     * when hasToprank is true. Disabled modules get no broadcast, whether the update succeeded or
     * failed. The position is DeviceInfo's first pos.
     */
    private void handleUpdateResult(boolean requestSuccess) {

        Log.v("Test_SE", "所有搜索数据更新完成,开始发送广播");
        if (requestSuccess) {
            Log.i("Test_SE", "数据请求成功");
        } else {
            Log.i( "Test_SE", "数据请求失败");
        }

        // 每接收到请求，发送广播
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        String posInfo = DeviceInfo.getInstance(context).getFirstPos();

        if (deviceInfo.isModuleEnabled("engine")) {
            Log.d("Test_SE", "发送更新搜索引擎广播");
            sendLocalBroadcast(BROADCAST_TYPE_SE, false, posInfo, requestSuccess);
        }

        if (deviceInfo.isModuleEnabled("hotword")) {
            Log.d("Test_SE", "发送更新热词广播");
            sendLocalBroadcast(BROADCAST_ACTION_HW, false, posInfo, requestSuccess);
        }

        if (deviceInfo.isModuleEnabled("topsite")) {
            Log.d("Test_SE", "发送更新topsite广播");
            sendLocalBroadcast(BROADCAST_TYPE_TOPSITE, false, posInfo, requestSuccess);
        }

        Log.i("SearchManager", "_handleSuc needTopRank(): " + deviceInfo.hasToprank());
        if (deviceInfo.hasToprank()) {
            Log.d("Test_SE", "发送更新top rank广播");
            sendLocalBroadcast(BROADCAST_TYPE_TOP_RANK, false, posInfo, requestSuccess);
        }
    }

    /**
     * Builds and sends one intent for type, then records a success time when the send reports a
     * real, non-init success.
     */
    private void sendLocalBroadcast(String type, boolean bIsInitBroadcast, String posInfo, boolean requestAndParseSucess) {
        if (requestAndParseSucess) {
            Log.v("SearchManager", "http请求成功，发送广播通知");
        } else {
            Log.v("SearchManager", "http请求失败，发送广播通知");
        }
        Log.d("SearchManager", "sendLocalBroadcast: posInfo:" + posInfo + "===extra:" + type);
        Intent intent = new Intent(SEARCH_LOCAL_BROADCAST);
        intent.putExtra(SEARCH_LOCAL_BROADCAST, type);
        intent.putExtra(BROADCAST_IS_INIT, bIsInitBroadcast);
        if (!TextUtils.isEmpty(posInfo)){
            intent.putExtra(BROADCAST_POS, posInfo);
        }

        // 用该类型自己的成功时间判断是否曾经拉取到过数据
        long successTime = 1;
        if (requestHelper != null) {
            // SE, hot-word and top-rank types each map to their own key. Any other type, topsite
            // included, uses the topsite key.
            String timeKey = TextUtils.equals(type, BROADCAST_TYPE_SE) ? SearchRequestMgr.seSucTimeKey(posInfo)
                    : TextUtils.equals(type, BROADCAST_ACTION_HW) ? SearchRequestMgr.hwTimeKey(posInfo)
                    : TextUtils.equals(type, BROADCAST_TYPE_TOP_RANK) ? SearchRequestMgr.topRankTimeKey(posInfo)
                    : SearchRequestMgr.tsSucTimeKey(posInfo);
            successTime  = SearchPreferences.getLongPreference(context, timeKey);
        }
        Log.d("SearchManager", "sendLocalBroadcast: successTime:" + successTime);

        // Read before a new time is stored below, so it reflects only earlier successes: the first
        // successful update for a position sends false, later ones send true. A stored value of -1
        // counts as never received.
        intent.putExtra(BROADCAST_HAS_RECEIVED_SUCESS, successTime != -1);
        intent.putExtra(BROADCAST_REQUEST_AND_PARSE_SUCCESS, requestAndParseSucess);
        context.sendBroadcast(intent);
        // Only successful non-init sends record the current time under the type's key. Init
        // broadcasts and failures leave the stored time unchanged.
        if (!bIsInitBroadcast && requestAndParseSucess && requestHelper != null) {
            long currentTime = System.currentTimeMillis();
            if (TextUtils.equals(type, BROADCAST_TYPE_SE)) {
                SearchPreferences.savePreferenceLong(context, SearchRequestMgr.seSucTimeKey(posInfo), currentTime);
            } else if (TextUtils.equals(type, BROADCAST_ACTION_HW)) {
                SearchPreferences.savePreferenceLong(context, SearchRequestMgr.hwTimeKey(posInfo), currentTime);
            } else if (TextUtils.equals(type, BROADCAST_TYPE_TOPSITE)) {
                SearchPreferences.savePreferenceLong(context, SearchRequestMgr.tsSucTimeKey(posInfo), currentTime);
            } else if (TextUtils.equals(type, BROADCAST_TYPE_TOP_RANK)) {
                SearchPreferences.savePreferenceLong(context, SearchRequestMgr.topRankTimeKey(posInfo), currentTime);
            }
        }
    }

    /**
     * 单例模式
     *
     * @param context
     * @return
     */
    public synchronized static SearchManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchManager(context);
        }
        return instance;
    }

    /**
     * 获取热词列表
     *
     * @param label
     * @return
     */
    public List<HWInfo> getHotWordList(String label) {
        // Returns manually configured hot words for label: updateManager's customHWList filtered
        // by label, otherwise config's. The result is null or empty when neither source has any.
        Log.i("Test_SE", "开始获取" + label + "位置的自动抓取热词列表");
        SearchDataRequest request = this.updateManager;
        Log.i("SearchUpdate", "getHWInfoList: entry:" + label);
        List<HWInfo> hwInfoList = SearchDataParser.filterHWInfoList(request.customHWList, label);

        if (hwInfoList == null || hwInfoList.size() == 0) {
            SearchConfig searchConfig = this.config;
            Log.i("SearchConfig", "getHWInfoList: entry:" + label);
            hwInfoList = SearchDataParser.filterHWInfoList(searchConfig.customHWList, label);
        }
        if (hwInfoList == null || hwInfoList.size() == 0) {
            Log.i("Test_SE", "获取的人工的热词列表为空");
        } else {
            int hwInfoListSize = hwInfoList.size();
            Log.i("Test_SE", "获取的人工运营的热词格个数:" + hwInfoListSize);
            for (int i = 0; i < hwInfoListSize; i++) {
                Log.i("Test_SE", "第" + i + "个热词:" + hwInfoList.get(i).toJson());
            }
        }
        return hwInfoList;
    }

    /**
     * 获取自动抓取的热词列表
     *
     * @return
     */
    public List<HWInfo> getCrawledHotWordList() {
        Log.v("Test_SE", "开始获取自动抓取的热词列表");
        // Uses the same order as getHotWordList, but unfiltered: network data first, then config.
        List<HWInfo> hwInfoList = updateManager.getHwInfos();

        if (hwInfoList == null || hwInfoList.size() == 0) {
            hwInfoList = config.getHWInfoList();
        }
        if (hwInfoList == null || hwInfoList.size() == 0) {
            Log.i("Test_SE", "获取的自动抓取的热词列表为空");
        } else {
            int hwInfoListSize = hwInfoList.size();
            Log.i("Test_SE", "获取的自动抓取的热词格个数:" + hwInfoListSize);
            for (int i = 0; i < hwInfoListSize; i++) {
                Log.i("Test_SE", "第" + i + "个热词:" + hwInfoList.get(i).toJson());
            }
        }
        return hwInfoList;
    }


    /**
     * 获取搜索引擎列表
     *
     * @param label
     * @return
     */
    public List<SEInfo> getSearchEngineList(String label) {
        // Looks up engines for label in the update data, then in config.seInfoMap, then in the
        // preset seInfoCache. The cache is tried only when the config lookup returns null, so an
        // empty non-null list is returned as it is.
        Log.i("Test_SE", "开始获取" + label + "位置的搜索引擎的数据");
        List<SEInfo> seInfoList = updateManager.getSeInfos(label);

        if (seInfoList == null || seInfoList.size() == 0) {
            SearchConfig searchConfig = this.config;
            Log.v("SearchManager", "SearchConfig ---- getSEInfoList,没有请求下来的数据，读取配置文件中的se list");
            List<SEInfo> configList = SearchDataParser.getSEInfoList(searchConfig.seInfoMap, label);
            seInfoList = configList == null ? SearchDataParser.getSEInfoList(searchConfig.seInfoCache, label) : configList;
        }
        if (seInfoList == null || seInfoList.size() == 0) {
            Log.i( "Test_SE", "获取的SEInfoList列表为空");
        } else {
            int searchEngineListSize = seInfoList.size();
            Log.i("Test_SE", "获取的SEInfoList列表个数:" + searchEngineListSize);
            for (int i = 0; i < searchEngineListSize; i++) {
                Log.i("Test_SE", "第" + i + "个搜索引擎:" + seInfoList.get(i).toJson());
            }
        }
        return seInfoList;
    }


    /**
     * 总的数据请求入口
     */
    public void requestSearchData(SearchProtocolInfo protocolInfo) {
        if (handler != null) {
            // The local load is queued before requestHelper is asked. Handler messages sent
            // earlier run first, so any update queued later through handleRequest is handled after
            // the load. A null info still loads and broadcasts with an empty position.
            handler.sendMessage(handler.obtainMessage(MSG_REQ_ANALYSE, (protocolInfo == null ? "" : protocolInfo.label)));
        }
        Log.d("Test_SE", "app请求数据,至于是否真正的发起网络请求,还需要看请求策略");
        // Indexes 0 to 3 are engine, hotword, topsite and top rank, so flags must have at least
        // four entries. These checks only log, and a null info logs nothing here.
        if (protocolInfo != null) {
            if (protocolInfo.flags[0]) {
                // 搜索引擎
                Log.i("Test_SE", "需要请求搜索引擎数据");
            } else {
                Log.i( "Test_SE", "不需要请求搜索引擎数据");
            }
            if (protocolInfo.flags[1]) {
                // 热词
                Log.i("Test_SE", "需要请求热词数据");
            } else {
                Log.i( "Test_SE", "不需要请求热词数据");
            }
            if (protocolInfo.flags[2]) {
                // topsite
                Log.i("Test_SE", "需要请求topsite数据");
            } else {
                Log.i( "Test_SE", "不需要请求topsite数据");
            }
            if (protocolInfo.flags[3]) {
                // topRank
                Log.i("Test_SE", "需要请求top rank数据");
            } else {
                Log.i( "Test_SE", "不需要请求top rank数据");
            }
            if (TextUtils.isEmpty(protocolInfo.label)) {
                Log.i("Test_SE", "请求所有位置的数据");
            } else {
                Log.i("Test_SE", "请求数据的位置:" + protocolInfo.label);
            }
        }

        if (requestHelper != null) {
            // Whether a network update follows is left to requestHelper.
            requestHelper.checkRequestStrategy(protocolInfo);
        }
    }

    @Override
    public void handleRequest(SearchProtocolInfo protocolInfo) {
        // Queues the update on the worker thread. A null info is ignored, so no broadcast is sent
        // for it.
        if (handler != null && protocolInfo != null) {
            Log.d("Test_SE", "有符合策略的,所以要真正发起请求");
            handler.sendMessage(handler.obtainMessage(MSG_REQ_UPDATE_SE, protocolInfo));
        }

    }

}
