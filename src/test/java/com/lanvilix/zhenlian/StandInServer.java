package com.lanvilix.zhenlian;

import org.junit.rules.ExternalResource;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.config.AppConfig;
import app.util.PrefsHelper;
import app.util3.CommonUtils;
import user.UserManager;
import stand.server.ServerStandIn;

/** Runs the server stand-in on loopback with the start data file and points the app's setting at it. */
public class StandInServer extends ExternalResource {
    public final ServerStandIn server = new ServerStandIn();

    @Override
    protected void before() throws Throwable {
        server.start(0, new File("stubs/stand/server/start.json"));
        System.setProperty("zhenlian.server", server.baseUrl());
        AppConfig.selectServer(0);
        // The application was created before this rule ran: its HTTP client and the singletons that
        // hold the previous test's preferences are made anew, as at a fresh process start.
        for (Class<?> type : new Class<?>[] {PrefsHelper.class, UserManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        ApiClient.getInstance().resetApiService(RuntimeEnvironment.getApplication());
        // Each test's clock starts at the same time: the previous test's last click is forgotten.
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // ButterKnife's click debouncing waits for a main-thread post that the previous test never ran.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
