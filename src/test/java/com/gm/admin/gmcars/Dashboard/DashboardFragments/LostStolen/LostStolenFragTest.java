/*
 * Checks the lost and stolen screen for a driver: the resolved report from the seed, a new report
 * sent from its form, and that such reports stay out of the Complaints screen.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.LostStolen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import java.util.List;

import org.junit.Test;

public class LostStolenFragTest extends AppTestBase {

    @Test
    public void reportsAreListedAndANewOneIsSent() {
        DashboardActivity driver = signIn("447700900001", "1111");
        click(driver, R.id.ivSchedule_ManagerDashBoard);
        List<String> resolved = complaintSubjects(driver, R.id.lvResolvedComplaints);
        assertTrue(resolved.toString(), resolved.contains("Lost and Stolen"));
        assertEquals("Resolved By: Alice Morgan",
                text(row(view(driver, R.id.lvResolvedComplaints), "Lost and Stolen"), R.id.tvResolvedBy_ComplaintListItem));
        // The form takes only a description and each report is titled "Lost and Stolen", so the
        // new one is found by the rise in count.
        int activeBefore = complaintSubjects(driver, R.id.lvActiveComplaints).size();

        click(driver, R.id.btnWriteNewComplaint_LostStolenFrag);
        type(driver, R.id.etComplaintDescription_writeComplaint_LostStolenFrag, "A child's blue rucksack left on the back seat.");
        click(driver, R.id.btnSubmit_writeComplaint_LostStolenFrag);
        waitFor("report sent", () -> "Complaint sent".equals(snackbarText(driver)));
        waitFor("report listed", () -> complaintSubjects(driver, R.id.lvActiveComplaints).size() == activeBefore + 1);
        // Every active row carries that title, whatever description was typed.
        assertTrue(complaintSubjects(driver, R.id.lvActiveComplaints).stream().allMatch("Lost and Stolen"::equals));

        // The Complaints screen leaves lost and stolen reports out
        click(driver, R.id.ivComplaint_managerDashboard);
        // Waits for the Complaints screen's own write button before reading list ids that both
        // screens share.
        waitFor("complaints screen", () -> driver.findViewById(R.id.btnWriteNewComplaint_ComplaintFrag) != null);
        assertFalse(complaintSubjects(driver, R.id.lvActiveComplaints).contains("Lost and Stolen"));
        assertFalse(complaintSubjects(driver, R.id.lvResolvedComplaints).contains("Lost and Stolen"));
    }
}
