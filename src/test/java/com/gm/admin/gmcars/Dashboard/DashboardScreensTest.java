/*
 * Tests the dashboard's own screens. It checks the payables host's tabs, the dial buttons for
 * staff and captain, the home banner slider, the path an SOS push takes from the messaging service
 * through the dashboard to the SOS information screen, and the captains map. assertDialled reads
 * the next activity an activity started and checks it is a dial intent for the expected tel: URI.
 * The SOS test resets and then reads Global.isSOSAlertSet and Global.sosUserInfo, which the push
 * and the information screen set and clear.
 */
package com.gm.admin.gmcars.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.NotificationManager.MyFirebaseMessagingService;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.SOS.SOSInformationActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's own screens, one test each (the receipt popup is in ExpensesFrag_MyPayablesTest). */
public class DashboardScreensTest extends AppTestBase {

    @Test
    public void managerPayablesOpenWithAllThreeTabs() {
        DashboardActivity manager = openPayables();

        TabLayout tabs = view(manager, R.id.tablayout_ManagerPayablesFrag);
        // The tab count and the order of the titles are both fixed: index 0 is earnings, 1 is
        // rent, 2 is expenses.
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
        // The same dashboard tile is labelled by role: "Book Cab" when signed in as staff.
        assertEquals("Book Cab", text(staff, R.id.tvCaptains_ManagerDashboard));
        click(staff, R.id.ivDriver_ManagerDashboard);
        click(staff, R.id.btnBookCab_BookCabFrag);
        assertDialled(staff, "tel:01000000002");
        // The test signs out before the second sign-in, so the captain's dashboard starts fresh.
        signOut(staff);

        DashboardActivity captain = signIn("447700900001", "1111");
        // For a captain the same tile reads "Call Base" and leads to the call-base screen instead.
        assertEquals("Call Base", text(captain, R.id.tvCaptains_ManagerDashboard));
        click(captain, R.id.ivDriver_ManagerDashboard);
        click(captain, R.id.btnCallBase_CallBaseFrag);
        assertDialled(captain, "tel:07000000001");
    }

    @Test
    public void homeBannerShowsThePlaceholderBanners() {
        DashboardActivity customer = signIn("447700900004", "4444");
        SliderView slider = view(customer, R.id.ivBannerSliderView_ManagerDashboard);
        String[] captions = {"G&M Cars", "Book a cab by phone", "SOS help at one tap"};
        // Captions and drawables are paired by index, in the order the slider holds its banners.
        int[] pictures = {R.drawable.gm_logo, R.drawable.ic_cab, R.drawable.ic_sos};
        assertEquals(3, slider.getChildCount());
        for (int i = 0; i < 3; i++) {
            View banner = slider.getChildAt(i);
            assertEquals(captions[i], ((TextView) banner.findViewById(R.id.tvCaption_ImageSliderItem)).getText().toString());
            // getCreatedFromResId tells which drawable resource the banner image was loaded from.
            assertEquals(pictures[i], shadowOf(((ImageView) banner.findViewById(R.id.ivBanner_ImageSliderItem)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void sosPushOpensSosInformationOnTheDashboard() {
        signIn("manager1", "1234");
        // The flag is reset so that the checks start from false whatever earlier tests left.
        Global.isSOSAlertSet = false;
        // The service is built through Robolectric so that it has a context, then
        // onMessageReceived is called directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();

        // a push that is not an SOS changes nothing
        Map<String, String> chat = new HashMap<>();
        chat.put("Name", "Brian Carter");
        // A push with only a name is not taken as an SOS: the flag stays false and nothing is
        // started.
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
        // A full SOS payload sets the flag, stores the victim's details and starts the dashboard
        // from the application.
        service.onMessageReceived(new RemoteMessage(sos));
        assertTrue(Global.isSOSAlertSet);
        assertEquals("2001", Global.sosUserInfo.getVictimId());

        Intent toDashboard = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), toDashboard.getComponent().getClassName());
        // The dashboard is built from the intent the push started. idle lets it go on to start the
        // SOS information screen.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, toDashboard).setup().get();
        idle();
        Intent toInfo = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SOSInformationActivity.class.getName(), toInfo.getComponent().getClassName());

        SOSInformationActivity info = Robolectric.buildActivity(SOSInformationActivity.class, toInfo).setup().get();
        // Opening the information screen clears the flag.
        assertFalse(Global.isSOSAlertSet);
        assertEquals("Brian Carter", text(info, R.id.tvVictimName_SOSInfo));
        assertEquals("Driver", text(info, R.id.tvVictimRole_SOSInfo));
        assertEquals("7700900001", text(info, R.id.tvVictimPhone_SOSInfo));
        assertEquals("53.7997,-1.5492", text(info, R.id.tvVictimLocation_SOSInfo));
        // Tapping the phone field dials the number it shows.
        click(info, R.id.tvVictimPhone_SOSInfo);
        assertDialled(info, "tel:7700900001");
    }

    @Test
    public void captainsMapShowsAMarkerPerCaptainWithALocation() {
        DashboardActivity manager = signIn("manager1", "1234");
        click(manager, R.id.ivDriver_ManagerDashboard);
        // The map view is read as a TextView here. The test waits until it exists and has text,
        // one marker title per line.
        waitFor("captains map", () -> manager.findViewById(R.id.map_CaptainFrag) != null
                && ((TextView) manager.findViewById(R.id.map_CaptainFrag)).getText().length() > 0);

        List<String> captains = new ArrayList<>();
        for (String title : text(manager, R.id.map_CaptainFrag).split("\n")) {
            // The "Leeds" line is not a captain marker, so it is left out of the count.
            if (!title.equals("Leeds")) captains.add(title);
        }
        // both seeded captains have a location
        assertEquals(captains.toString(), 2, captains.size());
        for (String title : captains) {
            // Each captain's title is a last-updated time: month/day/four-digit year, then hour,
            // two-digit minutes and seconds, AM or PM.
            assertTrue(title, title.matches("Last updated: \\d+/\\d+/\\d{4} \\d+:\\d\\d:\\d\\d [AP]M"));
        }
        // The map tile is still enabled after the map has loaded.
        assertTrue(view(manager, R.id.ivDriver_ManagerDashboard).isEnabled());
    }

    private static void assertDialled(Activity from, String number) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        // A null intent means no activity was started at all, reported with the message "nothing
        // dialled".
        assertNotNull("nothing dialled", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getDataString());
    }
}
