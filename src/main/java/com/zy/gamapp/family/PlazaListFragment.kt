/*
 * Shows one tab's paged list of Family entries and borrows its view model from an enclosing plaza
 * fragment, which is found when the fragment attaches. initView connects the adapter, a
 * DataLoaderPresenter, cover-image preloading, pull-to-refresh and load-more, all sharing the same
 * `list`. initData and loadData request pages by tab id and pass results to the presenter, and
 * loadFalure moves the page counter back when a request fails. clickApply sends a join request,
 * then either marks the row as applied or opens the family's group chat. Both initView and
 * initData do nothing unless onAttach has set `out`.
 */
package com.zy.gamapp.family

import family.state.FamilyCache
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.showErrorDelay
import com.zy.gamapp.databinding.CommonRecyclerviewPagerBinding
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamlib.base.ktx.sizeUrlDefault
import java.util.Collections

/**
 * 通用的戏馆广场列表展示页面，上层一般是 MyPlazaFragment 或者 UniversalPlazaFragment，
 * 通过 homeTab 类型来区分每个 tab 下面的列表内容
 */
class PlazaListFragment : BaseMvvmFragment<CommonRecyclerviewPagerBinding, FamilyViewModel>() {

    // tab 信息
    lateinit var homeTab: HomeTab
    /**
     * One list instance is shared by the adapter, the presenter, the preloader and the click
     * handlers, which all index it by position, so it must be changed in place and never
     * reassigned.
     */
    var list: ArrayList<Family> = arrayListOf()
    var adapter: PlazaListAdapter = PlazaListAdapter()
    /**
     * Assigned only in onAttach, and the viewModel getter reads it, so viewModel throws
     * UninitializedPropertyAccessException if no matching plaza fragment was found.
     */
    lateinit var out: BasePlazaFragment<*, FamilyViewModel>
    lateinit var dataLoaderPresenter: DataLoaderPresenter<Family>
    lateinit var recyclerView: RecyclerView
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            // The activity's fragments tagged "MyPlazaFragment" or "UniversalPlazaFragment" are
            // checked before the parent fragment, so a tagged fragment wins even when this one is
            // nested elsewhere.
            val frag = context.supportFragmentManager.findFragmentByTag("MyPlazaFragment")
                ?: context.supportFragmentManager.findFragmentByTag("UniversalPlazaFragment")
                ?: parentFragment

