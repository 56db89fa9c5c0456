/*
 * Covers the manager's rent tab. It enters rent as cash and as docket for one captain, searches
 * captains by number, and checks the amount form of both the rent and earnings rows. enterRent
 * opens the captain's row, picks the payment type, types the amount, submits, and steps the main
 * looper until the "Processing..." placeholder is gone. balance parses the row's amount, so the
 * checks are relative to whatever earlier tests left. The input checks rely on the seeded data
 * leaving one captain with no earning this week and a zero balance.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;

/**
 * Rent is entered for Brian Carter only. Chloe Davies is left without an earning this week and with balance 0
 * (nothing here enters one for her), which is what blocks her rent.
 */
public class RentFrag_MyPayablesTest extends AppTestBase {

    @Test
    public void managerEntersRentAsCashAndDocket() {
        DashboardActivity dashboard = openPayables();
        ListView captains = view(dashboard, R.id.lvCaptains_RentFrag_CaptainListFrag);
        // Each rent lowers the balance by its amount. For example, 130 before, then 20 cash and 30
        // docket, expects 80.
        BigDecimal before = balance(captains);

        enterRent(captains, R.id.rbCash_RentPaymentType, "20");
        // The snackbar is read between the two entries, because the second entry shows its own.
        assertEquals("Rent entered successfully", snackbarText(dashboard));
        enterRent(captains, R.id.rbDocket_RentPaymentType, "30");
        assertEquals(before.subtract(new BigDecimal("50")), balance(captains));

        click(row(captains, "Brian Carter"), R.id.icBtnRentDetails_CaptainsRentListItem);
        waitFor("rent ledger", () -> dashboard.findViewById(R.id.lvRentPaymantDetails) != null);
        // Both payments fall in week 12. Its row shows the docket receiver and £30 as paid, while
        // the £20 cash payment is checked in the popup.
        View week12 = row(view(dashboard, R.id.lvRentPaymantDetails), "Week # 12");
        assertEquals("Alice Morgan (Docket)", text(week12, R.id.tvRecievedBy_RentPaymentDetailsListItem));
        assertEquals("£30", text(week12, R.id.tvAmountPaid_RentPaymentDetailsListItem));
        click(week12, R.id.btnViewRentPaymentDetails);
        ListView payments = view(dashboard, R.id.lvRentPaymentDetailsPopup);
        assertEquals("£20", text(row(payments, "Alice Morgan (Cash)"), R.id.tvAmountPaid_RentPaymentDetailsPopupListItem));
    }

    @Test
    public void searchByCaptainNumberFindsHim() {
        DashboardActivity dashboard = openPayables();
        ListView captains = view(dashboard, R.id.lvCaptains_RentFrag_CaptainListFrag);
        SearchView search = view(dashboard, R.id.searchView_RentFrag);

        search.setQuery("447700900001", false);
        // The number matches exactly one captain, and row confirms it is the expected one.
        assertEquals(1, captains.getCount());
        row(captains, "Brian Carter");

        // the mail suffix is not part of what is searched
        search.setQuery("company.example", false);
        // idle lets posted work run, so the empty-state label has been updated before it is
        // checked.
        idle();
        assertEquals(0, captains.getCount());
        // When no captain matches, the list is empty and a "no captain found" label shows instead.
        assertEquals(View.VISIBLE, view(dashboard, R.id.tvNoCaptainFound).getVisibility());
    }

    @Test
    public void earningAndRentInputChecks() {
        DashboardActivity dashboard = openPayables();
        ListView rent = view(dashboard, R.id.lvCaptains_RentFrag_CaptainListFrag);

        // no earning this week and balance "0": rent is refused
        View chloe = row(rent, "Chloe Davies");
        // A captain with no earning this week and a zero balance is refused with a snackbar, and
        // the form stays closed.
        clickRow(rent, chloe);
        assertEquals("Enter Earning First", snackbarText(dashboard));
        assertEquals(View.GONE, chloe.findViewById(R.id.addAmountLayout_CaptainsListViewItem).getVisibility());

        View brian = row(rent, "Brian Carter");
        // The captain with an earning passes the check, so the amount form opens.
        clickRow(rent, brian);
        assertAmountRequired(brian);

        // The earnings tab's list is reached from the same activity because all three tabs are
        // created when payables open.
        ListView earnings = view(dashboard, R.id.lvCaptains_EarningFrag_CaptainListFrag);
        View chloeEarning = row(earnings, "Chloe Davies");
        clickRow(earnings, chloeEarning);
        assertAmountRequired(chloeEarning);
    }

    /** The open amount form cannot be submitted empty; Cancel closes it. */
    private static void assertAmountRequired(View captainRow) {
        // Used for both rent and earning rows, since the two share the same amount form ids.
        View form = captainRow.findViewById(R.id.addAmountLayout_CaptainsListViewItem);
        View submit = captainRow.findViewById(R.id.btnSubmit_CaptainsListViewItem);
        EditText amount = captainRow.findViewById(R.id.etRentalAmount_RentalCaptainsListViewItem);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertFalse(submit.isEnabled());
        amount.setText("5");
        assertTrue(submit.isEnabled());
        amount.setText("");
        assertFalse(submit.isEnabled());
        click(captainRow, R.id.btnCancel_CaptainsListViewItem);
        assertEquals(View.GONE, form.getVisibility());
    }

    /** Brian's balance as his row shows it ("£ 130"). */
    private static BigDecimal balance(ListView captains) {
        // substring(2) drops "£ " from a row text like "£ 130", leaving 130 to parse.
        return new BigDecimal(text(row(captains, "Brian Carter"), R.id.tvAmount_CaptainsListViewItem).substring(2));
    }

    private static void enterRent(ListView captains, int paymentType, String amount) {
        // The row is fetched fresh on every call because the previous entry's refresh may have
        // rebuilt the row views.
        View brian = row(captains, "Brian Carter");
        clickRow(captains, brian);
        click(brian, paymentType);
        ((EditText) brian.findViewById(R.id.etRentalAmount_RentalCaptainsListViewItem)).setText(amount);
        click(brian, R.id.btnSubmit_CaptainsListViewItem);
        // Each poll steps the main looper by one second. The row is read again until its amount no
        // longer shows the placeholder.
        waitFor("list refreshed with the rent", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !text(row(captains, "Brian Carter"), R.id.tvAmount_CaptainsListViewItem).contains("Processing");
        });
    }
}
