package com.gm.admin.gmcars.Dashboard.DashboardFragments.BookCab;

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
 * Book a cab (Customer and Staff): a cab is booked by phoning the firm, so the button opens the
 * dialer with the firm's number filled in.
 */
public class BookCab_DashboardActivity extends Fragment {

    public BookCab_DashboardActivity() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_cab__dashboard, container, false);
        Button btnBookCab = view.findViewById(R.id.btnBookCab_BookCabFrag);
        btnBookCab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Constants.GM_CONTACT_NUMBER));
                startActivity(callIntent);
            }
        });
        return view;
    }
}
