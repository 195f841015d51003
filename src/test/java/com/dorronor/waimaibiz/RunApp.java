package com.dorronor.waimaibiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * The start: plays the device's part. Starts the shop-server stand-in, points the app's server
 * setting at it, boots Robolectric (through JUnit, its only public way in), launches the
 * manifest's LAUNCHER activity and prints what the screen shows. Given a mobile and a password
 * (`-Dlogin="13800000000 123456"`), it then agrees to the terms, logs in, opens the shop's
 * dashboard and prints that. Not a test (its name does not end in Test): run it with
 * `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    public static void main(String[] args) {
        // The Robolectric runner sets up the Android environment. The exit code is 1 when the
        // launch fails.
        Result r = JUnitCore.runClasses(RunApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ShopServer server = new ShopServer();
        // Set before the first activity is built.
        Hawk.put("server_url", server.url());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first LAUNCHER match is used; with none declared, get(0) throws.
        Activity a = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // the gate routes on at once: show the screen it opened
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null) {
            a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Fifty rounds with 20 ms sleeps give about one second of real time for answers from other
        // threads to reach the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // With the property absent, split gives one empty element, so login is skipped; exactly
        // two space-separated parts are needed.
        String[] login = System.getProperty("login", "").split(" ");
        if (login.length == 2) {
            Screens.click(a, R.id.b_confirm);
            a = Screens.next(a);
            ((TextView) a.findViewById(R.id.cet_phone)).setText(login[0]);
            ((TextView) a.findViewById(R.id.cet_passwd)).setText(login[1]);
            ((CheckBox) a.findViewById(R.id.cb_check)).setChecked(true);
            Screens.click(a, R.id.btn_login);
            Intent opened = Screens.waitForNext(a);
            a = Screens.start(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened);
            Screens.click(a, R.id.tab_shop);
            Activity shown = a;
            // The dashboard counts as loaded once its order count shows any text.
            Screens.idleUntil(() -> ((TextView) shown.findViewById(R.id.tv_order_count)).length() > 0);
        }
        System.out.println("Server stand-in at " + server.url());
        System.out.println("Showing " + a.getClass().getName() + " (SDK " + android.os.Build.VERSION.SDK_INT + ")");
        dump(a.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void dump(View v, String indent) {
        // Hidden views and everything under them are left out.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
