/*
 * Opens a seeded captain's rent ledger from the manager's rent tab. It checks the ledger header
 * against the balance the captain's row showed, reads two seeded weeks, and opens the payments
 * popup of one week, which back then closes. The balance is read from the row, not fixed, so the
 * header check holds whatever other tests have entered.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Rent;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import org.junit.Test;

public class CaptainRentPaymentDetailsFrag_MyPayablesTest extends AppTestBase {

    @Test
    public void rentLedgerShowsWeeksAndAWeeksPayments() {
        DashboardActivity dashboard = signIn("manager1", "1234");
        click(dashboard, R.id.ivPayableAmountLayout);
        ListView captains = view(dashboard, R.id.lvCaptains_RentFrag_CaptainListFrag);
        // substring(2) drops the "£ " prefix of the row amount: "£ 130" gives "130", which is then
        // joined to the header's own prefix.
        String balance = text(row(captains, "Chloe Davies"), R.id.tvAmount_CaptainsListViewItem).substring(2);
        click(row(captains, "Chloe Davies"), R.id.icBtnRentDetails_CaptainsRentListItem);
        waitFor("rent ledger", () -> dashboard.findViewById(R.id.lvRentPaymantDetails) != null);

        assertEquals("CHLOE DAVIES's PAYABLE    £" + balance, text(dashboard, R.id.tvMyPayableAmount_RentPaymentDetailsFrag));
        ListView weeks = view(dashboard, R.id.lvRentPaymantDetails);
        // The seeded week 10 has its details button hidden, while week 11's is shown and tapped
        // below.
        assertEquals(View.GONE, row(weeks, "Week # 10").findViewById(R.id.btnViewRentPaymentDetails).getVisibility());
        View week11 = row(weeks, "Week # 11");
        assertEquals("£350", text(week11, R.id.tvRent_RentPaymentDetailsListItem));
        // The week row shows one receiver and payment type. The popup below lists both payments
        // behind the £350: £200 cash plus £150 docket.
        assertEquals("Alice Morgan (Docket)", text(week11, R.id.tvRecievedBy_RentPaymentDetailsListItem));

        click(week11, R.id.btnViewRentPaymentDetails);
        View popup = view(dashboard, R.id.RentPaymentDetailsPopupLayout);
        assertEquals(View.VISIBLE, popup.getVisibility());
        ListView payments = view(dashboard, R.id.lvRentPaymentDetailsPopup);
        assertEquals(2, payments.getCount());
        assertEquals("£200", text(row(payments, "Alice Morgan (Cash)"), R.id.tvAmountPaid_RentPaymentDetailsPopupListItem));
        assertEquals("£150", text(row(payments, "Alice Morgan (Docket)"), R.id.tvAmountPaid_RentPaymentDetailsPopupListItem));

        // The popup view is kept from before, so its visibility can be checked after back hides
        // it.
        pressBack(dashboard);
        assertEquals(View.GONE, popup.getVisibility());
    }
}
