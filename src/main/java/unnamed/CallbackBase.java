package unnamed;

/**
 * The pair of callbacks a push request takes.
 */
public abstract class CallbackBase {
    public ResultCallback<PushResponse> resultCallback;
    public Callbacks.ErrorListener errorListener;
}
