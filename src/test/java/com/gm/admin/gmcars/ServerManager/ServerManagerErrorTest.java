/*
 * Exercises two ways a ServerManager request ends in an error shown on the dashboard. In the
 * first, two screens race to resolve one complaint and the loser shows the server's own failure
 * message. In the second, an API name the server does not know ends in the generic "Something Went
 * Wrong". Both check that the shared Global.utils progress flag is cleared. networkDispatchers
 * counts Volley dispatcher threads before and after a call, showing that ServerManager reuses one
 * request queue rather than starting its own.
 */
package com.gm.admin.gmcars.ServerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.volley.NetworkDispatcher;
import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ServerManagerErrorTest extends AppTestBase {

    @Test
    public void failureReplyShowsTheServersMessage() {
        // A nanoTime suffix keeps the subject unique, so openComplaint finds this test's complaint
        // and no other.
        String subject = "Wipers stuck " + System.nanoTime();
        DashboardActivity staff = signIn("staff1", "3333");
        sendComplaint(staff, subject, "The wipers on the pool car stop half way.");
        signOut(staff);
        // Two screens of the same manager open the same complaint; the second to submit finds it resolved
        DashboardActivity first = signIn("manager1", "1234");
        // Built directly while the manager is still signed in, giving a second screen of the same
        // session.
        DashboardActivity second = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        startResolving(first, subject);
        startResolving(second, subject);
        // The second screen submits first, so the complaint is already resolved when the first one
        // submits.
        click(second, R.id.btnResolveComplain_ComplainDetailsFrag);
        waitFor("resolved", () -> "Complaint resolved".equals(snackbarText(second)));

        click(first, R.id.btnResolveComplain_ComplainDetailsFrag);
        waitFor("server's message", () -> "Complaint is already resolved".equals(snackbarText(first)));
        // The flag is shared static state, so a failure that left it set would carry over to later
        // screens.
        assertFalse(Global.utils.isProgressBarShowing);
    }

    @Test
    public void unreachableApiShowsSomethingWentWrong() {
        DashboardActivity dashboard = signIn("447700900004", "4444");
        Global.utils.startProgressBar(dashboard, "Loading...");
        int dispatchers = networkDispatchers();
        // "NoSuchApi" names no API on the server, so the request fails with no usable reply.
        new ServerManager(dashboard).jsonParse("NoSuchApi", new HashMap<String, String>());

        waitFor("error", () -> "Something Went Wrong".equals(snackbarText(dashboard)));
        // A newly started Volley queue adds its own NetworkDispatcher threads, so an unchanged
        // count shows the existing queue was used.
        assertEquals("the call reuses the app's request queue", dispatchers, networkDispatchers());
        assertFalse(Global.utils.isProgressBarShowing);
        // The progress started above must also have been dismissed on the error path, not only
        // flagged off.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static int networkDispatchers() {
        int count = 0;
        // Lists every live thread in the JVM. Volley's dispatchers are NetworkDispatcher threads,
        // so counting instances counts the running queues' workers.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher) count++;
        }
        return count;
    }

    /** Complaints, the complaint, Resolve Now, remarks typed. */
    private static void startResolving(DashboardActivity manager, String subject) {
        click(manager, R.id.ivComplaint_managerDashboard);
        openComplaint(manager, R.id.lvActiveComplaints, subject);
        click(manager, R.id.btnResolveComplain_ComplainDetailsFrag);
        // The remarks are typed but not submitted, so both screens stand at the same point before
        // either one resolves.
        type(manager, R.id.etManagerRemarks_ComplaintDetailsFrag, "Wiper motor replaced.");
    }
}
