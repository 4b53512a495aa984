/*
 * Keeps one process-wide record of this user's membership. The constructor restores the last saved
 * answer from SharedPreferences, and member/status requests started by refresh or the periodic
 * timer replace it only when the server answers with code 200. State changes and listener calls
 * run on a main-looper Handler, so requests, answers and the timer share one thread. Application
 * listeners hear the start, result and finish of every request, while the single screen listener
 * hears only the requests it was set for. isProMember compares the stored expiry with local time
 * shifted by DeviceManager's server offset.
 */
package cn.valleria.member.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.base.BaseApplication;
import app.base.ServiceContract;

import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.license.model.ProMember;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for this user's membership and keeps its last answer (also across launches).
 * The user is a member only while the server's answer has an expiry date in the future; nothing
 * here grants membership by itself.
 */
public class ProMemberHandler implements ServiceContract {

    /**
     * Application-wide listeners, added with addListener.
     */
    public interface ProMemberListener {
        void onProMemberRequestStarted();

        void onProMemberUpdated(boolean success, ProMember member);

        void onProMemberRequestFinished();
    }

    /**
     * The one screen listener, set with setListener (null clears it).
     */
    public interface MemberListener {
        void onMemberLoading();

        void onMemberLoaded(boolean hasChanged, ProMember member);

        void onMemberLoadFailed();
    }

    private static final String PREFS_NAME = "pro_member";
    private static final String KEY_MEMBER = "member";

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static ProMemberHandler instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ProMemberListener> listeners = new ArrayList<>();
    private final Gson gson;
    /**
     * setListener can replace or clear this at any time; requestMember captures the value current
     * when a request starts.
     */
    private MemberListener memberListener;
    /**
     * Created on the first request from DeviceManager's Retrofit and reused after that.
     */
    private ProMemberApi api;
    /**
     * Never null: loadMember returns a saved or an empty member, and onMemberAnswer stores only
     * non-null members.
     */
    private ProMember member;
    /**
     * Zero until setRefreshInterval is called; while it is zero the periodic runnable does not
     * reschedule itself.
     */
    private long refreshIntervalMillis;

    private final Runnable periodicRefresh = new Runnable() {
        @Override
        public void run() {
            // refresh(0) posts the request as a separate message instead of running it inside this
            // one.
            refresh(0);
            if (refreshIntervalMillis > 0) {
                mainHandler.postDelayed(this, refreshIntervalMillis);
            }
        }
    };

