// Stand-in for Tencent Map SDK's UI settings (com.tencent.tencentmap.mapsdk.maps): which gestures the map view takes and where the logo sits.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    boolean rotateGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;
    int logoPosition;
    int[] logoMargins = new int[2];

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setLogoPosition(int position, int[] margins) {
        logoPosition = position;
        logoMargins = margins;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }
}
