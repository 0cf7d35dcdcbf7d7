/*
 * Builds the POST request that uploads this device's description to a search-protocol host, and
 * keeps collections of search-engine, HW, top-site and top-rank data. The constructor picks a
 * host, and getPostBody turns DeviceInfo's JSON into the encrypted body through ZipCryptUtils.
 * getSeInfos and getHwInfos read the stored collections while holding a lock on them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

/**
 * 请求搜索引擎Http接口
 */
public final class SearchDataRequest extends HttpPostRequest {

    /**
     * getSeInfos locks on this map instance, so code that fills it has to lock the same object;
     * assigning a new map changes which object is locked.
     */
    public Map<String, SearchEngineBundle> seInfoMap = new HashMap<String, SearchEngineBundle>();

    List<HWInfo> autoHWList = new ArrayList<HWInfo>();

    List<HWInfo> customHWList = new ArrayList<HWInfo>();

    public List<String> hiddenHWPositions = new ArrayList<String>();

    public Map<String, List<TopSiteInfo>> topSiteMap = new HashMap<String, List<TopSiteInfo>>();

    /* top rank 分类列表 */
    public Map<String, List<TopRankCategory>> topRankMap = new HashMap<String, List<TopRankCategory>>();

    /**
     * 上下文
     */
    Context context;

    public SearchDataRequest(Context context) {
        this.context = context;
        // System.currentTimeMillis() % 2 + 1 is 1 or 2, so the key is search_protocol_url1 or
        // search_protocol_url2; for example, at 1001 ms, 1 % 2 + 1 = 2 selects the second host.
        String host = ProtocolGlobalProp.getInstance(context).getString("search_protocol_url"
                + (System.currentTimeMillis() % 2L + 1L));
        Log.i("GlobalProp", "SEARCH_PROTOCOL_URL host: " + host);

        url = host;
    }

    @Override
    public final String getPostBody() {
        String outString = "";
        try {
            String deviceInfoString = DeviceInfo.getInstance(context).toJson();

            Log.d("Test_SE", "开始请求数据,上传的数据不写入日志");

            /*
             * 加密 解密 process
             */
            outString = ZipCryptUtils.encrypt(ZipCryptUtils.decodeKey(), deviceInfoString);
            Log.d("Test_SE", "开始请求数据,上传的加密之后的数据: " + outString);

            // The body is decrypted again only to log whether the round trip reproduces the JSON;
            // the result never reaches the returned body.
            String decodeOutput = ZipCryptUtils.decrypt(ZipCryptUtils.decodeKey(), outString);
            Log.i("SearchUpdate", "decodeOutput matches:" + TextUtils.equals(decodeOutput, deviceInfoString));
        } catch (Exception e) {
            Log.e("Test_SE", "[catched]", e);
            // Any exception thrown while building the body yields an empty string.
            outString = "";
        }
        return outString;
    }

    /**
     * 请求 : 线程安全 提供搜索引擎列表
     * 
     * @param searchString
     * @return
     */
    final List<SEInfo> getSeInfos(String searchString) {
        if (seInfoMap == null) {
            return null;
        }
        synchronized (seInfoMap) {
            return SearchDataParser.getSEInfoList(seInfoMap, searchString);
        }
    }

    /**
     * 请求 : 线程安全 提供热词列表
     * 
     * @return
     */
    final List<HWInfo> getHwInfos() {
        // A null or empty list returns null, not an empty list; otherwise callers get a copy made
        // under the list's lock, so changing that copy does not touch autoHWList.
        if (autoHWList == null || autoHWList.size() == 0) {
            return null;
        }
        synchronized (autoHWList) {
            List<HWInfo> newHwInfoList = new ArrayList<HWInfo>(autoHWList.size());
            newHwInfoList.addAll(autoHWList);
            return newHwInfoList;
        }
    }

}
