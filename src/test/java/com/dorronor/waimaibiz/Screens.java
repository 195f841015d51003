package com.dorronor.waimaibiz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import shopserver.ShopServer;

/** What the tests do as the device and the user: start screens, let answers arrive. */
public final class Screens {
    private Screens() {
    }

    /** Points the app's server setting at the stand-in. */
    public static void useServer(ShopServer server) {
        Hawk.put("server_url", server.url());
    }

    /** Runs the main thread until the condition holds; answers arrive from other threads. */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 1500 rounds of about 10 ms, roughly 15 s plus the idle time, before the test
        // fails.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Runs the main thread for the given real time, for an answer that may or may not come. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // At least one idle round always runs, because the condition is checked after idling.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the steps and gives the errors that RxJava could hand to no one: on a device, each ends the app. */
    public static List<Throwable> rxCrashes(Runnable steps) {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The handler is global, so finally resets it even when a step throws; null restores
        // RxJava's default.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        return crashes;
    }

    /** As idleUntil, letting the main thread's clock run on in 100 ms steps, for delays and animations. */
    public static void waitFor(BooleanSupplier condition) {
        idleUntil(() -> {
            // Each round moves the looper's clock 100 ms, so the 1500 rounds cover up to 150 s of
            // posted delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Whether the list's load has finished, its pull-to-refresh closed. A reload that the app asks
     * for before then is skipped, so a user taps only after it.
     */
    public static boolean loaded(View list) {
        // Assumes the list's direct parent is a SmartRefreshLayout; any other parent throws
        // ClassCastException.
        return ((SmartRefreshLayout) list.getParent()).getState() == RefreshState.None;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks as the user does. ButterKnife's listeners ignore every click after one until the main
     * thread has run, so a click is followed by the main thread's work; a user taps again only after
     * that pause, even where an earlier test's screen never ran it.
     */
    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    public static void click(View view) {
        try {
            // The debounce flag is static and private. It is reset before every click, and a
            // rename of the field in ButterKnife ends in AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs the work the click posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that the given one opened last, as Android would. */
    public static Activity next(Activity from) {
        // Taking the intent removes it from the record, so a second call sees the one opened after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen opens another one, and returns that one's intent. */
    public static Intent waitForNext(Activity from) {
        Intent[] next = new Intent[1];
        // The array keeps the intent the lambda took, since that call removes it from the record.
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
