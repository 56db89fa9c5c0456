/*
 * Shows one staff member's weekly start and end times and lets the schedule be edited and sent to
 * the server. The member comes from Global.selectedStaff, except for a Staff-role user, who is
 * matched to their own profile by email and cannot open the editor. The edit button slides up a
 * hidden panel of fourteen time fields, seeded from the stored schedule. Tapping a field opens a
 * time picker that writes the chosen time back in the same text format and enables saving. Save
 * sends every field as text through ServerManager, and the Back key closes the panel before it
 * leaves the screen.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Schedule;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;

import java.util.HashMap;
import java.util.Map;

public class StaffScheduleFrag extends Fragment {

    /**
     * Read-only labels for the stored schedule, filled once in initializeViews and not refreshed
     * after a save.
     */
    TextView tvMondayStart, tvMondayEnd, tvTuesdayStart, tvTuesdayEnd, tvWednesdayStart, tvWednesdayEnd,
            tvThursdayStart, tvThursdayEnd, tvFridayStart, tvFridayEnd, tvSaturdayStart, tvSaturdayEnd,
            tvSundayStart, tvSundayEnd, tvStaffName, tvEditedBy, tvEditDate;

    /**
     * Fields in the edit panel; their text both seeds the time picker and becomes the value sent
     * on save, so it must stay in the "h:mm:00 AM" form.
     */
    TextView tvMondayStart_edit, tvMondayEnd_edit, tvTuesdayStart_edit, tvTuesdayEnd_edit,
            tvWednesdayStart_edit, tvWednesdayEnd_edit, tvThursdayStart_edit, tvThursdayEnd_edit,
            tvFridayStart_edit, tvFridayEnd_edit, tvSaturdayStart_edit, tvSaturdayEnd_edit, tvSundayStart_edit,
            tvSundayEnd_edit, tvStaffName_edit;

    /**
     * Its visibility is the mode flag: GONE means viewing and VISIBLE means editing; the edit
     * button and the Back key both test it.
     */
    public ConstraintLayout editStaffScheduleLayout;
    public FloatingActionButton btnEditSchedule;
    Preferences preferences;
    Button btnSaveSchedule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_schedule, container, false);
        // Preferences must exist before initializeViews, which reads the user's role and email
        // from it.
        preferences = new Preferences(getActivity());
        // Views are looked up before anything fills them or attaches listeners, since those steps
        // use the fields set here.
        inflateViews(view);
        initializeViews();

        btnEditSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel reseeds every edit field, so this runs only while the panel is
                // hidden.
                if (editStaffScheduleLayout.getVisibility() == View.GONE) {
                    onBtnEditScheduleClick();
                }
            }
        });

        btnSaveSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSaveScheduleClick();
            }
        });

        // Wires the Back key to close the edit panel; OnClickListenersForInflatedViews then makes
        // each time field open its picker.
        onBtnBackPress(view);
        OnClickListenersForInflatedViews();

        return view;
    }

    /**
     * Builds a sixteen-entry map: DriverId, seven start times, seven end times and Notes. The
     * times are the edit fields' texts exactly as shown, such as "9:30:00 AM", with no check that
     * an end time is after its start time. The map goes to jsonParse under the "EditSchedule" name
     * after the progress bar is started.
     */
    private void OnSaveScheduleClick() {
        Global.utils.startProgressBar(getActivity(), getActivity().getResources().getString(R.string.processing));
        ServerManager serverManager = new ServerManager(getActivity());
        Map<String, String> params = new HashMap<>();
        // The schedule is saved under the selected staff member's id, so Global.selectedStaff must
        // still hold the member shown on this screen.
        params.put("DriverId", Global.selectedStaff.getStaffId()); //DriverId
        params.put("MondayStartTime", tvMondayStart_edit.getText().toString()); //MondayStartTime
        params.put("TuesdayStartTime", tvTuesdayStart_edit.getText().toString()); //TuesdayStartTime
        params.put("WednesdayStartTime", tvWednesdayStart_edit.getText().toString()); //WednesdayStartTime
        params.put("ThursdayStartTime", tvThursdayStart_edit.getText().toString()); //ThursdayStartTime
        params.put("FridayStartTime", tvFridayStart_edit.getText().toString()); //FridayStartTime
        params.put("SaturdayStartTime", tvSaturdayStart_edit.getText().toString()); //SaturdayStartTime
        params.put("SundayStartTime", tvSundayStart_edit.getText().toString()); //SundayStartTime
        params.put("MondayEndTime", tvMondayEnd_edit.getText().toString()); //MondayEndTime
        params.put("TuesdayEndTime", tvTuesdayEnd_edit.getText().toString()); //TuesdayEndTime
        params.put("WednesdayEndTime", tvWednesdayEnd_edit.getText().toString()); //WednesdayEndTime
        params.put("ThursdayEndTime", tvThursdayEnd_edit.getText().toString()); //ThursdayEndTime
        params.put("FridayEndTime", tvFridayEnd_edit.getText().toString());//FridayEndTime
        params.put("SaturdayEndTime", tvSaturdayEnd_edit.getText().toString());//SaturdayEndTime
        params.put("SundayEndTime", tvSundayEnd_edit.getText().toString());//SundayEndTime
        // Notes records who saved the change, taken from the stored user name; the view labels
        // show a schedule's notes in the edited-by line.
        params.put("Notes", "Updated By "+preferences.getKeyUserName());//Notes

        serverManager.jsonParse("EditSchedule",params);

    }

    /**
     * Every one of the fourteen fields gets the same handler, passing itself and its current text,
     * so the picker opens at the time already shown, including one picked earlier in this session.
     */
    private void OnClickListenersForInflatedViews() {
        tvMondayStart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvMondayStart_edit, tvMondayStart_edit.getText().toString());
            }
        });
        tvMondayEnd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvMondayEnd_edit, tvMondayEnd_edit.getText().toString());
            }
        });
        tvTuesdayStart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvTuesdayStart_edit, tvTuesdayStart_edit.getText().toString());
            }
        });
        tvTuesdayEnd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvTuesdayEnd_edit, tvTuesdayEnd_edit.getText().toString());
            }
        });
        tvWednesdayStart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvWednesdayStart_edit, tvWednesdayStart_edit.getText().toString());
            }
        });
        tvWednesdayEnd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvWednesdayEnd_edit, tvWednesdayEnd_edit.getText().toString());
            }
        });
        tvThursdayStart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvThursdayStart_edit, tvThursdayStart_edit.getText().toString());
            }
        });
        tvThursdayEnd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvThursdayEnd_edit, tvThursdayEnd_edit.getText().toString());
            }
        });
        tvFridayStart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvFridayStart_edit, tvFridayStart_edit.getText().toString());
            }
        });
        tvFridayEnd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvFridayEnd_edit, tvFridayEnd_edit.getText().toString());
            }
        });
        tvSaturdayStart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvSaturdayStart_edit, tvSaturdayStart_edit.getText().toString());
            }
        });
        tvSaturdayEnd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvSaturdayEnd_edit, tvSaturdayEnd_edit.getText().toString());
            }
        });
        tvSundayStart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvSundayStart_edit, tvSundayStart_edit.getText().toString());
            }
        });
        tvSundayEnd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTimePickerToSetNewTime(tvSundayEnd_edit, tvSundayEnd_edit.getText().toString());
            }
        });

    }

    /**
     * Fields are seeded before the panel becomes visible, so it never appears with old text; the
     * edit button is hidden while editing and comes back through the Back key.
     */
    private void onBtnEditScheduleClick() {
        initializeEditScheduleViews();
        btnEditSchedule.setVisibility(View.GONE);
        editStaffScheduleLayout.setVisibility(View.VISIBLE);
        editStaffScheduleLayout.startAnimation(Global.utils.startSlideInUpAnimation(getActivity()));
    }

    /**
     * The root view must be focusable in touch mode and hold focus, or its key listener receives
     * no key events.
     */
    private void onBtnBackPress(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the panel is open; returning false lets the activity
                // handle it as usual, which leaves this screen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (editStaffScheduleLayout.getVisibility() == View.VISIBLE) {
                        // Closing the panel restores view mode by showing the edit button again.
                        editStaffScheduleLayout.setAnimation(Global.utils.startSlideOutDownAnimation(getActivity()));
                        editStaffScheduleLayout.setVisibility(View.GONE);
                        btnEditSchedule.setVisibility(View.VISIBLE);

                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Matches each field to its layout id; a missing id leaves the field null and fails on first
     * use.
     */
    private void inflateViews(View view) {
        btnEditSchedule = view.findViewById(R.id.btnEditSchedule_StaffScheduleFrag);
        tvMondayStart = view.findViewById(R.id.tvMondayStart_StaffSchedule);
        tvMondayEnd = view.findViewById(R.id.tvMondayEnd_StaffSchedule);
        tvTuesdayStart = view.findViewById(R.id.tvTuesdayStart_StaffSchedule);
        tvTuesdayEnd = view.findViewById(R.id.tvTuesdayEnd_StaffSchedule);
        tvWednesdayStart = view.findViewById(R.id.tvWednesdayStart_StaffSchedule);
        tvWednesdayEnd = view.findViewById(R.id.tvWednesdayEnd_StaffSchedule);
        tvThursdayStart = view.findViewById(R.id.tvThursdayStart_StaffSchedule);
        tvThursdayEnd = view.findViewById(R.id.tvThursdayEnd_StaffSchedule);
        tvFridayStart = view.findViewById(R.id.tvFridayStart_StaffSchedule);
        tvFridayEnd = view.findViewById(R.id.tvFridayEnd_StaffSchedule);
        tvSaturdayStart = view.findViewById(R.id.tvSaturdayStart_StaffSchedule);
        tvSaturdayEnd = view.findViewById(R.id.tvSaturdayEnd_StaffSchedule);
        tvSundayStart = view.findViewById(R.id.tvSundayStart_StaffSchedule);
        tvSundayEnd = view.findViewById(R.id.tvSundayEnd_StaffSchedule);
        tvStaffName = view.findViewById(R.id.tvStaffName_StaffScheduleFrag);
        tvEditedBy = view.findViewById(R.id.tvEditedBy_StaffScheduleFrag);
        tvEditDate = view.findViewById(R.id.tvEditedDate_StaffScheduleFrag);
        editStaffScheduleLayout = view.findViewById(R.id.editStaffSchedulePopup_StaffScheduleFrag);
        tvMondayStart_edit = view.findViewById(R.id.tvMonS_EditStaffSchedule);
        tvMondayEnd_edit = view.findViewById(R.id.tvMonE_EditStaffSchedule);
        tvTuesdayStart_edit = view.findViewById(R.id.tvTueS_EditStaffSchedule);
        tvTuesdayEnd_edit = view.findViewById(R.id.tvTueE_EditStaffSchedule);
        tvWednesdayStart_edit = view.findViewById(R.id.tvWedStart_EdtiStaffSchedule);
        tvWednesdayEnd_edit = view.findViewById(R.id.tvWedEnd_EdtiStaffSchedule);
        tvThursdayStart_edit = view.findViewById(R.id.tvThuStart_EdtiStaffSchedule);
        tvThursdayEnd_edit = view.findViewById(R.id.tvThuEnd_EdtiStaffSchedule);
        tvFridayStart_edit = view.findViewById(R.id.tvFriStart_EdtiStaffSchedule);
        tvFridayEnd_edit = view.findViewById(R.id.tvFriEnd_EdtiStaffSchedule);
        tvSaturdayStart_edit = view.findViewById(R.id.tvSatStart_EdtiStaffSchedule);
        tvSaturdayEnd_edit = view.findViewById(R.id.tvSatEnd_EdtiStaffSchedule);
        tvSundayStart_edit = view.findViewById(R.id.tvSunStart_EdtiStaffSchedule);
        tvSundayEnd_edit = view.findViewById(R.id.tvSunEnd_EdtiStaffSchedule);
        tvStaffName_edit = view.findViewById(R.id.tvStaffName_EditStaffSchedule);
        btnSaveSchedule = view.findViewById(R.id.btnSave_EditStaffSchedule);
        // Save starts disabled and stays so until a time is confirmed in the picker.
        btnSaveSchedule.setEnabled(false);
    }

    private void initializeViews() {

        // A Staff-role user only views a schedule: the edit button is hidden, and selectedStaff is
        // replaced by the profile whose user name equals the stored email, ignoring case. If none
        // matches, selectedStaff keeps whatever it held before; if several match, the last one
        // wins.
        if (preferences.getKeyUserRole().equalsIgnoreCase("Staff")) {
            btnEditSchedule.setVisibility(View.GONE);
            for (int i = 0; i < Global.loginResponse.getLoginResult().getStaffProfileList().size(); i++) {
                if (Global.loginResponse.getLoginResult().getStaffProfileList().get(i).getUserName().equalsIgnoreCase(preferences.getKeyEmail())) {

                    Global.selectedStaff = Global.loginResponse.getLoginResult().getStaffProfileList().get(i);

                }
            }
        }
        // From here selectedStaff and its schedule must be non-null, or these calls throw.
        tvMondayStart.setText(Global.selectedStaff.getStaffScheduleList().getMondayStartTime());
        tvMondayEnd.setText(Global.selectedStaff.getStaffScheduleList().getMondayEndTime());
        tvTuesdayStart.setText(Global.selectedStaff.getStaffScheduleList().getTuesdayStartTime());
        tvTuesdayEnd.setText(Global.selectedStaff.getStaffScheduleList().getTuesdayEndTime());
        tvWednesdayStart.setText(Global.selectedStaff.getStaffScheduleList().getWednesdayStartTime());
        tvWednesdayEnd.setText(Global.selectedStaff.getStaffScheduleList().getWednesdayEndTime());
        tvThursdayStart.setText(Global.selectedStaff.getStaffScheduleList().getThursdayStartTime());
        tvThursdayEnd.setText(Global.selectedStaff.getStaffScheduleList().getThursdayEndTime());
        tvFridayStart.setText(Global.selectedStaff.getStaffScheduleList().getFridayStartTime());
        tvFridayEnd.setText(Global.selectedStaff.getStaffScheduleList().getFridayEndTime());
        tvSaturdayStart.setText(Global.selectedStaff.getStaffScheduleList().getSaturdayStartTime());
        tvSaturdayEnd.setText(Global.selectedStaff.getStaffScheduleList().getSaturdayEndTime());
        tvSundayStart.setText(Global.selectedStaff.getStaffScheduleList().getSundayStartTime());
        tvSundayEnd.setText(Global.selectedStaff.getStaffScheduleList().getSundayEndTime());
        // The header is the member's name followed by "'s Schedule".
        tvStaffName.setText(Global.selectedStaff.getName() + "'s Schedule");
        tvEditedBy.setText(Global.selectedStaff.getStaffScheduleList().getNotes());
        // The stored schedule timestamp is passed through formatDateTime before display.
        tvEditDate.setText(Global.utils.formatDateTime(Global.selectedStaff.getStaffScheduleList().getDateTime()));
    }

    /**
     * Runs each time the panel opens, so times picked but not saved before closing with Back are
     * replaced by the stored values on reopening.
     */
    private void initializeEditScheduleViews() {
        tvMondayStart_edit.setText(Global.selectedStaff.getStaffScheduleList().getMondayStartTime());
        tvMondayEnd_edit.setText(Global.selectedStaff.getStaffScheduleList().getMondayEndTime());
        tvTuesdayStart_edit.setText(Global.selectedStaff.getStaffScheduleList().getTuesdayStartTime());
        tvTuesdayEnd_edit.setText(Global.selectedStaff.getStaffScheduleList().getTuesdayEndTime());
        tvWednesdayStart_edit.setText(Global.selectedStaff.getStaffScheduleList().getWednesdayStartTime());
        tvWednesdayEnd_edit.setText(Global.selectedStaff.getStaffScheduleList().getWednesdayEndTime());
        tvThursdayStart_edit.setText(Global.selectedStaff.getStaffScheduleList().getThursdayStartTime());
        tvThursdayEnd_edit.setText(Global.selectedStaff.getStaffScheduleList().getThursdayEndTime());
        tvFridayStart_edit.setText(Global.selectedStaff.getStaffScheduleList().getFridayStartTime());
        tvFridayEnd_edit.setText(Global.selectedStaff.getStaffScheduleList().getFridayEndTime());
        tvSaturdayStart_edit.setText(Global.selectedStaff.getStaffScheduleList().getSaturdayStartTime());
        tvSaturdayEnd_edit.setText(Global.selectedStaff.getStaffScheduleList().getSaturdayEndTime());
        tvSundayStart_edit.setText(Global.selectedStaff.getStaffScheduleList().getSundayStartTime());
        tvSundayEnd_edit.setText(Global.selectedStaff.getStaffScheduleList().getSundayEndTime());
        tvStaffName_edit.setText("Update " + Global.selectedStaff.getName() + "'s Schedule");
        // Nothing is changed yet: no red fields, and saving stays off until a time is picked
        for (TextView tv : new TextView[]{tvMondayStart_edit, tvMondayEnd_edit, tvTuesdayStart_edit, tvTuesdayEnd_edit,
                tvWednesdayStart_edit, tvWednesdayEnd_edit, tvThursdayStart_edit, tvThursdayEnd_edit, tvFridayStart_edit,
                tvFridayEnd_edit, tvSaturdayStart_edit, tvSaturdayEnd_edit, tvSundayStart_edit, tvSundayEnd_edit}) {
            tv.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        }
        btnSaveSchedule.setEnabled(false);
        // The gray background goes with the disabled state; the picker callback switches to dark
        // blue when it enables saving.
        btnSaveSchedule.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
    }

    /**
     * preTime must begin with two numeric parts separated by ':', such as "9:30:00 AM", or
     * parseInt throws. The first two parts and the AM or PM suffix seed the picker.
     */
    private void OpenTimePickerToSetNewTime(final TextView seletedTV, String preTime) {
        // Splitting on ':' turns "9:30:00 PM" into "9", "30" and "00 PM", giving hour 9 and minute
        // 30; the seconds part is ignored.
        String[] splitedTime = preTime.split(":");
        int hour = Integer.parseInt(splitedTime[0]);
        int minute = Integer.parseInt(splitedTime[1]);
        // The 12-hour text is turned into the picker's 24-hour value: "9:30:00 PM" gives 21,
        // "12:15:00 AM" gives 0, and "12:15:00 PM" stays 12. Text with neither suffix keeps the
        // hour as parsed.
        if (preTime.contains("PM") && hour < 12) {
            hour = hour + 12;
        } else if (preTime.contains("AM") && hour == 12) {
            hour = 0;
        }
        final TimePickerDialog mTimePicker;
        // The listener runs only when the user confirms; cancelling leaves the field, its color
        // and the save button unchanged.
        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String am_pm = "";
                // Hours 13 to 23 drop by 12 and get PM, 12 stays 12 with PM, and 0 becomes 12 with
                // AM. For example, 14:05 becomes "2:05:00 PM".
                if (selectedHour >= 12) {
                    if (selectedHour > 12) {
                        selectedHour = selectedHour - 12;
                    }
                    am_pm = "PM";
                } else {
                    if (selectedHour == 0) {
                        selectedHour = 12;
                    }
                    am_pm = "AM";
                }
                // The hour is not padded, the minute is padded to two digits, and the seconds are
                // always ":00", so 7 and 5 become "7:05:00 AM". This is the form that the split
                // above parses, so the same field can be picked again.
                seletedTV.setText(selectedHour + ":" + String.format("%02d", selectedMinute) + ":00 " + am_pm);
                // A single confirmed pick enables saving the whole form, even if the chosen time
                // equals the one already shown.
                seletedTV.setTextColor(getActivity().getResources().getColor(R.color.red));
                btnSaveSchedule.setEnabled(true);
                btnSaveSchedule.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
            }
        }, hour, minute, true);//Yes 24 hour time
        // The picker was built with 24-hour display turned on, which is why the hour is converted
        // both ways around it.
        mTimePicker.setTitle("Set Schedule");
        mTimePicker.show();
    }
}
