/*
 * Bottom popup holding one text field whose rules come from fields set before it is created:
 * maxLength caps the input, and filterEmoji adds a filter that refuses symbol, whitespace, & and *
 * input and also passes the initial content through the same pattern. onCreate applies these
 * rules, trims and shows the initial text, and keeps a count/limit label live. A debounced save
 * hands the typed text to the callback and closes the popup.
 */
package com.zy.gamapp.dialogs;

import callback.BannedDialogCallback;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.PanelSwitchHelper;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.DialogTextInputBinding;
import com.zy.gamapp.utils.CommonUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本输入弹窗
 * <p>
 * 功能：底部弹出的文本输入框，支持字数限制和表情筛选
 */
public class TextInputDialog extends BottomPopupView {

    // 视图绑定
    public DialogTextInputBinding binding;

    // 布局切换工具类（键盘/表情面板切换）
    public PanelSwitchHelper panelSwitchHelper;

    // 回调接口
    public BannedDialogCallback callback;

    // 配置参数
    public String content;        // 初始显示内容
    /**
     * Read only in onCreate, for the length filter, the truncation and the counter, so changing it
     * later has no effect on a created popup. A value of 0 blocks all typing.
     */
    public int maxLength = 5;     // 最大输入长度，默认5
    /**
     * Read only in onCreate, so set it before the popup is created.
     */
    public boolean filterEmoji;   // 是否过滤表情

    /**
     * 构造函数
     *
     * @param context Context
     */
    public TextInputDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // 绑定视图
        binding = DialogTextInputBinding.bind(getPopupImplView());

        // 表情、空白字符及 & * 的正则表达式
        Pattern emojiPattern = Pattern.compile(
                "[\\ud83c\\udc00-\\ud83c\\udfff]|" +
                        "[\\ud83d\\udc00-\\ud83d\\udfff]|" +
                        "[\\u2600-\\u27ff]|" +
                        "\\s|" +
                        "[&*]");

        // 表情过滤输入过滤器
        InputFilter emojiInputFilter = new InputFilter() {
            // Any match in the inserted chunk refuses the whole chunk, not just the matching
            // character: pasting "ab c" inserts nothing because of the space. Returning null keeps
            // the input as typed.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emojiPattern.matcher(source);
                if (emojiMatcher.find())
                    return "";
                return null;
            }
        };

        // 根据是否过滤表情设置输入过滤器
        if (filterEmoji) {
            // The length filter comes first, so a paste is cut to the remaining room before the
            // pattern check sees it.
            binding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), emojiInputFilter});
            content = CommonUtils.replaceByPattern(content, emojiPattern, "");
        } else {
            binding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // 截断初始内容到最大长度
        if (!TextUtils.isEmpty(content) && content.length() > maxLength) {
            // Example: content "hello world" with maxLength 5 becomes "hello", the cursor moves to
            // its end and the label reads 5/5.
            content = content.substring(0, maxLength);
        }

        // 设置初始内容
        if (!TextUtils.isEmpty(content)) {
            binding.etContent.setText(content);
            binding.etContent.setSelection(content.length());
        }

        // 显示字数统计
        int length = TextUtils.isEmpty(content) ? 0 : content.length();
        // Null or empty content shows 0 over the limit.
        binding.tvMaxLength.setText(length + "/" + maxLength);

        // 保存按钮点击事件
        binding.btnSave.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // Read at tap time, so this is only what the filters let through.
                String text = binding.etContent.getText().toString();
                if (callback != null) {
                    // The text is passed on as typed, and it may be empty; onResult hands it on to onConfirm unless the callback takes it itself.
                    callback.onResult(text);
                }
                dismiss();
            }
        });

        // 输入框文本变化监听（更新字数统计）
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts UTF-16 units as stored, so an emoji made of a surrogate pair adds 2.
                binding.tvMaxLength.setText(editable.length() + "/" + maxLength);
            }
        });

        // 延迟 100ms 执行的空任务
        ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(String s) {
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_text_input;
    }

    /**
     * 设置点击回调
     *
     * @param callback 回调接口
     */
    public void setClickCallBack(BannedDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置初始内容
     *
     * @param content 初始文本内容
     */
    public void setContent(String content) {
        // onCreate reads this once, so set it before the popup is created.
        this.content = content;
    }

    /**
     * 设置是否过滤表情
     *
     * @param filterEmoji true过滤表情，false不过滤
     */
    public void setFilterEmoji(boolean filterEmoji) {
        this.filterEmoji = filterEmoji;
    }

    /**
     * 设置最大输入长度
     *
     * @param maxLength 最大字符数
     */
    public void setMaxLength(int maxLength) {
        // Call before the popup is created; onCreate builds the filter and counter from the value
        // once.
        this.maxLength = maxLength;
    }
}