    /**
     * synchronized keeps two first callers from building two instances; the application context is
     * kept so that no activity is held.
     */
    public static synchronized ProMemberHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ProMemberHandler(context.getApplicationContext());
        }
        return instance;
    }

    private ProMemberHandler(Context context) {
        this.context = context;
        GsonBuilder builder = new GsonBuilder();
        // Dates are kept as epoch milliseconds, as the server sends them.
        builder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(src.getTime());
            }
        });
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                // Expects a JSON number; Gson leaves an absent expiredTime null without calling
                // this.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
        gson = builder.create();
        // Because the member is loaded in the constructor, getMember and isProMember give the
        // saved answer before any request is made.
        member = loadMember();
    }

    public void addListener(ProMemberListener listener) {
        // A listener that was already added is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setListener(MemberListener listener) {
        memberListener = listener;
    }

    /**
     * Asks the server now, then again every given number of minutes while the app runs.
     */
    public void setRefreshInterval(long minutes) {
        // For example, 30 minutes gives 1,800,000 ms; minutes is a long, so the product is
        // computed as a long.
        refreshIntervalMillis = minutes * 60 * 1000;
        // Removing the runnable first keeps a single timer chain; posting it at once makes the
        // first request immediate, and 0 minutes gives exactly one request.
        mainHandler.removeCallbacks(periodicRefresh);
        mainHandler.post(periodicRefresh);
    }

    /**
     * Asks the server for the member after the given number of seconds.
     */
    public void refresh(int delaySeconds) {
        // Each call posts its own request, so overlapping calls each reach the server; 1000L keeps
        // the delay product a long.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestMember();
            }
        }, delaySeconds * 1000L);
    }

    /**
     * The server's last answer; an empty member (no expiry) if it has not answered yet.
     */
    public ProMember getMember() {
        return member;
    }

    public boolean isPro() {
        return isProMember();
    }

    public boolean isProMember() {
        Date expiredTime = member.getExpiredTime();
        // The expiry must be strictly later than the corrected time. With expiry 10:00, local time
        // 9:58 and a server offset of +5 minutes, now is 10:03 and the user is not a member.
        return expiredTime != null && expiredTime.getTime() > currentTime();
    }

    private DeviceManager getDeviceManager() {
        // Without a BaseApplication context there is no DeviceManager, so requests end at once as
        // failures and the time is left uncorrected.
        if (!(context instanceof BaseApplication)) {
            return null;
        }
        return (DeviceManager) ((BaseApplication) context).getServices().getService("SERVICE_KEY_VALLERIA");
    }

    /**
     * Local time corrected by the server's clock, once the device report has given it.
     */
    private long currentTime() {
        long now = System.currentTimeMillis();
        DeviceManager deviceManager = getDeviceManager();
        if (deviceManager != null) {
            now += deviceManager.getServerTimeOffset();
        }
        return now;
    }

    private void requestMember() {
        // Iterating over a copy lets a listener add listeners during its callback without breaking
        // the loop.
        for (ProMemberListener listener : new ArrayList<>(listeners)) {
            listener.onProMemberRequestStarted();
        }
        // Only the screen listener that was told of this request's start hears its end.
        final MemberListener loadingListener = memberListener;
        if (loadingListener != null) {
            loadingListener.onMemberLoading();
        }

        DeviceManager deviceManager = getDeviceManager();
        if (deviceManager == null) {
            // Answers at once, so the start and finish calls still come in pairs.
            onMemberAnswer(null, loadingListener);
            return;
        }
        if (api == null) {
            api = deviceManager.getRetrofit().create(ProMemberApi.class);
        }
        AppDevice device = deviceManager.getDevice();
        Map<String, Object> params = new HashMap<>();
        params.put("appBundleId", context.getPackageName());
        params.put("deviceId", device.getDeviceId());
        if (device.getUserId() != null) {
            params.put("userId", device.getUserId());
        }
        api.fetchMember(params).enqueue(new Callback<NetResponse<ProMember>>() {
            @Override
            public void onResponse(Call<NetResponse<ProMember>> call, Response<NetResponse<ProMember>> response) {
                // body() is null for a non-success HTTP status or an empty body, and
                // onMemberAnswer treats that as a failure.
                final NetResponse<ProMember> body = response.body();
                // Posting moves the state change and the listener calls onto the main handler's
                // thread, the one the timer and refresh use.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMemberAnswer(body, loadingListener);
                    }
                });
            }

            @Override
            public void onFailure(Call<NetResponse<ProMember>> call, Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMemberAnswer(null, loadingListener);
                    }
                });
            }
        });
    }

    /**
     * A null body or a code other than 200 keeps the last answer.
     */
    private void onMemberAnswer(NetResponse<ProMember> body, MemberListener loadingListener) {
        boolean success = body != null && body.getCode() == 200;
        if (success) {
            // A 200 answer without data becomes an empty member, which has no expiry and so is not
            // a member.
            ProMember newMember = body.getData() != null ? body.getData() : new ProMember();
            boolean hasChanged = hasChanged(member, newMember);
            member = newMember;
            // The member is replaced and saved before any listener is called, so getMember inside
            // a callback already returns the new answer.
            saveMember(newMember);
            for (ProMemberListener listener : new ArrayList<>(listeners)) {
                listener.onProMemberUpdated(true, member);
            }
            // The screen listener hears the result only if it is still the one told of the start;
            // a listener set or cleared in the meantime hears nothing.
            if (memberListener != null && memberListener == loadingListener) {
                memberListener.onMemberLoaded(hasChanged, member);
            }
        } else {
            for (ProMemberListener listener : new ArrayList<>(listeners)) {
                listener.onProMemberUpdated(false, member);
            }
            if (memberListener != null && memberListener == loadingListener) {
                memberListener.onMemberLoadFailed();
            }
        }
        // Runs after success and failure alike, and always after the updated calls.
        for (ProMemberListener listener : new ArrayList<>(listeners)) {
            listener.onProMemberRequestFinished();
        }
    }

    private static boolean hasChanged(ProMember oldMember, ProMember newMember) {
        Date oldExpiry = oldMember.getExpiredTime();
        Date newExpiry = newMember.getExpiredTime();
        // Null-safe comparison: an old expiry of null and a new expiry of null count as equal.
        boolean sameExpiry = oldExpiry == null ? newExpiry == null : oldExpiry.equals(newExpiry);
        Integer oldCount = oldMember.getTransferCount();
        Integer newCount = newMember.getTransferCount();
        boolean sameCount = oldCount == null ? newCount == null : oldCount.equals(newCount);
        // Changed when either the expiry or transferCount differs; for example, equal expiries
        // with counts 1 and 2 give true.
        return !(sameExpiry && sameCount);
    }

    private ProMember loadMember() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_MEMBER, null);
        if (json != null) {
            try {
                // fromJson can return null, for example for an empty string, and that case falls
                // through to an empty member.
                ProMember saved = gson.fromJson(json, ProMember.class);
                if (saved != null) {
                    return saved;
                }
            } catch (RuntimeException e) {
                // An unreadable copy counts as no answer.
            }
        }
        return new ProMember();
    }

    private void saveMember(ProMember member) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply writes asynchronously; the in-memory member has already been replaced by the
        // caller.
        prefs.edit().putString(KEY_MEMBER, gson.toJson(member)).apply();
    }
}
