package com.ralletix.car.testing;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.util.DialogManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.BackendServer;
import stubserver.Json;
import stubserver.State;

/**
 * Starts the backend stand-in (stubserver.BackendServer) in this test JVM and points the app at it
 * (car.api.baseUrl, car.upload.host, car.pay.baseUrl). One server serves each sandbox's tests, so settings
 * that the app reads once stay right; each test starts from the seed again.
 * Use: {@code @Rule public final BackendRule backend = new BackendRule();}
 */
public class BackendRule extends ExternalResource {
    private static BackendServer server;

    @Override
    protected void before() throws Throwable {
        synchronized (BackendRule.class) {
            if (server == null) {
                server = new BackendServer().start();
                Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            }
        }
        // Each Robolectric sandbox (one per configuration) loads this class, so holds a server of
        // its own; the settings are JVM-wide and must point at this one.
        server.exportSettings();
        server.state().reset();
        rebuildApiClient();
        forgetEarlierTests();
    }

    /**
     * Ends the calls still on the way: RxApiManager keeps one request a tag, so an earlier one of a
     * screen is not cancelled with it, and its late answer would land in the next test. The
     * download countdown, which the DialogManager singleton keeps, is closed with its screen.
     */
    @Override
    protected void after() {
        DialogManager.getInstance().dismissCountdown();
        try {
            Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            ((OkHttpClient) ((Retrofit) retrofit.get(RetrofitClient.Companion.getInstance())).callFactory()).dispatcher().cancelAll();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Screens of earlier tests in this sandbox stay alive: their requests are cancelled and their
     * event subscriptions dropped (a fresh default EventBus); the user's in-memory state starts
     * afresh as in a new process; butterknife's click gate, which a click closes until the next
     * main-looper turn, is opened.
     */
    private static void forgetEarlierTests() throws Exception {
        RxApiManager.get().cancelAll();
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(UserInfoManager.class, "sUserInfoManager", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public BackendServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }

    /** The seeded user (mobile, password as the app sends it, ...). */
    public JSONObject seededUser() {
        return state().list("users").getJSONObject(0);
    }

    /** A session token of the seeded user, as a sign-in hands it out. */
    public String signInSeededUser() {
        return state().signIn(seededUser());
    }

    /** The payment gateway stand-in answers unpaid; only a test sets a payment to paid, here. */
    public void markPaid(String payIdOrOrderNo) {
        JSONObject p = Json.find(state().list("payments"), "payId", payIdOrOrderNo);
        if (p == null) p = Json.find(state().list("payments"), "noOrder", payIdOrOrderNo);
        if (p == null) throw new AssertionError("no payment " + payIdOrOrderNo);
        p.put("status", "PAID");
    }

    /**
     * The application built its API client before a rule runs: build it again so that it reads
     * car.api.baseUrl.
     */
    private static void rebuildApiClient() {
        RetrofitClient.Companion.init(RuntimeEnvironment.getApplication());
    }
}
