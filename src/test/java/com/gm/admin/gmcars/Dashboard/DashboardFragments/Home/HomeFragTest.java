/*
 * Signs in as each role in turn and checks the home screen against the sign-in reply held in
 * Global.loginResponse: name, mobile, money figures, and which sections are shown or hidden. A
 * second test fakes a GPS fix with the location permission granted. It sends an SOS through its
 * confirmation dialog and waits for the snackbar that reports the server accepted it. The assert
 * helpers at the end compare text exactly and name the failing view.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LoginResponseModel.CompanyDetails;
import com.gm.admin.gmcars.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragTest extends AppTestBase {

    @Test
    public void homeShowsEachRolesNameMobileAndFigures() {
        DashboardActivity manager = signIn("manager1", "1234");
        assertNameAndMobile(manager, "Alice Morgan", "+44 - 7700900010");
        // The expected figures come from the parsed sign-in reply rather than fixed values, so the
        // test holds whatever amounts the seed has.
        CompanyDetails company = Global.loginResponse.getLoginResult().getManagerProfile().getCompanyDetails();
        // The same view reads "Receivables" for the manager and "Total Payable" for the driver.
        assertEquals("Receivables", text(manager, R.id.tvResntPayableText_ManagerDashboard));
        assertAmount(manager, R.id.tvRentPayableAmount_ManagerDashboard, company.getTotalpayable());
        assertAmount(manager, R.id.ivMyExpense_HomeFlag, company.getExpenseMadeByMe());
        assertAmount(manager, R.id.ivTotalExpense_HomeFlag, company.getTotalexpenses());
        assertAmount(manager, R.id.ivTotalReceived_HomeFlag, company.getTotalAmountReceived());
        assertAmount(manager, R.id.ivMyReceived_HomeFlag, company.getReceivedByMe());
        // Of the four roles here, only the manager shows the two personal account layouts. The
        // customer also loses the chat button, which this test leaves unchecked for staff.
        assertVisibility(manager, View.VISIBLE, R.id.myExpenseAccountLayout, R.id.myReceivableAccountLayout, R.id.ivChat_ManagerDashboard);

        signOut(manager);
        DashboardActivity staff = signIn("staff1", "3333");
        assertNameAndMobile(staff, "Dan Evans", "+44 - 7700900003");
        assertVisibility(staff, View.GONE, R.id.tvResntPayableText_ManagerDashboard, R.id.tvRentPayableAmount_ManagerDashboard,
                R.id.myExpenseAccountLayout, R.id.myReceivableAccountLayout);

        signOut(staff);
        DashboardActivity customer = signIn("447700900004", "4444");
        assertNameAndMobile(customer, "Emma Fisher", "+44 - 7700900004");
        assertVisibility(customer, View.GONE, R.id.tvResntPayableText_ManagerDashboard, R.id.tvRentPayableAmount_ManagerDashboard,
                R.id.myExpenseAccountLayout, R.id.myReceivableAccountLayout, R.id.ivChat_ManagerDashboard);

        // The driver comes last: its dashboard asks for the location permission, a started activity that
        // a later sign-in would take for its dashboard.
        signOut(customer);
        DashboardActivity driver = signIn("447700900002", "2222");
        assertNameAndMobile(driver, "Chloe Davies", "+44 - 7700900002");
        assertEquals("Total Payable", text(driver, R.id.tvResntPayableText_ManagerDashboard));
        // A driver's payable is the balance in the driver profile rather than a company figure.
        assertAmount(driver, R.id.tvRentPayableAmount_ManagerDashboard,
                Global.loginResponse.getLoginResult().getDriverProfile().getDriverDetails().getBalance());
        assertVisibility(driver, View.GONE, R.id.myExpenseAccountLayout, R.id.myReceivableAccountLayout);
    }

    @Test
    public void sosAlertIsSentWithTheLocationAfterConfirming() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(53.7961);
        here.setLongitude(-1.5471);
        // Set before sign-in, this fix supplies the "lat,lng" that the SOS sends.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        DashboardActivity customer = signIn("447700900004", "4444");
        click(customer, R.id.ivSos_ManagerDashboard);
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) confirm.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // No snackbar yet: the first tap only opens the dialog and sends nothing.
        assertNull(snackbarText(customer));
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        // The server refuses an alert without a valid "lat,lng"
        waitFor("alert sent", () -> "SOS alert sent".equals(snackbarText(customer)));
    }

    private static void assertNameAndMobile(DashboardActivity dashboard, String name, String mobile) {
        assertEquals(name, text(dashboard, R.id.tvUsername_ManagerDashboard));
        assertEquals(mobile, text(dashboard, R.id.tvUserMobileNumber_ManagerDashboard));
    }

    /** Shows "£" and the figure of the sign-in reply, a plain amount such as "45.50". */
    private static void assertAmount(DashboardActivity dashboard, int id, String figure) {
        String shown = text(dashboard, id);
        // The pattern first checks the shape: "£", an optional minus, digits and an optional
        // two-digit fraction. So "£45.50" and "£-12" pass, while "£ 45.50" or "£45.5" fail before
        // the exact comparison.
        assertTrue(shown, shown.matches("£-?\\d+(\\.\\d\\d)?"));
        assertEquals("£" + figure, shown);
    }

    private static void assertVisibility(DashboardActivity dashboard, int visibility, int... ids) {
        for (int id : ids) {
            // The entry name in the message tells which view had the wrong visibility.
            assertEquals("visibility of " + dashboard.getResources().getResourceEntryName(id), visibility,
                    view(dashboard, id).getVisibility());
        }
    }
}
