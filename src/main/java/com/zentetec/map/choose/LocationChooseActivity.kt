package com.zentetec.map.choose

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.zentetec.map.R
import com.zentetec.map.choose.model.LocationInfo
import com.zentetec.map.choose.model.Poi
import com.zentetec.map.choose.searcher.LoadingDialog
import com.zentetec.map.choose.searcher.PoiAdapter
import com.zentetec.map.choose.searcher.TencentPoiSearcher
import com.zentetec.map.databinding.ZentetecMapsActivityLocationChooseBinding
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.zy.gamlib.base.mvvm.v.BaseFrameActivity
import com.zy.gamlib.base.mvvm.vm.BaseViewModel

/**
 * Lets the user choose a place to send: the map's center is the chosen point, the list below shows
 * the places around it, and a keyword searches places near it. Send returns the choice as
 * [LocationActivity.EXTRA_LOCATION_INFO] with RESULT_OK.
 */
class LocationChooseActivity :
    BaseFrameActivity<ZentetecMapsActivityLocationChooseBinding, BaseViewModel>(), LoadingDialog {

    companion object {
        const val TAG = "LocationChooseActivity"

        /** A keyword is searched once typing has paused this long. */
        const val SEARCH_DELAY_MS = 500L
    }

    override val viewModel: BaseViewModel by ViewModelLazy(
        BaseViewModel::class,
        LocationChooseActivitySpecialInlinedViewModelsDefaultClosure2(this),
        LocationChooseActivitySpecialInlinedViewModelsDefaultClosure(this),
        LocationChooseActivitySpecialInlinedViewModelsDefaultClosure3(null, this)
    )

    private lateinit var mapFragment: LocationTencentMapFragment
    private lateinit var searcher: TencentPoiSearcher

    /** Places around the map's center. */
    private val poiAdapter = PoiAdapter()

    /** Places found for the keyword. */
    private val searchAdapter = PoiAdapter()

    /** The map's center, the point sent when no place is chosen. */
    private var center: LatLng? = null

    /** The page of places around [center] asked for last; 0 once paging brought nothing new. */
    private var pageIndex = 1
    private var loadingPage = false

    /** A search hit the map is moving to: it heads the list of places around it. */
    private var pendingPoi: Poi? = null

    private var searchTask: TriggerSearchTask? = null

    override fun initView() {
        mapFragment = LocationTencentMapFragment.newInstance(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mapLayout, mapFragment)
            .commitAllowingStateLoss()

        searcher = TencentPoiSearcher(this)
        searcher.secondary = this
        searcher.dialogContext = this

        binding.backBtn.setDebouncedClickListener { finish() }
        binding.sendBtn.setDebouncedClickListener { send() }

        binding.poiRv.layoutManager = LinearLayoutManager(this)
        binding.poiRv.adapter = poiAdapter
        poiAdapter.setOnItemClickListener { _, _, position -> choose(poiAdapter.getItem(position)) }
        binding.poiRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage()
                }
            }
        })

        binding.searchRv.layoutManager = LinearLayoutManager(this)
        binding.searchRv.adapter = searchAdapter
        searchAdapter.listChangeListener = { hasData ->
            binding.searchEmptyTv.visibility = if (hasData) View.GONE else View.VISIBLE
        }
        searchAdapter.setOnItemClickListener { _, _, position -> goTo(searchAdapter.getItem(position)) }

        binding.searchEt.doAfterTextChanged { text ->
            searchTask?.let { handler.removeCallbacks(it) }
            val task = TriggerSearchTask(this, text?.toString()?.trim() ?: "")
            searchTask = task
            handler.postDelayed(task, SEARCH_DELAY_MS)
        }
    }

    /** Called by the map fragment once its map is there. */
    fun initMap() {
        // Sets the style of the my-location dot, then starts locating: the first fix centers the map.
        mapFragment.clearMarkers()
        mapFragment.setMyLocationEnabled(true)
        center = mapFragment.map?.cameraPosition?.target

        mapFragment.setMapEventListener(object : MapChooser.MapEventListener {
            override fun onPositionChanged(position: LatLng) {
                center = position
            }

            override fun onPositionSelected(position: LatLng) {
                center = position
                listPlacesAround(position)
            }

            override fun onInputTipsCleared() {
                hideSearch()
            }
        })
        // A tap on the map moves the center there; a tap on a marker only ends there.
        mapFragment.setOnCameraMoveListener { lat, lng -> mapFragment.animateCamera(lat, lng) }
        mapFragment.setOnMapClickListener(LocationChooseActivityInitMapClosure12)

        binding.poiRv.addItemDecoration(LocationChooseActivityInitMapClosure9x1(binding.poiRv))
        binding.searchRv.addItemDecoration(LocationChooseActivityInitMapClosure11x1(binding.searchRv))
        // The search panel covers the list of places around: taps beside its results end on it.
        binding.searchLayout.setOnClickListener(LocationChooseActivityInitMapClosure6)

        binding.locationIv.setDebouncedClickListener {
            val myLocation = mapFragment.getMyLocation() ?: return@setDebouncedClickListener
            mapFragment.animateCamera(myLocation.latitude, myLocation.longitude, LocationActivity.DEFAULT_ZOOM)
        }
        center?.let { listPlacesAround(it) }
    }

    /** Searches places near the center for the keyword; a blank keyword closes the search. */
    fun triggerSearch(keyword: String) {
        if (keyword.isEmpty()) {
            hideSearch()
            return
        }
        val near = center ?: mapFragment.getMyLocation() ?: return
        searchAdapter.keyword = keyword
        binding.searchLayout.visibility = View.VISIBLE
        binding.searchEmptyTv.visibility = View.GONE
        searcher.cancelNearbySearch()
        searcher.searchNearPoi(keyword, near, 1)
    }

    /** The places found for the keyword; city is not known for them. */
    fun setPois(pois: List<Poi>, city: String?) {
        LogUtils.d(TAG, "setPois: ${pois.size} in $city")
        if (binding.searchLayout.visibility == View.VISIBLE) {
            searchAdapter.setList(pois)
        }
    }

    fun showError(message: String) {
        LogUtils.e(TAG, "search: $message")
        searchAdapter.setList(null)
    }

    // --- LoadingDialog: the places around the center ---

    override fun onResult(pois: List<Poi>?, city: String?) {
        loadingPage = false
        if (pois == null) {
            pageIndex = 0
            return
        }
        if (pageIndex > 1) {
            poiAdapter.addData(pois)
            return
        }
        val list = pois.toMutableList()
        val first = pendingPoi ?: list.firstOrNull()
        pendingPoi?.let { hit -> list.add(0, hit) }
        pendingPoi = null
        list.forEach { it.isSelected = it === first }
        poiAdapter.setList(list)
        binding.poiRv.scrollToPosition(0)
    }

    override fun onError(message: String) {
        loadingPage = false
        LogUtils.e(TAG, "places around: $message")
        if (pageIndex == 1) {
            val hit = pendingPoi
            pendingPoi = null
            poiAdapter.setList(listOfNotNull(hit?.also { it.isSelected = true }))
            ToastUtils.showShort("获取周边地点失败")
        } else if (pageIndex > 1) {
            // The page is asked again on the next scroll to the end.
            pageIndex--
        }
    }

    override fun onDestroy() {
        searchTask?.let { handler.removeCallbacks(it) }
        searcher.cancelGeoSearch()
        searcher.cancelNearbySearch()
        searcher.release()
        super.onDestroy()
    }

    private fun listPlacesAround(position: LatLng) {
        searcher.cancelGeoSearch()
        pageIndex = 1
        loadingPage = true
        searcher.reverseGeocode(position, pageIndex)
    }

    private fun loadNextPage() {
        val position = center ?: return
        if (loadingPage || pageIndex == 0 || poiAdapter.data.isEmpty()) return
        pageIndex++
        loadingPage = true
        searcher.reverseGeocode(position, pageIndex)
    }

    /** Marks a place around the center as the one to send. */
    private fun choose(poi: Poi) {
        poiAdapter.data.forEach { it.isSelected = it === poi }
        poiAdapter.notifyDataSetChanged()
        mapFragment.selectMarker(poi.lat, poi.lng)
    }

    /** Moves the map to a search hit, which then heads the places listed around it. */
    private fun goTo(poi: Poi) {
        pendingPoi = poi
        binding.searchEt.setText("")
        KeyboardUtils.hideSoftInput(this)
        mapFragment.clearSelection()
        mapFragment.animateCamera(poi.lat, poi.lng)
    }

    private fun hideSearch() {
        searcher.cancelNearbySearch()
        binding.searchLayout.visibility = View.GONE
        searchAdapter.setList(null)
    }

    private fun send() {
        val chosen = poiAdapter.data.firstOrNull { it.isSelected }
        val info = if (chosen != null) {
            LocationInfo(chosen.lat, chosen.lng, chosen.title ?: "", chosen.address ?: "")
        } else {
            val point = center ?: return
            LocationInfo(point.latitude, point.longitude)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(LocationActivity.EXTRA_LOCATION_INFO, info))
        finish()
    }
}
