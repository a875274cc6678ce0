/*
 * Bottom sheet with two linked number pickers, where the second column's items depend on the
 * selection in the first column. Callers set the item arrays and start indices before onCreate,
 * which calls initView to fill both pickers and attach listeners. Changing the first picker
 * reloads the second from secondItems, unless a scroll listener takes over that job. The sure
 * button builds the chosen pair, delivers it to both result listeners and dismisses, and every
 * dismiss then notifies the dismiss listener.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import DialogCallbacks.DismissListener;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.widgets.NumberPickerView;

public class DoublePicker extends BottomPopupView {

    public String logTag = DoublePicker.class.getSimpleName();
    public NumberPickerView provincePicker, cityPicker;
    public DismissListener dismissCallback;
    public OnResultListener callback;
    public OnPairResultListener resultListener;
    public OnScrollValueChangeListener scrollListener;
    public int firstIndex = 0;
    public int secondIndex = 0;
    public String[] firstItems;
    /**
     * Row i of secondItems holds the second-column items for firstItems[i], so it needs one row
     * per first item.
     */
    public String[][] secondItems;
    /**
     * True while the first picker reports a non-zero scroll state; sure taps are ignored
     * meanwhile, so a value that has not settled is not returned.
     */
    public boolean scrolling;

    public DoublePicker(@NotNull @NonNull Context context, OnResultListener callback) {
        super(context);
        this.callback = callback;
    }

    public DoublePicker(@NotNull @NonNull Context context) {
        super(context);
    }

    /**
     * Requires firstItems and secondItems to be set and firstIndex to be a valid row; each
     * picker's range runs from 0 to its array length minus one.
     */
    public final void initView() {
        provincePicker.setDisplayedValues(firstItems);
        cityPicker.setDisplayedValues(secondItems[firstIndex]);
        setupPicker(provincePicker, 0, firstItems.length - 1, firstIndex);
        setupPicker(cityPicker, 0, secondItems[firstIndex].length - 1, secondIndex);
        // 给省设置监听
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // A scroll listener replaces the default reload: the second picker is then left
            // unchanged, and the listener must update it itself.
            if (scrollListener != null) {
                scrollListener.onScrollValueChange(picker, cityPicker, oldVal, newVal);
                return;
            }
            cityPicker.setPickerItems(secondItems[newVal]);
        });
        provincePicker.setOnScrollListener((picker, scrollState) -> onScrollStateChanged(picker, scrollState));
    }

    /**
     * The dismiss listener runs after every dismiss, whether it comes from cancel, from sure or
     * from any other caller of dismiss.
     */
    @Override public void dismiss() {
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    private void onScrollStateChanged(NumberPickerView view, int scrollState) {
        if (scrollState == 0) {
            scrolling = false;
        } else {
            scrolling = true;
        }
        LogUtils.v(logTag, "isScrolling = " + scrolling);
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel_btn) {
            dismiss();
        } else if (i == R.id.sure_btn) {
            if (scrolling) {
                return;
            }
            String provinceValue = provincePicker.getContentByCurrValue();
            String cityValue = cityPicker.getContentByCurrValue();
            String result;
            // An empty second value gives just the first value; otherwise the two are joined with
            // a hyphen, e.g. A and B give A-B.
            if (cityValue.equals("")) {
                result = provinceValue;
            } else {
                result = provinceValue + "-" + cityValue;
            }
            // Both listeners may be set at once; the single-string one gets the joined result, and
            // the pair one gets the two values separately.
            if (callback != null) {
                callback.onResult(result);
            }
            if (resultListener != null) {
                resultListener.onResult(provinceValue, cityValue);
            }
            dismiss();
        }
    }

    @Override public void onCreate() {
        super.onCreate();
        provincePicker = findViewById(R.id.province_picker);
        cityPicker = findViewById(R.id.city_picker);
        initView();
        findViewById(R.id.cancel_btn).setOnClickListener(this::onClick);
        findViewById(R.id.sure_btn).setOnClickListener(this::onClick);
    }

    @Override public int getImplLayoutId() {
        return R.layout.dialog_double_picker;
    }

    public void setCallBack(OnResultListener callBack) {
        this.callback = callBack;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setFirstItems(String[] firstItems) {
        this.firstItems = firstItems;
    }

    /**
     * 设置弹框dismiss的回调
     * @param callback
     */
    public void setOnDismissCallback(DismissListener callback) {
        this.dismissCallback = callback;
    }

    public void setOnResultCallback(OnPairResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setOnScrollValueChangeListener(OnScrollValueChangeListener listener) {
        this.scrollListener = listener;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    public void setSecondItems(String[][] secondItems) {
        this.secondItems = secondItems;
    }

    public final void setupPicker(NumberPickerView picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    public interface OnPairResultListener {
        void onResult(String first, String second);
    }

    /**
     * 双列滑动监听
     */
    public interface OnScrollValueChangeListener {

        void onScrollValueChange(NumberPickerView firstPicker, NumberPickerView secondPicker, int lastFirstIndex, int newFirstIndex);
    }

    public interface OnResultListener {

        void onResult(String date);
    }
}
