// Stand-in for Tencent Map SDK's location source (com.tencent.tencentmap.mapsdk.maps): the app feeds the map its fixes.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
