/*
 * Shows a map with a fixed marker for Leeds and a labelled marker for each captain whose location
 * is known. The map is requested asynchronously from a child SupportMapFragment. All markers, UI
 * settings and the camera move are applied in onMapReady. Captain positions are read from
 * Global.latlngResponse at that point.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.Captain;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.GetCaptainsLatlngResponseModel.DriverLatLngList;
import com.gm.admin.gmcars.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;

public class CaptainFrag_DashboardActivity extends Fragment implements OnMapReadyCallback {
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    /**
     * Zoom level used when the camera first centres on Leeds.
     */
    private static final float MAP_ZOOM_VALUE = 14;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_captain_frag__dashboard, container, false);
        // The map fragment is a child declared in this fragment's layout, so it is found through
        // the child fragment manager; getMapAsync later calls onMapReady on this class.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_CaptainFrag);
        mapFragment.getMapAsync(this);

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng leeds = new LatLng(53.801277, -1.548567);
        mMap.addMarker(new MarkerOptions().position(leeds).title("Leeds"));
        // Captain markers are added before the camera moves, so they are already on the map when
        // the 2000 ms animation ends.
        SetCaptainsLocationMarkers(mMap);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(leeds, MAP_ZOOM_VALUE), 2000, null);

        // setMyLocationEnabled throws a SecurityException without a location permission, so the
        // layer is turned on only when fine or coarse access is already granted; otherwise the map
        // simply works without it.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
    }

    private void SetCaptainsLocationMarkers(GoogleMap mMap) {
        for (int i = 0; i < Global.latlngResponse.getGetLatLngResult().getDriverLatLngList().size(); i++) {
            DriverLatLngList item = Global.latlngResponse.getGetLatLngResult().getDriverLatLngList().get(i);
            // Entries with no coordinates are skipped rather than placed.
            if (item.getLatLng() != null) {
                final LatLng latLng = Global.utils.getLatlngFromCoordinatesString(item.getLatLng().toString());

                IconGenerator markerIcon = new IconGenerator(getActivity());
                markerIcon.setStyle(IconGenerator.STYLE_ORANGE);
                // The label is the driver number, " -" and the first word of the name, so number 7
                // and name "Sam Lee" give "7 -Sam".
                String[] name = item.getName().split(" ");
                Bitmap markerBitmap = markerIcon.makeIcon(item.getDriverNumber() + " -" + name[0]);

                // Using the generator's anchor puts the bubble's tip, not its corner, on the
                // position; the snippet is the address from Global.utils.latLngToAddress and the
                // title shows the last update time.
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(latLng.latitude, latLng.longitude))
                        .anchor(markerIcon.getAnchorU(), markerIcon.getAnchorV())
                        .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                        .snippet(Global.utils.latLngToAddress(getActivity(), latLng.latitude, latLng.longitude))
                        .title("Last updated: " + item.getDateTime());

                mMap.addMarker(markerOptions);
            }
        }
    }
}
