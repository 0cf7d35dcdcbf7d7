/*
 * Receives a search protocol request that should now be carried out.
 */
package unnamed;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

public interface SearchRequestCallback {


    void handleRequest(SearchProtocolInfo protocolInfo);
}
