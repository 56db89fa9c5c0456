package com.gm.admin.gmcars.NotificationManager;

import android.content.Intent;

import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.Global;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages. An SOS push carries the same data keys the SOSAlert call sends (Name,
 * phoneNumber, Role, latlng, status, VictimId); a message is taken as an SOS when it has a "status"
 * key. The victim is stored in Global.sosUserInfo and the dashboard is opened, which then shows
 * SOSInformationActivity because Global.isSOSAlertSet is true.
 * Push delivery cannot run here (no Play services): FirebaseMessagingService is a plain stand-in and
 * this method is only called directly, e.g. by a test.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data.containsKey("status")) {
            Global.sosUserInfo.setName(data.get("Name"));
            Global.sosUserInfo.setPhoneNumber(data.get("phoneNumber"));
            Global.sosUserInfo.setRole(data.get("Role"));
            Global.sosUserInfo.setLatlng(data.get("latlng"));
            Global.sosUserInfo.setStatus(data.get("status"));
            Global.sosUserInfo.setVictimId(data.get("VictimId"));
            Global.isSOSAlertSet = true;

            // A service has no task of its own, so the activity needs a new one.
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
