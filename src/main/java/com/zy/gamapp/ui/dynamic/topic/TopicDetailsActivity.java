/*
 * Shows one topic, passed as a Serializable extra: its title with a leading "#", above a
 * FindChildFragment feed of type topic for that topic's id. A missing extra closes the screen at
 * once.
 */
package com.zy.gamapp.ui.dynamic.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.dynamic.FindChildFragment;

/** One topic: its title over the feed of that topic's moments (FindChildFragment of type topic). */
public class TopicDetailsActivity extends AppCompatActivity {
    private static final String EXTRA_TOPIC = "topic";

    public static void start(Context context, TopicBean topic) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra(EXTRA_TOPIC, topic);
        // Needed when starting from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        TopicBean topic = (TopicBean) getIntent().getSerializableExtra(EXTRA_TOPIC);
        if (topic == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.topic_title)).setText("#" + topic.getTitle());
        // On recreation the FragmentManager restores the feed on its own, so adding it only on
        // first creation avoids a second, stacked feed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.topic_container, FindChildFragment.newInstance(FindChildFragment.FeedType.topic, topic.getId()))
                    .commit();
        }
    }
}
