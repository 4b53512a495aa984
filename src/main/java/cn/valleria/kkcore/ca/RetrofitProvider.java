package cn.valleria.kkcore.ca;

import android.content.Context;

import app.base.BaseApplication;

import retrofit2.Retrofit;

/**
 * Lazy singleton, not synchronized.
 */
public class RetrofitProvider {

    private static RetrofitProvider instance;

    private RetrofitProvider() {
    }

    public static RetrofitProvider getInstance() {
        if (instance == null) {
            instance = new RetrofitProvider();
        }
        return instance;
    }

    /**
     * Returns the DeviceManager's Retrofit, so callers share its signing interceptor; that service
     * must be registered under "SERVICE_KEY_VALLERIA".
     */
    public Retrofit getRetrofit(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        DeviceManager deviceManager = (DeviceManager)app.getServices().getService("SERVICE_KEY_VALLERIA");
        return deviceManager.getRetrofit();
    }
}
