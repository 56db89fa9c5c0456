/*
 * Covers the staff schedule screen. A staff member sees their own schedule with no edit button. A
 * manager picks a staff member, changes one time through a time picker and saves it. Back closes
 * the edit panel and drops unsaved picks. Global.selectedStaff is shared across tests, so the
 * staff test resets it before signing in. pickTime opens the picker for a field, sets the time and
 * presses OK.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LoginResponseModel.StaffProfileList;
import com.gm.admin.gmcars.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Only Monday's start time is ever saved here; the staff test reads other days. */
public class StaffScheduleFragTest extends AppTestBase {

    @Test
    public void staffSeesOwnSchedule() {
        // no staff member picked earlier in this run: the screen must find the signed-in one itself
        Global.selectedStaff = new StaffProfileList();
        // selectedStaff has just been replaced with an empty profile. The screen must therefore
        // show the signed-in staff member's schedule rather than a profile left by a manager test.
        DashboardActivity dashboard = signIn("staff1", "3333");
        click(dashboard, R.id.ivSchedule_ManagerDashBoard);

        assertEquals("Dan Evans's Schedule", text(dashboard, R.id.tvStaffName_StaffScheduleFrag));
        assertEquals("4:00:00 PM", text(dashboard, R.id.tvFridayEnd_StaffSchedule));
        assertEquals("10:00:00 AM", text(dashboard, R.id.tvSaturdayStart_StaffSchedule));
        // A staff member's own view has no edit button.
        assertEquals(View.GONE, view(dashboard, R.id.btnEditSchedule_StaffScheduleFrag).getVisibility());
    }

    @Test
    public void managerPicksStaffEditsATimeAndSaves() {
        DashboardActivity dashboard = managerOpensDansSchedule();
        assertEquals("Dan Evans's Schedule", text(dashboard, R.id.tvStaffName_StaffScheduleFrag));
        click(dashboard, R.id.btnEditSchedule_StaffScheduleFrag);
        // Save stays disabled until a time has been changed.
        assertFalse(view(dashboard, R.id.btnSave_EditStaffSchedule).isEnabled());
        // Friday ends at 4:00:00 PM: the 24-hour picker opens at 16:00
        click(dashboard, R.id.tvFriEnd_EdtiStaffSchedule);
        TimePickerDialog friday = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens at the field's time in 24-hour form: 4:00:00 PM gives hour 16 and
        // minute 0.
        assertEquals(16, shadowOf(friday).getHourOfDay());
        assertEquals(0, shadowOf(friday).getMinute());
        // The picker is dismissed without OK, so Friday's time is left as it was.
        friday.dismiss();

        pickTime(dashboard, R.id.tvMonS_EditStaffSchedule, 8, 15);
        // Picking 8 and 15 is written back in 12-hour form with seconds, as "8:15:00 AM".
        assertEquals("8:15:00 AM", text(dashboard, R.id.tvMonS_EditStaffSchedule));
        assertTrue(view(dashboard, R.id.btnSave_EditStaffSchedule).isEnabled());
        click(dashboard, R.id.btnSave_EditStaffSchedule);

        waitFor("schedule saved", () -> "Schedule updated".equals(snackbarText(dashboard)));
        // After the save, the read-only view shows the new Monday start and who made the change.
        assertEquals("8:15:00 AM", text(dashboard, R.id.tvMondayStart_StaffSchedule));
        assertEquals("Updated By Alice Morgan", text(dashboard, R.id.tvEditedBy_StaffScheduleFrag));
    }

    @Test
    public void backClosesEditPanelAndDropsUnsavedTimes() {
        DashboardActivity dashboard = managerOpensDansSchedule();
        // The shown Tuesday end is kept so that it can be compared after the edit panel is
        // reopened.
        String tuesdayEnd = text(dashboard, R.id.tvTuesdayEnd_StaffSchedule);
        click(dashboard, R.id.btnEditSchedule_StaffScheduleFrag);
        pickTime(dashboard, R.id.tvTueE_EditStaffSchedule, 18, 45);
        // Hour 18, minute 45 is shown as "6:45:00 PM" in the edit field before any save.
        assertEquals("6:45:00 PM", text(dashboard, R.id.tvTueE_EditStaffSchedule));

        // Back closes only the edit panel: the panel hides and the edit button shows again on the
        // same screen.
        pressBack(dashboard);
        assertEquals(View.GONE, view(dashboard, R.id.editStaffSchedulePopup_StaffScheduleFrag).getVisibility());
        assertEquals(View.VISIBLE, view(dashboard, R.id.btnEditSchedule_StaffScheduleFrag).getVisibility());

        click(dashboard, R.id.btnEditSchedule_StaffScheduleFrag);
        // Reopening shows the saved Tuesday end again, not the unsaved 6:45 PM pick.
        assertEquals(tuesdayEnd, text(dashboard, R.id.tvTueE_EditStaffSchedule));
    }

    private static DashboardActivity managerOpensDansSchedule() {
        DashboardActivity dashboard = signIn("manager1", "1234");
        click(dashboard, R.id.ivSchedule_ManagerDashBoard);
        ListView staff = view(dashboard, R.id.lvStaff_StaffListForScheduleFrag);
        // Tapping the staff member's row opens that person's schedule.
        clickRow(staff, row(staff, "Dan Evans"));
        return dashboard;
    }

    /** Taps a time field, sets the picker it opens and presses OK. */
    private static void pickTime(DashboardActivity dashboard, int field, int hour, int minute) {
        click(dashboard, field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker's hour and minute. The positive button then runs the listener
        // that writes the field, and idle flushes any work it posted.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
