/*
 * Opens the manager's payables, picks a captain through the info button on a list row, and checks
 * the captain details screen. The checks cover the personal and vehicle fields, a dial intent from
 * the mobile number, and the captain number text.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import org.junit.Test;

public class CaptainPersonalDetailsFrag_MyPayablesTest extends AppTestBase {

    @Test
    public void captainInfoShowsPersonalAndVehicleDetailsAndDialsHim() {
        DashboardActivity dashboard = openPayables();
        // This is the earning tab's list; the second test uses the rent tab's list, and rows in
        // both share the same info button id.
        ListView captains = view(dashboard, R.id.lvCaptains_EarningFrag_CaptainListFrag);
        click(row(captains, "Chloe Davies"), R.id.ivBtnInfo_CaptainsRentListItem);

        assertEquals("Chloe Davies", text(dashboard, R.id.tvCaptainName_CaptainDetailsFrag));
        assertEquals("Badge #: 27", text(dashboard, R.id.tvCaptainBadgeNo_CaptainsDetailsFrag));
        assertEquals("Address: 4 Hyde Park Road, Leeds", text(dashboard, R.id.tvCaptainAddress_CaptainDetailsFrag));
        assertEquals("Make: Skoda", text(dashboard, R.id.tvCarMake_CaptainDetailsFrag));
        assertEquals("Registration #: CD34 EFG", text(dashboard, R.id.tvCarRegistration_CaptainDetailsFrag));

        click(dashboard, R.id.tvCaptainMobileNo_CaptainDetailsFrag);
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI holds the number in its national form, with a leading 0.
        assertEquals("tel:07700900002", dial.getDataString());
    }

    @Test
    public void captainNumberIsShownWithoutMailSuffix() {
        DashboardActivity dashboard = openPayables();
        ListView captains = view(dashboard, R.id.lvCaptains_RentFrag_CaptainListFrag);
        click(row(captains, "Brian Carter"), R.id.ivBtnInfo_CaptainsRentListItem);
        // The number is shown bare, without the "@companyexample" suffix that the chat paths use.
        assertEquals("Cap. #: 447700900001", text(dashboard, R.id.tvCaptainNumber_CaptainDetailsFrag));
    }
}
