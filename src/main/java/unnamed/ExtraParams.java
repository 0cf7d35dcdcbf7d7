package unnamed;

import android.os.Bundle;

public final class ExtraParams {
    /** Adds its parameters to a report's extras. */
    public interface Filler {
        void fill(Bundle bundle);
    }
}
