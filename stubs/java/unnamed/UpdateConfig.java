// Stand-in for the update framework's configuration (outside code this repository does not hold):
// the builder takes the app's service, cache folder and resource ids, and build() keeps them.
package unnamed;

import android.app.Service;
import android.content.Context;

public class UpdateConfig {
    public final Builder builder;

    UpdateConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public final Context context;
        public final Class<? extends Service> serviceClass;
        public final String cacheDir;
        public int dialogTitleRes;
        public int notificationTickerRes;
        public int downloadButtonRes;
        public int startDownloadRes;
        public int notifyTitleRes;
        public int notifyMessageRes;
        public int noUpdateRes;
        public int updateStartRes;
        public int networkErrorRes;
        public int smallIconRes;
        public int largeIconRes;

        public Builder(Context context, Class<? extends Service> serviceClass, String cacheDir) {
            this.context = context;
            this.serviceClass = serviceClass;
            this.cacheDir = cacheDir;
        }

        public UpdateConfig build() {
            return new UpdateConfig(this);
        }
    }
}
