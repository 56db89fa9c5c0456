// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap; the real one needs Play services).
// There is no map drawing: each added marker's title is appended as one line to the map fragment's TextView.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        view.append(options.getTitle() + "\n");
        return new Marker();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
