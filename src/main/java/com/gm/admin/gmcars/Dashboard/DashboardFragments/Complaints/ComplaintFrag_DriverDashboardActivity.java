/*
 * Hosts the complaints screen: a ViewPager with Active and Resolved tabs, plus a slide-up panel
 * where a non-manager writes a new complaint. onCreateView binds the views and attaches a text
 * watcher that gates the submit button. It also builds the pager and sets a key listener so the
 * back key closes the panel before leaving the screen. The floating button opens the panel.
 * Submitting checks the subject and description lengths and posts a RegisterComplaints request
 * with the email stored in preferences. For the Manager role the floating button is hidden, so the
 * panel cannot be opened.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintFrag_DriverDashboardActivity extends Fragment {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    public ConstraintLayout writeComplaintLayout;
    public FloatingActionButton btnWriteNewComplaint;
    TextInputEditText etComplainSubject, etComplainDescription;
    Button btnSubmitComplaint;
    TextWatcher textWatcher;
    Preferences preferences;
    public ComplaintFrag_DriverDashboardActivity() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_driver_complaint_frag__driver_dashboard, container, false);
        //start animation
        view.startAnimation(Global.utils.startSlideInUpAnimation(getActivity()));

        //initialize
        preferences = new Preferences(getActivity());
        // preferences must exist before inflateView, which reads the user role. inflateView must
        // run before the watcher and pager setup, which use the bound views.
        inflateView(view);
        setupTextWatcher(textWatcher);

        //set up the tabs
        setupViewPager(mViewPager);
        // Linking the tabs to the pager makes the tab titles come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        //set on back pressed listener;
        onBtnBackPress(view);

        btnWriteNewComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the floating button while the panel is open keeps only one of the two on
                // screen; the back handler brings it back.
                btnWriteNewComplaint.setVisibility(View.GONE);
                writeComplaintLayout.setVisibility(View.VISIBLE);

                writeComplaintLayout.startAnimation(Global.utils.startSlideInUpAnimation(getActivity()));
            }
        });
        btnSubmitComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnSubmitComplaintClick();

            }
        });


        return view;
    }

    private void inflateView(View view) {
        mViewPager = view.findViewById(R.id.vpDriverComplaints);
        mTabLayout = view.findViewById(R.id.tablayout_ComplaintsFrag);
        writeComplaintLayout = view.findViewById(R.id.writeComplaintLayout_ComplainFrag);
        btnWriteNewComplaint = view.findViewById(R.id.btnWriteNewComplaint_ComplaintFrag);

        etComplainSubject = view.findViewById(R.id.etComplaintSubject_writeComplaint);
        etComplainDescription = view.findViewById(R.id.etComplaintDescription_writeComplaint);
        btnSubmitComplaint = view.findViewById(R.id.btnSubmit_writeComplaint);
        // The button starts disabled, and only the text watcher enables it once both fields are
        // long enough.
        btnSubmitComplaint.setEnabled(false);
        // For managers the floating button that opens the write panel is removed.
        if (preferences.getKeyUserRole().equalsIgnoreCase("Manager")){
            btnWriteNewComplaint.setVisibility(View.GONE);
        }
    }

    private void onBtnBackPress(View view) {
        // The root view must be focusable in touch mode and hold focus to get key events at all.
        // If another view takes focus, this listener no longer sees the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    // Back is consumed only while the panel is open: the panel slides down and
                    // hides, and the floating button returns. Otherwise false is returned, so the
                    // activity handles back as usual.
                    if (writeComplaintLayout.getVisibility() == View.VISIBLE){
                        writeComplaintLayout.setAnimation(Global.utils.startSlideOutDownAnimation(getActivity()));
                        writeComplaintLayout.setVisibility(View.GONE);
                        btnWriteNewComplaint.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void onBtnSubmitComplaintClick() {
        // The subject needs at least 3 characters and the description at least 10. The first field
        // that fails gets focus and an error, and nothing is sent.
        if (etComplainSubject.getText().length() >= 3 && etComplainSubject.getText() != null){
            if (etComplainDescription.getText().length() >= 10 && etComplainDescription.getText() != null){

                Global.utils.startProgressBar(getActivity(), getActivity().getResources().getString(R.string.authenticating));
                ServerManager serverManager = new ServerManager(getActivity());
                Map<String, String> postParams = new HashMap<>();
                // The complainant is identified by the email saved in preferences; the reply is
                // not handled in this fragment.
                postParams.put("ComplainantEmail",preferences.getKeyEmail());
                postParams.put("ComplaintSubject", etComplainSubject.getText().toString());
                postParams.put("ComplaintDescription", etComplainDescription.getText().toString());
                serverManager.jsonParse("RegisterComplaints", postParams);
            }else{
                etComplainDescription.requestFocus();
                etComplainDescription.setError("Description Too Short!");
            }
        }else {
            etComplainSubject.requestFocus();
            etComplainSubject.setError("Subject Too Short!");
        }
    }

    private void setupTextWatcher(TextWatcher textWatcher) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both fields share this one watcher, so an edit to either rechecks both: the
                // description must exceed 10 characters and the subject 2. For example, a
                // 3-character subject with an 11-character description enables the button.
                if (etComplainDescription.getText().length() > 10 && etComplainSubject.getText().length() > 2){
                    btnSubmitComplaint.setEnabled(true);
                    btnSubmitComplaint.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                    btnSubmitComplaint.setTextColor(getActivity().getResources().getColor(R.color.white));}
                else
                {
                    btnSubmitComplaint.setEnabled(false);
                    btnSubmitComplaint.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etComplainSubject.addTextChangedListener(textWatcher);
        etComplainDescription.addTextChangedListener(textWatcher);
    }

    private void setupViewPager(ViewPager viewPager) {
        //Here we add more pages
        viewPagerAdopter adopter = new viewPagerAdopter(getChildFragmentManager());
        // Tabs appear in the order of the addFragment calls, Active first and Resolved second. The
        // child fragment manager ties the pages to this fragment's lifecycle.
        adopter.addFragment(new ActiveComplaintsFrag(), getActivity().getResources().getString(R.string.active));
        adopter.addFragment(new ResolvedComplaintsFrag(), getActivity().getResources().getString(R.string.resolved));
        adopter.notifyDataSetChanged();
        viewPager.setAdapter(adopter);
    }
    /**
     * Pages and titles are kept in two parallel lists that addFragment fills together, so one
     * index selects both a page and its title. getItem returns the same stored instance each time.
     */
    public static class viewPagerAdopter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public viewPagerAdopter(FragmentManager fm){
            super(fm);
        }

        public void addFragment(Fragment fragment, String title){
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