            // If the found fragment is not a BasePlazaFragment, `out` stays unset. The cast on the
            // next line does not check the view model type argument.
            if (frag is BasePlazaFragment<*, *>) {
                out = frag as BasePlazaFragment<*, FamilyViewModel>
            }
        }
    }

    override fun initView() {
        if (!::out.isInitialized) {
            return
        }
        binding.recyclerView.clipToPadding = false
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter

        // homeTab is optional. Without it, the adapter keeps its default tabType and loadData
        // requests tab 0.
        if (::homeTab.isInitialized) {
            adapter.tabType = homeTab.id
        }
        adapter.isJoinFamily = out is MyPlazaFragmentV2
        adapter.setNewInstance(list)

        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        dataLoaderPresenter = DataLoaderPresenter(
            adapter, recyclerView,
            binding.swipeRefreshLayout, binding.stateLayout, list
        )

        //照片墙 预加载信息
        val sizeProvider =
            FixedPreloadSizeProvider<String>(ConvertUtils.dp2px(80f), ConvertUtils.dp2px(80f))
        val preloadModelProvider: ListPreloader.PreloadModelProvider<String> =
            object : ListPreloader.PreloadModelProvider<String> {
                override fun getPreloadItems(position: Int): List<String> {
                    // Any position outside the list yields an empty list, so nothing is preloaded
                    // for it.
                    if (list.isEmpty() || position < 0 || position >= list.size)
                        return emptyList()
                    return Collections.singletonList(list[position].coverImage)
                }

                override fun getPreloadRequestBuilder(item: String): RequestBuilder<*>? {
                    return ImageLoader2.buildDiskRequest(item.sizeUrlDefault)
                }
            }

        // Preloads the cover images of up to 10 upcoming rows, sized 80dp by 80dp, as the list
        // scrolls.
        val preloader = RecyclerViewPreloader(
            requireActivity(), preloadModelProvider, sizeProvider,
            10 /*maxPreload*/
        )


        recyclerView.addOnScrollListener(preloader)

        //隐藏我的戏馆
        if (out is MyPlazaFragmentV2) {
            // The transform is installed only when FamilyCache holds a family. It drops entries
            // whose id equals that family's id.
            val myFamilyWrap = if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null
            myFamilyWrap?.let {
                val myFamily = it.family
                dataLoaderPresenter.transform = { list ->
                    list.filterTo(ArrayList()) { family -> family.id != myFamily.id }
                }
            }
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }

        // Refresh ends any load-more state and resets the page to 1 before requesting, so the
        // first page is fetched again.
        binding.swipeRefreshLayout.setOnRefreshListener {
            adapter.loadMoreModule.loadMoreComplete()
            dataLoaderPresenter.currentPage = 1
            loadData()
        }

        // Child clicks are routed by view id. Clicks on any other child view are ignored.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.applyAddBtn) {
                clickApply(adapter, position)
            } else if (view.id == R.id.itemPanel) {
                jumpToFamilyData(adapter, position)
            }
        }

        // This cast throws if the animator is not a DefaultItemAnimator. Turning off change
        // animations makes notifyItemChanged in the apply flow redraw the row without a
        // cross-fade.
        val itemAnimator = recyclerView.itemAnimator
        (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
    }


    private fun jumpToFamilyData(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val intent = Intent(requireActivity(), FamilyDataActivity::class.java)
        // Only the family id is passed, under the key "extraCommon".
        intent.putExtra("extraCommon", list[position].id)
        startActivity(intent)
    }

    /**
     * 申请加入某个戏馆处理
     */
    private fun clickApply(adapter: BaseQuickAdapter<*, *>, position: Int) {
        showLoading()
        val family = list[position]
        // With resultCode 0, an isDirectjoin of 0 means the application is pending. Any other
        // value, including null data, takes the direct-join path.
        viewModel.applyJoin(family.id, "", 0, object : GamResponseObserver<JoinWays>(this) {
            override fun onSuccessful(response: GamResponse<JoinWays>) {
                if (response.resultCode == 0) {
                    if (response.data != null && response.data!!.isDirectjoin == 0) {
                        hideLoading()
                        ToastUtils.showShort("已发出申请，请耐心等待")
                        family.updateApply()
                        adapter.notifyItemChanged(position)
                    } else {
                        // Both the success and the failure callbacks open the group chat. The
                        // failure path also stores this family in FamilyCache first.
                        // finishFamilyAllActivity runs only when openChat returns true.
                        viewModel.fetchMyFamily(object : GamResponseObserver<MyFamilyWrap>(this@PlazaListFragment) {
                            override fun onSuccessful(response: GamResponse<MyFamilyWrap>) {
                                hideLoading()
                                val className = ChatActivity.openChat(
                                    requireActivity(),
                                    2,
                                    family.groupId,
                                    family.familyName,
                                    family.coverImage
                                )
                                if (!className) {
                                    return
                                }

                                BridgeHelper.finishFamilyAllActivity()
                            }

                            override fun onFailure(errorCode: Int, errorMessage: String) {
                                super.onFailure(errorCode, errorMessage)
                                hideLoading()
                                FamilyCache.family = family
                                val openChat = ChatActivity.openChat(
                                    requireActivity(),
                                    2,
                                    family.groupId,
                                    family.familyName,
                                    family.coverImage
                                )
                                if (!openChat) {
                                    return
                                }

                                BridgeHelper.finishFamilyAllActivity()
                            }
                        })
                    }
                } else {
                    hideLoading()
                    // For non-zero codes: 2001 shows an alert through `out`, 2008 and 2018 show
                    // dialogs, and 2010 updates the row's apply status and toasts. Any other code
                    // only toasts a non-blank resultInfo.
                    if (response.resultCode == 2001) {
                        out.alertContent(response.resultInfo ?: "") {}
                    } else if (response.resultCode == 2008) { // 未实名认证，需要弹窗
                        DialogHelper.getInstance()
                            .showRealNameDialog(requireActivity())
                    } else if (response.resultCode == 2018) {
                        DialogHelper.getInstance()
                            .showGeneralCertificationDialog(getActivity())
                    } else if (response.resultCode == 2010) {
                        family.updateApplyStatus()
                        adapter.notifyItemChanged(position)
                        if (!response.resultInfo.isNullOrBlank()) {
                            ToastUtils.showShort(response.resultInfo ?: "")
                        }
                    } else {
                        if (!response.resultInfo.isNullOrBlank()) {
                            ToastUtils.showShort(response.resultInfo ?: "")
                        }
                    }

                }
            }

            // A transport failure hides the loading indicator and toasts the message only when it
            // is non-blank.
            override fun onFailure(errorCode: Int, errorMessage: String) {
                super.onFailure(errorCode, errorMessage)
                hideLoading()
                if (!errorMessage.isBlank()) {
                    ToastUtils.showShort(errorMessage)
                }
            }

        })
    }

    /**
     * Only the first load shows the full-page loading state. Later pages rely on load-more and
     * refresh indicators.
     */
    override fun initData() {
        if (!::out.isInitialized) {
            return
        }

        binding.stateLayout.showLoading()
        loadData()
    }

    private fun loadData() {
        // The counter is advanced before the request is sent, so an overlapping call asks for the
        // next page. For example, currentPage 1 requests page 1 and leaves currentPage at 2.
        val page = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage += 1
        val tabType = if (::homeTab.isInitialized) homeTab.id else 0
        viewModel.queryFamilyPlazaByType(tabType, page, object : GamResponseObserver<Families>(this) {
            override fun onSuccessful(response: GamResponse<Families>) {
                if (response.resultCode == 0 && response.data != null) {
                    dataLoaderPresenter.loadDataSuccess(page, response.data!!.families)
                } else {
                    loadFalure(page, response.resultInfo)
                }
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                loadFalure(page, errorMessage)
            }

        })

    }

    /**
     * The counter is rolled back only if nothing has moved it since this request. For example, if
     * page 3 failed with currentPage at 4, it returns to 3 so a retry asks for page 3. If a
     * refresh has meanwhile set it elsewhere, it is left alone.
     */
    private fun loadFalure(page: Int, resultInfo: String?) {
        binding.swipeRefreshLayout.isRefreshing = false
        if (dataLoaderPresenter.currentPage == page + 1) {
            dataLoaderPresenter.currentPage = page
        }
        // Failure on page 1 replaces the list with the error state. Failure on a later page only
        // marks load-more as failed, so its retry calls loadData again.
        if (page == 1) {
            binding.stateLayout.showErrorDelay(resultInfo)
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun isReuseInstance(): Boolean = true

    /**
     * Returns the enclosing fragment's FamilyViewModel, so every tab shares the parent's view
     * model and its requests.
     */
    override val viewModel: FamilyViewModel get() {
        return out.viewModel
    }
}
