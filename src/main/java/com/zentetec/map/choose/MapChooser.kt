package com.zentetec.map.choose

import androidx.annotation.DrawableRes
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.zentetec.map.R

/**
 * 地图提供者接口,定义地图功能的标准操作
 */
interface MapChooser<M> {

    /**
     * 地图事件监听接口
     */
    interface MapEventListener {
        /**
         * 位置发生变化
         */
        fun onPositionChanged(position: LatLng)
        
        /**
         * 用户选择了一个新位置
         */
        fun onPositionSelected(position: LatLng)
        
        /**
         * 清除输入提示列表
         */
        fun onInputTipsCleared()
    }
    
    /**
     * 初始化地图
     */
    fun initView()
        
    /**
     * 刷新地图视图
     */
    fun refreshMap()

    /**
     * 创建标记并移动相机
     * @param latitude 纬度
     * @param longitude 经度
     * @param iconRes 图标资源ID
     * */
    fun selectMarker(latitude: Double, longitude: Double, @DrawableRes iconRes: Int = R.drawable.zentetec_maps_map_marker)

    
    /**
     * 获取当前选中的位置信息
     */
    fun getCurrentSelection(): Any?

    /**
     * 设置当前选中的位置信息
     */
    fun setTag(tag: Any?)
    
    /**
     * 设置地图事件监听器
     */
    fun setMapEventListener(listener: MapEventListener)
    
    /**
     * 获取宿主Activity
     */
    fun getHostActivity(): LocationActivity
    
    /**
     * 清除所有标记
     */
    fun clearMarkers()
    
    /**
     * 是否正在跟随位置
     */
    fun isFollowingLocation(): Boolean
    
    /**
     * 当地图加载完成时调用
     */
    fun setOnMapReadyListener(onMapReady: () -> Unit)

    /**
     * 根据关键字请求地名提示列表
     * @param keyword 关键字
     * @param city 可选的城市限定，null表示全国搜索
     * @param location 可选的中心位置（纬度，经度），用于提高搜索精度
     * @param callback 结果回调，返回提示地名列表
     */
    fun requestInputTips(keyword: String, city: String? = null, location: LatLng? = null, callback: (List<String>) -> Unit)
    
    /**
     * 移动地图相机到指定位置
     * @param latitude 纬度
     * @param longitude 经度
     */
    fun moveCamera(latitude: Double, longitude: Double)
    
    /**
     * 缩放到指定位置并设置缩放级别
     * @param latitude 纬度
     * @param longitude 经度
     * @param zoom 缩放级别，例如15f
     */
    fun animateCamera(latitude: Double?, longitude: Double?, zoom: Float? = null)
    
    /**
     * 设置地图点击事件监听器
     * @param listener 点击监听器，参数为点击位置和是否点击在标记上
     */
    fun setOnMapClickListener(listener: (LatLng, Boolean) -> Unit)

    /**
     * 设置地图相机移动监听器
     * @param listener 相机移动监听器，参数为相机中心位置
     */
    fun setOnCameraMoveListener(listener: (latitude: Double, longitude: Double) -> Unit)
    
    /**
     * 设置位置变化监听器
     * @param listener 位置变化监听器，参数为位置信息
     */
    fun setOnLocationChangedListener(listener: (latitude: Double, longitude: Double) -> Unit)
        
    /**
     * 清除搜索选择的位置标记
     */
    fun clearSelection() {}

    /**
     * 获取所有标记点
     * @return 标记点列表
     */
    fun getMarkers(): List<M>
    
    /**
     * 获取地图是否已加载完成
     * @return 地图是否已加载
     */
    fun isMapLoaded(): Boolean

    /**
     * 设置地图类型
     */
    fun setMapType(mapType: Int)

    /**
     * Turns the map's own my-location layer on or off; the activity turns it on before the first
     * camera animation so the location button has a position to read.
     */
    fun setMyLocationEnabled(enabled: Boolean)

    /**
     * Returns null when no location fix is known yet, and callers must treat that as "do nothing"
     * rather than falling back to a default point.
     */
    fun getMyLocation(): LatLng?

    fun setTrafficEnabled(isVisible: Boolean) {}

    /**
     * Every implementation must handle both values, because this method has no default body,
     * unlike setTrafficEnabled.
     */
    fun setDarkMode(dark: Boolean)
}
