/*
 * Checks the complaints screen's two tabs, active and resolved, against the server's data for the
 * signed-in user, and follows a complaint from filing to resolution. The first test files a
 * complaint as a customer. The second files one as staff and signs out, then resolves it as the
 * manager with remarks. It then checks that both tabs and the details screen read back the result.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import java.util.List;

import org.junit.Test;

public class ComplaintsTest extends AppTestBase {

    @Test
    public void tabsListTheUsersComplaintsAndANewOneIsSent() {
        DashboardActivity customer = signIn("447700900004", "4444");
        click(customer, R.id.ivComplaint_managerDashboard);
        List<String> active = complaintSubjects(customer, R.id.lvActiveComplaints);
        List<String> resolved = complaintSubjects(customer, R.id.lvResolvedComplaints);
        assertTrue(resolved.toString(), resolved.contains("Overcharged fare"));
        assertFalse(active.contains("Overcharged fare"));
        // only the customer's own complaints
        assertFalse(active.contains("Radio fault"));
        assertFalse(active.contains("Card reader fault"));

        // The time suffix makes the subject unique, so the wait below can only be met by this
        // run's complaint.
        String subject = "Dirty seats " + System.nanoTime();
        sendComplaint(customer, subject, "The back seats were covered in mud.");
        waitFor("new complaint listed", () -> complaintSubjects(customer, R.id.lvActiveComplaints).contains(subject));
        assertFalse(complaintSubjects(customer, R.id.lvResolvedComplaints).contains(subject));
    }

    @Test
    public void managerSeesDetailsAndResolvesWithRemarks() {
        String subject = "Heater broken " + System.nanoTime();
        DashboardActivity staff = signIn("staff1", "3333");
        sendComplaint(staff, subject, "The office heater does not turn on.");
        signOut(staff);
        DashboardActivity manager = signIn("manager1", "1234");
        click(manager, R.id.ivComplaint_managerDashboard);

        openComplaint(manager, R.id.lvActiveComplaints, subject);
        assertEquals(subject, text(manager, R.id.tvComplainTitle_ComplaintDetailsFrag));
        assertEquals("The office heater does not turn on.", text(manager, R.id.tvComplaintDescription_ComplaintDetailsFrag));
        assertEquals("Dan Evans", text(manager, R.id.tvComplainantName_ComplaintDetailsFrag));
        // The details screen shows the mobile with no "+44 - " prefix, unlike the home screen.
        assertEquals("7700900003", text(manager, R.id.tvComplainantMobile_ComplaintDetailsFrag));
        assertEquals(View.GONE, view(manager, R.id.cvManagerRemarks_ComplaintDetailesFrag).getVisibility());

        Button resolve = view(manager, R.id.btnResolveComplain_ComplainDetailsFrag);
        assertEquals("Resolve Now", resolve.getText().toString());
        // The first click only switches the button to Submit and shows the remarks card; the
        // second click sends the resolution.
        click(manager, R.id.btnResolveComplain_ComplainDetailsFrag);
        assertEquals("Submit", resolve.getText().toString());
        assertEquals(View.VISIBLE, view(manager, R.id.cvManagerRemarks_ComplaintDetailesFrag).getVisibility());
        type(manager, R.id.etManagerRemarks_ComplaintDetailsFrag, "New fuse fitted this morning.");
        click(manager, R.id.btnResolveComplain_ComplainDetailsFrag);

        // The snackbar appears once the resolve call returns, and the tabs are checked only after
        // that.
        waitFor("resolved", () -> "Complaint resolved".equals(snackbarText(manager)));
        waitFor("listed as resolved", () -> complaintSubjects(manager, R.id.lvResolvedComplaints).contains(subject));
        assertFalse(complaintSubjects(manager, R.id.lvActiveComplaints).contains(subject));
        // The resolved row names the manager who resolved it.
        assertEquals("Resolved By: Alice Morgan",
                text(row(view(manager, R.id.lvResolvedComplaints), subject), R.id.tvResolvedBy_ComplaintListItem));

        openComplaint(manager, R.id.lvResolvedComplaints, subject);
        // Saved remarks come back as the field's hint, not its text, and the resolve button is
        // then hidden.
        assertEquals("New fuse fitted this morning.",
                ((EditText) view(manager, R.id.etManagerRemarks_ComplaintDetailsFrag)).getHint().toString());
        assertEquals(View.GONE, view(manager, R.id.btnResolveComplain_ComplainDetailsFrag).getVisibility());
    }
}
