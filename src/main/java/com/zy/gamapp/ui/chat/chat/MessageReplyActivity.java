/*
 * Opens a full screen that holds a single TextView with the quoted text, centred, padded and
 * scrollable. Tapping the text closes the screen.
 */
package com.zy.gamapp.ui.chat.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the whole text of a quoted (replied-to) message on its own screen; a tap closes it.
 */
public class MessageReplyActivity extends AppCompatActivity {
    private static final String EXTRA_CONTENT = "content";

    /**
     * A null context opens nothing.
     */
    public static void start(Context context, String content) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MessageReplyActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        // A context that is not an Activity cannot start an activity in its own task, so the
        // new-task flag is added in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // 24 dp is converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Lets a text longer than the screen scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        textView.setOnClickListener(v -> finish());
        setContentView(textView);
    }
}
