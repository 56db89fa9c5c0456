package com.gm.admin.gmcars.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.NotificationManager.MyFirebaseMessagingService;
import com.gm.admin.gmcars.Popups.ImagePopupActivity;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.SOS.SOSInformationActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.smarteist.autoimageslider.SliderView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Issue 6: the dashboard screens that were missing, one test per job. */
public class DashboardScreensTest extends AppTestBase {

    @Test
    public void managerPayablesOpenWithAllThreeTabs() {
        DashboardActivity manager = signIn("manager1", "1234");
        click(manager, R.id.ivPayableAmountLayout);

        TabLayout tabs = view(manager, R.id.tablayout_ManagerPayablesFrag);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Earnings", tabs.getTabAt(0).getText().toString());
        assertEquals("Rent", tabs.getTabAt(1).getText().toString());
        assertEquals("Expenses", tabs.getTabAt(2).getText().toString());
        // each tab's screen exists as soon as the host opens
        view(manager, R.id.lvCaptains_EarningFrag_CaptainListFrag);
        view(manager, R.id.lvCaptains_RentFrag_CaptainListFrag);
        view(manager, R.id.lvExpenses);
    }

    @Test
    public void bookCabAndCallBaseDialTheFirm() {
        DashboardActivity staff = signIn("staff1", "3333");
        assertEquals("Book Cab", text(staff, R.id.tvCaptains_ManagerDashboard));
        click(staff, R.id.ivDriver_ManagerDashboard);
        click(staff, R.id.btnBookCab_BookCabFrag);
        assertDialled(staff, "tel:01000000002");
        signOut(staff);

        DashboardActivity captain = signIn("447700900001", "1111");
        assertEquals("Call Base", text(captain, R.id.tvCaptains_ManagerDashboard));
        click(captain, R.id.ivDriver_ManagerDashboard);
        click(captain, R.id.btnCallBase_CallBaseFrag);
        assertDialled(captain, "tel:07000000001");
    }

    @Test
    public void homeBannerSlidesThroughThePlaceholderBanners() {
        DashboardActivity customer = signIn("447700900004", "4444");
        SliderView slider = view(customer, R.id.ivBannerSliderView_ManagerDashboard);
        String[] captions = {"G&M Cars", "Book a cab by phone", "SOS help at one tap"};
        int[] pictures = {R.drawable.gm_logo, R.drawable.ic_cab, R.drawable.ic_sos};
        assertEquals(3, slider.getChildCount());
        for (int i = 0; i < 3; i++) {
            View banner = slider.getChildAt(i);
            assertEquals(captions[i], ((TextView) banner.findViewById(R.id.tvCaption_ImageSliderItem)).getText().toString());
            assertEquals(pictures[i], shadowOf(((ImageView) banner.findViewById(R.id.ivBanner_ImageSliderItem)).getDrawable()).getCreatedFromResId());
        }

        // one banner at a time, the next one every 4 seconds, round and round
        int shown = shownBanner(slider);
        for (int i = 1; i <= 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals((shown + i) % 3, shownBanner(slider));
        }
    }

    @Test
    public void receiptOpensInImagePopup() throws Exception {
        DashboardActivity manager = signIn("manager1", "1234");
        click(manager, R.id.ivPayableAmountLayout);

        // add an expense with a photographed receipt
        click(manager, R.id.btnAddNewExpense_ExpensesFrag);
        click(manager, R.id.ivAddExpenseReceipt);
        Intent camera = shadowOf(manager).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadowOf(manager).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        String head = "Parking receipt " + System.nanoTime();
        type(manager, R.id.etExpenseHeads_ExpensesFrag, head);
        type(manager, R.id.etExpenseAmount_ExpensesFrag, "7.25");
        ((RadioButton) view(manager, R.id.rbCash_ExpensesFrag)).setChecked(true);
        click(manager, R.id.btnSubmitExpense_ExpensesFrag);
        waitFor("expense added", () -> view(manager, R.id.AddNewExpenseLayout).getVisibility() == View.GONE);

        // this week's (the server's week 12) details, then the new expense's receipt
        ListView weeks = view(manager, R.id.lvExpenses);
        int week = rowWith(weeks, R.id.tvWeekNo_ExpensesListViewItem, "12");
        weeks.performItemClick(weeks.getChildAt(week), week, 0);
        waitFor("expense details", () -> manager.findViewById(R.id.lvWeeklyExpenseDetails) != null);
        ListView details = view(manager, R.id.lvWeeklyExpenseDetails);
        int expense = rowWith(details, R.id.tvExpenseHead_WeeklyExpenseDetailsListItem, head);
        // the upload runs beside AddNewExpense: wait until the server has the picture
        String picture = Global.expenseDetails.getExpenseDetailsResult().getExpensesDetailList().get(expense).getExpensePicture();
        waitFor("receipt uploaded", () -> ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode() == 200);
        details.getChildAt(expense).findViewById(R.id.tvOpenExpenseReceipt_WeeklyExpenseDetailsListItem).performClick();

        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(ImagePopupActivity.class.getName(), next.getComponent().getClassName());
        ImagePopupActivity popup = Robolectric.buildActivity(ImagePopupActivity.class, next).setup().get();
        ImageView receipt = view(popup, R.id.ivReceipt_ImagePopup);
        waitFor("receipt shown", () -> receipt.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) receipt.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(0xFF3366CC, shown.getPixel(20, 15));
    }

