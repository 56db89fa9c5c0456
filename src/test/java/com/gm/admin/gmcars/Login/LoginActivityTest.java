/*
 * Robolectric tests that walk the login flow screen by screen, locating each step by the view IDs
 * its fragment inflates, against the server AppTestBase runs. They cover sign-in for each role,
 * refusals on the first, passcode, details and new-passcode screens, registration, passcode reset
 * and the automatic sign-in on restart. The private helpers build on one another: enterMobile
 * leads to toDetailsStep, which leads to register. register returns only once the first screen is
 * back, so signInWithMobile can start from there with the same LoginActivity. Accounts registered
 * during a test stay on the server for the rest of that test.
 */
package com.gm.admin.gmcars.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import java.util.concurrent.atomic.AtomicLong;

import lib.kingja.switchbutton.SwitchMultiButton;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTestBase {

    /**
     * Static, so freshNumber never hands out the same eight-digit suffix twice in one JVM, even
     * when two calls land in the same millisecond.
     */
    private static final AtomicLong lastNumber = new AtomicLong();

    /**
     * The same two tile views hold different labels per role. Manager gets Schedule/Captains,
     * staff gets Schedule/Book Cab, customer gets Lost & Stolen/Book Cab and driver gets Lost &
     * Stolen/Call Base.
     */
    @Test
    public void eachRoleSignsInToItsDashboard() {
        // The driver comes last: its dashboard asks for the location permission, a started activity that
        // a later sign-in would take for its dashboard.
        DashboardActivity manager = signIn("manager1", "1234");
        assertEquals("Alice Morgan", text(manager, R.id.tvUsername_ManagerDashboard));
        assertEquals("Schedule", text(manager, R.id.tvSchedule_ManagerLayout));
        assertEquals("Captains", text(manager, R.id.tvCaptains_ManagerDashboard));

        // A still signed-in user is taken straight to their dashboard when LoginActivity starts
        // (see signedInUserIsSignedInAgainWhenTheAppStarts), so each sign-in needs the previous
        // one signed out.
        signOut(manager);
        DashboardActivity staff = signIn("staff1", "3333");
        assertEquals("Dan Evans", text(staff, R.id.tvUsername_ManagerDashboard));
        assertEquals("Schedule", text(staff, R.id.tvSchedule_ManagerLayout));
        assertEquals("Book Cab", text(staff, R.id.tvCaptains_ManagerDashboard));

        signOut(staff);
        // Customer and driver sign in with a phone number, while manager and staff use a G&M ID.
        DashboardActivity customer = signIn("447700900004", "4444");
        assertEquals("Emma Fisher", text(customer, R.id.tvUsername_ManagerDashboard));
        assertEquals("Lost & Stolen", text(customer, R.id.tvSchedule_ManagerLayout));
        assertEquals("Book Cab", text(customer, R.id.tvCaptains_ManagerDashboard));

        signOut(customer);
        DashboardActivity driver = signIn("447700900001", "1111");
        assertEquals("Brian Carter", text(driver, R.id.tvUsername_ManagerDashboard));
        assertEquals("Lost & Stolen", text(driver, R.id.tvSchedule_ManagerLayout));
        assertEquals("Call Base", text(driver, R.id.tvCaptains_ManagerDashboard));
    }

    @Test
    public void wrongPasscodeIsRefused() {
        LoginActivity login = startLogin();
        enterId(login, "manager1");
        // A non-null lookup means the passcode fragment's view is attached, i.e. the flow has
        // moved past the ID screen.
        waitFor("passcode step", () -> login.findViewById(R.id.etPin_getUserPinFrag) != null);
        type(login, R.id.etPin_getUserPinFrag, "9999");
        click(login, R.id.btnNext_getUserPinFrag);

        waitFor("error snackbar", () -> "Wrong G&M ID or passcode".equals(snackbarText(login)));
        // getNextStartedActivity is null, so the refusal started no activity. Together with the
        // two checks below, this proves the user stays on the passcode step.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.etPin_getUserPinFrag));
    }

    @Test
    public void unknownIdIsRefusedAndRegistersNobody() {
        // The second try shows that CheckRegistration still fails: nobody was registered.
        for (int attempt = 0; attempt < 2; attempt++) {
            LoginActivity login = startLogin();
            // The expected text equals the failure message of the PhoneAuthProvider stub, which
            // fails for any text not of the form "+" followed by digits.
            enterId(login, "manager2");
            waitFor("error snackbar", () -> "The phone number is not valid".equals(snackbarText(login)));
            // Extra idle after the snackbar so any work queued behind the failure runs before
            // checking that no later step appeared.
            idle();
            assertNull("no details step", login.findViewById(R.id.etFirstName_getUserDetailsFrag));
            assertNull("no passcode step", login.findViewById(R.id.etPin_getUserPinFrag));
        }
    }

    @Test
    public void newCustomerRegistersThenSignsIn() {
        // A number unknown to the server, so the flow goes to the details step instead of the
        // passcode step.
        String number = freshNumber();
        LoginActivity login = startLogin();
        register(login, number, "Fiona", "Grant", "2580");

        DashboardActivity dashboard = signInWithMobile(login, number, "2580");
        assertEquals("Fiona Grant", text(dashboard, R.id.tvUsername_ManagerDashboard));
        // The dashboard prefixes the ten-digit number, e.g. "7900045678" is shown as "+44 -
        // 7900045678".
        assertEquals("+44 - " + number, text(dashboard, R.id.tvUserMobileNumber_ManagerDashboard));
    }

    @Test
    public void resetPasscodeSignsIn() {
        String number = freshNumber();
        LoginActivity login = startLogin();
        register(login, number, "Gary", "Hughes", "1357");

        enterMobile(login, number);
        waitFor("passcode step", () -> login.findViewById(R.id.etPin_getUserPinFrag) != null);
        // The forgot link swaps the passcode step for the new-passcode step of the same number.
        click(login, R.id.tvForgotPin_getUserPinFrag);
        waitFor("new passcode step", () -> login.findViewById(R.id.etPin1_getUserNewPinFrag) != null);
        typeNewPasscode(login, "2468", "2468");
        click(login, R.id.btnNext_getUserNewPinFrag);
        // Both conditions must hold: the new-passcode view gone and the passcode view back. Either
        // one alone could also be true partway through the fragment swap.
        waitFor("back at the passcode step", () -> login.findViewById(R.id.etPin1_getUserNewPinFrag) == null
                && login.findViewById(R.id.etPin_getUserPinFrag) != null);

        type(login, R.id.etPin_getUserPinFrag, "2468");
        click(login, R.id.btnNext_getUserPinFrag);
        DashboardActivity dashboard = dashboardStartedBy(login);
        assertEquals("Gary Hughes", text(dashboard, R.id.tvUsername_ManagerDashboard));
    }

    @Test
    public void emptyIdIsRefusedOnTheFirstScreen() {
        LoginActivity login = startLogin();
        // Only spaces: the ID must be refused as empty, not sent.
        enterId(login, "   ");

        EditText id = view(login, R.id.etUniqueId_getPhoneNoFrag_LoginActivity);
        assertEquals("G&M ID is required", String.valueOf(id.getError()));
        // Null means no dialog has been shown in this test at all, so no progress dialog came up
        // for a request.
        assertNull("no progress dialog, no request", ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedInUserIsSignedInAgainWhenTheAppStarts() {
        // The session from this sign-in is left in place on purpose.
        signIn("staff1", "3333");

        LoginActivity login = startLogin();
        DashboardActivity dashboard = dashboardStartedBy(login);
        assertEquals("Dan Evans", text(dashboard, R.id.tvUsername_ManagerDashboard));
    }

    @Test
    public void detailsAndNewPasscodeFormsRefuseBadInput() {
        String number = freshNumber();
        LoginActivity login = startLogin();
        toDetailsStep(login, number);

        // Two-letter names are refused while four or five letters pass, checking each field on its
        // own.
        type(login, R.id.etFirstName_getUserDetailsFrag, "Al");
        type(login, R.id.etLastName_getUserDetailsFrag, "Jones");
        click(login, R.id.btnNext_getUserDetailsFrag);
        // getError returns a CharSequence. String.valueOf also turns a missing error into "null",
        // which then fails the comparison instead of throwing.
        assertEquals("Too Short", String.valueOf(((EditText) view(login, R.id.etFirstName_getUserDetailsFrag)).getError()));
        // Only the failing field is marked: a valid last name carries no error.
        assertNull(((EditText) view(login, R.id.etLastName_getUserDetailsFrag)).getError());

        type(login, R.id.etFirstName_getUserDetailsFrag, "Alan");
        type(login, R.id.etLastName_getUserDetailsFrag, "Jo");
        click(login, R.id.btnNext_getUserDetailsFrag);
        assertEquals("Too Short", String.valueOf(((EditText) view(login, R.id.etLastName_getUserDetailsFrag)).getError()));
        // Still on the details step: the new-passcode fragment was not shown.
        assertNull(login.findViewById(R.id.etPin1_getUserNewPinFrag));

        type(login, R.id.etLastName_getUserDetailsFrag, "Jones");
        click(login, R.id.btnNext_getUserDetailsFrag);
        waitFor("new passcode step", () -> login.findViewById(R.id.etPin1_getUserNewPinFrag) != null);
        // deleting the last digit of a full row wipes the row and starts again at its first box
        type(login, R.id.etPin1_getUserNewPinFrag, "1");
        type(login, R.id.etPin2_getUserNewPinFrag, "2");
        type(login, R.id.etPin3_getUserNewPinFrag, "3");
        type(login, R.id.etPin4_getUserNewPinFrag, "4");
        // Setting the fourth box to empty is the deletion the comment above describes.
        type(login, R.id.etPin4_getUserNewPinFrag, "");
        assertEquals("", text(login, R.id.etPin1_getUserNewPinFrag));
        assertTrue("first box focused", view(login, R.id.etPin1_getUserNewPinFrag).isFocused());
        // The confirmation differs from the passcode only in its last two digits.
        typeNewPasscode(login, "1234", "1243");
        click(login, R.id.btnNext_getUserNewPinFrag);

        waitFor("mismatch snackbar", () -> "Confirm Passcode Doesn't Match!".equals(snackbarText(login)));
        // After the mismatch the form stays on the new-passcode step.
        assertNotNull(login.findViewById(R.id.etPin1_getUserNewPinFrag));
        // Nothing was registered: the number still leads to the details step
        toDetailsStep(startLogin(), number);
    }

    /** A ten-digit mobile number no other test uses. */
    private static String freshNumber() {
        // The clock's last eight digits, raised past the previous value if needed. For example, a
        // clock value ending 00045678 with last value 45678 gives 45679, so the number is
        // "7900045679".
        long n = Math.max(System.currentTimeMillis() % 100000000L, lastNumber.get() + 1);
        lastNumber.set(n);
        // %08d pads with zeros, so with the 79 prefix the result has ten digits as long as n stays
        // below 100000000.
        return String.format("79%08d", n);
    }

    /** On the first screen: the Mobile tab, the number, Next. */
    private static void enterMobile(LoginActivity login, String number) {
        ((SwitchMultiButton) view(login, R.id.btn_toggle)).setSelectedTab(0);
        // The number is typed only after the Mobile tab is selected, so the field is read as a
        // phone number.
        type(login, R.id.etUniqueId_getPhoneNoFrag_LoginActivity, number);
        click(login, R.id.btnNext_getPhoneNoFrag_LoginActivity);
    }

    private static void toDetailsStep(LoginActivity login, String number) {
        enterMobile(login, number);
        // The details step appears only for a number without an account.
        waitFor("details step", () -> login.findViewById(R.id.etFirstName_getUserDetailsFrag) != null);
    }

    private static void typeNewPasscode(LoginActivity login, String pin, String confirm) {
        // Four passcode boxes followed by four confirmation boxes, in the same order as digits =
        // pin + confirm. For example, "1234" + "1243" fills 1,2,3,4 then 1,2,4,3. Both strings
        // must have exactly four characters, or substring throws.
        int[] boxes = {R.id.etPin1_getUserNewPinFrag, R.id.etPin2_getUserNewPinFrag, R.id.etPin3_getUserNewPinFrag,
                R.id.etPin4_getUserNewPinFrag, R.id.etConPin1_getUserNewPinFrag, R.id.etConPin2_getUserNewPinFrag,
                R.id.etConPin3_getUserNewPinFrag, R.id.etConPin4_getUserNewPinFrag};
        String digits = pin + confirm;
        for (int i = 0; i < boxes.length; i++) {
            type(login, boxes[i], digits.substring(i, i + 1));
        }
        // Asserts that Next is enabled once all eight digits are in, before any caller clicks it.
        assertTrue("Next enabled", view(login, R.id.btnNext_getUserNewPinFrag).isEnabled());
    }

    /** Registers a new customer from the first screen and waits until the first screen is back. */
    private static void register(LoginActivity login, String number, String first, String last, String pin) {
        toDetailsStep(login, number);
        type(login, R.id.etFirstName_getUserDetailsFrag, first);
        type(login, R.id.etLastName_getUserDetailsFrag, last);
        click(login, R.id.btnNext_getUserDetailsFrag);
        waitFor("new passcode step", () -> login.findViewById(R.id.etPin1_getUserNewPinFrag) != null);
        typeNewPasscode(login, pin, pin);
        click(login, R.id.btnNext_getUserNewPinFrag);
        // Waits for the new-passcode view to go and the first screen's ID field to return, so the
        // caller can type on the first screen next.
        waitFor("first screen again", () -> login.findViewById(R.id.etPin1_getUserNewPinFrag) == null
                && login.findViewById(R.id.etUniqueId_getPhoneNoFrag_LoginActivity) != null);
        // Read only after the screen change, so this confirms the registration succeeded rather
        // than merely ended.
        assertEquals("Registered! Sign in with your new passcode", snackbarText(login));
    }

    private static DashboardActivity signInWithMobile(LoginActivity login, String number, String pin) {
        enterMobile(login, number);
        waitFor("passcode step", () -> login.findViewById(R.id.etPin_getUserPinFrag) != null);
        type(login, R.id.etPin_getUserPinFrag, pin);
        click(login, R.id.btnNext_getUserPinFrag);
        // The passcode is checked on the server, and the result is the dashboard LoginActivity
        // starts on success.
        return dashboardStartedBy(login);
    }
}
