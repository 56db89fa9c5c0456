// Stand-in for Google Maps (com.google.android.gms.maps.model.MarkerOptions; the real one needs Play services).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private String title;

    /**
     * Position, anchor, icon and snippet are dropped here, while the real MarkerOptions keeps
     * them.
     */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public String getTitle() {
        return title;
    }
}
