/*
 * Shows the family plaza and picks between a general plaza fragment and a personal family
 * fragment, depending on whether the user has a family. Cached family data opens the personal view
 * at once while a server fetch still runs. Without a cache, the screen shows a loading state,
 * waits for the fetch, and falls back to the general plaza if the fetch fails. A state layout
 * wraps the content and gives each non-content state a working back button. The activity also
 * handles sticky announcement events and shows a dialog for those aimed at popup position "6".
 */
package com.zy.gamapp.family

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import family.state.FamilyCache
import com.gyf.immersionbar.ImmersionBar
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.databinding.ActivityFamilyPlazaBinding
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.model.responseBean.AnnouncementResponse
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.CommonUtils
import com.zy.gamlib.base.utils.PageTrack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@PageTrack
class FamilyPlazaActivity : BaseMvvmActivity<ActivityFamilyPlazaBinding, FamilyViewModel>() {

    override val viewModel: FamilyViewModel by viewModels()

    override fun setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.base_white)
                .autoNavigationBarDarkModeEnable(true)
                .fullScreen(true)
                .init()
    }

    override fun initView() {
        binding.stateLayout.onLoading {
            val backView = findViewById<View>(R.id.backIv)
            backView.setOnClickListener { onBackPressed() }
        }
        binding.stateLayout.onError { errorMessage ->
            val backView = findViewById<View>(R.id.backIv)

            // In the error and empty states, the back button is moved 30 dp down from the top.
            val params = backView.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 30.dpToPx()
            backView.layoutParams = params

            backView.setOnClickListener { onBackPressed() }
            // The error value is shown as text through toString, whatever its type.
            findViewById<TextView>(R.id.msg).text = errorMessage.toString()
        }
        binding.stateLayout.onEmpty {
            val backView = findViewById<View>(R.id.backIv)

            val params = backView.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 30.dpToPx()
            backView.layoutParams = params

            val backView2 = findViewById<View>(R.id.backIv)
            backView2.setOnClickListener { onBackPressed() }
        }
    }

    override fun initData() {
        var myFamilyWrap: MyFamilyWrap? = null
        // The cached wrap is used only when hasFamily is true and the wrap is non-null; otherwise
        // the screen loads from the network.
        if (FamilyCache.hasFamily()) {
            if (FamilyCache.familyWrap != null) {
                myFamilyWrap = FamilyCache.familyWrap!!.toMyFamilyWrap() //有缓存
            }


        }
        if (myFamilyWrap != null) {
            openFragment(myFamilyWrap)
            // The success callback is empty, so the result of this fetch does not replace the
            // fragment already opened from the cache.
            viewModel.fetchMyFamilyFromServer(object : GamResponseObserver<MyFamilyWrap>(this) {
                override fun onSuccessful(response: GamResponse<MyFamilyWrap>) {

                }
            })
        } else {
            binding.stateLayout.showLoading()
            viewModel.fetchMyFamily(object : GamResponseObserver<MyFamilyWrap>(this) {
                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    // On failure the base handling runs first, then the general plaza opens, which
                    // also clears the loading state.
                    openFragment(null)
                }

                override fun onSuccessful(response: GamResponse<MyFamilyWrap>) {
                    openFragment(response.data)
                }
            })
        }

    }

    private fun openFragment(myFamilyWrap: MyFamilyWrap?) {
        // A response without a family, or with no response at all, leads to the general plaza.
        if (myFamilyWrap == null || myFamilyWrap.myFamily == null) {
            val fragment = UniversalPlazaFragment.create()
            // The fragment is added with a tag rather than replaced. commitAllowingStateLoss lets
            // a late network callback still commit after the activity state is saved.
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, "UniversalPlazaFragment").show(fragment).commitAllowingStateLoss()
        } else {
            val fragment = MyPlazaFragmentV2.create(myFamilyWrap.myFamily)
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, "MyPlazaFragment").show(fragment).commitAllowingStateLoss()
        }
        // Content is shown after either branch, ending the loading state started in initData.
        binding.stateLayout.showContent()

    }

    //家族公告
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAnnouncementStickyEvent(event: AnnouncementResponse) {
        val allAnnouncements = event.systemNotices
        val announcements = ArrayList<AnnouncementResponse.Announcement>()
        for (announcement in allAnnouncements) {
            // A single leading and trailing comma are stripped, e.g. ",3,6," becomes "3,6", which
            // splits into ["3","6"] and matches "6".
            var position = announcement.popupPositions
            if (position.startsWith(",")) {
                position = position.substring(1, position.length)
            }
            if (position.endsWith(",")) {
                position = position.substring(0, position.length - 1)
            }
            if (!TextUtils.isEmpty(position)) {
                // dropLastWhile removes only trailing empty entries; inner ones stay, e.g. "3,,6"
                // gives ["3","","6"].
                val split = position.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.contains("6")) {
                    announcements.add(announcement)
                }
            }
        }
        // All matching announcements go into one dialog. The same sticky event object is then
        // passed to removePopupPosition with "6".
        if (!announcements.isEmpty()) {
            DialogHelper.getInstance().showAnnouncementDialog(this, announcements, "6")
            CommonUtils.removePopupPosition(event, "6")
        }
    }
}
