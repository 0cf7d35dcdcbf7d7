package unnamed;

public interface MessagesListener {
    /** New push messages were stored. */
    void onParsed();
}
