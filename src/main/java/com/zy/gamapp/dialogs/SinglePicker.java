/*
 * Bottom popup with a single NumberPickerView column of strings. The caller supplies items, a
 * starting index and callbacks before showing. onCreate binds the picker, wires the cancel and
 * sure buttons, then loads the items. Confirming passes the displayed string to PickCallback,
 * fires the dismiss listener and closes the popup, while cancel only closes it.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import DialogCallbacks.DismissListener;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.widgets.NumberPickerView;

public class SinglePicker extends BottomPopupView {

    public NumberPickerView pickerView;
    /**
     * Index into items for the initial selection; with three items the valid values are 0 to 2,
     * the range initView sets.
     */
    public int valueIndex = 0;
    public String[] items;

    public String tag = SinglePicker.class.getSimpleName();

    public PickCallback callBack;

    public DismissListener onDismissListener;

    public SinglePicker(@NotNull @NonNull Context context) {
        super(context);
    }

    public SinglePicker(@NotNull @NonNull Context context, PickCallback confirmCallback) {
        super(context);
        this.callBack = confirmCallback;
    }

    public final void setupPicker(NumberPickerView picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    public final void bindClickListeners() {
        findViewById(R.id.cancel_btn).setOnClickListener(new ViewClickListener(this::onClick));
        findViewById(R.id.sure_btn).setOnClickListener(new ViewClickListener(this::onClick));
    }

    public final void initView() {
        // A null or empty array leaves the picker as the layout defines it, since min, max and
        // value are then never set.
        if (items != null && items.length > 0) {
            pickerView.setDisplayedValues(items);

            setupPicker(pickerView, 0, items.length - 1, valueIndex);
        }

    }

    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            dismiss();
        } else if (v.getId() == R.id.sure_btn) {
            // The sure button acts only when a callback is set; otherwise the popup stays open.
            if (callBack != null) {
                String content = pickerView.getContentByCurrValue();
                callBack.onPicked(content);
                // This listener fires only on confirm, before dismiss, and not on cancel.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                dismiss();
            }
        }
    }

    public final void bindViews() {
        pickerView = (NumberPickerView) findViewById(R.id.item_picker);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // bindViews must precede initView, which reads pickerView.
        bindViews();
        bindClickListeners();
        initView();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_single_picker;
    }

    public void setOnDismissCallback(DismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    public void setItem(String[] item) {
        this.items = item;
    }

    public void setValueIndex(int index) {
        this.valueIndex = index;
    }

    public void setCallBack(PickCallback callBack) {
        this.callBack = callBack;
    }

    public interface PickCallback {
        void onPicked(String text);
    }


}
