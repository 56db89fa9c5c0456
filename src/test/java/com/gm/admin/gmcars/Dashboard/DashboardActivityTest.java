/*
 * Drives the dashboard through Robolectric with a faked GPS fix and the sign-in helpers of the
 * test base. One test signs a driver in so the dashboard reports the driver's position. It then
 * opens the manager's captains screen and checks that the position and its time come back in the
 * list held in Global.latlngResponse. The other test confirms logout and follows the started
 * intent to the login screen, checking that the stored sign-in is cleared.
 */
package com.gm.admin.gmcars.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Login.LoginActivity;
import com.gm.admin.gmcars.Models.GetCaptainsLatlngResponseModel.DriverLatLngList;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DashboardActivityTest extends AppTestBase {

    @Test
    public void driversLocationIsReportedWhenTheDashboardOpens() {
        // A fresh latitude each run, so the match below can't come from a position stored by an
        // earlier run: a remainder of 4321 gives 53.794321.
        double latitude = 53.79 + (System.nanoTime() % 10000) / 1e6, longitude = -1.55;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Opening the driver's dashboard is what sends the position, and that dashboard is closed
        // again before the manager signs in.
        signOut(signIn("447700900002", "2222"));
        DashboardActivity manager = signIn("manager1", "1234");
        click(manager, R.id.ivDriver_ManagerDashboard);
        // Waits until the captains screen shows a "Last updated: " label, the sign that the
        // captains' list has arrived.
        waitFor("captains map", () -> manager.findViewById(R.id.map_CaptainFrag) != null
                && text(manager, R.id.map_CaptainFrag).contains("Last updated: "));

        DriverLatLngList chloe = null;
        // Scans the list the captains screen received; if the name appears twice, the last entry
        // wins.
        for (DriverLatLngList each : Global.latlngResponse.getGetLatLngResult().getDriverLatLngList()) {
            if (each.getName().equals("Chloe Davies")) chloe = each;
        }
        assertNotNull(chloe);
        assertEquals(latitude + "," + longitude, chloe.getLatLng());
        assertTrue(text(manager, R.id.map_CaptainFrag).contains("Last updated: " + chloe.getDateTime() + "\n"));
    }

    @Test
    public void logoutReturnsToTheFirstScreenSignedOut() {
        DashboardActivity dashboard = signIn("447700900004", "4444");
        click(dashboard, R.id.ivLogout_managerDashboard);
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        Intent[] next = new Intent[1];
        // The lambda stores the intent in an array because it can't assign a local. It must keep
        // the first non-null result, since getNextStartedActivity takes the intent off the queue.
        waitFor("login started", () -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        Preferences preferences = new Preferences(dashboard);
        assertFalse(preferences.getKeyIsLogin());
        assertNull(preferences.getKeyEmail());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        idle();
        assertNotNull(login.findViewById(R.id.etUniqueId_getPhoneNoFrag_LoginActivity));
        // Signed out, the login screen stays put instead of starting another activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
