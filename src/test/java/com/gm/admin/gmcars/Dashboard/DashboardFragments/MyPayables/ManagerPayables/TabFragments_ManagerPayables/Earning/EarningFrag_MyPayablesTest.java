/*
 * Covers the manager's earnings tab. The first test opens payables and filters the captain list by
 * number. It then enters one weekly earning and checks that a second tap in the same week is
 * refused. Submitting shows a "Processing..." placeholder in the captain's row until the list
 * reloads, so the test keeps stepping the main looper until that placeholder is gone. The second
 * test opens another captain's earning history and reads two seeded weeks from it.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Earning;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;

import org.junit.Test;

/** Brian Carter (447700900001) is the only captain whose earning these tests enter: one earning per captain per week. */
public class EarningFrag_MyPayablesTest extends AppTestBase {

    @Test
    public void managerSearchesCaptainAndEntersWeeklyEarning() {
        DashboardActivity dashboard = openPayables();
        ListView captains = view(dashboard, R.id.lvCaptains_EarningFrag_CaptainListFrag);
        SearchView search = view(dashboard, R.id.searchView_EarningFrag);
        // The query is set without being submitted, yet the count is checked at once, so the
        // filter applies as the text changes and leaves one row for this number.
        search.setQuery("447700900001", false);
        assertEquals(1, captains.getCount());

        View brian = row(captains, "Brian Carter");
        clickRow(captains, brian);
        assertEquals(View.VISIBLE, brian.findViewById(R.id.addAmountLayout_CaptainsListViewItem).getVisibility());
        ((EditText) brian.findViewById(R.id.etRentalAmount_RentalCaptainsListViewItem)).setText("250");
        click(brian, R.id.btnSubmit_CaptainsListViewItem);
        // The placeholder is checked before any looper time passes, which shows it replaces the
        // amount the moment submit is tapped and before the server answers.
        assertEquals("Processing...", text(brian, R.id.tvAmount_CaptainsListViewItem));

        // Each poll advances the main looper by one second so that posted callbacks and the reload
        // can run. The row is looked up again on every poll because the reload may rebuild the row
        // views.
        waitFor("list refreshed with the earning", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !text(row(captains, "Brian Carter"), R.id.tvAmount_CaptainsListViewItem).contains("Processing");
        });
        assertEquals("Earning entered successfully", snackbarText(dashboard));
        // Two rows after the refresh, where the search had left one, shows the reloaded list is no
        // longer the filtered one.
        assertEquals(2, captains.getCount());
        // The old row view may be stale after the reload, so it is fetched again before its amount
        // is read.
        brian = row(captains, "Brian Carter");
        assertEquals("£250", text(brian, R.id.tvAmount_CaptainsListViewItem));

        // Tapping the same captain again in the same week must show a snackbar instead of
        // reopening the amount form.
        clickRow(captains, brian);
        assertEquals("Earning Already Entered!", snackbarText(dashboard));
        assertEquals(View.GONE, brian.findViewById(R.id.addAmountLayout_CaptainsListViewItem).getVisibility());
    }

    @Test
    public void captainsEarningHistoryListsHisWeeks() {
        DashboardActivity dashboard = openPayables();
        ListView captains = view(dashboard, R.id.lvCaptains_EarningFrag_CaptainListFrag);
        click(row(captains, "Chloe Davies"), R.id.icBtnRentDetails_CaptainsRentListItem);
        waitFor("earning history", () -> dashboard.findViewById(R.id.lvEarningDetails) != null);

        // Only the prefix is compared: the name appears upper-cased, and the total after the pound
        // sign depends on what other tests have entered.
        assertTrue(text(dashboard, R.id.tvMyTotalEarnings_EarningDetailsFrag).startsWith("CHLOE DAVIES's PAYABLE    £"));
        ListView weeks = view(dashboard, R.id.lvEarningDetails);
        View week11 = row(weeks, "Week # 11");
        assertEquals("£350", text(week11, R.id.tvEarning_EarningDetailsListViewItem));
        assertEquals("3/14/2025 6:10:00 PM", text(week11, R.id.tvDate_EarningDetailsListViewItem));
        assertEquals("Alice Morgan", text(week11, R.id.tvEnteredBy_EarningDetailsListViewItem));
        assertEquals("£300", text(row(weeks, "Week # 10"), R.id.tvEarning_EarningDetailsListViewItem));
    }
}
