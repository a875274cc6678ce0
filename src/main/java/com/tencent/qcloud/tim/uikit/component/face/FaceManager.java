package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The small emojis that stand inside message text as "[name]" (names from the emoji_filter array,
 * pictures in assets emoji/NAME@2x.png): the list the face panel shows, and the text with each known
 * "[name]" drawn as its picture.
 */
public final class FaceManager {

    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static ArrayList<Emoji> emojiList;

    private FaceManager() {
    }

    /** The built-in emojis, in the order of the emoji_filter array. */
    public static synchronized ArrayList<Emoji> getEmojiList() {
        if (emojiList == null) {
            emojiList = new ArrayList<>();
            String[] names = TUIKit.getAppContext().getResources().getStringArray(R.array.emoji_filter);
            for (String name : names) {
                Emoji emoji = new Emoji();
                emoji.setId(name);
                emoji.setDesc(name);
                emoji.setFilter("[" + name + "]");
                emoji.setImageUrl("emoji/" + name + "@2x.png");
                emoji.setPathSource("asset");
                emojiList.add(emoji);
            }
        }
        return emojiList;
    }

    private static Emoji find(String filter) {
        for (Emoji emoji : getEmojiList()) {
            if (emoji.getFilter().equals(filter)) {
                return emoji;
            }
        }
        return null;
    }

    /** True when the text is exactly one known "[name]". */
    public static boolean isFaceChar(String text) {
        return text != null && find(text) != null;
    }

    /** The emoji's picture at size pixels: its asset, or a plain round mark when the asset is missing. */
    private static Drawable drawable(Context context, Emoji emoji, int size) {
        Drawable drawable = null;
        try (InputStream in = context.getAssets().open(String.valueOf(emoji.getImageUrl()))) {
            drawable = new BitmapDrawable(context.getResources(), in);
        } catch (Exception ignored) {
            // no picture shipped for this emoji
        }
        if (drawable == null) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(Color.parseColor("#FFC83D"));
            drawable = mark;
        }
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** Draws each known "[name]" of the spannable (whose text is wholeStr) as its picture at size pixels; gives the spannable back. */
    public static <T extends Spannable> T handlerEmojiText(T spannable, String wholeStr, int size) {
        if (wholeStr == null) return spannable;
        Context context = TUIKit.getAppContext();
        Matcher matcher = FACE_PATTERN.matcher(wholeStr);
        while (matcher.find()) {
            Emoji emoji = find(matcher.group());
            if (emoji != null && matcher.end() <= spannable.length()) {
                spannable.setSpan(new ImageSpan(drawable(context, emoji, size)), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The text with its emojis drawn at size sp. */
    public static SpannableStringBuilder handlerEmojiText(String text, int sizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        float scaled = TUIKit.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        handlerEmojiText(builder, builder.toString(), Math.round(sizeSp * scaled));
        return builder;
    }

    /** Shows the text with its emojis drawn at size sp. */
    public static void handlerEmojiText(TextView textView, String text, int sizeSp) {
        if (textView == null) return;
        textView.setText(handlerEmojiText(text, sizeSp));
    }

    /** Shows the text with its emojis drawn at the view's text size; typing keeps the cursor where it was. */
    public static void handlerEmojiText(TextView textView, String text, boolean typing) {
        if (textView == null) return;
        handlerEmojiText(textView, text, typing, textView.getTextSize());
    }

    /** Shows the text with its emojis drawn at sizePx; typing (an edit text) keeps the cursor where it was. */
    public static void handlerEmojiText(TextView textView, String text, boolean typing, float sizePx) {
        if (textView == null) return;
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        handlerEmojiText(builder, builder.toString(), Math.round(sizePx));
        if (typing && textView instanceof EditText) {
            EditText editText = (EditText) textView;
            int selection = editText.getSelectionStart();
            editText.setText(builder);
            editText.setSelection(Math.max(0, Math.min(selection, builder.length())));
        } else {
            textView.setText(builder);
        }
    }
}
