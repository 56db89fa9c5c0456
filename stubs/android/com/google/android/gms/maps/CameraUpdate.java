// Stand-in for Google Maps (com.google.android.gms.maps.CameraUpdate; the real one needs Play services).
package com.google.android.gms.maps;

public final class CameraUpdate {
}
