/*
 * Covers adding an expense in the manager's expenses tab, from the form's input checks through the
 * camera result to the upload and the receipt shown back in the image popup. takeReceiptPicture
 * stands in for the camera app: it answers the capture intent with an 8x8 picture filled with one
 * colour, and the first test reads that colour back from the popup. weekTotal reads a week's shown
 * total before anything is added, so the later checks hold whatever earlier tests left in that
 * week. The failure test switches the shared fake server's uploadsDown flag on and clears it in a
 * finally block.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Popups.ImagePopupActivity;
import com.gm.admin.gmcars.R;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ExpensesFrag_MyPayablesTest extends AppTestBase {

    @Test
    public void managerAddsExpenseWithReceiptAndOpensIt() throws Exception {
        DashboardActivity dashboard = openPayables();
        ListView weeks = view(dashboard, R.id.lvExpenses);
        // Taking the total first makes the later check relative. For example, 30 before plus 15
        // added expects "Expense: £  45".
        BigDecimal before = weekTotal(weeks, "Week # 12");

        click(dashboard, R.id.btnAddNewExpense_ExpensesFrag);
        type(dashboard, R.id.etExpenseHeads_ExpensesFrag, "Taxi rank permit");
        type(dashboard, R.id.etExpenseAmount_ExpensesFrag, "15");
        click(dashboard, R.id.rbCard_ExpensesFrag);
        // A picture must be attached before submit, because submitting without one is refused (see
        // expenseFormChecks).
        takeReceiptPicture(dashboard, Activity.RESULT_OK);
        assertNotNull(((ImageView) view(dashboard, R.id.ivAddExpenseReceipt)).getDrawable());
        click(dashboard, R.id.btnSubmitExpense_ExpensesFrag);
        // The add form hiding is the sign that the expense was accepted and the weekly list was
        // refreshed.
        waitFor("expense added", () -> view(dashboard, R.id.AddNewExpenseLayout).getVisibility() == View.GONE);
        // BigDecimal.add keeps the larger scale of its operands, so 30.5 plus 15 gives "45.5" and
        // 30 plus 15 gives "45" in the expected text.
        assertEquals("Expense: £  " + before.add(new BigDecimal("15")),
                text(row(weeks, "Week # 12"), R.id.tvExpenses_ExpensesListViewItem));

        clickRow(weeks, row(weeks, "Week # 12"));
        waitFor("week's details", () -> dashboard.findViewById(R.id.lvWeeklyExpenseDetails) != null);
        assertEquals("Week # 12 Expense Details", text(dashboard, R.id.tvExpensesDetailsFragTitle));
        View expense = row(view(dashboard, R.id.lvWeeklyExpenseDetails), "Taxi rank permit");
        assertEquals("£15", text(expense, R.id.tvExpenseAmount_WeeklyExpenseDetailsListItem));
        assertEquals("Card", text(expense, R.id.tvExpensePaymentType_WeeklyExpenseDetailsListItem));
        assertEquals("Alice Morgan", text(expense, R.id.tvExpenseBy_WeeklyExpenseDetailsListItem));

        click(expense, R.id.tvOpenExpenseReceipt_WeeklyExpenseDetailsListItem);
        // Robolectric records started activities instead of launching them. The recorded intent is
        // therefore used below to build the popup directly.
        Intent popup = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ImagePopupActivity.class.getName(), popup.getComponent().getClassName());
        // the popup shows the picture uploaded with the expense
        waitFor("receipt on the server", () -> status(Global.LinkForExpenseReceipt) == 200);
        ImageView receipt = view(Robolectric.buildActivity(ImagePopupActivity.class, popup).setup().get(), R.id.ivReceipt_ImagePopup);
        // The popup loads the picture asynchronously. Until a BitmapDrawable is set there is
        // nothing to read a pixel from.
        waitFor("receipt shown", () -> receipt.getDrawable() instanceof BitmapDrawable);
        // Pixel (4, 4) lies inside the 8x8 picture and must have the colour takeReceiptPicture
        // painted, which shows the popup displays the uploaded picture.
        assertEquals(0xFF3366CC, ((BitmapDrawable) receipt.getDrawable()).getBitmap().getPixel(4, 4));
    }

    /** Real bitmaps, as on a device: a recycled picture can't be encoded again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedReceiptUploadSavesNothingAndTheSameReceiptCanBeSentAgain() {
        DashboardActivity dashboard = openPayables();
        ListView weeks = view(dashboard, R.id.lvExpenses);
        BigDecimal before = weekTotal(weeks, "Week # 12");
        click(dashboard, R.id.btnAddNewExpense_ExpensesFrag);
        type(dashboard, R.id.etExpenseHeads_ExpensesFrag, "Car wash tokens");
        type(dashboard, R.id.etExpenseAmount_ExpensesFrag, "8");
        takeReceiptPicture(dashboard, Activity.RESULT_OK);

        // With uploadsDown set, the fake server fails uploads. The finally block clears it even if
        // the wait times out, so the resubmit below and later tests see a working server.
        server.uploadsDown = true;
        try {
            click(dashboard, R.id.btnSubmitExpense_ExpensesFrag);
            waitFor("upload error", () -> "Receipt Upload Failed!".equals(snackbarText(dashboard)));
        } finally {
            server.uploadsDown = false;
        }
        // Global.utils is shared state. The progress flag must be cleared after the failure, or
        // the progress state would stay on after the error.
        assertFalse(Global.utils.isProgressBarShowing);

        // the same picture, sent again
        click(dashboard, R.id.btnSubmitExpense_ExpensesFrag);
        // No new camera result is given before this second submit, so its success shows the form
        // kept a usable picture through the failed upload.
        waitFor("expense added", () -> view(dashboard, R.id.AddNewExpenseLayout).getVisibility() == View.GONE);
        assertEquals("Expense: £  " + before.add(new BigDecimal("8")),
                text(row(weeks, "Week # 12"), R.id.tvExpenses_ExpensesListViewItem));
    }

    @Test
    public void expenseFormChecks() {
        DashboardActivity dashboard = openPayables();
        click(dashboard, R.id.btnAddNewExpense_ExpensesFrag);
        View submit = view(dashboard, R.id.btnSubmitExpense_ExpensesFrag);

        // The amount is filled first so that only the head length decides the button state: "ab"
        // has 2 characters and disables submit, "abc" has 3 and enables it.
        type(dashboard, R.id.etExpenseAmount_ExpensesFrag, "5");
        type(dashboard, R.id.etExpenseHeads_ExpensesFrag, "ab");
        assertFalse("head shorter than 3", submit.isEnabled());
        type(dashboard, R.id.etExpenseHeads_ExpensesFrag, "abc");
        assertTrue(submit.isEnabled());
        // The amount is cleared to show it is required too, then set back to 5 so that the next
        // check concerns only the missing receipt.
        type(dashboard, R.id.etExpenseAmount_ExpensesFrag, "");
        assertFalse("empty amount", submit.isEnabled());
        type(dashboard, R.id.etExpenseAmount_ExpensesFrag, "5");

        // Submit is enabled here but no picture has been taken, so the app refuses with a snackbar
        // before anything is sent.
        click(dashboard, R.id.btnSubmitExpense_ExpensesFrag);
        assertEquals("Attach Receipt First!", snackbarText(dashboard));
        assertNothingSent();

        // a picture taken, then a retake cancelled: no receipt again
        takeReceiptPicture(dashboard, Activity.RESULT_OK);
        // A cancelled retake returns no data, and the form must drop the picture taken before. As
        // a result, submit sends nothing and the form stays open.
        takeReceiptPicture(dashboard, Activity.RESULT_CANCELED);
        click(dashboard, R.id.btnSubmitExpense_ExpensesFrag);
        assertNothingSent();
        assertEquals(View.VISIBLE, view(dashboard, R.id.AddNewExpenseLayout).getVisibility());
    }

    /** Sending starts the "Processing..." dialog at once. */
    private static void assertNothingSent() {
        // getLatestDialog is null when no dialog has been shown. A dialog shown earlier and since
        // dismissed also passes, so only a dialog still showing counts as sending.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !latest.isShowing());
    }

    /** Taps the receipt picture and answers the camera intent as the camera app would. */
    private static void takeReceiptPicture(DashboardActivity dashboard, int resultCode) {
        click(dashboard, R.id.ivAddExpenseReceipt);
        // The tap must start an activity for a result with the image capture action. The shadow
        // records that request instead of opening a camera.
        ShadowActivity.IntentForResult camera = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled capture delivers null data, as a camera app returns nothing when cancelled.
        Intent data = null;
        if (resultCode == Activity.RESULT_OK) {
            // The picture is 8x8 ARGB, filled with one opaque colour, and that value is later read
            // back from the popup's pixel.
            Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF3366CC);
            // The image capture action returns its small bitmap in the "data" extra, so the
            // picture is put there.
            data = new Intent().putExtra("data", photo);
        }
        // receiveResult hands the result to the activity as if the camera had returned. idle then
        // runs any work the result handler posted.
        shadowOf(dashboard).receiveResult(camera.intent, resultCode, data);
        idle();
    }

    /** The week's total as its row in the weekly list shows it ("Expense: £  45.5"), 0 when the week has no row yet. */
    private static BigDecimal weekTotal(ListView weeks, String week) {
        for (int i = 0; i < weeks.getCount(); i++) {
            // Rows are built straight from the adapter, so weeks scrolled off screen are read too.
            // For example, "Expense: £  45.5" with its prefix removed parses to 45.5.
            View row = weeks.getAdapter().getView(i, null, weeks);
            if (text(row, R.id.tvWeekNo_ExpensesListViewItem).equals(week)) {
                return new BigDecimal(text(row, R.id.tvExpenses_ExpensesListViewItem).replace("Expense: £  ", ""));
            }
        }
        // A week with no row yet counts as zero, so the first expense of a new week expects just
        // its own amount.
        return BigDecimal.ZERO;
    }

    private static int status(String link) throws Exception {
        // Returns the HTTP status of a plain request to the link. disconnect in the finally block
        // releases the connection whether or not getResponseCode throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
