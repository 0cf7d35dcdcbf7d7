/*
 * Receives a result of type T together with a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback<T> {
    void onResult(T result, Bundle extras);
}
