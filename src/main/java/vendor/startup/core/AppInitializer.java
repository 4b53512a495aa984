package vendor.startup.core;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

/**
 * Starts the libraries the app needs before any screen: Hawk, the key-value store that keeps the
 * user id.
 */
public class AppInitializer {

    private final Context context;

    private AppInitializer(Context context) {
        this.context = context;
    }

    public static AppInitializer with(Context context) {
        // Keeps the application context, so no activity is held alive by this object.
        return new AppInitializer(context.getApplicationContext());
    }

    public void start() {
        // Must run before any Hawk read or write.
        Hawk.init(context).build();
    }
}
