package com.gm.admin.gmcars.Dashboard.DashboardFragments.CallBase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gm.admin.gmcars.Constants;
import com.gm.admin.gmcars.R;

/**
 * Call base (Driver): the button opens the dialer with the captains' base number filled in.
 */
public class CallBase_DashboardActivity extends Fragment {

    public CallBase_DashboardActivity() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_base__dashboard, container, false);
        Button btnCallBase = view.findViewById(R.id.btnCallBase_CallBaseFrag);
        btnCallBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Constants.GM_CAPTAIN_CONTACT_NUMBER));
                startActivity(callIntent);
            }
        });
        return view;
    }
}
