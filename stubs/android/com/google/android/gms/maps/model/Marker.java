// Stand-in for Google Maps (com.google.android.gms.maps.model.Marker; the real one needs Play services).
package com.google.android.gms.maps.model;

public final class Marker {
}
