/*
 * Hosts a Tencent map as a fragment that implements MapChooser for Marker, acts as the map's own
 * location source and receives Tencent location fixes. newInstance pushes privacy consent to both
 * SDKs before the fragment is built. onViewCreated then registers the fragment as location source
 * and hands the map to the host activity's setup. When the map activates the source, startLocate
 * attaches this fragment to the shared TencentLocator, and each valid fix is converted to an
 * android Location and passed to the map's listener. Marker state lives in three places that
 * selectMarker, clearSelection and refreshMap keep in step with the map: one selected marker, a
 * list of demoted POI markers, and a list of pins added by moveCamera.
 */
package com.zentetec.map.choose

import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import app.location2.TencentLocator

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle
import com.zentetec.map.R
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.dpToPx

import java.util.LinkedList

/**
 * Methods that touch the inherited map read it first and return early, or use safe calls, when it
 * is null, so calling them before the map exists does nothing.
 */
class LocationTencentMapFragment : SupportMapFragment(), MapChooser<Marker>, LocationSource, TencentLocationListener {
    companion object {
        const val TAG = "LocationTencentMapFragment"

        fun newInstance(context: Context): LocationTencentMapFragment {
            // If either SDK-specific check fails, both flags are replaced by the single stored
            // "agree" preference. For example, map agreed and location not, with agree=true
            // stored, gives true for both; with agree=false stored, both become false.
            var mapAgree = PrivacyChecker.isMapAgreed(BaseApplication.context)
            var locationAgree = PrivacyChecker.isLocationAgreed(BaseApplication.context)
            if (!mapAgree || !locationAgree) {
                mapAgree = SPUtils.getInstance().getBoolean("agree")
                locationAgree = mapAgree
            }

            // Each SDK setter is guarded separately, so a throw from one still lets the other flag
            // be set and the fragment be created.
            try {
                TencentMapInitializer.setAgreePrivacy(mapAgree)
            } catch (e: Throwable) {
                // ignore
            }
            try {
                TencentLocationManager.setUserAgreePrivacy(locationAgree)
            } catch (e: Throwable) {
                // ignore
            }

            // Only a warning: the fragment is returned whether or not consent was given.
            if (!mapAgree || !locationAgree) {
                LogUtils.e(TAG, "newInstance: please agree tencent map and location privacy first!")
                ToastUtils.showShort("请先同意腾讯地图和定位隐私协议")
            }

            TencentMapOptions().setMapKey("YOUR_TENCENT_MAP_KEY")
            LogUtils.d(TAG, "newInstance: mapAgree=$mapAgree, locationAgree=$locationAgree")

            return LocationTencentMapFragment()
        }

        // 创建 POI Marker 选项
        private fun createPoiMarkerOptions(fragment: LocationTencentMapFragment, point: LatLng): MarkerOptions {
            // The bitmap is decoded from resources on every call, and the centre anchor puts the
            // icon's middle on the point.
            val bitmap = BitmapFactory.decodeResource(fragment.resources, R.drawable.zentetec_maps_map_poi_history_item)
            return MarkerOptions(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(0.5f, 0.5f)
        }

        // 创建选中点的 Marker 选项
        private fun createMarkerOptions(fragment: LocationTencentMapFragment, point: LatLng, md: Int): MarkerOptions {
            val bitmap = BitmapFactory.decodeResource(fragment.resources, md)
            // The POI history drawable keeps the centred anchor used for POI markers. Any other
            // drawable is anchored at its bottom centre, so the pin's tip marks the coordinate.
            val anchorY = if (md == R.drawable.zentetec_maps_map_poi_history_item) 0.5f else 1.0f
            return MarkerOptions(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(0.5f, anchorY)
        }

        /**
         * 处理 Marker 点击事件
         */
        private fun handleMarkerClick(
            fragment: LocationTencentMapFragment,
            onMapClick: (LatLng, Boolean) -> Unit,
            uuid: Marker
        ): Boolean {
            val latLng = uuid.position
            // isSelected is true when the clicked marker's coordinates exactly equal those of the
            // selected marker or of any demoted POI marker. A moveCamera pin at another coordinate
            // gives false. Returning true consumes the click.
            val isSelected = fragment.selectedMarker?.let {
                it.position.latitude == latLng.latitude && 
                it.position.longitude == latLng.longitude
            } == true || fragment.markers.any {
                it.position.latitude == latLng.latitude && 
                it.position.longitude == latLng.longitude
            }
            onMapClick(LatLng(latLng.latitude, latLng.longitude), isSelected)
            return true
        }

        /**
         * 移除指定坐标的 Marker
         */
        private fun removeMarkerAt(
            fragment: LocationTencentMapFragment,
            lat: Double,
            lng: Double
        ) {
            // Only the first marker whose coordinates match exactly is removed, from both the map
            // and the list. If none matches, nothing changes.
            if (fragment.markers.isEmpty()) return
            
            val first = fragment.markers.find { marker ->
                marker.position.let { pos ->
                    pos.latitude == lat && pos.longitude == lng
                }
            }
            first?.let {
                it.remove()
                fragment.markers.remove(it)
            }
        }

        /**
         * 处理地图点击事件
         */
        private fun notifyMapClick(
            onCameraMove: (Double, Double) -> Unit,
            point: LatLng
        ) {
            onCameraMove(point.latitude, point.longitude)
        }

        /**
         * 处理定位变化事件
         */
        private fun notifyMyLocation(
            onMyLocationChange: (Double, Double) -> Unit,
            location: Location
        ) {
            onMyLocationChange(location.latitude, location.longitude)
        }

        /**
         * 动画移动相机到指定位置
         */
        private fun animateCameraTo(
            fragment: LocationTencentMapFragment,
            lat: Double?,
            cameraPosition: CameraPosition,
            lng: Double?,
            zoom: Float?
        ) {
            // Null arguments fall back to the captured camera position, and tilt and bearing are
            // always kept. Example: lat=30.0, lng=null, zoom=null with the camera at (31, 121) and
            // zoom 12 animates to (30, 121) at zoom 12.
            val latLng = com.tencent.tencentmap.mapsdk.maps.model.LatLng(
                lat ?: cameraPosition.target.latitude,
                lng ?: cameraPosition.target.longitude
            )
            
            fragment.map.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        latLng,
                        zoom ?: cameraPosition.zoom,
                        cameraPosition.tilt,
                        cameraPosition.bearing
                    )
                )
            )
        }
    }

    // --- 数据成员 ---
    private var selectedMarker: Marker? = null
    /**
     * Opaque value stored by setTag and returned by getCurrentSelection; nothing else here reads
     * it.
     */
    private var tag: Any? = null
    /**
     * Cleared after the first usable fix. It is public, so a caller can set it back to re-enable
     * the one-time camera move.
     */
    var firstFix: Boolean = true
    /**
     * Null until startLocate runs and set back to null by deactivate.
     */
    private var locationManager: TencentLocator? = null
    private var locationRequest: TencentLocationRequest? = null
    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    
    // 存储所有 POI Marker
    private val markers = LinkedList<Marker>()
    
    // 懒加载的 Marker 列表
    private val markersLazyResults: MutableList<Marker> by lazy {
        mutableListOf()
    }

    // --- MapChooser 接口实现 ---

    override fun initView() {
        super.initView()
    }

    override fun getCurrentSelection(): Any? = tag

    override fun getMyLocation(): LatLng? {
        val map = map
        var latLng: LatLng? = null
        val myLocation: Location? = map?.myLocation
        // A location whose latitude or longitude is exactly 0.0 is treated the same as having no
        // location, and null is returned.
        if (myLocation != null && myLocation.latitude != 0.0 && myLocation.longitude != 0.0) {
            latLng = LatLng(myLocation.latitude, myLocation.longitude)
        }
        return latLng
    }

    override fun moveCamera(lat: Double, lng: Double) {
        val map = map
        if (map == null) return
        
        // The camera is not moved. A pin is added with z-index 200 so it draws above markers with
        // a lower z-index, and pins accumulate until refreshMap.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.zentetec_maps_map_marker)
        val markerOptions = MarkerOptions(com.tencent.tencentmap.mapsdk.maps.model.LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(0.5f, 1.0f)
        markerOptions.zIndex(200f)
        val uuid = map.addMarker(markerOptions)
        markersLazyResults.add(uuid)
    }

    override fun animateCamera(latitude: Double?, longitude: Double?, zoom: Float?) {
        val map = map
        if (map == null) return
        
        try {
            // The throw is caught at once, so the catch branch always runs: it prints the stack
            // trace, then schedules the animation.
            throw Exception("animateCamera")
        } catch (e: Exception) {
            e.printStackTrace()
            // The camera position is read now, before posting, so the fallbacks use the position
            // at call time. If the view is null, nothing is posted.
            val cameraPosition = map.cameraPosition
            view?.post {
                LocationTencentMapFragment.animateCameraTo(
                    this@LocationTencentMapFragment, 
                    latitude, 
                    cameraPosition, 
                    longitude, 
                    zoom
                )
            }
        }
    }

    override fun selectMarker(lat: Double, lng: Double, md: Int) {
        val map = map
        if (map == null) return
        
        // If the point is already selected, only its icon is redrawn with md. Otherwise the old
        // selection is re-added at its old position as a POI marker. Example: with A selected and
        // B a POI marker, selecting B turns A into a POI marker, removes B's POI marker and
        // selects B.
        if (selectedMarker != null) {
            val position = selectedMarker!!.position
            if (position.latitude == lat && position.longitude == lng) {
                selectedMarker!!.remove()
                selectedMarker = map.addMarker(LocationTencentMapFragment.createMarkerOptions(
                    this@LocationTencentMapFragment, 
                    com.tencent.tencentmap.mapsdk.maps.model.LatLng(lat, lng), 
                    md
                ))
                return
            }
            selectedMarker!!.remove()
            markers.add(map.addMarker(LocationTencentMapFragment.createPoiMarkerOptions(this, position)))
        }
        
        // Drops any POI marker at the new point so it does not sit under the new selection.
        LocationTencentMapFragment.removeMarkerAt(this, lat, lng)
        selectedMarker = map.addMarker(LocationTencentMapFragment.createMarkerOptions(
            this@LocationTencentMapFragment, 
            com.tencent.tencentmap.mapsdk.maps.model.LatLng(lat, lng), 
            md
        ))
    }

    override fun isFollowingLocation(): Boolean {
        val map = map
        // True only when the map type equals 1013, the value setDarkMode(true) assigns.
        return map != null && map.mapType == 1013
    }

    /**
     * Removes POI markers and the selection; moveCamera pins stay on the map.
     */
    override fun clearSelection() {
        for (marker in markers) {
            marker.remove()
        }
        markers.clear()
        if (selectedMarker != null) {
            selectedMarker!!.remove()
        }
        selectedMarker = null
    }

    override fun setZoomGesturesEnabled(enable: Boolean) {
        super.setZoomGesturesEnabled(enable)
    }

    override fun setDarkMode(enable: Boolean) {
        if (enable) {
            map?.mapType = 1013
        } else {
            map?.mapType = 1000
        }
    }

    override fun setMapType(mapType: Int) {
        val map = map
        if (map != null) {
            val uiSettings = map.uiSettings
            // The argument is added to a 3 dp horizontal logo margin, with a vertical margin of 6
            // dp.
            uiSettings?.setLogoPosition(
                1,
                intArrayOf(mapType + 3.dpToPx(), 6.dpToPx())
            )
        }
    }

    override fun setOnMapReadyListener(func: () -> Unit) {
        val map = map
        // func reaches the map only through a GestureAdapter set as the gesture listener, not
        // through a map-loaded callback.
        map?.setTencentMapGestureListener(GestureAdapter(func))
    }

    override fun clearMarkers() {
        val map = map
        if (map == null) return
        
        // Sets only the my-location layer style (custom icon, type 1, no stroke, fill colour from
        // resources); no markers are removed. requireActivity throws if the fragment is detached.
        val myLocationStyle = MyLocationStyle()
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.zentetec_map_map_base2)
        myLocationStyle.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        myLocationStyle.myLocationType(1)
        myLocationStyle.strokeWidth(0)
        myLocationStyle.strokeColor(0)
        myLocationStyle.fillColor(ContextCompat.getColor(requireActivity(), R.color.x_mop_plugins_color_location_radius_fill))
        map.setMyLocationStyle(myLocationStyle)
    }

    override fun refreshMap() {
        // Removes every moveCamera pin; the selection and POI markers are untouched.
        for (marker in markersLazyResults) {
            marker.remove()
        }
        markersLazyResults.clear()
    }

    override fun getMarkers(): MutableList<Marker> {
        return markersLazyResults
    }

    override fun requestInputTips(query: String, region: String?, bounds: com.tencent.tencentmap.mapsdk.maps.model.LatLng?, callback: (List<String>) -> Unit) {
        // 空实现
    }

    /**
     * Reports true regardless of the map's actual state.
     */
    override fun isMapLoaded(): Boolean = true

    override fun setMapEventListener(listener: MapChooser.MapEventListener) {
        val map = map
        map?.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
            // The moving flag makes onInputTipsCleared fire once per camera movement. The first
            // onCameraChange after a finish clears tips, later calls only report the position, and
            // onCameraChangeFinished resets the flag and reports the final target as the
            // selection. A null position is ignored without touching the flag.
            private var moving = false

            override fun onCameraChangeFinished(position: CameraPosition?) {
                if (position == null) return
                moving = false
                listener.onPositionSelected(
                    com.tencent.tencentmap.mapsdk.maps.model.LatLng(
                        position.target.latitude,
                        position.target.longitude
                    )
                )
            }

            override fun onCameraChange(position: CameraPosition?) {
                if (position == null) return
                if (!moving) {
                    listener.onInputTipsCleared()
                    moving = true
                }
                listener.onPositionChanged(
                    com.tencent.tencentmap.mapsdk.maps.model.LatLng(
                        position.target.latitude,
                        position.target.longitude
                    )
                )
            }
        })
    }

    override fun setOnCameraMoveListener(func: (Double, Double) -> Unit) {
        val map = map
        // Despite the method name, func is bound to map taps and receives the tapped coordinates.
        map?.setOnMapClickListener { point -> 
            LocationTencentMapFragment.notifyMapClick(func, point)
        }
    }

    override fun setOnMapClickListener(func: (LatLng, Boolean) -> Unit) {
        val map = map
        // Binds func to marker taps; handleMarkerClick decides whether the tapped marker counts as
        // selected.
        map?.setOnMarkerClickListener { uuid -> 
            LocationTencentMapFragment.handleMarkerClick(this, func, uuid)
        }
    }

    override fun getHostActivity(): LocationActivity {
        // Throws if the host is not a LocationActivity, including when the fragment is detached.
        return activity as LocationActivity
    }

    override fun setOnLocationChangedListener(listener: (Double, Double) -> Unit) {
        val map = map
        map?.setOnMyLocationChangeListener { point -> 
            LocationTencentMapFragment.notifyMyLocation(listener, point)
        }
    }

    override fun setMyLocationEnabled(enable: Boolean) {
        val map = map
        map?.setMyLocationEnabled(enable)
    }

    override fun setTag(tag: Any?) {
        this.tag = tag
    }

    // --- LocationSource 接口实现 ---

    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
        LogUtils.d(TAG, "activate")
        // The listener must be stored before startLocate, because a cached fix may be replayed
        // synchronously and needs somewhere to go.
        this.locationChangedListener = onLocationChangedListener
        startLocate()
    }

    override fun deactivate() {
        // Stops updates, unregisters and drops the references, so the next activate fetches the
        // locator again.
        locationChangedListener = null
        locationManager?.stopLocation()
        locationManager?.setListener(null)
        locationManager = null
        locationRequest = null
    }

    // --- TencentLocationListener 接口实现 ---

    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        // Only error 0 with a non-zero latitude and longitude is forwarded. A success at 0.0 is
        // dropped silently, and a NaN direction leaves the bearing unset.
        if (error == 0 && location != null) {
            if (location.latitude != 0.0 && location.longitude != 0.0) {
                val location2 = Location(location.provider)
                location2.latitude = location.latitude
                location2.longitude = location.longitude
                location2.accuracy = location.accuracy.toFloat()
                val direction = location.direction
                if (!java.lang.Double.isNaN(direction)) {
                    location2.bearing = direction.toFloat()
                }
                
                val locationChangedListener = locationChangedListener
                locationChangedListener?.onLocationChanged(location2)
                
                // The camera animates to zoom 16 only in LocationChooseActivity, but the flag is
                // cleared in any host, so later fixes never move the camera.
                if (firstFix) {
                    // 首次定位后将地图移动到当前位置，之后不再自动移动
                    if (requireActivity() is LocationChooseActivity) {
                        animateCamera(location.latitude, location.longitude, 16f)
                    }
                    firstFix = false
                }
            }
        }
        // Any non-zero error shows the toast on every callback, independent of the branch above.
        if (error != 0) {
            ToastUtils.showShort("定位失败，请检查系统定位服务或应用定位权限是否已开启")
        }
        LogUtils.e(TAG, "onLocationChanged: error=" + error + ", reason=" + reason + " ," + "locationChangedListener:" + locationChangedListener)
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
        LogUtils.e(TAG, "onStatusUpdate: name=$name, status=$status, desc=$desc")
    }

    // --- 定位 ---

    fun startLocate() {
        LogUtils.d(TAG, "startLocate")
        // The listener is set before startLocation so no early callback is missed.
        locationManager = TencentLocator.getInstance(BaseApplication.context)
        locationManager?.setListener(this@LocationTencentMapFragment)
        locationManager?.startLocation()
        
        // 尝试使用上次定位结果
        if (TencentLocator.getLastLocation() != null) {
            onLocationChanged(TencentLocator.getLastLocation(), 0, "")
        }
    }

    // --- Fragment 生命周期 ---

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the map exists. The location source is registered before the host
        // activity's setup runs; other activity types get no setup.
        super.onViewCreated(view, savedInstanceState)
        initView()  // 初始化 UI
        val map = map ?: return
        
        map.uiSettings.setRotateGesturesEnabled(false)
        map.setLocationSource(this@LocationTencentMapFragment)
        
        when (val activity = requireActivity()) {
            is LocationChooseActivity -> activity.initMap()
            is LocationActivity -> activity.setupMap()
        }
    }

    override fun onDestroyView() {
        // Turns the location layer off after the view is gone; the safe call makes this a no-op
        // when the map is null.
        super.onDestroyView()
        // Disable the location layer of the map
        setMyLocationEnabled(false)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
