package com.tencent.qcloud.tuikit.tuibarrage.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.tencent.qcloud.tuikit.tuibarrage.R
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel

/**
 * The barrage input panel, a dialog at the bottom of the room: a text field, the danmu switch and a
 * send button. A sent text becomes a TUIBarrageModel (a danmu when the switch is on) that every
 * registered listener receives; an empty text is refused through onFailed.
 */
class TUIBarrageSendView(context: Context) : Dialog(context) {

    lateinit var mEditText: EditText
    lateinit var switchDanButton: SwitchDanButton

    private val listeners = ArrayList<ITUIBarrageListener>()
    private var createCallback: Handler.Callback? = null
    private var created = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tuibarrage_dialog_send)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mEditText = findViewById(R.id.et_input_message)
        switchDanButton = findViewById(R.id.switch_dan_button)
        findViewById<Button>(R.id.btn_send).setOnClickListener { send() }
        created = true
        createCallback?.handleMessage(Message.obtain())
    }

    fun setBarrageListener(listener: ITUIBarrageListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeBarrageListener(listener: ITUIBarrageListener) {
        listeners.remove(listener)
    }

    /** Runs callback once the panel's views exist (at once when they already do) */
    fun listenerCreate(callback: Handler.Callback) {
        createCallback = callback
        if (created) callback.handleMessage(Message.obtain())
    }

    private fun send() {
        val model = TUIBarrageModel()
        model.message = mEditText.text.toString().trim()
        model.isDanmu = switchDanButton.check
        if (model.message.isNullOrEmpty()) {
            listeners.toList().forEach { it.onFailed(-1, "请输入内容", model) }
            return
        }
        listeners.toList().forEach { it.onSuccess(0, "", model) }
        mEditText.setText("")
        dismiss()
    }
}
