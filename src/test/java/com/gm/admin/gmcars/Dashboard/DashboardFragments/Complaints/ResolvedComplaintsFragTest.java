/*
 * Checks how a resolved complaint's list row formats its two timestamps: day, short month name, a
 * comma, the year, two spaces, then the time with no AM or PM marker.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import org.junit.Test;

public class ResolvedComplaintsFragTest extends AppTestBase {

    /** Seed complaint 2: made 2/27/2025 8:05:00 PM, resolved 3/4/2025 10:00:00 AM. */
    @Test
    public void resolvedComplaintShowsItsResolveDateAndMonthNames() {
        DashboardActivity dashboard = signIn("447700900004", "4444");
        click(dashboard, R.id.ivComplaint_managerDashboard);
        ListView resolved = view(dashboard, R.id.lvResolvedComplaints);
        View complaint = row(resolved, "Overcharged fare");

        // Both fields use the same format, so the seed's month-first text is reordered for each of
        // them.
        assertEquals("4 Mar, 2025  10:00:00", text(complaint, R.id.tvResolvedDate_ComplaintListItem));
        assertEquals("27 Feb, 2025  8:05:00", text(complaint, R.id.tvComplaintDate_ComplaintListItem));
    }
}
