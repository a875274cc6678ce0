/*
 * Hosts a single LuckyRedPackageFragment for the group whose id arrives in the "param_gid" intent
 * extra, with red status bar styling. initView has to set groupId before luckyFragment is first
 * read, since the lazy newInstance call captures the id when it runs; activity results are passed
 * on to that same fragment.
 */
package com.zy.gamapp.redpackage

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.databinding.GamActGroupRedPackageBinding
import com.zy.gamlib.base.mvvm.vm.EmptyViewModel

class SendGroupRedPackageActivity : BaseMvvmActivity<GamActGroupRedPackageBinding, EmptyViewModel>() {
    internal var groupId = ""
    private var tabIndex = 1
    private val luckyFragment: LuckyRedPackageFragment by lazy {
        LuckyRedPackageFragment.newInstance(groupId)
    }
    override val viewModel: EmptyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.zy.gamapp.R.layout.gam_act_group_red_package)
        initData()
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .autoNavigationBarDarkModeEnable(true)
            .navigationBarColor(com.zy.gamapp.R.color.base_black)
            .statusBarDarkFont(false)
            .statusBarColor(com.zy.gamapp.R.color.base_red_ff4333)
            .init()
    }

    override fun initData() {

    }

    override fun initView() {
        groupId = intent.getStringExtra("param_gid").orEmpty()
        // Adds and shows the fragment in binding.container; commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved.
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, luckyFragment)
            .show(luckyFragment)
            .commitAllowingStateLoss()
    }

    override fun enableClickBlankArea2HideSoftInput(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so the fragment sees it too.
        luckyFragment.onActivityResult(requestCode, resultCode, data)
    }
}
