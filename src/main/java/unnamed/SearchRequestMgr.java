/*
 * Decides which of four kinds of search data to request now by comparing the current time, minus
 * request timestamps kept in SearchPreferences, against expiry intervals read in hours from
 * ProtocolGlobalProp. checkRequestStrategy first calls updateInfo, which copies the label and
 * flags of the given SearchProtocolInfo and reloads the timestamps from keys suffixed with that
 * label. It then clears each flag whose timing rule fails and records the current time for each
 * flag that passes. If any flag is still set and a listener is attached, the shared info object
 * goes to listener.handleRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

/**
 * 请求策略管理类
 * 
 */

public final class SearchRequestMgr {

    /**
     * A value of -1 means no request is recorded; checkRequestStrategy tests for it and writes it
     * back to a key to reset that kind.
     */
    private long lastSeFailTime = -1, lastSeSucTime = -1, lastHwTime = -1;
    /**
     * 上次请求时间：请求Top site 失败
     */
    private long lastTsFailTime = -1;
    /**
     * 上次请求时间：请求Top site 成功
     */
    private long lastTsSucTime = -1;
    /**
     * 上次请求时间：请求top rank
     */
    private long lastTopRankTime = -1;

    /**
     * A single instance is reused across checks: flags[0] to flags[3] select search engines, HW,
     * top sites and top rank, and this same object is handed to the listener.
     */
    private SearchProtocolInfo info;
    public SearchRequestCallback listener;
    private Context context;
    /**
     * All intervals are in milliseconds, computed as configured hours times 3,600,000.
     */
    private long seSucExpireMs, seFailExpireMs, hwExpireMs, topsiteSucExpireMs, topsiteFailExpireMs, topRankExpireMs;

    SearchRequestMgr(Context context) {
        this.context = context;
        // With the default of 24 hours this is 24 * 60 * 60 * 1000 = 86,400,000 ms; with 1 hour it
        // is 3,600,000 ms.
        seSucExpireMs = ProtocolGlobalProp.getInstance(this.context).getLong("search_protocol.se_suc.expire", 24) * 60 * 60 * 1000; // 成功
                                                                                                    // 24
                                                                                                    // 小时
        seFailExpireMs = ProtocolGlobalProp.getInstance(this.context).getLong("search_protocol.se_fail.expire", 1) * 60 * 60 * 1000; // 失败
                                                                                                     // 一小时
        hwExpireMs = ProtocolGlobalProp.getInstance(this.context).getLong("search_protocol.hw.expire", 1) * 60 * 60 * 1000; // 热词
                                                                                              // 一小时
        topsiteSucExpireMs = ProtocolGlobalProp.getInstance(this.context).getLong("search_protocol.topsite_suc.expire", 24) * 60 * 60 * 1000; // 成功
                                                                                                                // 24
                                                                                                                // 小时
        topsiteFailExpireMs = ProtocolGlobalProp.getInstance(this.context).getLong("search_protocol.topsite_fail.expire", 1) * 60 * 60 * 1000; // 失败
        // The top-rank interval is read once for the log line and again for the stored value.
        ProtocolGlobalProp globalProp = ProtocolGlobalProp.getInstance(this.context);
        
        Log.i("GlobalProp", "配置文件中 "+ "search_protocol.t.r.expire" + ": "+globalProp.getLong("search_protocol.t.r.expire", 1));
        topRankExpireMs = globalProp.getLong("search_protocol.t.r.expire", 1) * 60 * 60 * 1000; // top
                                                                                                    // rank

        info = new SearchProtocolInfo();
    }

