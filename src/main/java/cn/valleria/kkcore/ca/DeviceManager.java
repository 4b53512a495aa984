/*
 * Reports the app's device profile to a remote service and exposes the Retrofit client that signs
 * its requests. The Builder creates a manager whose OkHttp client carries a SignInterceptor, so
 * every call made through getRetrofit is form-signed. buildDevice gathers package, version,
 * channel, hardware and user data once into cachedDevice, which getDevice and the report share.
 * retryReport starts a report on a new thread, and a successful reply fills in the user ID and the
 * server clock offset. Network failures reschedule retryReport with growing delays.
 */
package cn.valleria.kkcore.ca;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.base.ServiceContract;
import lib.common.core.util.ChannelUtils;
import app.feedback.DeviceInfoUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceManager implements ServiceContract {

    private AppDevice cachedDevice;

    public static class Builder {

        private Context context;
        /**
         * Read from the "valleria.baseUrl" system property once per Builder, with a built-in
         * default.
         */
        private String baseUrl = System.getProperty("valleria.baseUrl", "https://service.example/ca/api/");

        public Builder(Context context) {
            this.context = context;
        }

        public DeviceManager build() {
            DeviceManager manager = new DeviceManager(this.context, this.baseUrl);
            // The constructor has already stored this URL; setBaseUrl changes only the field,
            // never the Retrofit built from it.
            manager.setBaseUrl(this.baseUrl);
            return manager;
        }
    }

    private Context context;
    private String baseUrl;
    private DeviceReportApi api;
    /**
     * Counts failures over the whole instance and is never reset, so at most nine retries happen
     * in total.
     */
    private int retryCount;
    private Handler retryHandler;
    private Retrofit retrofit;

    private SignInterceptor interceptor;
    /**
     * Server time minus local time in ms from the last successful report; 0 until one arrives.
     */
    private long serverTimeOffset;
    private String deviceId;

    private DeviceManager(Context context, String baseUrl) {
        this.context = context;

        this.interceptor = new SignInterceptor();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(this.interceptor);

        OkHttpClient client = clientBuilder.build();

        this.baseUrl = baseUrl;
        GsonBuilder builder = new GsonBuilder();
        // Dates arrive as epoch milliseconds
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                // A JSON object or array here makes getAsJsonPrimitive throw, which fails
                // conversion of the whole response.
                long millis = json.getAsJsonPrimitive().getAsLong();
                return new Date(millis);
            }
        });
        Gson gson = builder.create();
        Retrofit.Builder retroBuilder = new Retrofit.Builder();
        retroBuilder.baseUrl(this.baseUrl);
        retroBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retroBuilder.client(client);
        this.retrofit = retroBuilder.build();
        this.api = this.retrofit.create(DeviceReportApi.class);
    }

    @NonNull
    private AppDevice buildDevice() {
        AppDevice dev = new AppDevice();
        dev.setAppBundleId(AppUtils.getAppPackageName());
        dev.setPlatform("android");
        // Rooted devices report 1, others 0.
        dev.setJailbreakFlag(DeviceUtils.isDeviceRooted()?1:0);
        dev.setAppVersionName(AppUtils.getAppVersionName());
        dev.setAppVersionCode("" + AppUtils.getAppVersionCode());
        dev.setChannelId(ChannelUtils.getChannelId(this.context));
        dev.setManufacturer(DeviceUtils.getManufacturer());
        dev.setPhoneModel(DeviceUtils.getModel());
        dev.setOsVersion(DeviceUtils.getSDKVersionName());
        dev.setOperatorName(NetworkUtils.getNetworkOperatorName());
        // An ID set through setDeviceId before the first build wins; otherwise the Android ID is
        // used, with DeviceUtils' unique ID as fallback when it is null or shorter than two
        // characters.
        if (StringUtils.isEmpty(this.deviceId)) {
            this.deviceId = DeviceUtils.getAndroidID();
            if (this.deviceId == null || this.deviceId.length() < 2) {
                this.deviceId = DeviceUtils.getUniqueDeviceId();
            }
        }
        dev.setDeviceId(this.deviceId);

        // Null on first run; the server's reply then supplies the ID, which is saved under this
        // same key.
        String savedUserId = Hawk.get("ValleriaUserId");
        dev.setUserId(savedUserId);
        dev.setApiVersionCode(1);
        return dev;
    }

    private void reportDevice() {
        // Built once; setDeviceId calls made later don't rebuild it.
        if (this.cachedDevice == null) {
            this.cachedDevice = buildDevice();
        }

        Map<String, String> options = null;
        try {
            options = DeviceInfoUtils.toMap(this.cachedDevice);
        } catch (Exception e) {
            // If the device can't be converted to form fields, no request is sent and no retry is
            // scheduled.
            return;
        }

        this.api.reportDevice(options).enqueue(new retrofit2.Callback<NetResponse<AppDevice>>() {
            @Override
            public void onResponse(retrofit2.Call<NetResponse<AppDevice>> call, retrofit2.Response<NetResponse<AppDevice>> response) {
                NetResponse<AppDevice> body = response.body();
                // An HTTP error status or a body code other than 200 changes nothing and, unlike a
                // network failure, schedules no retry.
                if (body != null && body.getCode() == 200) {
                    AppDevice dev = body.getData();

                    // A user ID already known locally is kept; only a missing one is taken from
                    // the server and persisted.
                    if (TextUtils.isEmpty(cachedDevice.getUserId())) {
                        String userId = dev.getUserId();
                        cachedDevice.setUserId(userId);
                        Hawk.put("ValleriaUserId", userId);
                    }

                    if (dev.getServerTime() != null) {
                        // E.g. server time 1,000,500 ms against local 1,000,000 ms gives an offset
                        // of 500, so local time plus the offset approximates server time.
                        serverTimeOffset = dev.getServerTime().getTime() - new Date().getTime();
                        cachedDevice.setServerTime(dev.getServerTime());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<NetResponse<AppDevice>> call, Throwable t) {
                retryCount++;
                if (retryCount < 10) {
                    // new Handler() binds to the calling thread's looper; Retrofit's Android
                    // callbacks run on the main thread, which has one.
                    retryHandler = new Handler();
                    // Linear backoff: 3 s after the first failure, 6 s after the second, up to 27
                    // s after the ninth.
                    int waitMillis = retryCount*3000;
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryReport();
                        }
                    }, waitMillis);
                }
            }
        });
    }

    /**
     * Shares the cache with reportDevice, so both see the same object, including fields the reply
     * fills in.
     */
    public AppDevice getDevice() {
        if (cachedDevice == null) {
            cachedDevice = buildDevice();
        }
        return cachedDevice;
    }

    public SignInterceptor getInterceptor() {
        return interceptor;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public long getServerTimeOffset() {
        return serverTimeOffset;
    }

    /**
     * The only caller of reportDevice, so it also starts the first report; the new thread runs
     * only the device build and the enqueue, since the call itself is asynchronous.
     */
    public void retryReport() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                reportDevice();
            }
        };
        Thread t = new Thread(r);
        t.start();
    }

    /**
     * Takes effect only before the device is first built.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
