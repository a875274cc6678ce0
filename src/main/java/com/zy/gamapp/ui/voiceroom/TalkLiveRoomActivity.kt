/*
 * Hosts a voice room in one BaseRoomLiveFragment. On a fresh start it inflates the layout, calls
 * playGame(3, "") on GameWebViewModel and sets App.context. It then copies the launch intent's
 * room extras into the fragment's arguments and adds the fragment to the container. A back press
 * opens the fragment's leave dialog.
 */
package com.zy.gamapp.ui.voiceroom

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zentetec.trtc.talk.room.databinding.ActivityViewTalkLiveRoomBinding
import com.zentetec.trtc.talk.room.system.App
import com.zy.gamapp.ui.mine.web.GameWebViewModel
import com.zy.gamapp.ui.voiceroom.fragment.BaseRoomLiveFragment
import com.zy.gamlib.base.ktx.unwrapActivityProvider

@Suppress("DEPRECATION")
class TalkLiveRoomActivity : AppCompatActivity() {
    private val voicePartyViewModel: VoicePartyViewModel by viewModels()
    /**
     * Obtained through unwrapActivityProvider around a lazy ViewModelProvider(this); it is created
     * on first access, which is the playGame call in onCreate.
     */
    private val gameWebViewModel: GameWebViewModel by lazy {
        unwrapActivityProvider(lazy { ViewModelProvider(this) }).get(GameWebViewModel::class.java)
    }
    private lateinit var binding: ActivityViewTalkLiveRoomBinding
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val ROOM_ID_KEY = "KEY_ROOM_ID"
        const val PARTY_ID_KEY = "KEY_PARTY_ID"
        const val ROOM_ANCHOR_KEY = "KEY_ROOM_ANCHOR"

        const val ROOM_EXIT_KEY = "KEY_ROOM_EXIT"

        const val ROOM_PARAMS_KEY = "KEY_ROOM_PARAMS"

        const val SHARE_USER_KEY = "KEY_SHARE_USER"//分享邀请 user

        const val ROOM_INFO_KEY = "KEY_ROOM_INFO"
        const val FROM_KEY = "KEY_FROM"

    }

    /**
     * Held directly so onBackPressed can reach it; roomIdFromFragment instead finds it by the
     * "BaseRoomLiveFragment" tag used when adding it.
     */
    private val roomLiveFragment: BaseRoomLiveFragment = BaseRoomLiveFragment()
    private fun showRoomFragment() {
        val bundle = Bundle()

        // Missing extras get defaults: room id "", party id 0, anchor false, exit true, from 0.
        roomId = intent.getStringExtra(ROOM_ID_KEY) ?: ""
        bundle.putString(ROOM_ID_KEY, intent.getStringExtra(ROOM_ID_KEY) ?: "")
        bundle.putLong(PARTY_ID_KEY, intent.getLongExtra(PARTY_ID_KEY, 0L))
        bundle.putBoolean(ROOM_ANCHOR_KEY, intent.getBooleanExtra(ROOM_ANCHOR_KEY, false))
        bundle.putBoolean(ROOM_EXIT_KEY, intent.getBooleanExtra(ROOM_EXIT_KEY, true))
        bundle.putInt(FROM_KEY, intent.getIntExtra(FROM_KEY, 0))
        bundle.putString(SHARE_USER_KEY, intent.getStringExtra(SHARE_USER_KEY))
        bundle.putSerializable(ROOM_INFO_KEY, intent.getSerializableExtra(ROOM_INFO_KEY))
        // Either branch stores the key, so the fragment always finds ROOM_PARAMS_KEY in its
        // arguments, possibly with a null value.
        val `fun` = intent.getSerializableExtra(ROOM_PARAMS_KEY)
        if (`fun`!=null) {
            bundle.putSerializable(ROOM_PARAMS_KEY, `fun`)
        }else {
            bundle.putSerializable(ROOM_PARAMS_KEY, null)
        }
        roomLiveFragment.arguments = bundle

    // commitAllowingStateLoss lets the transaction commit even if state has already been saved.
    supportFragmentManager
            .beginTransaction().add(binding.container.id, roomLiveFragment, "BaseRoomLiveFragment")
            .show(roomLiveFragment).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh launch builds the screen. A recreated instance finishes at once, so binding
        // is never initialized on that path.
        if (savedInstanceState == null) {
            binding = ActivityViewTalkLiveRoomBinding.inflate(layoutInflater)
            gameWebViewModel.playGame(3, "")
            App.context = application
            setContentView(binding.root)
            showRoomFragment()
        } else {
            finish()
        }
    }

    var roomId:String=""

    fun roomIdFromFragment(): String {
        val baseRoomFragment = supportFragmentManager.findFragmentByTag("BaseRoomLiveFragment") as? BaseRoomLiveFragment
        return baseRoomFragment?.getRoomId()?:""
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * super is not called, so back alone does not close the activity; leaving goes through the
     * fragment's dialog.
     */
    override fun onBackPressed() {
        roomLiveFragment.showLeaveDialog()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
