/*
 * Backs the search binder with a SearchManager obtained in onCreate. Until onCreate sets the
 * manager, each query returns an empty string, null or false, and the two void calls do nothing.
 * Image URLs, hidden hot-word positions, top sites and top-rank categories are looked up first in
 * the manager's updateManager data and fall back to the file-loaded config when that lookup yields
 * nothing. Hot words and search engines are delegated straight to the manager, and update and
 * report calls are forwarded to the manager and its event handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

public final class SearchService {
    private Context    context = null;
    /**
     * Set once by onCreate and then read by every binder method at call time.
     */
    SearchManager manager = null;

    /**
     * Binder exposed to clients; each method checks manager when it is called, so calls that
     * arrive before onCreate get the default results.
     */
    public ISearchService.Stub binder = new ISearchService.Stub(){
        @Override
        public final String getBackgroundImageUrl(final String position) {
            String imgUrl;

            if (manager != null) {
                Log.i("Test_SE",
                        "\u5f00\u59cb\u83b7\u53d6" + position
                        + "\u4f4d\u7f6e\u7684\u641c\u7d22\u5f15\u64ce\u80cc\u666f\u56fe\u7247");
                // The latest data from updateManager is tried first.
                imgUrl = SearchDataParser.getBackImgUrl(manager.updateManager.seInfoMap, position);
                // 最新数据为空时使用从文件读取的数据
                if (TextUtils.isEmpty(imgUrl)) {
                    Log.i("Test_SE",
                            "\u6700\u65b0\u7684\u6570\u636e\u4e3a\u7a7a,\u5219\u83b7\u53d6\u4ece\u6587\u4ef6\u8bfb\u53d6\u7684\u6570\u636e\u83b7\u53d6");
                    imgUrl = SearchDataParser.getBackImgUrl(manager.config.seInfoMap, position);
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    Log.i("SearchManager",
                            "\u83b7\u53d6\u7684\u641c\u7d22\u5f15\u64ce\u80cc\u666f\u56fe\u7247\u7684url:" + imgUrl);
                } else {
                    Log.i("SearchManager",
                            "\u83b7\u53d6\u7684\u641c\u7d22\u5f15\u64ce\u80cc\u666f\u56fe\u7247\u7684url\u4e3a\u7a7a");
                }
            } else {
                // Without a manager this returns an empty string rather than null, and the Stub
                // writes it to the caller as it is.
                imgUrl = "";
            }

            return imgUrl;
        }

        @Override
        public final String getZoomImageUrl(final String position) {
            String imgUrl;

            if (manager != null) {
                Log.i("Test_SE",
                        "\u5f00\u59cb\u83b7\u53d6" + position
                        + "\u4f4d\u7f6e\u7684\u641c\u7d22\u5f15\u64ce\u653e\u5927\u955c\u56fe\u7247\u7684url");
                // Same order as the background lookup: the latest seInfoMap first, then the
                // file-loaded one.
                imgUrl = SearchDataParser.getSearchButtonUrl(manager.updateManager.seInfoMap, position);
                // 最新数据为空时使用从文件读取的数据
                if (TextUtils.isEmpty(imgUrl)) {
                    Log.i("Test_SE",
                            "\u6700\u65b0\u7684\u6570\u636e\u4e3a\u7a7a,\u5219\u83b7\u53d6\u4ece\u6587\u4ef6\u8bfb\u53d6\u7684\u6570\u636e\u83b7\u53d6");
                    imgUrl = SearchDataParser.getSearchButtonUrl(manager.config.seInfoMap, position);
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    Log.i("SearchManager",
                            "\u83b7\u53d6\u7684\u641c\u7d22\u5f15\u64ce\u80cc\u666f\u56fe\u7247\u7684url:" + imgUrl);
                } else {
                    Log.i("SearchManager",
                            "\u83b7\u53d6\u7684\u641c\u7d22\u5f15\u64ce\u80cc\u666f\u56fe\u7247\u7684url\u4e3a\u7a7a");
                }
            } else {
                imgUrl = "";
            }

            return imgUrl;
        }


        @Override
        public final List<HWInfo> getHotWords() {
            List<HWInfo> retList = null;

            if(manager != null) {
                // Takes no position; the manager alone decides which list to return, and null is
                // possible.
                retList = manager.getCrawledHotWordList();
            }

            return  retList;
        }

        @Override
        public final List<HWInfo> getHotWordsByPosition(final String position) {
            List<HWInfo> retList = null;

            if(manager != null) {
                // A null list is passed through, and the Stub sends it as null.
                retList = manager.getHotWordList(position);
            }

            return  retList;
        }

        @Override
        public final boolean shouldHideHotWords(String position) {
            boolean b;

            if (manager != null) {
                Log.i("Test_SE",
                        "\u5f00\u59cb\u5224\u65ad" + position
                        + "\u4f4d\u7f6e\u7684\u70ed\u8bcd\u662f\u5426\u9700\u8981\u9690\u85cf");
                List<String> entries = manager.updateManager.hiddenHWPositions;
                // The latest hidden list wins whenever it has at least one entry: with latest
                // ["a"] and config ["b"], position "b" is checked against ["a"] only and never
                // against ["b"].
                if (entries != null && entries.size() > 0) {
                    b = SearchDataParser.containsPosition(manager.updateManager.hiddenHWPositions, position);
                } else {
                    b = SearchDataParser.containsPosition(manager.config.hiddenHWPositions, position);
                }
                if (b) {
                    Log.i("Test_SE", "\u8be5\u4f4d\u7f6e\u9700\u8981\u9690\u85cf\u70ed\u8bcd");
                } else {
                    Log.i("Test_SE", "\u8be5\u4f4d\u7f6e\u4e0d\u9700\u8981\u9690\u85cf\u70ed\u8bcd");
                }
            } else {
                b = false;
            }

            return  b;
        }

        @Override
        public final List<SEInfo> getSearchEngines(final String position) {
            List<SEInfo> retList = null;

            if(manager != null) {
                retList = manager.getSearchEngineList(position);
            }

            return retList;
        }

        @Override
        public final List<TopSiteInfo> getTopSites(final String position) {
            List<TopSiteInfo> retList;

            if (manager != null) {
                Log.i("Test_SE", "\u5f00\u59cb\u83b7\u53d6" + position + "\u4f4d\u7f6e\u7684topsite\u5217\u8868");
                retList = SearchDataParser.getTopSiteList(manager.updateManager.topSiteMap, position);
                // Fallback chain: the latest topSiteMap, then the file's topSiteMap, then its preset
                // topSiteCache. The preset is used only when the file lookup returns null; an
                // empty file list is returned as is.
                if (retList == null || retList.size() == 0) {
                    // Reached on a null or empty latest list, so an empty latest result does not
                    // hide the file data.
                    SearchConfig fileData = manager.config;
                    List<TopSiteInfo> fileList = SearchDataParser.getTopSiteList(fileData.topSiteMap, position);
                    retList = fileList == null ? SearchDataParser.getTopSiteList(fileData.topSiteCache, position) : fileList;
                }
                // Only logging follows: the count and each entry's JSON are written to the log,
                // and retList is returned unchanged.
                if (retList != null && retList.size() != 0) {
                    int size = retList.size();
                    Log.i("Test_SE", "\u83b7\u53d6\u7684topsite\u5217\u8868\u4e2a\u6570:" + size);
                    for (int i = 0; i < size; i++) {
                        Log.i("Test_SE", "\u7b2c" + i + "\u4e2atopsite:" + retList.get(i).toJson());
                    }
                } else {
                    Log.i("Test_SE", "\u83b7\u53d6\u7684topsite\u5217\u8868\u4e3a\u7a7a");
                }
            } else {
                retList = null;
            }

            return retList;
        }

        @Override
        public final List<TopRankCategory> getTopRankCategories(final String position) {
            List<TopRankCategory> retList;

            if (manager != null) {
                Log.i("Test_SE",
                        "\u5f00\u59cb\u83b7\u53d6" + position + "\u4f4d\u7f6e\u7684\u70ed\u8bcd\u6392\u884c\u699c\u6570\u636e");
                retList = SearchDataParser.getTopRankCategoryList(manager.updateManager.topRankMap, position);
                // Unlike top sites there is no preset cache here; an empty latest list falls back
                // to the file-loaded topRankMap only, which may itself give null or an empty list.
                if (retList == null || retList.size() == 0) {
                    SearchConfig fileData = manager.config;
                    Log.i("SearchConfig", "getTopRankCategoryList: entry:" + position);
                    retList = SearchDataParser.getTopRankCategoryList(fileData.topRankMap, position);
                }
                if (retList != null && retList.size() != 0) {
                    int size = retList.size();
                    Log.i("Test_SE", "\u83b7\u53d6\u7684\u70ed\u8bcd\u6392\u884c\u699c\u4e2a\u6570:" + size);
                    for (int i = 0; i < size; i++) {
                        Log.i("Test_SE",
                                "\u7b2c" + i + "\u4e2a\u70ed\u8bcd\u6392\u884c\u699c\u5206\u7c7b\u4e3a:"
                                + retList.get(i).name);
                    }
                } else {
                    Log.i("Test_SE", "\u83b7\u53d6\u7684\u70ed\u8bcd\u6392\u884c\u699c\u4e3a\u7a7a");
                }
            } else {
                // Null makes the Stub send a null list to the caller.
                retList = null;
            }

            return retList;
        }

        @Override
        public final void updateSearchInfo(SearchProtocolInfo infoProtocolInfo) {
            if (manager != null) {
                // The info may be null when the caller sent the "no parcelable" flag; it is passed
                // on as it is.
                manager.requestSearchData(infoProtocolInfo);
            }
        }

        @Override
        public final void reportSearchEvent(SearchProtocolInfo infoProtocolInfo) {
            if (manager != null) {
                if (manager.eventHandler != null) {
                    // handleSearchEvent runs before the optional event listener receives the same
                    // info; nothing happens when either the manager or its handler is null.
                    SearchEventHandler handler = manager.eventHandler;
                    handler.handleSearchEvent(infoProtocolInfo);
                    if (handler.eventListener != null) {
                        handler.eventListener.onSearchEvent(infoProtocolInfo);
                    }
                }
            }
        }

    };

    /**
     * Must run before binder calls return real data; the manager is fetched once and kept on later
     * calls. The two timestamps logged before and after bracket the time spent in
     * SearchManager.getInstance.
     */
    public final void onCreate(Context ctx) {

        Log.i("SearchService", "service onCreate time=" + System.currentTimeMillis());
        // ctx must be non-null, since it is dereferenced here straight away.
        context = ctx.getApplicationContext();
        if (manager == null)
        {
            manager = SearchManager.getInstance(context);
        }
        Log.i("SearchService", "service onCreate end time=" + System.currentTimeMillis());
    }

}
