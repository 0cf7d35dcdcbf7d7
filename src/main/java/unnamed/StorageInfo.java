package unnamed;

/** A storage volume: type 0 for the primary one, 1 for others; totalSize in bytes. */
public final class StorageInfo {
    public int type;
    public long totalSize;
}
