/*
 * Watches the text for a typed "@" and tells the registered listener, and extracts the "@name "
 * mentions from the current text. Detection happens in a text watcher added by the constructor.
 * getMentionList scans the whole text with a regular expression each time it is called, so any
 * "@name " in the text counts, however it got there.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's text input with @ mentions: typing "@" is reported to the mention listener (a group
 * chat then lets the user pick members), and the mentioned names ("@name " in the text) can be read
 * back.
 */
public class TIMMentionEditText extends AppCompatEditText {

    public static final String TIM_MENTION_TAG = "@";
    private static final Pattern MENTION_PATTERN = Pattern.compile("@([^@\\s]+)\\s");

    public interface OnMentionInputListener {
        void onMentionCharacterInput(String character);
    }

    private OnMentionInputListener mOnMentionInputListener;

    public TIMMentionEditText(Context context) {
        this(context, null);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style attribute so this view keeps the normal EditText
        // look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when exactly one character was inserted and that character is "@".
                // Deletions (count 0) and pastes of several characters, even ones containing "@",
                // are not reported.
                if (count == 1 && mOnMentionInputListener != null
                        && TIM_MENTION_TAG.contentEquals(s.subSequence(start, start + count))) {
                    mOnMentionInputListener.onMentionCharacterInput(TIM_MENTION_TAG);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        mOnMentionInputListener = listener;
    }

    /** The names mentioned in the text, in order; with excludeMentionCharacter without their "@". */
    public List<String> getMentionList(boolean excludeMentionCharacter) {
        List<String> list = new ArrayList<>();
        Editable text = getText();
        if (text == null) {
            return list;
        }
        Matcher matcher = MENTION_PATTERN.matcher(text.toString());
        while (matcher.find()) {
            list.add(excludeMentionCharacter ? matcher.group(1) : TIM_MENTION_TAG + matcher.group(1));
        }
        return list;
    }
}
