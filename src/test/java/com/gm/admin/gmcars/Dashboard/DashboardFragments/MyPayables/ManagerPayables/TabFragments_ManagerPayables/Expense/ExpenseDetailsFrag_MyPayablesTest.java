/*
 * Signs in as the manager and opens a seeded week from the expenses tab. It checks the week's
 * details list: its two entries, and one entry's amount, payment type and date. It then checks
 * that tapping the receipt link of an expense with no attachment shows a snackbar and starts no
 * activity.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import org.junit.Test;

public class ExpenseDetailsFrag_MyPayablesTest extends AppTestBase {

    @Test
    public void weeksDetailsListItsExpensesAndAMissingReceiptIsReported() {
        DashboardActivity dashboard = signIn("manager1", "1234");
        click(dashboard, R.id.ivPayableAmountLayout);
        ListView weeks = view(dashboard, R.id.lvExpenses);
        clickRow(weeks, row(weeks, "Week # 10"));
        // The details screen opens asynchronously, so the test waits until its list is in the view
        // tree before reading it.
        waitFor("week's details", () -> dashboard.findViewById(R.id.lvWeeklyExpenseDetails) != null);

        assertEquals("Week # 10 Expense Details", text(dashboard, R.id.tvExpensesDetailsFragTitle));
        ListView expenses = view(dashboard, R.id.lvWeeklyExpenseDetails);
        assertEquals(2, expenses.getCount());
        row(expenses, "Car wash supplies");
        View broadband = row(expenses, "Office broadband");
        assertEquals("£30", text(broadband, R.id.tvExpenseAmount_WeeklyExpenseDetailsListItem));
        assertEquals("Bank Transfer", text(broadband, R.id.tvExpensePaymentType_WeeklyExpenseDetailsListItem));
        assertEquals("3/6/2025 9:00:00 AM", text(broadband, R.id.tvExpenseDate_WeeklyExpenseDetailsListItem));

        click(broadband, R.id.tvOpenExpenseReceipt_WeeklyExpenseDetailsListItem);
        assertEquals("No attachment found", snackbarText(dashboard));
        // A null next started activity shows that no image popup was launched for the missing
        // receipt.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
