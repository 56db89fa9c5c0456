package com.gm.admin.gmcars;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Login.LoginActivity;

import java.util.concurrent.Callable;

import lib.kingja.switchbutton.SwitchMultiButton;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ReplacementServer;

/**
 * Starts the replacement server once, points the app at it, and signs in through LoginActivity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final ReplacementServer server = ReplacementServer.start(0);

    static {
        System.setProperty("gmcars.server", server.baseUrl());
    }

    /** Runs the main looper, with short sleeps for the network, until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T v = activity.findViewById(id);
        assertNotNull("view " + id, v);
        return v;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
        idle();
    }

    protected static LoginActivity startLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return login;
    }

    /** On the first screen: the G&M ID tab, the id, Next. */
    protected static void enterId(LoginActivity login, String gmId) {
        SwitchMultiButton toggle = view(login, R.id.btn_toggle);
        toggle.setSelectedTab(1);
        type(login, R.id.etUniqueId_getPhoneNoFrag_LoginActivity, gmId);
        click(login, R.id.btnNext_getPhoneNoFrag_LoginActivity);
    }

    /** Signs in with a G&M ID and passcode and opens the dashboard that LoginActivity starts. */
    protected static DashboardActivity signIn(String gmId, String passcode) {
        final LoginActivity login = startLogin();
        enterId(login, gmId);
        waitFor("passcode step", () -> login.findViewById(R.id.etPin_getUserPinFrag) != null);
        type(login, R.id.etPin_getUserPinFrag, passcode);
        click(login, R.id.btnNext_getUserPinFrag);
        return dashboardStartedBy(login);
    }

    protected static DashboardActivity dashboardStartedBy(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor("dashboard started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next[0]).setup().get();
        idle();
        return dashboard;
    }

    /** The text of the newest snackbar shown in the activity, or null. */
    protected static String snackbarText(Activity activity) {
        TextView t = activity.findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }
}
