// Stand-in for Tencent Map SDK's my-location look (com.tencent.tencentmap.mapsdk.maps.model): icon, follow mode and accuracy circle.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    BitmapDescriptor icon;
    int myLocationType;
    int strokeWidth;
    int strokeColor;
    int fillColor;

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getFillColor() {
        return fillColor;
    }
}
