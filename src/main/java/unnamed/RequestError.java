package unnamed;

/** Why a push request failed. */
public final class RequestError extends Exception {
    public RequestError(Throwable cause) {
        super(cause);
    }

    public RequestError(String message) {
        super(message);
    }
}