    @Test
    public void sosPushOpensSosInformationOnTheDashboard() {
        signIn("manager1", "1234");
        Global.isSOSAlertSet = false;
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();

        // a push that is not an SOS changes nothing
        Map<String, String> chat = new HashMap<>();
        chat.put("Name", "Brian Carter");
        service.onMessageReceived(new RemoteMessage(chat));
        assertFalse(Global.isSOSAlertSet);
        assertNull(shadowOf(app).getNextStartedActivity());

        Map<String, String> sos = new HashMap<>();
        sos.put("Name", "Brian Carter");
        sos.put("phoneNumber", "7700900001");
        sos.put("Role", "Driver");
        sos.put("latlng", "53.7997,-1.5492");
        sos.put("status", "pending");
        sos.put("VictimId", "2001");
        service.onMessageReceived(new RemoteMessage(sos));
        assertTrue(Global.isSOSAlertSet);
        assertEquals("2001", Global.sosUserInfo.getVictimId());

        Intent toDashboard = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), toDashboard.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, toDashboard).setup().get();
        idle();
        Intent toInfo = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SOSInformationActivity.class.getName(), toInfo.getComponent().getClassName());

        SOSInformationActivity info = Robolectric.buildActivity(SOSInformationActivity.class, toInfo).setup().get();
        assertFalse(Global.isSOSAlertSet);
        assertEquals("Brian Carter", text(info, R.id.tvVictimName_SOSInfo));
        assertEquals("Driver", text(info, R.id.tvVictimRole_SOSInfo));
        assertEquals("7700900001", text(info, R.id.tvVictimPhone_SOSInfo));
        assertEquals("53.7997,-1.5492", text(info, R.id.tvVictimLocation_SOSInfo));
        click(info, R.id.tvVictimPhone_SOSInfo);
        assertDialled(info, "tel:7700900001");
    }

    @Test
    public void captainsMapShowsAMarkerPerCaptainWithALocation() {
        DashboardActivity manager = signIn("manager1", "1234");
        click(manager, R.id.ivDriver_ManagerDashboard);
        waitFor("captains map", () -> manager.findViewById(R.id.map_CaptainFrag) != null
                && ((TextView) manager.findViewById(R.id.map_CaptainFrag)).getText().length() > 0);

        List<String> captains = new ArrayList<>();
        for (String title : text(manager, R.id.map_CaptainFrag).split("\n")) {
            if (!title.equals("Leeds")) captains.add(title);
        }
        // both seeded captains have a location
        assertEquals(captains.toString(), 2, captains.size());
        for (String title : captains) {
            assertTrue(title, title.matches("Last updated: \\d+/\\d+/\\d{4} \\d+:\\d\\d:\\d\\d [AP]M"));
        }
        assertTrue(view(manager, R.id.ivDriver_ManagerDashboard).isEnabled());
    }

    private static void assertDialled(Activity from, String number) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing dialled", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getDataString());
    }

    /** The position of the one banner shown. */
    private static int shownBanner(SliderView slider) {
        int shown = -1;
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals("one banner at a time", -1, shown);
                shown = i;
            }
        }
        assertNotEquals("a banner is shown", -1, shown);
        return shown;
    }

    /** The position of the list row whose text view ends with the text. */
    private static int rowWith(ListView list, int textViewId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(textViewId)).getText().toString().endsWith(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }
}
