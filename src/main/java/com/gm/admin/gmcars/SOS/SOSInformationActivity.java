package com.gm.admin.gmcars.SOS;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

/**
 * Shows who sent the SOS alert held in Global.sosUserInfo (filled by MyFirebaseMessagingService).
 * Opening it marks the alert as seen, so the dashboard does not open it again.
 */
public class SOSInformationActivity extends AppCompatActivity {
    TextView tvName, tvRole, tvPhone, tvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_information);
        Global.isSOSAlertSet = false;

        tvName = findViewById(R.id.tvVictimName_SOSInfo);
        tvRole = findViewById(R.id.tvVictimRole_SOSInfo);
        tvPhone = findViewById(R.id.tvVictimPhone_SOSInfo);
        tvLocation = findViewById(R.id.tvVictimLocation_SOSInfo);

        tvName.setText(Global.sosUserInfo.getName());
        tvRole.setText(Global.sosUserInfo.getRole());
        tvPhone.setText(Global.sosUserInfo.getPhoneNumber());
        // The location is the "lat,lng" text the victim's phone sent.
        tvLocation.setText(Global.sosUserInfo.getLatlng());

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Global.sosUserInfo.getPhoneNumber()));
                startActivity(callIntent);
            }
        });
    }
}
