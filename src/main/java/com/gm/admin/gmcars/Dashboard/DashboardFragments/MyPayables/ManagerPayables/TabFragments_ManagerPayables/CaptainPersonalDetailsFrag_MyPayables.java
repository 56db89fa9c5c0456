/*
 * Fills a details screen for the captain held in Global.selectedCaptain with personal fields,
 * vehicle fields, a letter avatar and a tappable mobile number. Every value is read once at view
 * creation, so Global.selectedCaptain and its vehicle details must be set before the fragment is
 * shown. Later changes to them do not update the screen.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

public class CaptainPersonalDetailsFrag_MyPayables extends Fragment {
    TextView tvCaptainName, tvCaptainNo, tvCaptainMobile, tvCaptainAddress, tvCarNo, tvCarMake, tvCarModel, tvCarColor, tvLicenceNo, tvCarReg, tvCaptainPostalNo, tvCaptainBadgeNo;
    ImageView ivCaptain;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_captain_details_frag__dashboard, container, false);
        tvCaptainName = view.findViewById(R.id.tvCaptainName_CaptainDetailsFrag);
        tvCaptainNo = view.findViewById(R.id.tvCaptainNumber_CaptainDetailsFrag);
        tvCaptainMobile = view.findViewById(R.id.tvCaptainMobileNo_CaptainDetailsFrag);
        tvCaptainBadgeNo = view.findViewById(R.id.tvCaptainBadgeNo_CaptainsDetailsFrag);
        tvCaptainPostalNo = view.findViewById(R.id.tvCaptainPostCode_CaptainDetailsFrag);
        tvCaptainAddress = view.findViewById(R.id.tvCaptainAddress_CaptainDetailsFrag);
        tvCarNo = view.findViewById(R.id.tvCarNo_CaptainDetailsFrag);
        tvCarMake = view.findViewById(R.id.tvCarMake_CaptainDetailsFrag);
        tvCarModel = view.findViewById(R.id.tvCarModel_CaptainDetailsFrag);
        tvCarColor = view.findViewById(R.id.tvCarColor_CaptainDetailsFrag);
        tvLicenceNo = view.findViewById(R.id.tvLicenceNo_CaptainDetailsFrag);
        tvCarReg = view.findViewById(R.id.tvCarRegistration_CaptainDetailsFrag);
        ivCaptain = view.findViewById(R.id.ivCaptainPic_CaptainDetailsFrag);

        // Each text is a fixed label plus the raw getter result; string concatenation turns a null
        // result into the text "null".
        tvCaptainName.setText(Global.selectedCaptain.getName());
        tvCaptainBadgeNo.setText("Badge #: "+Global.selectedCaptain.getBadgeno());
        // The captain number is the login name without its mail domain
        tvCaptainNo.setText("Cap. #: "+Global.selectedCaptain.getUserName().replace("@company.example", ""));
        tvCaptainPostalNo.setText("Postal #: "+Global.selectedCaptain.getPostcode());
        tvCaptainMobile.setText(Global.selectedCaptain.getMobileNumber());
        tvCaptainAddress.setText("Address: "+Global.selectedCaptain.getAddress());
        tvCarNo.setText("Car #: "+Global.selectedCaptain.getCarNo());
        // getVehicleDetials must return a non-null object, or this line and the four after it
        // throw NullPointerException.
        tvCarColor.setText("Color: "+ Global.selectedCaptain.getVehicleDetials().getColor());
        tvCarMake.setText("Make: "+ Global.selectedCaptain.getVehicleDetials().getMake());
        tvCarReg.setText("Registration #: "+ Global.selectedCaptain.getVehicleDetials().getReg());
        tvLicenceNo.setText("PHV Licence #: "+ Global.selectedCaptain.getVehicleDetials().getPHVLicenceNo());
        tvCarModel.setText("Model: "+ Global.selectedCaptain.getVehicleDetials().getModel());

        // The avatar is a drawable built from the first character of the name, so an empty name
        // throws StringIndexOutOfBoundsException.
        ivCaptain.setBackground(Global.utils.makeTextDrawable(String.valueOf(Global.selectedCaptain.getName().charAt(0))));


        tvCaptainMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent callIntent;
                callIntent = new Intent(Intent.ACTION_DIAL);
                // A leading 0 is added to the stored number; for example, a stored 123456 dials
                // tel:0123456.
                callIntent.setData(Uri.parse("tel:0"+ Global.selectedCaptain.getMobileNumber()));
                startActivity(callIntent);
            }
        });

        return  view;
    }
}
