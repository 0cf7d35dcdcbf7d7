package unnamed;

import org.json.JSONObject;

/** A gateway reply, decoded. */
public final class PushResponse {
    public JSONObject json;
}
