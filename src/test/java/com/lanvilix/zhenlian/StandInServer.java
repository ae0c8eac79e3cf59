package com.lanvilix.zhenlian;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.api.ApiClient;
import app.config.AppConfig;
import app.util.PrefsHelper;
import app.util3.CommonUtils;
import user.UserManager;
import stand.server.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Runs the server stand-in on loopback with the start data file and points the app's setting at it. */
public class StandInServer extends ExternalResource {
    public final ServerStandIn server = new ServerStandIn();
    private final String[] dataFiles;

    /** Writes a data file that is made at run time (dates counted from today) as target/stand/NAME.json;
     *  returns the name a rule takes for it. */
    public static String written(String name, String json) {
        File file = new File("target/stand/" + name + ".json");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return "../../../../target/stand/" + name;
    }

    /** From here on the stand-in answers on its port from this data file alone (a name that written returns). */
    public void answersFrom(String data) throws java.io.IOException {
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        server.start(port, new File("src/test/resources/stand/" + data + ".json"));
    }

    /** dataFiles: test data files (src/test/resources/stand/NAME.json) whose answers are added to the start file's. */
    public StandInServer(String... dataFiles) {
        this.dataFiles = dataFiles;
    }

    @Override
    protected void before() throws Throwable {
        File[] files = new File[dataFiles.length + 1];
        files[0] = new File("stubs/stand/server/start.json");
        for (int i = 0; i < dataFiles.length; i++) {
            files[i + 1] = new File("src/test/resources/stand/" + dataFiles[i] + ".json");
        }
        server.start(0, files);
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

    /** An answer (or a short timer) still on its way when the test ends would post to the main looper after
     *  the test and run as the next test starts, before its application exists: the test ends once the
     *  stand-in has had no request for 400 ms, so that such posts land before the looper is cleared. */
    @Override
    protected void after() {
        int seen = -1;
        long quietFrom = 0;
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            int requests = server.requests().size();
            if (requests != seen) {
                seen = requests;
                quietFrom = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietFrom >= 400) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        server.stop();
    }

    /** Signs in on Login as the start data file's account and opens the Home that Login starts. */
    public static HomeActivity home() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etlogin)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("standin123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.loginb).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        forgetLastClick();
        return home;
    }

    /** Builds, starts and resumes the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Home's permission requests start the system's screens: they are skipped
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("nothing was started from " + from);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T started = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            forgetLastClick();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). The first
     *  answer in a fresh JVM is slow while two test JVMs share the machine: it is given 30 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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
        forgetLastClick();
    }

    /** The app drops a click that comes within 700 ms (wall clock) of the last one: a test's next
     *  click, after a screen has opened or an answer has arrived, is a user's later click. */
    public static void forgetLastClick() {
        try {
            Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Screens are never destroyed here and stay on the event bus: those that the test names stale are taken off it. */
    @SuppressWarnings("unchecked")
    public static void offTheBus(Predicate<Object> stale) throws Exception {
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(EventBus.getDefault())).keySet())) {
            if (stale.test(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
