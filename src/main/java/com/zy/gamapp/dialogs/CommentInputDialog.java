/*
 * Bottom-sheet input for writing a comment or a reply, with a horizontal emoji bar. onCreate binds
 * the views, fills the emoji list and attaches a 50-character length filter and a text watcher.
 * The watcher re-renders emoji text whenever the content changes and shows the send button only
 * while the field has text. Send trims the text, passes it to the callback and dismisses; dismiss
 * always clears the field first. toUserName can be set before or after onCreate, and either way it
 * becomes a "回复 name" hint.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.TIMMentionEditText;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.adapter.EmojiAdapter;

import java.util.ArrayList;

/**
 * 评论输入框dialog
 */
public class CommentInputDialog extends BottomPopupView {


    /**
     * Static setter for the text snapshot the watcher compares against.
     */
    public static void setCurrentText(CommentInputDialog b_momentZanListSheetDialog, String string) {
        b_momentZanListSheetDialog.currentText=string;
    }

    public static String getCurrentText(CommentInputDialog b_momentZanListSheetDialog) {
        return b_momentZanListSheetDialog.currentText;
    }
    public TIMMentionEditText commentEditText;
    public TextView sendButton;
    public RecyclerView emojiRecyclerView;
    /**
     * The field's text captured just before each edit; afterTextChanged compares the new text with
     * it to decide whether emoji need re-rendering.
     */
    public String currentText;
    public EmojiAdapter emojiAdapter;
    public CommentCallback callback;
    public String toUserName;
    public FrameLayout keyboardLayout;
    /**
     * The reply mode as set by the caller, using one of the three TYPE constants.
     */
    public int replyType;
    public static final int TYPE_NORMAL=0x00000;
    public static final int TYPE_REPLY=0x00001;
    public static final int TYPE_REPLY_SUB=0x00002;


    public CommentInputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_comment_input_dialog;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        setupEmojiList();
        loadEmojis();
        // The field is capped at 50 characters, the same limit that onEmojiClick checks before
        // inserting.
        commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                currentText= charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emoji are re-rendered only when the text really changed, which also stops a
                // re-render that leaves the text unchanged from triggering another one.
                if (!TextUtils.equals(currentText, commentEditText.getText().toString())) {
                    FaceManager.handlerEmojiText(commentEditText, commentEditText.getText().toString(), true);
                }

                if (TextUtils.isEmpty(editable.toString())) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });

        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are consumed, so pressing Enter neither adds a line nor runs an
                // editor action.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // This covers the case where setToUserName was called before the views existed.
        if(!TextUtils.isEmpty(toUserName)){
            commentEditText.setHint("回复 "+toUserName);
        }

        sendButton.setOnClickListener(v -> {
            // Leading and trailing spaces are removed, so input made only of spaces counts as
            // empty and is rejected with a toast.
            String commentText = commentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(commentText)) {
                ToastUtil.toastShortMessage("请输入内容");
                return;
            }
            if (callback != null) {
                callback.comment(commentText);
            }

            dismiss();
        });

    }

    @Override
    public void dismiss(){
        // Clearing here means every dismiss, including the one after sending, leaves the field
        // empty for the next show.
        commentEditText.setText("");
        super.dismiss();
    }

    public void setToUserName(String toUserName){
        this.toUserName=toUserName;
        // Before onCreate the views are null, so only the name is stored and the hint is applied
        // later in onCreate.
        if(commentEditText!=null) {
            if (!TextUtils.isEmpty(toUserName)) {
                commentEditText.setHint("回复 " + toUserName);
            }
        }
    }
    public final void setupEmojiList() {
        emojiAdapter=new EmojiAdapter();
        // The emoji list scrolls horizontally.
        emojiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        emojiRecyclerView.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onEmojiClick(baseQuickAdapter,view,i));
    }

    public final void loadEmojis() {
        ArrayList<Emoji> emojis = FaceManager.getEmojiList();
        emojiAdapter.setList(emojis);
    }

    private void onEmojiClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Emoji emoji = emojiAdapter.getData().get(i);
        int position = commentEditText.getSelectionStart();
        Editable editable = commentEditText.getText();
        // The check adds the emoji's filter text length to the current length; for example, 45
        // characters plus a 6-character filter gives 51, which is over 50, so the insert is
        // refused with a toast.
        if ((editable.length() + emoji.getFilter().length()) > 50) {
            ToastUtil.toastShortMessage("超出50个字符上限");
            return;
        }
        // The filter text is inserted at the cursor rather than appended, then the whole field is
        // re-rendered so the new emoji shows as an image.
        editable.insert(position, emoji.getFilter());
        FaceManager.handlerEmojiText(commentEditText, commentEditText.getText().toString(), true);
    }



    public final void initViews() {
        commentEditText = findViewById(R.id.comment_et);
        sendButton = findViewById(R.id.send_btn);
        emojiRecyclerView = findViewById(R.id.emoji_rcv);
        keyboardLayout = findViewById(R.id.keyboard_fl);
    }
    // 回调接口
    public interface CommentCallback {
        void comment(String toString);
    }
    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }
}
