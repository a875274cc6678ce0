// Stand-in for Tencent Map SDK's map fragment (com.tencent.tencentmap.mapsdk.maps): a fragment whose view is the plain MapView of its map.
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final TencentMap map = new TencentMap();
    private MapView mapView;

    /** The map; it exists from construction, its view from onCreateView on. */
    public TencentMap getMap() {
        return map;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext(), map);
        return mapView;
    }

    /** Lays the map view out again with the current camera and markers. */
    public void initView() {
        if (mapView != null) {
            mapView.invalidate();
        }
    }

    public void setZoomGesturesEnabled(boolean enable) {
        map.getUiSettings().setZoomGesturesEnabled(enable);
    }
}
