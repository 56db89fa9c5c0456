package com.gm.admin.gmcars;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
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
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, nextStarted(from, DashboardActivity.class)).setup().get();
        idle();
        return dashboard;
    }

    /** The text of the newest snackbar shown in the activity, or null. */
    protected static String snackbarText(Activity activity) {
        TextView t = activity.findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Signs the manager in and opens the payables (Earnings, Rent and Expenses tabs) from the home screen's card. */
    protected static DashboardActivity openPayables() {
        DashboardActivity dashboard = signIn("manager1", "1234");
        click(dashboard, R.id.ivPayableAmountLayout);
        return dashboard;
    }

    /** Logs out through the dashboard's Logout button and its confirmation, so the next signIn is not signed in already. */
    protected static void signOut(final DashboardActivity dashboard) {
        click(dashboard, R.id.ivLogout_managerDashboard);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        nextStarted(dashboard, LoginActivity.class);
    }

    /** Waits for the activity to start one of this class, passing over other starts (such as a permission request). */
    protected static Intent nextStarted(final Activity from, final Class<? extends Activity> started) {
        final Intent[] next = new Intent[1];
        waitFor(started.getSimpleName() + " started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(started.getName()));
        return next[0];
    }

    /** The row of the list that shows this exact text in one of its text views, scrolling to it if needed. */
    protected static View row(ListView list, String shownText) {
        idle();
        for (int p = 0; p < list.getCount(); p++) {
            View row = rowAt(list, p);
            if (row != null && shows(row, shownText)) return row;
        }
        fail("no row of the list shows \"" + shownText + "\"");
        return null;
    }

    /** The row at this position, scrolling to it if needed. */
    private static View rowAt(ListView list, int p) {
        if (p < list.getFirstVisiblePosition() || p > list.getLastVisiblePosition()) {
            list.setSelection(p);
            idle();
        }
        return list.getChildAt(p - list.getFirstVisiblePosition());
    }

    private static boolean shows(View v, String shownText) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(shownText)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), shownText)) return true;
            }
        }
        return false;
    }

    /** Taps a row of the list. */
    protected static void clickRow(ListView list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The text of a view inside a row (or any other view). */
    protected static String text(View parent, int id) {
        TextView t = parent.findViewById(id);
        assertNotNull("view " + id, t);
        return t.getText().toString();
    }

    /** Clicks a view inside a row (or any other view). */
    protected static void click(View parent, int id) {
        View v = parent.findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
        idle();
    }

    /** The Back key, as the device sends it to the focused view first. */
    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The text of one view (by id) in every row of the list, scrolling through it as a user would. */
    protected static List<String> rowTexts(ListView list, int textId) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int p = 0; p < list.getCount(); p++) {
            texts.add(text(rowAt(list, p), textId));
        }
        return texts;
    }

    /** The subjects the complaint list (by id) shows, once the list is on screen. */
    protected static List<String> complaintSubjects(Activity activity, int listId) {
        waitFor("complaint list", () -> activity.findViewById(listId) != null);
        return rowTexts(view(activity, listId), R.id.tvComplaintText_ComplaintListItem);
    }

    /** Taps the row of the complaint list (by id) with this subject and waits for the details screen. */
    protected static void openComplaint(Activity activity, int listId, String subject) {
        waitFor("complaint list", () -> activity.findViewById(listId) != null);
        ListView list = view(activity, listId);
        clickRow(list, row(list, subject));
        waitFor("complaint details", () -> activity.findViewById(R.id.tvComplainTitle_ComplaintDetailsFrag) != null);
    }

    /** On the dashboard of a user who may write complaints: Complaints, the new-complaint button, subject, description, Submit. */
    protected static void sendComplaint(DashboardActivity dashboard, String subject, String description) {
        click(dashboard, R.id.ivComplaint_managerDashboard);
        click(dashboard, R.id.btnWriteNewComplaint_ComplaintFrag);
        type(dashboard, R.id.etComplaintSubject_writeComplaint, subject);
        type(dashboard, R.id.etComplaintDescription_writeComplaint, description);
        click(dashboard, R.id.btnSubmit_writeComplaint);
        waitFor("complaint sent", () -> "Complaint sent".equals(snackbarText(dashboard)));
    }
}
