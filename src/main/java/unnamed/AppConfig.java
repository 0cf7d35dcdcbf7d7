package unnamed;

/**
 * Values the host app sets before the search protocol starts; the requests report them.
 */
public final class AppConfig {
    public static String clientId;
    public static String channelId;
    public static String packageName;
    public static int pid;
}
