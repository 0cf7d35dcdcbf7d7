package unnamed;

import java.util.List;

import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * Plain holder for a position's list of search engine entries, with its search button and
 * background image urls.
 */
public final class SearchEngineBundle {

    public List<SEInfo> seList;
    public String searchButtonUrl;
    public String searchBackImgUrl;
}