    /**
     * 更新配置文件信息
     * 
     * @param repInfo
     */
    public final void updateInfo(SearchProtocolInfo repInfo) {
        // A null repInfo keeps the previous label and flags, but the timestamps are still
        // reloaded.
        if (repInfo != null) {
            info.label = repInfo.label;
            boolean flags[] = repInfo.flags;
            // Copies element by element into the existing array, so info.flags must be at least as
            // long as repInfo.flags or this throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < flags.length; i++) {
                info.flags[i] = flags[i];
            }
        }
        // 更新记录，方便比较
        lastSeSucTime = SearchPreferences.getLongPreference(context, seSucTimeKey(getInfoId()));
        lastSeFailTime = SearchPreferences.getLongPreference(context, seFailTimeKey());
        lastHwTime = SearchPreferences.getLongPreference(context, hwTimeKey(getInfoId()));
        lastTsSucTime = SearchPreferences.getLongPreference(context, tsSucTimeKey(getInfoId()));
        lastTsFailTime = SearchPreferences.getLongPreference(context, tsFailTimeKey());
        lastTopRankTime = SearchPreferences.getLongPreference(context, topRankTimeKey(getInfoId()));

    }

    /**
     * 判断现在是不是能请求搜索，相对策略来说。
     * 
     * @param repInfo
     */
    public final void checkRequestStrategy(SearchProtocolInfo repInfo) {

        boolean isAnyEnable = false;
        // 更新记录，方便比较
        updateInfo(repInfo);

        // 数据第一次初始化即满足条件,或者请求超时的情况
        // 如果数据初始化失败，超过1个小时再请求

        long currentTime = System.currentTimeMillis();

        // Branches are tested in order and the first match wins. Example with the defaults of 24 h
        // and 1 h: a success recorded 25 h ago and a last attempt 2 h ago pass the last test and
        // allow the request. An attempt 30 min ago instead falls to the else branch and clears the
        // flag.
        if (info.flags[0]) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Log.i("Test_SE", "开始检测是否符合请求搜索引擎策略");
            Log.v("SearchRequestMgr", "mLastRequestSESucTime=" + format.format(new Date(lastSeSucTime)));
            Log.v("SearchRequestMgr", "mLastRequestSEFailTime=" + format.format(new Date(lastSeFailTime)));
            // 0条件: 第一次初始化，更新搜索引擎数据
            if (lastSeSucTime == -1 && lastSeFailTime == -1) {
                Log.v("Test_SE", "第一次初始化搜索引擎数据,符合策略");
                // The attempt time is stored under the fail key before any request runs, so a
                // check within seFailExpireMs afterwards is refused.
                saveSeFailTime(currentTime); // 数据更新，记录时间
                // 1条件: 上次请求失败，间隔超过1小时后再请求
            } else if (lastSeSucTime == -1 && currentTime - lastSeFailTime >= seFailExpireMs) {
                Log.v("Test_SE", "上次请求失败，间隔超过1小时，重新请求搜索引擎数据的更新,符合策略");
                saveSeFailTime(currentTime);
            } else if (lastSeSucTime == -1 && lastSeFailTime > currentTime) {
                Log.v("Test_SE", "第一次请求失败，并且调整了时间，重新请求搜索引擎数据的更新,清空所有数据,符合策略");
                // 直接删除所有的数据
                lastSeSucTime = -1;
                SearchPreferences.savePreferenceLong(context, seSucTimeKey(getInfoId()), lastSeSucTime);
                saveSeFailTime(currentTime); // 数据更新，记录时间
            } else if (lastSeSucTime != -1 && lastSeSucTime > currentTime) {
                Log.v("Test_SE", "向前调整时间，重新请求搜索引擎的数据,清空所有数据,符合策略");
                // 直接删除所有的数据
                lastSeSucTime = -1;
                SearchPreferences.savePreferenceLong(context, seSucTimeKey(getInfoId()), lastSeSucTime);
                saveSeFailTime(currentTime); // 数据更新，记录时间
            } else if (lastSeSucTime != -1 && currentTime - lastSeSucTime >= seSucExpireMs
                    && currentTime - lastSeFailTime >= seFailExpireMs) {
                // Both intervals must have passed: the success interval since the last success,
                // and the fail interval since the last recorded attempt.
                Log.v("Test_SE", "上次请求成功，间隔6小时之后再请求////或者是发生失败，间隔1小时之后，重新请求搜索数据的更新,符合策略");
                saveSeFailTime(currentTime); // 数据更新，记录时间
            } else {
                Log.i("Test_SE", "不符合请求搜索引擎的策略");
                // Clearing the flag in the shared info keeps the listener from requesting search
                // engines this time.
                info.flags[0] = false;
            }
        }
        // 第一次初始化，或者间隔超过1小时，更新hw数据
        // 1条件:第一次初始化
        if (info.flags[1]) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Log.v("SearchRequestMgr", "mHWExpireTime=" + f.format(new Date(hwExpireMs)));
            Log.i("Test_SE", "开始检测是否符合请求热词的策略");
            // HW uses one timestamp for every attempt, with no separate success time. Example with
            // hwExpireMs of 3,600,000: a last attempt 90 min ago gives 5,400,000 elapsed and
            // passes, while one 20 min ago falls through to the else branch.
            if (lastHwTime == -1) {
                Log.v("Test_SE", "第一次初始化搜索热词数据,符合策略");
                saveHwRequestTime(currentTime);
                // 2条件: 更新时间已过1小时
            } else if (lastHwTime != -1 && currentTime - lastHwTime >= hwExpireMs) {
                Log.v("Test_SE", "间隔1小时之后再请求热词,符合策略");
                saveHwRequestTime(currentTime); // 数据更新，记录时间
            } else if (lastHwTime != -1 && lastHwTime > currentTime) {
                Log.v("Test_SE", "向前调整时间，重新请求热词的数据,清空所有数据,符合策略");
                // 直接删除所有的数据
                lastHwTime = -1;
                SearchPreferences.savePreferenceLong(context, hwTimeKey(getInfoId()), lastHwTime);
                saveHwRequestTime(currentTime); // 数据更新，记录时间
            } else {
                Log.i("Test_SE", "不符合请求热词的策略");
                info.flags[1] = false;
            }
        }
        // Same rules as the search-engine block, using the top-site intervals and keys.
        if (info.flags[2]) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Log.v("SearchRequestMgr", "mLastRequestTSSucTime=" + format.format(new Date(lastTsSucTime)));
            Log.v("SearchRequestMgr", "mLastRequestTSFailTime=" + format.format(new Date(lastTsFailTime)));
            Log.i("Test_SE", "开始检测是否符合请求topsite的策略");
            // 0条件: 第一次初始化，更新topsite数据
            if (lastTsSucTime == -1 && lastTsFailTime == -1) {
                Log.v("Test_SE", "第一次初始化topsite数据,符合策略");
                saveTsFailTime(currentTime); // 数据更新，记录时间
                // 1条件: 上次请求失败，间隔超过1小时后再请求
            } else if (lastTsSucTime == -1 && currentTime - lastTsFailTime >= topsiteFailExpireMs) {
                Log.v("Test_SE", "上次请求失败，间隔超过1小时，重新请求topsite数据的更新,符合策略");
                saveTsFailTime(currentTime); // 重新更新时间
            } else if (lastTsSucTime == -1 && lastTsFailTime > currentTime) {
                Log.v("Test_SE", "第一次请求失败，并且调整了时间，重新请求topsite数据的更新,清空所有数据,符合策略");
                // 直接删除所有的数据
                lastTsSucTime = -1;
                SearchPreferences.savePreferenceLong(context, tsSucTimeKey(getInfoId()), lastTsSucTime);
                saveTsFailTime(currentTime); // 数据更新，记录时间
            } else if (lastTsSucTime != -1 && lastTsSucTime > currentTime) {
                Log.v("Test_SE", "向前调整时间，重新请求topsite的数据,清空所有数据,符合策略");
                // 直接删除所有的数据
                lastTsSucTime = -1;
                SearchPreferences.savePreferenceLong(context, tsSucTimeKey(getInfoId()), lastTsSucTime);
                saveTsFailTime(currentTime); // 数据更新，记录时间
            } else if (lastTsSucTime != -1 && currentTime - lastTsSucTime >= topsiteSucExpireMs
                    && currentTime - lastTsFailTime >= topsiteFailExpireMs) {
                Log.v("Test_SE", "上次请求成功，间隔6小时之后再请求////或者是发生失败，间隔1小时之后，重新请求TOPSITE数据的更新,符合策略");
                saveTsFailTime(currentTime); // 数据更新，记录时间
            } else {
                Log.i("Test_SE", "不符合请求Topsite的策略");
                info.flags[2] = false;
            }
        }
        /* top rank 判断条件 */
        if (info.flags[3]) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Log.v("SearchRequestMgr", "mTopRankExpireTime=" + f.format(new Date(topRankExpireMs)));
            Log.v("SearchRequestMgr", "mLastRequestTopRankTime=" + f.format(new Date(lastTopRankTime)));
            Log.i("Test_SE", "开始检测是否符合请求 top rank的策略");
            // Top rank follows the HW pattern: a single timestamp compared with topRankExpireMs,
            // whose default is 1 h.
            if (lastTopRankTime == -1) {
                Log.v("Test_SE", "第一次初始化 top rank数据,符合策略");
                saveTopRankRequestTime(currentTime);
                // 2条件: 更新时间已过1小时
            } else if (lastTopRankTime != -1 && currentTime - lastTopRankTime >= topRankExpireMs) {
                Log.v("Test_SE", "间隔1小时之后再请求 top rank,符合策略");
                saveTopRankRequestTime(currentTime); // 数据更新，记录时间
            } else if (lastTopRankTime != -1 && lastTopRankTime > currentTime) {
                Log.v("Test_SE", "向前调整时间，重新请求 top rank的数据,清空所有数据,符合策略");
                // 直接删除所有的数据
                lastTopRankTime = -1;
                SearchPreferences.savePreferenceLong(context, topRankTimeKey(getInfoId()), lastTopRankTime);
                saveTopRankRequestTime(currentTime); // 数据更新，记录时间
            } else {
                Log.i("Test_SE", "不符合请求 top rank的策略");
                info.flags[3] = false;
            }
        }

        // isAnyEnable becomes true if at least one of the flags survived the checks above.
        if (info != null && info.flags != null) {
            int len = info.flags.length;
            for (int i = 0; i < len; i++) {
                if (info.flags[i]) {
                    isAnyEnable = true;
                }
            }
        }
        // Timestamps were already saved above, so when no listener is attached nothing is
        // requested, yet a later check within the intervals is still refused.
        if (listener != null && isAnyEnable) {
            listener.handleRequest(info);
        }
    }

    private final void saveHwRequestTime(long atTime) {
        SearchPreferences.savePreferenceLong(context, hwTimeKey(getInfoId()), atTime);
    }

    // 更新top rank 的请求时间戳
    private final void saveTopRankRequestTime(long atTime) {
        SearchPreferences.savePreferenceLong(context, topRankTimeKey(getInfoId()), atTime);
    }

    /**
     * A null or empty label makes every key helper below return its key without a suffix.
     */
    private String getInfoId() {
        return info == null ? "" : info.label;
    }

    /**
     * Example: label abc gives sp_key_se_request_suc_time_abc, and a null or empty label gives
     * sp_key_se_request_suc_time.
     */
    static String seSucTimeKey(String seProtId) {
        if (TextUtils.isEmpty(seProtId))
            return "sp_key_se_request_suc_time";
        return "sp_key_se_request_suc_time_" + seProtId;
    }

    private final void saveSeFailTime(long atTime) {
        SearchPreferences.savePreferenceLong(context, seFailTimeKey(), atTime);
    }

    /**
     * Unlike the static helpers, the fail keys take the label from the current info, so they
     * change whenever updateInfo copies a new label.
     */
    private String seFailTimeKey() {
        String protId = getInfoId();
        if (TextUtils.isEmpty(protId))
            return "sp_key_se_request_fail_time";
        return "sp_key_se_request_fail_time_" + getInfoId();
    }

    static String hwTimeKey(String seProtId) {
        if (TextUtils.isEmpty(seProtId))
            return "sp_key_hw_request_time";
        return "sp_key_hw_request_time_" + seProtId;
    }

    private String tsFailTimeKey() {
        String protId = getInfoId();
        if (TextUtils.isEmpty(protId))
            return "sp_key_ts_request_fail_time";
        return "sp_key_ts_request_fail_time_" + getInfoId();
    }

    static String tsSucTimeKey(String tsProtId) {
        if (TextUtils.isEmpty(tsProtId))
            return "sp_key_ts_request_suc_time";
        return "sp_key_ts_request_suc_time_" + tsProtId;
    }

    private final void saveTsFailTime(long atTime) {
        SearchPreferences.savePreferenceLong(context, tsFailTimeKey(), atTime);
    }

    static String topRankTimeKey(String topRankProtId) {
        if (TextUtils.isEmpty(topRankProtId))
            return "sp_key_top_rank_request_time";
        return "sp_key_top_rank_request_time_" + topRankProtId;
    }

}
