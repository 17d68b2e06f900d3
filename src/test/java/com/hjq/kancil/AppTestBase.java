package com.hjq.kancil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.hjq.base.action.DoubleClickHelper;
import com.hjq.demo.http.api.AppInfoApi;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.http.EasyConfig;
import com.hjq.kancil.entity.User;
import com.hjq.kancil.util.UserDataManager;
import com.hjq.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Robolectric base: the server stand-in on a loopback port, a fresh user store and event bus for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("kancil.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetUser() throws Exception {
        // utilcode keeps the preferences of an earlier test's application
        SPUtils.getInstance().clear(true);
        UserDataManager.instance = new UserDataManager();
        // the clock starts again with each test, so a click time of the last test may look recent
        Field lastClick = DoubleClickHelper.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void clearBus() throws Exception {
        // activities of a finished test stay registered in the default bus
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            Field field = EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(EventBus.getDefault())).clear();
        }
    }

    protected static StubServer server() {
        return server;
    }

    /** Points the app at a port where no server answers, so every request fails. */
    protected static void useStoppedServer() {
        StubServer stopped = StubServer.start(0);
        stopped.stop();
        EasyConfig.getInstance().setServer(stopped.getBaseUrl());
    }

    /** A private field's value. */
    protected static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves the app config as the splash screen does with the server's app/appDetail reply. */
    protected static void saveAppConfig() {
        JsonObject app = server.store.app.deepCopy();
        app.addProperty("userAgreement", server.getBaseUrl() + "pages/agreement.html");
        app.addProperty("privacyAgreement", server.getBaseUrl() + "pages/privacy.html");
        UserDataManager.instance.saveAppData(GsonUtils.fromJson(app.toString(), AppInfoApi.Bean.class));
    }

    /** Logs in as the server's user of this phone, as a finished SMS login leaves it. */
    protected User loginAs(String phone) {
        UserDataManager.instance.saveLoginInfo(GsonUtils.fromJson(server.loginJson(phone), LoginApi.Bean.class));
        return UserDataManager.instance.getUserInfo();
    }

    protected static <T extends Activity> T start(Class<T> clazz) {
        T activity = Robolectric.buildActivity(clazz).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity the app asked to start last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks after the double-click guard's interval has passed. */
    protected static void click(View view) {
        idleFor(1000);
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Text of the last toast, plain or with a custom view. */
    protected static String toastText() {
        idle();
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        if ((text == null || text.isEmpty()) && toast != null && toast.getView() != null) {
            text = texts(toast.getView());
        }
        return text == null ? null : text.trim();
    }

    /** All texts shown under a view, joined by new lines. */
    protected static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), builder);
            }
        }
    }
}
