/*
 * Lets the user view lost-and-stolen complaints and file a new one. onCreateView binds the views,
 * attaches the description watcher, builds the two-tab pager and links it to the tab strip, then
 * hooks the back key. The floating button hides itself and slides the write panel up. Typing more
 * than ten characters enables submit, which posts the description under a fixed subject to the
 * server. Back closes an open panel and brings the floating button back.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.LostStolen;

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

import com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints.ActiveComplaintsFrag;
import com.gm.admin.gmcars.Dashboard.DashboardFragments.Complaints.ResolvedComplaintsFrag;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LostStolenFrag_DashboardActivity extends Fragment {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    public ConstraintLayout writeComplaintLayout;
    public FloatingActionButton btnWriteNewComplaint;
    TextInputEditText etComplainDescription;
    Button btnSubmitComplaint;
    Preferences preferences;
    TextWatcher textWatcher;


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_lost_stolen_frag__dashboard, container, false);
        // Built here, not in a field initializer, because getActivity() only returns the activity
        // once the fragment is attached; submit reads the stored email from it.
        preferences=new Preferences(getActivity());
        // Must run first: the watcher, pager, tab link and click listeners below all use fields it
        // assigns, and they would throw NullPointerException if called earlier.
        inflateView(view);
        setupTextWatcher(textWatcher);
        // The adapter must be on the pager before setupWithViewPager, which builds one tab per
        // page from the adapter's page titles, here "Active" and "Resolved".
        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
        onBtnBackPress(view);

        // Opening the panel hides the floating button so only one entry point shows; the back key
        // handler below reverses both changes.
        btnWriteNewComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnWriteNewComplaint.setVisibility(View.GONE);
                writeComplaintLayout.setVisibility(View.VISIBLE);
                writeComplaintLayout.setAnimation(Global.utils.startSlideInUpAnimation(getActivity()));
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




    private void inflateView(View v){
        mViewPager=v.findViewById(R.id.vpLostStolenFrag);
        mTabLayout=v.findViewById(R.id.tablayout_LostStolenFrag);
        writeComplaintLayout=v.findViewById(R.id.writeComplaintLayout_LostStolenFrag);
        btnWriteNewComplaint= v.findViewById(R.id.btnWriteNewComplaint_LostStolenFrag);
        etComplainDescription=v.findViewById(R.id.etComplaintDescription_writeComplaint_LostStolenFrag);
        btnSubmitComplaint=v.findViewById(R.id.btnSubmit_writeComplaint_LostStolenFrag);
        // Submit starts disabled, and only the text watcher turns it on.
        btnSubmitComplaint.setEnabled(false);
    }


    private void setupTextWatcher(TextWatcher textWatcher) {
        textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enable the submit button only once the description is long enough
                if (etComplainDescription.getText().length() > 10) {
                    // Example: typing an 11th character gives 11 > 10, so the button is enabled
                    // with a dark blue background and white text; deleting back to 10 characters
                    // disables it and grays it again.
                    btnSubmitComplaint.setEnabled(true);
                    btnSubmitComplaint.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                    btnSubmitComplaint.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    btnSubmitComplaint.setEnabled(false);
                    btnSubmitComplaint.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };


        etComplainDescription.addTextChangedListener(textWatcher);
    }



    /**
     * Sends the complaint only when the description has at least 10 characters. Otherwise it
     * focuses the field and shows an inline error instead of calling the server. The progress
     * indicator is started before the request and is not stopped in this method.
     */
    private void onBtnSubmitComplaintClick(){
        if(etComplainDescription.getText().length() >= 10 && etComplainDescription.getText() != null) {
            Global.utils.startProgressBar(getActivity(), getActivity().getResources().getString(R.string.sending));
            ServerManager serverManager=new ServerManager(getActivity());
            // Form fields for the RegisterComplaints request are the email saved in preferences,
            // the fixed subject "Lost and Stolen", and the typed description.
            Map<String , String> postParams = new HashMap<>();
            postParams.put("ComplainantEmail",preferences.getKeyEmail());
            postParams.put("ComplaintSubject","Lost and Stolen");
            postParams.put("ComplaintDescription",etComplainDescription.getText().toString());
            serverManager.jsonParse("RegisterComplaints", postParams);
        }
        else {
            etComplainDescription.requestFocus();
            etComplainDescription.setError("Description Too Short!");
        }
    }




    /**
     * Pager adapter backed by two parallel lists. addFragment appends to both, so one position
     * picks a fragment and its title together. getCount uses the fragment list, so positions run
     * from 0 to count-1, and any position outside that range throws IndexOutOfBoundsException.
     */
    class viewPagerAdopterLostStolen extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public viewPagerAdopterLostStolen(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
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


   /**
    * Uses the child fragment manager so the tab fragments live inside this fragment. Page order
    * follows the addFragment calls: position 0 is the active list and 1 is the resolved list.
    */
   private void setupViewPager(ViewPager viewPager) {
        viewPagerAdopterLostStolen adapter = new viewPagerAdopterLostStolen(getChildFragmentManager());
        adapter.addFragment(new ActiveComplaintsFrag(), "Active");
        adapter.addFragment(new ResolvedComplaintsFrag(), "Resolved");
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
    }



    /**
     * Gives the root view focus in touch mode, because an OnKeyListener only receives keys sent to
     * the focused view.
     */
    private void onBtnBackPress(View v) {
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        // Back closes the write-complaint panel when it is open
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Stays false unless the panel was open, so when nothing is closed the back key
                // goes on to the activity's normal handling.
                boolean eventConsumed = false;
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (writeComplaintLayout.getVisibility() == View.VISIBLE) {
                        writeComplaintLayout.startAnimation(Global.utils.startSlideOutDownAnimation(getActivity()));
                        writeComplaintLayout.setVisibility(View.GONE);
                        btnWriteNewComplaint.setVisibility(View.VISIBLE);
                        eventConsumed = true;
                    }
                }
                return eventConsumed;
            }
        });

    }
}
