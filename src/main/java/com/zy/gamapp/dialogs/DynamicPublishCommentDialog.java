/*
 * Bottom popup that lets the user pick one of two comment types, 0 for the unlock row and 1 for
 * the lock row, and reports the choice on confirm. The caller may preset commentType with
 * setCommentType before showing. onCreate then finds the views, shows the tick for that value, and
 * wires the rows, confirm and cancel. Row clicks only change commentType and the ticks; only
 * confirm passes the value to CommentCallback, while cancel just dismisses.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.widgets.CustomRelativeLayout;

/**
 * 发布动态时选择评论类型的弹窗
 */
public class DynamicPublishCommentDialog extends BottomPopupView {
    public CommentCallback callback;
    /**
     * 0 selects the unlock row and 1 the lock row; updateCheckState shows any value other than 1
     * as the unlock choice.
     */
    public int commentType = 0;

    public ImageView unlockCheck, lockCheck;
    public CustomRelativeLayout unlockRow, lockRow;
    public TextView cancelView, confirmView;

    public void setCallback(CommentCallback callback){
        this.callback = callback;
    }

    public void setCommentType(int type){
        this.commentType = type;
    }

    public final void initView(){
        unlockCheck = findViewById(R.id.unlock_check_iv);
        lockCheck = findViewById(R.id.lock_check_iv);

        unlockRow = findViewById(R.id.unlock_rl);
        lockRow = findViewById(R.id.lock_rl);

        cancelView = findViewById(R.id.cancel_tv);
        confirmView = findViewById(R.id.confirm_tv);

        // Shows the preset type as soon as the views exist, so setCommentType must be called
        // before the popup is created for its value to appear.
        updateCheckState(commentType);
    }

    public final void initListener(){
        // Each touch on a tick icon triggers its click. Returning false leaves the event
        // unconsumed, so normal touch handling continues.
        lockCheck.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                lockCheck.performClick();
                return false;
            }
        });

        unlockCheck.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                unlockCheck.performClick();
                return false;
            }
        });

        unlockRow.setOnClickListener(this::onUnlockClick);
        lockRow.setOnClickListener(view -> {
            commentType = 1;
            updateCheckState(commentType);
        });
        confirmView.setOnClickListener(view -> {
            if (callback != null){
                callback.onConfirm(commentType);
            }
            dismiss();
        });
        cancelView.setOnClickListener(this::onCancelClick);
    }

    private void onUnlockClick(View view){
        commentType = 0;
        updateCheckState(commentType);
    }

    private void onCancelClick(View view){
        dismiss();
    }

    /**
     * Exactly one tick is visible at a time: value 1 shows the lock tick, anything else shows the
     * unlock tick.
     */
    public final void updateCheckState(int value){
        if (value == 1){
            unlockCheck.setVisibility(View.GONE);
            lockCheck.setVisibility(View.VISIBLE);
        }else {
            unlockCheck.setVisibility(View.VISIBLE);
            lockCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_dynamic_publish_comment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    public DynamicPublishCommentDialog(@NonNull Context context) {
        super(context);
    }

    public interface CommentCallback{
        /**
         * 点击确认时回调
         * @param type 所选的评论类型
         */
        void onConfirm(int type);
    }
}
