/*
 * Turns a search-configuration JSON payload into in-memory engine, hotword, top-site and top-rank
 * structures, merges an older payload with a newer one, stores and reads that payload as an
 * encrypted Base64 file, and answers per-position lookups on the parsed data. parseSearchData
 * drives the parse: it cuts the text at the first brace, hands each section under "data" to its
 * own private parser, and only then swaps the engine map into the caller's map under a lock on
 * that map. The hotword, top-site and top-rank outputs are instead cleared and filled in place by
 * their parsers. Lookups such as getSEInfoList, getTopSiteList and getTopRankCategoryList take a
 * position key, fall back to the "default" entry and return a copy made while holding a lock on
 * the stored list. saveConfig and readDecryptedStream are inverses, and both depend on getDesKey
 * returning the same key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEChannelInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;

public final class SearchDataParser {
    private static String cachedKey = null;

    /**
     * Returns 0 when every section parsed and -2 when the text from the first brace is empty or a
     * checked output collection is null. It returns -1 for any exception, including a null source
     * or one with no brace, because substring(-1) throws. Engines are built into the local
     * engineMap, so currentEngines is replaced only after a whole successful parse. The other
     * outputs are written directly by their parsers, so after a -1 they can hold part of the new
     * data. topRankMap is not part of the null check.
     */
    public static int parseSearchData(Context context, String source, Map<String, SearchEngineBundle> currentEngines,
                                      List<HWInfo> autoHotwords, List<HWInfo> manualHotwords,
                                      List<String> hiddenPositions,
                                      Map<String, List<TopSiteInfo>> topSiteMap,
                                      Map<String, List<TopRankCategory>> topRankMap) {
        Log.d("Test_SE", "开始解析");
        int status = -1;
        Map<String, SearchEngineBundle> engineMap = new HashMap<>();
        try {
            // 从第一个"{"开始截取json数据
            String jsonStr = source.substring(source.indexOf("{"));
            if (TextUtils.isEmpty(jsonStr) || currentEngines == null || manualHotwords == null
                    || autoHotwords == null || topSiteMap == null || hiddenPositions == null) {
                Log.d("SE", "parseData: data is empty || seInfoMap == null || hwInfoList == null");
                status = -2;
                return status;
            }

            JSONObject rootObj = new JSONObject(jsonStr);
            Log.v("Test_SE", "解析之前的原始数据:" + rootObj.toString());
            Log.v("SE", "parseData begin time=" + System.currentTimeMillis());
            // getJSONObject throws when "data" is missing, which ends the parse with -1. The four
            // sections below use optJSONObject, so any of them may be absent. An absent hotword,
            // top-site or top-rank section leaves its output untouched. A missing Engine section
            // leaves engineMap empty and so empties currentEngines below.
            JSONObject dataObj = rootObj.getJSONObject("data");

            // 解析搜索引擎，热词，topsite，top rank的数据
            JSONObject engineObj = dataObj.optJSONObject("Engine");
            JSONObject hotwordObj = dataObj.optJSONObject("HotWord");
            JSONObject topSiteObj = dataObj.optJSONObject("Topsite");
            JSONObject topRankObj = dataObj.optJSONObject("TopRank");

            if (engineObj != null) {
                Log.d("Test_SE", "搜索引擎数据:" + engineObj.toString());
            } else {
                Log.i("SE", "搜索引擎数据为空");
            }
            if (hotwordObj != null) {
                Log.d("Test_SE", "热词数据:" + hotwordObj.toString());
            } else {
                Log.i("Test_SE", "热词数据为空");
            }
            if (topSiteObj != null) {
                Log.d("Test_SE", "topsite数据:" + topSiteObj.toString());
            } else {
                Log.d("Test_SE", "topsite数据为空");
            }
            if (topRankObj != null) {
                Log.d("Test_SE", "top rank数据:" + topRankObj.toString());
            } else {
                Log.d("Test_SE", "top rank数据为空");
            }

            // The engine parser runs first and is the only one that propagates exceptions. These
            // come from a non-object position value or from a position whose engine list yields
            // nothing. When it throws, the hotword, top-site and top-rank outputs are not touched
            // by this call and the method returns -1.
            parseSEInfoMap(engineObj, engineMap);
            parseHWInfo(context, hotwordObj, autoHotwords, manualHotwords, hiddenPositions);
            parseTopSiteInfo(topSiteObj, topSiteMap);
            parseTopRankInfo(topRankObj, topRankMap);
            Log.v("SE", "parse data end time=" + System.currentTimeMillis());
            status = 0;
        } catch (Exception e) {
            Log.e("Test_SE", "parse json error", e);
            return -1;
        }

        Log.i("Test_SE", "开始打印解析后的搜索引擎的结果");
        Iterator<Map.Entry<String, SearchEngineBundle>> iterator = engineMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SearchEngineBundle> next = iterator.next();
            Log.i("Test_SE", "搜索引擎pos:" + next.getKey());
            SearchEngineBundle bundle = next.getValue();
            Log.i("Test_SE", "searchButtonUrl:" + bundle.searchButtonUrl + ",searchBackImgUrl:" + bundle.searchBackImgUrl);
            List<SEInfo> userVisibleSEList = bundle.seList;
            int userVisibleSearchEngineSize = userVisibleSEList.size();
            Log.i("Test_SE", "该位置的搜索引擎的个数:" + userVisibleSearchEngineSize);
            for (int i = 0; i < userVisibleSearchEngineSize; i++) {
                Log.i("Test_SE", "第" + i + "个搜索引擎的信息:" + userVisibleSEList.get(i).toJson());
            }
        }
        Log.i("Test_SE", "结束打印解析后的搜索引擎的结果");

        Log.i("Test_SE", "开始打印解析后的热词的结果");
        int manualOpSize = manualHotwords.size();
        Log.d("Test_SE", "人工运营的热词的个数:" + manualOpSize);
        for (int i = 0; i < manualOpSize; i++) {
            Log.i("Test_SE", "人工运营热词:" + manualHotwords.get(i).toJson());
        }
        int autoOpSize = autoHotwords.size();
        Log.i("Test_SE", "自动抓取的热词个数:" + autoOpSize);
        for (int i = 0; i < autoOpSize; i++) {
            Log.i("Test_SE", "自动抓取热词:" + autoHotwords.get(i).toJson());
        }
        Log.i("Test_SE", "结束打印解析后热词的结果");

        Log.i("Test_SE", "开始打印解析后topsite的结果");
        Log.i("Test_SE", "得到的topsite数据数量是:" + topSiteMap.size());
        Iterator<Map.Entry<String, List<TopSiteInfo>>> topSiteIterator = topSiteMap.entrySet().iterator();
        while (topSiteIterator.hasNext()) {
            Map.Entry<String, List<TopSiteInfo>> topSiteEntry =topSiteIterator.next();
            Log.i("Test_SE", "topsite的pos:" + topSiteEntry.getKey());
            List<TopSiteInfo> topSiteInfos = topSiteEntry.getValue();
            for (int i = 0; i < topSiteInfos.size(); i++) {
                Log.i("Test_SE", "topsiteInfo:" + topSiteInfos.get(i).toJson());
            }
        }
        Log.i("Test_SE", "结束打印解析后topsite的结果");

        Log.i("Test_SE", "开始打印解析后top rank的结果");

        Log.d("Test_SE", "parseData: "+topRankMap);
        Iterator<Map.Entry<String, List<TopRankCategory>>> topRankIterator = topRankMap.entrySet().iterator();
        while (topRankIterator.hasNext()) {
            Map.Entry<String, List<TopRankCategory>> topRankEntry = topRankIterator.next();
            Log.i("Test_SE", "top rank 的pos:" + topRankEntry.getKey());
            List<TopRankCategory> topRankInfos = topRankEntry.getValue();
            Log.i("Test_SE", "得到的top rank数据=分类个数是:" + topRankInfos.size());
            for (TopRankCategory topRankCategory : topRankInfos) {
                List<TopRankDetail> topRankDetails = topRankCategory.details;
                if (topRankDetails != null) {
                    Log.i("SE", "得到的top rank数据分类：" + " =" + topRankCategory.name + "= 的个数是：" + topRankDetails.size());
                }
            }
        }
        Log.i("Test_SE", "结束打印解析后top rank的结果");

        Log.i("Test_SE", "结束打印解析后的结果");
        // Clearing and then calling putAll under the map's own lock replaces the whole set in one
        // step for any code that synchronizes on the same map. A position missing from the new
        // payload is dropped rather than kept from the previous parse.
        synchronized (currentEngines) {
            currentEngines.clear();
            currentEngines.putAll(engineMap);
        }
        Log.d("SE", "parseData: return seInfoMap.size:" + currentEngines.size());
        return status;
    }

    /**
     * 解析返回的引擎数据
     * @param seJson 引擎数据
     * @param seMap 存放引擎信息的map
     * @throws Exception
     */
    private static void parseSEInfoMap(JSONObject seJson, Map<String, SearchEngineBundle> seMap) throws Exception {
        // The "default" entry is parsed first, with no fallback, so every other position can be
        // parsed against it and inherit its missing fields. A null seJson leaves seMap as it was.
        // Each non-default key must hold a JSON object, or getJSONObject throws and the whole
        // engine parse fails. The loop skips the "default" key so it is not parsed a second time
        // without its fallback.
        if (seJson != null) {
            // 解析之前先清空
            seMap.clear();
            // 解析默认的引擎列表
            SearchEngineBundle defSearchEngine = null;
            JSONObject defSeJson;
            if (seJson != null && seJson.has("default")
                    && (defSeJson = seJson.optJSONObject("default")) != null) {
                defSearchEngine = parseSEControl(defSeJson, null);
            }
            if (defSearchEngine != null) {
                seMap.put("default", defSearchEngine);
            }

            // 遍历json里面的每个key
            Iterator<String> iterator = seJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Log.d("SE", "parserSEInfo: key:" + key);
                if (!TextUtils.equals(key , "default")) {
                    JSONObject posEngineJson = seJson.getJSONObject(key);
                    Log.i("SE", "parserSEInfo posEngineJson: " + posEngineJson);
                    // Suppose "default" lists an engine with key "g" that has a name and url, and
                    // position "home" lists {"key":"g","order":2}. The home entry then inherits
                    // name, icon, color and url from the default's "g" and keeps order 2. When no
                    // default exists, defSearchEngine is null and missing fields become "" or 0.
                    SearchEngineBundle seBundle = parseSEControl(posEngineJson, defSearchEngine);
                    seMap.put(key, seBundle);
                }
            }
        }
    }

    /**
     * 把新数据和老数据合并
     * @param oldData 老数据
     * @param newData 新数据
     * @param entryName 入口
     * @return 合并后的数据
     */
    public static String mergeData(String oldData, String newData, String entryName) {
        // Returns "" when either input is empty or any step throws, because mergeData is assigned
        // only at the very end. Both inputs must contain a "data" object. The result wraps the new
        // payload's data object, mutated in place, as {"data": ...}, so any other top-level keys
        // of newData are not kept.
        String mergeData = "";
        if (!TextUtils.isEmpty(oldData) && !TextUtils.isEmpty(newData)) {
            try {
                JSONObject oldDataObj = new JSONObject(oldData);
                JSONObject oldDataRoot = oldDataObj.getJSONObject("data");
                // 老的搜索引擎的数据
                JSONObject oldEngineRoot = oldDataRoot.optJSONObject("Engine");
                // 老的热词数据
                JSONObject oldHwRoot = oldDataRoot.optJSONObject("HotWord");
                // 老的Topsite
                JSONObject oldTopSiteRoot = oldDataRoot.optJSONObject("Topsite");
                // 老的Top Rank
                JSONObject oldTopRankRoot = oldDataRoot.optJSONObject("TopRank");


                JSONObject newDataObj = new JSONObject(newData);
                JSONObject newDataRoot = newDataObj.getJSONObject("data");
                // 新的搜索引擎的数据
                JSONObject newEngineRoot = newDataRoot.optJSONObject("Engine");
                // 新的热词数据
                JSONObject newHwRoot = newDataRoot.optJSONObject("HotWord");
                // 新的Topsite数据
                JSONObject newTopSiteRoot = newDataRoot.optJSONObject("Topsite");
                // 新的Top Rank
                JSONObject newTopRankRoot = newDataRoot.optJSONObject("TopRank");

                // 把搜索引擎配置合并
                mergeJsonObjects(oldEngineRoot, newEngineRoot);
                // When the new payload has no Engine section at all, the old one is carried over
                // whole. When both exist, mergeJsonObjects has already copied in the old positions
                // the new one lacks. For example, old keys default and home merged with new key
                // search give keys search, default and home, and search keeps the new value.
                if (oldEngineRoot != null && newEngineRoot == null) {
                    newDataRoot.put("Engine", oldEngineRoot);
                }

                // 把热词配置合并
                mergeInfoArray(oldHwRoot, newHwRoot, entryName);
                // Only the "info" arrays are merged for hotwords. Other HotWord fields such as
                // "hide" and "params" come from the new payload alone when both sections exist.
                if (oldHwRoot != null && newHwRoot == null) {
                    newDataRoot.put("HotWord", oldHwRoot);
                }

                // 把Topsite配置合并
                mergeJsonObjects(oldTopSiteRoot, newTopSiteRoot);
                if (oldTopSiteRoot != null && newTopSiteRoot == null) {
                    newDataRoot.put("Topsite", oldTopSiteRoot);
                }

                // 把Top Rank配置合并
                Log.i("SE", "mergeTopRankJSONObject: ");
                mergeJsonObjects(oldTopRankRoot, newTopRankRoot);
                if (oldTopRankRoot != null && newTopRankRoot == null) {
                    newDataRoot.put("TopRank", oldTopRankRoot);
                }

                if (newEngineRoot != null) {
                    Log.i("Test_SE", "合并后的搜索引擎的数据:" + newEngineRoot.toString());
                } else {
                    Log.i("Test_SE", "合并的搜索引擎的数据为空");
                }
                if (newHwRoot != null) {
                    Log.d("Test_SE", "合并后的热词的数据:" + newHwRoot.toString());
                } else {
                    Log.i("Test_SE", "合并后的热词的数据为空");
                }
                if (newTopSiteRoot != null) {
                    Log.i("Test_SE", "合并后的topsite数据:" + newTopSiteRoot.toString());
                } else {
                    Log.i("Test_SE", "合并后的topsite数据为空");
                }

                if (newTopRankRoot != null) {
                    Log.i("Test_SE", "合并后的top rank数据:" + newTopRankRoot.toString());
                } else {
                    Log.i("Test_SE", "合并后的top rank数据为空");
                }

                if (newDataRoot != null) {
                    Log.i("Test_SE", "合并后的data数据:" + newDataRoot.toString());
                } else {
                    Log.i("Test_SE", "合并后的data数据为空");
                }
                JSONObject resultObj = new JSONObject();
                resultObj.put("data", newDataRoot);
                mergeData = resultObj.toString();
            } catch (Exception e) {
                Log.e("SE", "catch", e);
            }
        }
        Log.d("Test_SE", "合并后的所有数据(即要保存的数据:" + mergeData);

        return mergeData;
    }

    /**
     * 合并两个json对象
     * @param oldRoot 老的
     * @param newRoot 新的
     */
    private static void mergeJsonObjects(JSONObject oldRoot, JSONObject newRoot) {
        // Copies into newRoot each old key the new object lacks, so the new value wins on every
        // shared key and nested objects are not merged any deeper. The inner scan over newRoot's
        // keys is a linear membership test for each old key. Values that opt returns as null are
        // not copied. An exception stops the copy partway, is swallowed, and leaves the keys
        // copied so far in place.
        if (oldRoot != null && newRoot != null) {
            Iterator<String> keys = oldRoot.keys();

            try {
                while(keys.hasNext()) {
                    String key = keys.next();
                    boolean keyExistInNew = false;
                    if (newRoot != null && !TextUtils.isEmpty(key)) {
                        Iterator<String> newKeys = newRoot.keys();
                        while(newKeys.hasNext()) {
                            String newKey = newKeys.next();
                            if (TextUtils.equals(key, newKey)) {
                                keyExistInNew = true;
                                break;
                            }
                        }
                    }

                    if (!keyExistInNew) {
                        Object oldkeyObj = oldRoot.opt(key);
                        if (oldkeyObj != null) {
                            newRoot.put(key, oldkeyObj);
                        }
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * 解析top Rank的信息
     * @param topRankJsonObject
     * @param topRankInfoMap
     */
    private static void parseTopRankInfo(JSONObject topRankJsonObject,
                                         Map<String, List<TopRankCategory>> topRankInfoMap) {
        // Each position is expected in the form {"category":[{"id":"c1",...}],
        // "c1":{"list":[...]}}, where each category's id names a sibling object holding its detail
        // list. The map is cleared only when the section exists. A category is kept only if its id
        // resolves to such a sibling object; without a "list" array it is kept with details unset.
        // A failure inside one category, such as a non-object entry in "list" for which
        // optJSONObject gives null, skips just that category.
        if (topRankJsonObject != null) {
            topRankInfoMap.clear();
            Log.i("SE", "parseTopRankInfo: " + topRankJsonObject);
            Iterator<String> iterator = topRankJsonObject.keys();
            while (iterator.hasNext()) {
                String entryName = iterator.next();
                Log.d("SE", "parseTopRankInfo key:" + entryName);
                // 从json对象中获取rank的json对象
                JSONObject rankJsonObject = topRankJsonObject.optJSONObject(entryName);
                // Position values that are not JSON objects are skipped and get no map entry.
                // Object values always get an entry, which may be an empty list, so a lookup for
                // that position will not fall back to "default".
                if (rankJsonObject != null) {
                    JSONArray rankJsonArray = rankJsonObject.optJSONArray("category");
                    Log.i("SE", "parseTopRankInfo rankJsonArray: " + rankJsonArray);
                    // 定义一个存放topRankCategory的集合
                    List<TopRankCategory> topRankCategoryList = new ArrayList<>();
                    if (rankJsonArray != null) {
                        int rankJsonArraySize = rankJsonArray.length();
                        if (rankJsonArraySize > 0) {
                            for (int i = 0; i < rankJsonArraySize; i++) {
                                try {
                                    // 解析json中的topRank category
                                    TopRankCategory topRankCategory = new TopRankCategory();
                                    JSONObject categoryJsonObject = rankJsonArray.getJSONObject(i);
                                    topRankCategory.id = categoryJsonObject.optString("id");
                                    topRankCategory.name = categoryJsonObject.optString("name");
                                    topRankCategory.summary = categoryJsonObject.optString("summary");
                                    topRankCategory.imageUrl = categoryJsonObject.optString("imageurl");
                                    topRankCategory.targetUrl = categoryJsonObject.optString("targeturl");
                                    Log.i("SE", "parseTopRankInfo topRankCategory: " + topRankCategory);


                                    Log.i("SE", "parseTopRankInfo topRankCategory1: " + rankJsonObject.optString(topRankCategory.id));
                                    // 取出该分类下面的detail数据
                                    JSONObject detailJsonObject = rankJsonObject.optJSONObject(topRankCategory.id);
                                    Log.i("SE", "parseTopRankInfo categoryJsonObject: " + detailJsonObject);
                                    if (detailJsonObject != null) {
                                        // 提取list数据
                                        JSONArray rankDetailJsonArray = detailJsonObject.optJSONArray("list");
                                        Log.i("SE", "parseTopRankInfo rankDetailJsonArray: " + rankDetailJsonArray + "=="
                                                + (rankDetailJsonArray == null ? 0 : rankDetailJsonArray.length()));
                                        if (rankDetailJsonArray != null) {
                                            //取数据
                                            List<TopRankDetail> topRankDetailList = new ArrayList<>();
                                            for (int j = 0; j < rankDetailJsonArray.length(); j++) {
                                                TopRankDetail topRankDetail = new TopRankDetail();
                                                JSONObject topRankDetailJsonObject = rankDetailJsonArray.optJSONObject(j);
                                                // optInt gives 0 for a missing or non-numeric id or
                                                // rank, and optString gives "" for a missing text
                                                // field. The detail field names here are camelCase
                                                // ("imgUrl", "targetUrl"), while the category fields
                                                // above are lower case ("imageurl", "targeturl").
                                                topRankDetail.id = topRankDetailJsonObject.optInt("id");
                                                topRankDetail.rank = topRankDetailJsonObject.optInt("rank");
                                                topRankDetail.tag = topRankDetailJsonObject.optString("tag");
                                                topRankDetail.imgUrl = topRankDetailJsonObject.optString("imgUrl");
                                                topRankDetail.targetUrl = topRankDetailJsonObject.optString("targetUrl");
                                                topRankDetail.text = topRankDetailJsonObject.optString("text");
                                                Log.i("SE", "parseTopRankInfo topRankDetail i:  " + j + "===" + topRankDetail);
                                                topRankDetailList.add(topRankDetail);
                                            }
                                            topRankCategory.details = topRankDetailList;
                                        }

                                        topRankCategoryList.add(topRankCategory);
                                    }
                                } catch (Exception e) {
                                    Log.e("SE", "parseTopRankInfo:", e);
                                }
                            }
                            Log.d("SE", "parseData: topRankCategoryList.size:" + topRankCategoryList.size());
                        }
                    }
                    // 不管有没有解析到数据,都把对应的列表放到map中去
                    topRankInfoMap.put(entryName, topRankCategoryList);
                }
            }
        }
    }

    /**
     * 保存配置文件
     * @param context
     * @param sData 要写的文件的内容
     * @param destFileName 要保存到的文件名
     * @return 0:成功写入文件,写入失败时抛出RuntimeException
     */
    public static final int saveConfig(Context context, String sData, String destFileName) {
        // Writes the payload into app-private storage, replacing any existing file, as the no-wrap
        // Base64 of CryptoUtils.encrypt under getDesKey. Returns 0 on success and otherwise throws
        // RuntimeException. A file that cannot be opened, a write error (which also deletes the
        // partial file) and a failed close all leave status at -1. readDecryptedStream reverses
        // these steps, so both must keep the same encoding and key.
        int status = -1;
        // 这里用的是DataOutputStream,可以自行定义对应的写入格式
        DataOutputStream dos = null;
        try {
            // 构造输出流
            dos = new DataOutputStream(context.openFileOutput(destFileName, Context.MODE_PRIVATE));
            // 写入数据
            dos.write(Base64.encode(CryptoUtils.encrypt(sData, getDesKey()),
                    Base64.NO_WRAP));
            dos.flush();
            status = 0;
        } catch (FileNotFoundException e) {
        } catch (IOException e1) {
            // Deleting here removes a partly written file so a later read does not meet truncated
            // ciphertext. The RuntimeException below still follows.
            context.getFileStreamPath(destFileName).delete();
        } finally {
            if (null != dos) {
                try {
                    dos.close();
                } catch (IOException e1) {
                    // A close failure turns an otherwise completed write into -1, and so into the
                    // exception below.
                    status = -1;
                }
            }
        }
        if (status == -1) {
            Log.e("SE", destFileName + " saveConfig Exception");
            throw new RuntimeException();
        }

        return status;
    }

    /**
     * 解析返回的引擎的数据
     * @param json
     * @param defControl 默认的引擎
     * @return
     * @throws Exception
     */
    private static SearchEngineBundle parseSEControl(JSONObject json, SearchEngineBundle defControl) throws Exception {
        // Parses one position's engine block. Fields missing from an "info" item fall back to the
        // default bundle's engine with the same key, and backimg and button fall back to the
        // default bundle's values. With defControl null these fallbacks are "" and 0. Returns null
        // for a null json, and a bundle with its list and image fields unassigned when "info" is
        // absent. Throws when "info" is present but no item survives, which fails the whole engine
        // parse.
        SearchEngineBundle seBundle = null;
        String searchButtonUrl = "";
        String searchBackImgUrl = "";
        List<SEInfo> defList = null;

        // 如果默认的引擎列表不为空,取默认值
        if (defControl != null) {
            searchBackImgUrl = defControl.searchBackImgUrl;
            searchButtonUrl = defControl.searchButtonUrl;
            defList = defControl.seList;
        }

        if (json != null) {
            seBundle = new SearchEngineBundle();
            JSONArray seInfoJsonArray = json.optJSONArray("info");
            // 解析搜索引擎列表
            if (seInfoJsonArray != null) {
                int seInfoJsonArraySize = seInfoJsonArray.length();
                Log.d("SE", "parseData: posEngineArraySize is:" + seInfoJsonArraySize);
                List<SEInfo> localSearchEngineList = new ArrayList<>();
                for (int i = 0; i < seInfoJsonArraySize; i++) {
                    // An item that throws is skipped silently, for example a non-object entry or a
                    // non-object channel inside it. Only the empty-list check after the loop
                    // reacts to lost items.
                    try {
                        JSONObject controlData = seInfoJsonArray.getJSONObject(i);
                        SEInfo seInfo = new SEInfo();
                        // keyWord 搜索引擎名称
                        seInfo.key = controlData.optString("key", "");
                        // 后台没有配置的字段,取默认引擎中的值
                        SEInfo defSEInfo = findSEInfoByKey(defList, seInfo.key);
                        seInfo.name = controlData.optString("name", defSEInfo == null ? "" : defSEInfo.name);
                        seInfo.icon = controlData.optString("icon", defSEInfo == null ? "" : defSEInfo.icon);
                        seInfo.color = controlData.optString("color", defSEInfo == null ? "" : defSEInfo.color);
                        seInfo.order = controlData.optInt("order", defSEInfo == null ? 0 : defSEInfo.order);
                        // 跳转的url
                        seInfo.url = controlData.optString("url", defSEInfo == null ? "" : defSEInfo.url);

                        JSONArray channelJsonArray = controlData.optJSONArray("class");
                        // There are three channel cases. A non-empty "class" array is parsed and
                        // sorted, and an empty one leaves channels unset. A missing one copies the
                        // default engine's channels when a default engine with this key exists.
                        if (channelJsonArray != null) {
                            int channelJsonArraySize = channelJsonArray.length();
                            if (channelJsonArraySize > 0) {
                                // 存放频道的集合
                                List<SEChannelInfo> localChannelList = new ArrayList<>(channelJsonArraySize);
                                // 解析频道的列表
                                for (int j = 0; j < channelJsonArraySize; j++) {
                                    JSONObject channelData = channelJsonArray.getJSONObject(j);
                                    SEChannelInfo channelInfo = new SEChannelInfo();
                                    channelInfo.key = channelData.optString("ckey", "");
                                    channelInfo.name = channelData.optString("cname", "");
                                    // Only the "all" channel falls back to the engine's own url
                                    // when "curl" is missing; other channels fall back to "". A
                                    // url of exactly "native" gives the channel nativeFlag 1, and
                                    // any other url leaves nativeFlag as constructed.
                                    if (TextUtils.equals(channelInfo.key, "all")) {
                                        channelInfo.url = channelData.optString("curl", seInfo.url);
                                    } else {
                                        channelInfo.url = channelData.optString("curl", "");
                                    }
                                    channelInfo.order = channelData.optInt("corder", 0);
                                    if (TextUtils.equals(channelInfo.url, "native")) {
                                        channelInfo.nativeFlag = 1;
                                    }
                                    localChannelList.add(channelInfo);
                                }

                                seInfo.channels = localChannelList;

                                // Channels are sorted ascending by corder. Collections.sort is
                                // stable, so channels with equal corder keep their JSON order:
                                // corder values 3, 1, 1 become the two 1s in original order, then
                                // 3.
                                Collections.sort(seInfo.channels, new Comparator<SEChannelInfo>() {

                                    @Override
                                    public int compare(SEChannelInfo lhs, SEChannelInfo rhs) {
                                        int ret = 0;
                                        if (lhs.order == rhs.order) {
                                            return ret;
                                        } else {
                                            ret = lhs.order < rhs.order ? -1 : 1;
                                            return ret;
                                        }

                                    }
                                });
                            }
                        } else if (defSEInfo != null) {
                            // If the matching default engine has a null channels list, iterating
                            // it throws and this engine item is dropped by the catch below. After
                            // the copy, fillChannelUrl points the "all" channel at this engine's
                            // url, which may itself be inherited from the default.
                            seInfo.channels = new ArrayList<>();
                            // 复制默认频道,fillChannelUrl不能改到默认引擎的频道
                            for (SEChannelInfo defChannel : defSEInfo.channels) {
                                SEChannelInfo channel = new SEChannelInfo();
                                channel.key = defChannel.key;
                                channel.name = defChannel.name;
                                channel.url = defChannel.url;
                                channel.order = defChannel.order;
                                channel.nativeFlag = defChannel.nativeFlag;
                                seInfo.channels.add(channel);
                            }
                            fillChannelUrl(seInfo.channels, seInfo.url);
                        }

                        localSearchEngineList.add(seInfo);
                    } catch (Exception e) {

                    }
                }

                if (localSearchEngineList.size() == 0) {
                    throw new Exception("parser se error");
                }

                seBundle.seList = localSearchEngineList;

                // Engines are sorted ascending by order and are stable on ties. An item without
                // "order" and without a default match gets 0, so it sorts before every positive
                // order.
                Collections.sort(seBundle.seList, new Comparator<SEInfo>() {

                    @Override
                    public int compare(SEInfo lhs, SEInfo rhs) {
                        int ret = 0;
                        if (lhs.order == rhs.order) {
                            return ret;
                        } else {
                            ret = lhs.order > rhs.order ? 1 : -1;
                            return ret;
                        }
                    }
                });


                // 取服务器返回的背景图和按钮,如果没有返回,取默认值
                searchBackImgUrl = json.optString("backimg", searchBackImgUrl);
                searchButtonUrl = json.optString("button", searchButtonUrl);

                // These URLs are assigned only inside the "info" branch. A block without "info"
                // therefore gets neither its own nor the default's background image and button.
                seBundle.searchBackImgUrl = searchBackImgUrl;
                seBundle.searchButtonUrl = searchButtonUrl;
            }
        }
        return seBundle;
    }

    /**
     *
     * @param context
     * @param fileName：传进来的是搜索引擎的文件名
     * @return
     */
    public static final InputStream loadSearchFile(Context context, String fileName) {
        // Looks for fileName first in the "litesearch" directory resolved by StoragePaths, then in
        // the APK assets. A file in that directory therefore overrides the bundled asset of the
        // same name. Returns null when neither opens, and the caller owns and must close a
        // returned stream.
        InputStream is = null;
        String sdPath = StoragePaths.getStorageDir("litesearch");
        if (sdPath != null) {
            try {
                // 先尝试从SD卡的litesearch目录加载
                is =
                        new FileInputStream(StoragePaths.resolvePath(sdPath, fileName));
                Log.i("SE", "Load " + fileName + " from SDCard");
            } catch (FileNotFoundException e) {
            }
        }

        if (is == null) {
            try {
                is = context.getAssets().open(fileName);
                Log.i("SE", "Load " + fileName + " from assets");
            } catch (Exception e1) {
                Log.e("SE", "Load file from assets failed!", e1);
            }
        }

        return is;
    }

    /**
     * Builds the key string from a fixed 11-byte array, replacing the byte at index 6 with the
     * product of its own high and low four-bit halves. It is converted with the platform default
     * charset. saveConfig and readDecryptedStream both call this, so any change here makes
     * previously saved files unreadable.
     */
    public static String getDesKey() {
        // 占位的密钥字节,使用时替换为实际的值
        byte[] arrayOfByte = new byte[11];
        arrayOfByte[0] = 68;
        arrayOfByte[1] = 69;
        arrayOfByte[2] = 83;
        arrayOfByte[3] = 95;
        arrayOfByte[4] = 75;
        arrayOfByte[5] = 69;
        arrayOfByte[6] = 89;
        arrayOfByte[7] = 95;
        arrayOfByte[8] = 88;
        arrayOfByte[9] = 88;
        arrayOfByte[10] = 88;
        arrayOfByte[6] = (byte) ((0xF & arrayOfByte[6] >> 4) * (byte) (arrayOfByte[6] & 0xF));
        String str1 = new String(arrayOfByte);
        Log.d("Utils", "getDesKey");
        return str1;

    }

    /**
     * 读取加密的文件,key为getDesKey()
     * @param input inputstream
     * @return 返回解密后的String数据
     */
    public static String readDecryptedStream(InputStream input) {
        // Reads input.available() bytes in a single readFully, which assumes available() reports
        // the whole remaining length of the stream. It then Base64-decodes without wrapping,
        // decrypts with getDesKey and decodes as UTF-8, reversing saveConfig. Returns "" on any
        // failure and closes input in every case.
        String result = "";
        try {
            byte[] arrayOfByte = new byte[input.available()];
            new DataInputStream(input).readFully(arrayOfByte);
            arrayOfByte = CryptoUtils.decrypt(Base64.decode(arrayOfByte, Base64.NO_WRAP), getDesKey());
            result = new String(arrayOfByte,"UTF-8");
        } catch (Exception e) {
            Log.e("SE", "catch", e);
        } finally {
            CryptoUtils.closeQuietly(input);
        }
        return result;
    }




    /**
     * 过滤文本，根据位置把合适的文本过滤出来
     * @param hwInfos List<HWInfo>
     * @param pos 传进来的搜索词的位置
     * @return
     */
    public static List<HWInfo> filterHWInfoList(List<HWInfo> hwInfos, String pos) {
        // Returns null when hwInfos is null or pos is empty, and otherwise a new list that may be
        // empty. selectByKey is called on the caller's HWInfo objects themselves, not copies, and
        // selectedIndex is read from them afterwards. A later call with another pos can therefore
        // change entries behind lists returned earlier. Entries with a negative selectedIndex are
        // dropped, and the rest are sorted ascending by it, stable on ties.
        List<HWInfo> hwInfoList = null;
        if (hwInfos != null && !TextUtils.isEmpty(pos)) {
            // 新建一个List
            hwInfoList = new ArrayList<>();
            int hwInfosSize = hwInfos.size();
            if (hwInfosSize > 0) {
                for (int i = 0; i < hwInfosSize; i++) {
                    // 获取文本,并设置具体位置
                    HWInfo hwInfo = hwInfos.get(i);
                    hwInfo.selectByKey(pos);
                    // 如果对应的位置找到该文本,那么才去展示
                    if (hwInfo.selectedIndex >= 0) {
                        hwInfoList.add(hwInfo);
                    }
                }

                // 根据选中的位置排序
                if (hwInfoList.size() > 0) {
                    Collections.sort(hwInfoList, new Comparator<HWInfo>() {

                        @Override
                        public int compare(HWInfo lhs, HWInfo rhs) {
                            int ret = 0;
                            if (lhs.selectedIndex == rhs.selectedIndex) {
                                return ret;
                            } else {
                                ret = lhs.selectedIndex > rhs.selectedIndex ? 1 : -1;
                                return ret;
                            }
                        }
                    });
                }
            }
        }
        return hwInfoList;
    }

    /**
     * 获得搜索引擎的集合信息
     * @param seInfoMap 所有搜索引擎的集合
     * @param pos 位置信息
     * @return 搜索引擎的列表，可能为null
     */
    public static final List<SEInfo> getSEInfoList(Map<String, SearchEngineBundle> seInfoMap, String pos) {
        // An empty pos means "default", and a pos with no bundle falls back to "default". Returns
        // null when the map is null, neither key has a bundle, or the bundle's list is null.
        // Otherwise it returns a fresh list that callers can reorder without touching the stored
        // one; it holds the same SEInfo objects.
        Log.d("SE", "getSEInfoList: entryName:" + pos);
        // 默认的key，也就是入口
        String defSeInfoKey = "default";

        List<SEInfo> seInfoList = null;
        // 如果位置为空，则返回默认集合,如果不为 null 或者 空字符,那么就是取传进来的
        if (!TextUtils.isEmpty(pos)) {
            defSeInfoKey = pos;
        }

        // 搜索引擎的集合
        List<SEInfo> usedSeInfoList = null;
        if (seInfoMap != null) {
            Log.d("SE", "getSEInfoList: controlInfoMap != null");
            SearchEngineBundle usedSearchEngine = seInfoMap.get(defSeInfoKey);
            if (usedSearchEngine == null) {
                Log.d("SE", "getSEInfoList: controlInfo is null when key is:" + pos);
                usedSearchEngine = seInfoMap.get("default");
            }
            if (usedSearchEngine != null) {
                usedSeInfoList = usedSearchEngine.seList;
            }
        } else {
            Log.d("SE", "getSEInfoList: controlInfoMap == null");
        }

        Log.i("SE", "getSEInfoList engineList: " + usedSeInfoList);
        if (usedSeInfoList != null) {
            // 加锁，使用同步块，因为List不是线程安全的
            synchronized (usedSeInfoList) {
                seInfoList = new ArrayList<>();
                seInfoList.addAll(usedSeInfoList);
            }
        }
        if (seInfoList != null) {
            Log.d("SE", "getSEInfoList: return, showList != null");
        } else {
            Log.i("SE", "getSEInfoList: return, showList == null");
        }
        return seInfoList;
    }

    /**
     * Parses comma-separated "pos:order" pairs, so "home:1,search:3" gives {home=1, search=3}. A
     * piece without exactly one colon, such as "home" or "a:b:c", is skipped. Spaces are not
     * trimmed and duplicate positions keep the last value. A non-numeric order such as "home: 1"
     * makes Integer.valueOf throw, which reaches parseHWInfo's per-item catch and drops that
     * hotword.
     */
    private static Map<String, Integer> parsePosOrderMap(String posOrderInfo) {
        Map<String, Integer> seInfoMap = new HashMap<>();
        if (!TextUtils.isEmpty(posOrderInfo)) {
            String[] posInfos = posOrderInfo.split(",");
            for (int i = 0; i < posInfos.length; i++) {
                String[] posInfoArray = posInfos[i].split(":");
                if (posInfoArray.length == 2) {
                    seInfoMap.put(posInfoArray[0], Integer.valueOf(posInfoArray[1]));
                }
            }
        }
        return seInfoMap;
    }

    /**
     * 解析热词的数据
     * @param context
     * @param hwObject 搜索引擎的hotword数据
     * @param autoInfos 自动热词
     * @param manualInfos 人工热词
     * @param hidedHWPositions hide掉的位置
     */
    private static void parseHWInfo(Context context, JSONObject hwObject, List<HWInfo> autoInfos,
                                    List<HWInfo> manualInfos, List<String> hidedHWPositions) {
        // A null hwObject leaves all three lists as they were; otherwise they are cleared first.
        // Hide positions and params are read only when "info" is a non-empty array. An empty
        // "info" therefore clears the lists but leaves the hide list empty and the saved
        // preferences unchanged.
        if (hwObject != null) {
            // 清空
            autoInfos.clear();
            manualInfos.clear();
            hidedHWPositions.clear();

            JSONArray dataArray = hwObject.optJSONArray("info");
            if (dataArray != null) {
                int dataArraySize = dataArray.length();
                if (dataArraySize > 0) {
                    for (int i = 0; i < dataArraySize; i++) {
                        try {
                            HWInfo hwInfo = new HWInfo();
                            JSONObject hotwordObj = dataArray.getJSONObject(i);
                            // 热词
                            hwInfo.word = hotwordObj.optString("word", "");
                            Log.d("SE", "parseData: hwIno.txt:" + hwInfo.word);
                            hwInfo.show = hotwordObj.optInt("show", 0);
                            hwInfo.url = hotwordObj.optString("url", "");
                            // 获得运营的词,0:自动抓取,非0: 人工运营
                            hwInfo.type = hotwordObj.optInt("type", 0);
                            // 标签,http开头的是图片地址
                            String tag = hotwordObj.optString("tag", "");
                            // A tag starting with "http:" or "https:" goes to tagImageUrl and
                            // leaves tag unset. Any other tag, such as "hot", goes to tag.
                            if (!TextUtils.isEmpty(tag) && (tag.startsWith("http:") || tag.startsWith("https:"))) {
                                hwInfo.tagImageUrl = tag;
                            } else {
                                hwInfo.tag = tag;
                            }
                            // 颜色
                            hwInfo.color = hotwordObj.optString("color", "");
                            // 位置信息
                            hwInfo.positions = parsePosOrderMap(hotwordObj.optString("position", ""));
                            // 获得icon的网络地址
                            hwInfo.imageUrl = hotwordObj.optString("imgurl", "");

                            // Type 0, which is also the value when "type" is missing, goes to the
                            // automatic list, and any other value goes to the manual list.
                            // mergeInfoArray uses the same test when it keeps old manual hotwords.
                            if (hwInfo.type == 0) {
                                autoInfos.add(hwInfo);
                            } else {
                                manualInfos.add(hwInfo);
                            }
                        } catch (Exception e) {
                            Log.e("SE", "parseHWInfo:", e);
                        }
                    }

                    String hidePosInfo = hwObject.optString("hide", "");
                    Log.d("SE", "parseData: hidePosInfo:" + hidePosInfo);
                    // 如果不为空，那么分解成每个位置，例如 hidePosInfo=A,B，那么分解成hidePosInfoArray[ i ]= A,B
                    if (!TextUtils.isEmpty(hidePosInfo)) {
                        // Only the whole string is trimmed, not each piece, so "A, B" yields "A"
                        // and " B". containsPosition compares exactly, so " B" never matches "B".
                        // An inner empty piece from "A,,B" is kept, while trailing empty pieces
                        // are dropped by split.
                        String[] hidePosInfoArray = hidePosInfo.trim().split(",");
                        if (hidePosInfoArray != null && hidedHWPositions != null) {
                            for (int index = 0; index < hidePosInfoArray.length; index++) {
                                hidedHWPositions.add(hidePosInfoArray[index]);
                            }
                        }
                    }

                    // Each preference is written as "" when its field is missing, overwriting any
                    // earlier value. The two offset keys are written only when "offset" is an
                    // object, while rtime is written whenever "params" exists.
                    JSONObject paramObject = hwObject.optJSONObject("params");
                    if (paramObject != null) {
                        // 保存偏移信息
                        JSONObject offsetObject = paramObject.optJSONObject("offset");
                        if (offsetObject != null) {
                            String hwOffsetInfo = offsetObject.optString("target", "");
                            SearchPreferences.savePreference(context, "sp_key_hw_target_offset", hwOffsetInfo);
                            hwOffsetInfo = offsetObject.optString("default", "");
                            SearchPreferences.savePreference(context, "sp_key_hw_default_offset", hwOffsetInfo);
                        }

                        // 保存rtime信息
                        String rtimeInfo = paramObject.optString("rtime", "");
                        SearchPreferences.savePreference(context, "sp_key_hw_rtime", rtimeInfo);
                    }

                    if (hidedHWPositions != null) {
                        Log.d("SE", "parseData: hidedHWPositions.size:" + hidedHWPositions.size());
                    } else {
                        Log.d("SE", "parseData: hidedHWPositions is null");
                    }
                }
            }
        }
    }

    /**
     * Appends to the new "info" array each old hotword that is manual (type not 0) and has a
     * position whose text mentions neither entryName nor "default". The test is a substring match
     * on the raw position text. With entryName "home", an old item at "home:1,bar:2" or
     * "homepage:1" is dropped, while one at "bar:2" is carried over. If either side lacks an
     * "info" array, getJSONArray throws and nothing is appended; a failure partway leaves earlier
     * appends in place.
     */
    private static void mergeInfoArray(JSONObject oldRoot, JSONObject newRoot, String entryName) {
        if (oldRoot != null && newRoot != null && !TextUtils.isEmpty(entryName)) {
            try {
                JSONArray oldInfoArray = oldRoot.getJSONArray("info");
                JSONArray newInfoArray = newRoot.getJSONArray("info");
                int oldInfoArraySize = oldInfoArray.length();
                if (oldInfoArraySize > 0) {
                    for (int i = 0; i < oldInfoArraySize; i++) {
                        JSONObject oldObj = oldInfoArray.getJSONObject(i);
                        String oldPos = oldObj.optString("position", "");
                        int oldType = oldObj.optInt("type");
                        if (!TextUtils.isEmpty(oldPos) && !oldPos.contains(entryName)
                                && !oldPos.contains("default") && oldType != 0) {
                            newInfoArray.put(oldObj);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("SE", "catch", e);
            }

        }
    }

    /**
     * Opens an app-private file such as one written by saveConfig, and returns null when it is
     * missing or cannot be opened. The caller must close a non-null stream; passing it to
     * readDecryptedStream does that.
     */
    public static final InputStream openUserConfig(Context context, String fileName) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
        } catch (Exception e) {
            Log.d("SE", "open user config", e);
            fis = null;
        }
        return fis;
    }

    /**
     * Uses the same position lookup as getSEInfoList, with a "default" fallback, null when neither
     * exists, and a shallow copy taken under the stored list's lock. parseTopSiteInfo stores only
     * non-empty lists, so a position whose array was empty in the payload also falls back to
     * "default".
     */
    public static List<TopSiteInfo> getTopSiteList(Map<String, List<TopSiteInfo>> topSiteInfoMap, String pos) {
        List<TopSiteInfo> topSiteList = null;
        if (topSiteInfoMap == null) {
            Log.d("SE", "getTopSiteList: topSiteInfoMap == null");
        } else {
            List<TopSiteInfo> usedTopSiteList = null;
            if (!TextUtils.isEmpty(pos)) {
                usedTopSiteList = topSiteInfoMap.get(pos);
            }

            if (usedTopSiteList == null) {
                usedTopSiteList = topSiteInfoMap.get("default");
            }

            if (usedTopSiteList != null) {
                synchronized(usedTopSiteList) {
                    topSiteList = new ArrayList<>(usedTopSiteList.size());
                    topSiteList.addAll(usedTopSiteList);
                }
            } else {
                topSiteList = null;
            }
        }

        return topSiteList;
    }

    // 解析topsite的数据
    private static void parseTopSiteInfo(JSONObject topsiteJsonObject, Map<String, List<TopSiteInfo>> topSiteInfoMap) {
        // Each key maps a position to an array of site objects, and the map is cleared only when
        // both arguments are non-null. An empty deepcolor gives 0, while a non-numeric one makes
        // Integer.valueOf throw, and that single site is skipped. Positions whose value is not an
        // array, or whose items all fail, get no entry, unlike top rank, which keeps empty lists.
        if (topsiteJsonObject != null && topSiteInfoMap != null) {
            topSiteInfoMap.clear();
            Iterator<String> keysIt = topsiteJsonObject.keys();
            while (keysIt.hasNext()) {
                String key = keysIt.next();
                Log.d("SE", "parserTopSiteInfo: key:" + key);
                List<TopSiteInfo> topSiteList = null;
                JSONArray keyValueArray = topsiteJsonObject.optJSONArray(key);
                if (keyValueArray != null) {
                    int valueArraySize = keyValueArray.length();
                    topSiteList = new ArrayList<>();
                    for (int i = 0; i < valueArraySize; i++) {
                        try {
                            JSONObject topSiteJsonObject = keyValueArray.getJSONObject(i);
                            TopSiteInfo topSiteInfo = new TopSiteInfo();
                            topSiteInfo.key = topSiteJsonObject.optString("key");
                            topSiteInfo.color = topSiteJsonObject.optString("color");
                            topSiteInfo.title = topSiteJsonObject.optString("title");
                            topSiteInfo.url = topSiteJsonObject.optString("url");
                            topSiteInfo.image = topSiteJsonObject.optString("image");
                            String deepColor = topSiteJsonObject.optString("deepcolor");
                            if (TextUtils.isEmpty(deepColor)) {
                                topSiteInfo.deepColor = 0;
                            } else {
                                topSiteInfo.deepColor = Integer.valueOf(deepColor);
                            }

                            topSiteInfo.order = topSiteJsonObject.optInt("order");
                            topSiteInfo.superFlag = topSiteJsonObject.optInt("super");
                            topSiteInfo.topScreen = topSiteJsonObject.optInt("topscreen");
                            topSiteInfo.type = topSiteJsonObject.optInt("type");
                            topSiteList.add(topSiteInfo);
                        } catch (Exception e) {
                        }
                    }
                }

                if (topSiteList != null && topSiteList.size() > 0) {
                    topSiteInfoMap.put(key, topSiteList);
                }
            }

        }
    }

    /**
     * Uses an exact, case-sensitive comparison against each stored hide position, with no
     * trimming. Returns false for an empty pos or a null list.
     */
    public static boolean containsPosition(List<String> hidedHWPositions, String pos) {
        boolean containsPos = false;
        if (!TextUtils.isEmpty(pos) && hidedHWPositions != null) {
            for (int i = 0; i < hidedHWPositions.size(); i++) {
                if (TextUtils.equals(pos, hidedHWPositions.get(i))) {
                    containsPos = true;
                    break;
                }
            }
        }
        return containsPos;
    }

    /**
     * Only an empty entryName is mapped to "default". A non-empty entryName missing from the map
     * returns null rather than the default's image, unlike getSEInfoList. A present bundle can
     * still return null when its image field was never assigned.
     */
    public static String getBackImgUrl(Map<String, SearchEngineBundle> seInfoMap, String entryName) {
        if (seInfoMap != null) {
            if (TextUtils.isEmpty(entryName)) {
                entryName = "default";
            }

            if (seInfoMap.containsKey(entryName)) {
                return seInfoMap.get(entryName).searchBackImgUrl;
            }
        }

        return null;
    }

    /**
     * Returns the first engine whose key equals keyWord. Returns null for a null or empty list, an
     * empty keyWord, or no match.
     */
    private static SEInfo findSEInfoByKey(List<SEInfo> source, String keyWord) {
        if (source != null && source.size() != 0 && !TextUtils.isEmpty(keyWord)) {
            SEInfo info = null;
            int size = source.size();

            for (int i = 0; i < size; ++i) {
                SEInfo temp = source.get(i);
                if (TextUtils.equals(temp.key, keyWord)) {
                    info = temp;
                    break;
                }
            }
            return info;
        } else {
            return null;
        }
    }

    /**
     * Uses the same lookup rule as getBackImgUrl, with no fallback to "default" for a non-empty
     * entryName that is absent.
     */
    public static String getSearchButtonUrl(Map<String, SearchEngineBundle> seInfoMap, String entryName) {
        if (seInfoMap != null) {
            if (TextUtils.isEmpty(entryName)) {
                entryName = "default";
            }

            if (seInfoMap.containsKey(entryName)) {
                return seInfoMap.get(entryName).searchButtonUrl;
            }
        }

        return null;
    }

    /**
     * Sets the url of every channel keyed "all" to nativeUrl. An empty nativeUrl changes nothing,
     * so the url copied from the default channel stays.
     */
    private static void fillChannelUrl(List<SEChannelInfo> destChannelList, String nativeUrl) {
        if (destChannelList != null && !TextUtils.isEmpty(nativeUrl)) {
            int size = destChannelList.size();

            for (int i = 0; i < size; ++i) {
                SEChannelInfo temp = destChannelList.get(i);
                if (TextUtils.equals(temp.key, "all")) {
                    temp.url = nativeUrl;
                }
            }
        }

    }

    /**
     * Uses the same lookup as getTopSiteList. parseTopRankInfo keeps empty lists for positions
     * present in the payload, so such a position returns an empty list instead of falling back to
     * "default". The returned list is new, but its TopRankCategory objects are the stored ones.
     */
    public static List<TopRankCategory> getTopRankCategoryList(Map<String, List<TopRankCategory>> topRankMap, String entryName) {
        List<TopRankCategory> topRankCategoryList = null;
        if (topRankMap == null) {
            Log.d("SE", "getTopRankCategoryList: topRankMap == null");
        } else {
            List<TopRankCategory> usedTopRankCategoryList = null;
            // 获得对应位置的top rank分类数据
            if (!TextUtils.isEmpty(entryName)) {
                usedTopRankCategoryList = topRankMap.get(entryName);
            }

            // 取不到对应位置的数据时,取default的数据
            if (usedTopRankCategoryList == null) {
                usedTopRankCategoryList = topRankMap.get("default");
            }

            if (usedTopRankCategoryList != null) {
                synchronized(usedTopRankCategoryList) {
                    topRankCategoryList = new ArrayList<>(usedTopRankCategoryList.size());
                    topRankCategoryList.addAll(usedTopRankCategoryList);
                }
            } else {
                topRankCategoryList = null;
            }
        }

        return topRankCategoryList;
    }
}
