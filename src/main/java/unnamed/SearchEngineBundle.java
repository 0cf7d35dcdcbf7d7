package unnamed;

import java.util.List;

import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * Plain holder for a named, versioned list of search engine entries.
 */
public final class SearchEngineBundle {

    public List<SEInfo> seList;
    public String name;
    public String version;
}
