/*
 * Shows a location passed in the launching intent. The activity places a
 * LocationTencentMapFragment in the map container, fills the name and address text from the
 * intent's LocationInfo, and finishes when back is tapped. setupMap centers the map on that
 * location, zooms to its scale or DEFAULT_ZOOM, and makes the location button move to the user's
 * current position. initView must run before setupMap, because setupMap uses the lateinit
 * mapFragment that initView assigns.
 */
package com.zentetec.map.choose

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.zentetec.map.R
import com.zentetec.map.choose.model.LocationInfo
import com.zentetec.map.databinding.ZentetecMapsActivityLocationViewBinding
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.zy.gamlib.base.mvvm.v.BaseFrameActivity
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

class LocationActivity : BaseFrameActivity<ZentetecMapsActivityLocationViewBinding, BaseViewModel>() {

    companion object {
        const val TAG = "LocationActivity"
        const val DEFAULT_ZOOM = 16f // 默认缩放级别
        
        // Intent参数key
        const val EXTRA_LOCATION_INFO = "location_info"
        const val EXTRA_IS_SELECT_MODE = "is_select_mode"
    }

    /**
     * Assigned only in initView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapFragment: LocationTencentMapFragment // 地图 Fragment 实例

    // 是否为选择模式
    val isSelectMode = true

    // 位置信息
    private val locationInfo by lazy {
        // Read once, on first access. A missing extra makes the !! throw, so the intent must carry
        // EXTRA_LOCATION_INFO. API 33 and up use the typed getter.
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(EXTRA_LOCATION_INFO, LocationInfo::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<LocationInfo>(EXTRA_LOCATION_INFO)!!
        }
    }

    override val viewModel: BaseViewModel by viewModels()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {

        // 创建 Fragment 并加载到容器中
        mapFragment = LocationTencentMapFragment.newInstance(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mapLayout, mapFragment)
            .commitAllowingStateLoss()

        // 设置地址信息
        val name = locationInfo.name
        // A null or empty name falls back to a generic string resource, while an empty address
        // hides its view instead.
        if (name.isNullOrEmpty()) {
            binding.nameTv.setText(R.string.fin_mop_plugins_location2)
        } else {
            binding.nameTv.setText(locationInfo.name)
        }
        val address = locationInfo.address
        if (address.isNullOrEmpty()) {
            binding.addressTv.visibility = View.GONE
        } else {
            binding.addressTv.setText(locationInfo.address)
        }

        // 设置返回按钮
        binding.backBtn.setDebouncedClickListener {
            finish()
        }
    }

    /**
     * 设置地图初始状态
     */
    fun setupMap() {
        // 获取地址位置信息并设置地图默认位置
        val info = this.locationInfo
        mapFragment.clearMarkers()
        mapFragment.moveCamera(info.latitude, info.longitude)
        
        // 确保初始状态下"当前位置"定位按钮可用
        mapFragment.setMyLocationEnabled(true)
        // Uses the location's own scale when it is set and DEFAULT_ZOOM otherwise, so a null scale
        // gives zoom 16.
        mapFragment.animateCamera(locationInfo.latitude, locationInfo.longitude, info.scale ?: DEFAULT_ZOOM)
        
        // 处理位置按钮点击
        binding.locationIv.setOnClickListener {
            // 移动到用户位置
            val myLocation = mapFragment.getMyLocation() ?: return@setOnClickListener

            // 移动相机到当前位置
            // 设置缩放级别，默认为16
            mapFragment.animateCamera(
                latitude = myLocation.latitude,
                longitude = myLocation.longitude,
                zoom = DEFAULT_ZOOM
            )
        }
    }
}
