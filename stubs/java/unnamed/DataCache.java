// Stand-in for the app framework's search data cache (outside code this repository does not hold):
// SearchDataCenter only holds one.
package unnamed;

public final class DataCache {
}
