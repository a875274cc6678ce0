/*
 * Shows a family's notice setting and lets permitted members open its editor. setup stores the
 * family, and once the view exists initData starts a single load that moves the state layout
 * through loading, error, empty or content. loadSettingItem queries the view model and caches the
 * first NOTICE item in noticeItem, which loadSettings uses to fill the screen and jumpToEditPage
 * uses to open the editor. Swipe refresh, the error view's retry and a successful edit result all
 * reload through loadSettings.
 */
package com.zy.gamapp.family

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.toJson3
import com.zy.gamapp.databinding.FragmentDataHomeBinding
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.setDebouncedClickListener

class DataFragment : BaseMvvmFragment<FragmentDataHomeBinding, FamilyViewModel>() {

    override val viewModel by viewModels<FamilyViewModel>()

    /**
     * Guards initData so the first load and the refresh-permission check run only once per
     * fragment instance.
     */
    private var isInitData = false
    /**
     * Set in initView; setup reads it to wait until the views exist before calling initData.
     */
    private var isViewCreated = false
    lateinit var familyDataActivity: FamilyDataActivity

    private lateinit var familyItem: Family
    private var noticeItem: SettingItem? = null

    companion object {
        fun create(): DataFragment {
            val frag = DataFragment()
            return frag
        }
    }

    override fun initData() {
        // Without a family there is nothing to check, so this returns early; setup calls initData
        // again once the family arrives.
        if (!::familyItem.isInitialized) {
            return
        }
        if (isInitData) {
            return
        }
        isInitData = true

        binding.stateLayout.showLoading()

        loadSettings()

        // Only clan elders and deputies keep swipe refresh; the first two branches are empty, and
        // every other member gets refresh disabled.
        val setting = familyItem
        if (setting.isClanElder()) {
            //是族长，有编辑权限
        } else if (setting.isDeputy()) {
            //普通管理员，有编辑权限和刷新权限
         } else {
            //都不是，只能看
            binding.swipeRefreshLayout.isEnabled = false
        }
    }

    override fun initView() {
        isViewCreated = true

        binding.stateLayout.onEmpty {
            findViewById<View>(R.id.emptyBtn).setDebouncedClickListener {
                jumpToEditPage()
            }
        }
        binding.stateLayout.onError {
            setDebouncedClickListener {
                binding.stateLayout.showLoading()
                loadSettings()
            }
        }
        binding.editNoticeBtn.setDebouncedClickListener {
            jumpToEditPage()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadSettings()
        }
    }

    /**
     * Returns true only when a cached notice opens the editor at once; otherwise it fetches with
     * UI and returns false, even if that fetch later opens the editor.
     */
    private fun jumpToEditPage(): Boolean {
        if (noticeItem != null) {
            luanchFamilyNoticeModifyActivity(noticeItem!!)
            return true
        }
        loadSettingItem(true) {
            if (it == null) {
                return@loadSettingItem
            }
            // A non-blank newContent means an edit is awaiting review, so a toast is shown instead
            // of the editor.
            if (it.newContent.isNullOrBlank() == false) {
                ToastUtils.showShort("正在审核，请耐心等待")
            } else {
                luanchFamilyNoticeModifyActivity(it)
            }
        }
        return false
    }

    /**
     * showUI only decides the loading dialog and toasts; block is called on every outcome.
     */
    private fun loadSettingItem(showUI: Boolean, block: (SettingItem?) -> Unit) {
        if (showUI) {
            showLoading()
        }
        viewModel.querySettingData(object : GamResponseObserver<SettingDataWrap>(this@DataFragment) {
            override fun onSuccessful(response: GamResponse<SettingDataWrap>) {
                // On success with null data the block is invoked with null, as on failure.
                hideLoading()
                val data = response.data
                if (data == null) {
                    if (showUI == true) {
                        if (response.resultInfo.isNullOrBlank() == false) {
                            ToastUtils.showShort(response.resultInfo)
                        }
                    }
                    block.invoke(null)
                    return
                }
                // Only the first NOTICE setting is used; if the list holds none, the item is null.
                val noticeList = data.settings.filter { it.type == "NOTICE" }
                val noticeItem = noticeList.firstOrNull()
                // Overwrites the cache on every successful response, so a list with no NOTICE
                // entry clears it to null.
                this@DataFragment.noticeItem = noticeItem
                block.invoke(noticeItem)
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                hideLoading()
                block.invoke(null)
                if (showUI == true) {
                    if (msg.isBlank() == false) {
                        ToastUtils.showShort(msg)
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 17 is the request code used when launching the notice editor; a confirmed edit reloads
        // so the review state shows.
        if (requestCode == 17
            && resultCode == Activity.RESULT_OK
        ){
            loadSettings()
        }
    }

    /**
     * Safe to call before or after view creation; before it, only the family is stored and
     * initData waits for the view.
     */
    fun setup(family: Family) {
        this.familyItem = family
        if(isViewCreated == false) {
            return
        }
        initData()
    }

    private fun luanchFamilyNoticeModifyActivity(item: SettingItem) {
        val intent = Intent(requireActivity(), FamilyNoticeModifyActivity::class.java)
        // Sends the family as JSON and the notice's num, using the request code checked in
        // onActivityResult.
        startActivityForResult(
            intent.putExtra("extraCommon", familyItem.toJson3())
                .putExtra("extraCommon1", item.num),
            17
        )
    }

    private fun loadSettings() {
        loadSettingItem(false) {
            // Stops the refresh spinner whatever the result, since loadSettings also serves swipe
            // refresh.
            if(binding.swipeRefreshLayout.isRefreshing == true) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
            if (it == null) {
                //失败
                binding.stateLayout.showError()
                return@loadSettingItem
            }

            // Example: content "a" with blank newContent shows "a" with editing enabled;
            // newContent "b" shows "b" with the button disabled as under review; both blank shows
            // the empty state.
            if(it.newContent.isNullOrBlank() == true
                && it.content.isNullOrBlank() == true) {
                binding.stateLayout.showEmpty()
                return@loadSettingItem
            }
            if(it.newContent.isNullOrBlank() ==  false) {
                //审核中
                binding.stateLayout.showContent()

                binding.content.text = it.newContent
                binding.content.visibility = View.VISIBLE

                binding.editNoticeBtn.isEnabled = false
                binding.editNoticeBtn.visibility = View.VISIBLE
                binding.editNoticeBtn.text = "审核中"
            } else {
                // Reached only when newContent is blank, and the empty check above has then
                // ensured content is non-blank, so this branch always runs here.
                if(it.content.isNullOrBlank() == false) {
                    binding.stateLayout.showContent()

                    binding.content.visibility = View.VISIBLE
                    binding.content.text = it.content

                    binding.editNoticeBtn.isEnabled = true
                    binding.editNoticeBtn.visibility = View.VISIBLE
                    binding.editNoticeBtn.text = "前往编辑"
                }
            }
        }
    }

    override fun initObserve() {
    }

}
