/*
 * Follows a driver from the home balance into the driver's weekly ledger and one week's payment
 * popup, checking the figures against the seed.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.CaptainPayables;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import org.junit.Test;

public class CaptainPayableDetails_MyPayablesTest extends AppTestBase {

    @Test
    public void driverSeesOwnLedgerAndAWeeksPayments() {
        DashboardActivity dashboard = signIn("447700900001", "1111");
        String homeBalance = text(dashboard, R.id.tvRentPayableAmount_ManagerDashboard);
        click(dashboard, R.id.ivPayableAmountLayout);
        waitFor("own ledger", () -> dashboard.findViewById(R.id.lvCaptainPayableDetails) != null);
        // The ledger writes the home balance with a space after the sign: "£45.50" on the home
        // screen must read "£ 45.50" here.
        assertEquals("£ " + homeBalance.substring(1), text(dashboard, R.id.tvMyPayable_CaptainPayableDetails_MyPayables));

        ListView weeks = view(dashboard, R.id.lvCaptainPayableDetails);
        // This week's row hides its details button, unlike week 11 below.
        assertEquals(View.GONE, row(weeks, "Week # 9").findViewById(R.id.btnViewRentPaymentDetails).getVisibility());
        View week11 = row(weeks, "Week # 11");
        assertEquals("£380", text(week11, R.id.tvEarning_RentPaymentDetailsListItem));
        assertEquals("£250", text(week11, R.id.tvRent_RentPaymentDetailsListItem));
        // The three figures agree: earning 380 less rent 250 leaves 130.
        assertEquals("£130", text(week11, R.id.tvTotalPayable_RentPaymentDetailsListItem));
        // the row shows the week's latest payment
        assertEquals("£100", text(week11, R.id.tvAmountPaid_RentPaymentDetailsListItem));
        assertEquals("3/16/2025 11:30:00 AM", text(week11, R.id.tvDate_RentPaymentDetailsListItem));

        click(week11, R.id.btnViewRentPaymentDetails);
        View popup = view(dashboard, R.id.CaptainRentPaymentDetailsPopupLayout);
        assertEquals(View.VISIBLE, popup.getVisibility());
        ListView payments = view(dashboard, R.id.lvCaptainRentPaymentDetailsPopup);
        // The popup holds two payments, 150 and 100. The row above shows only the later one, 100,
        // not their total of 250.
        assertEquals(2, payments.getCount());
        assertEquals("£150", text(row(payments, "3/15/2025 10:00:00 AM"), R.id.tvAmountPaid_RentPaymentDetailsPopupListItem));
        assertEquals("£100", text(row(payments, "3/16/2025 11:30:00 AM"), R.id.tvAmountPaid_RentPaymentDetailsPopupListItem));

        // Back first dismisses the popup, which the test checks through its visibility.
        pressBack(dashboard);
        assertEquals(View.GONE, popup.getVisibility());
    }
}
