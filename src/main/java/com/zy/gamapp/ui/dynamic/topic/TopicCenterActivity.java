/*
 * Lists the topics in a plain ListView: one "topic" request, code 117, fetches the first page of
 * up to 100 rows. Deleted topics are dropped, and each kept topic gets one text row. topics holds
 * the beans in the same order as the adapter's strings, so a tapped row position finds its bean
 * and opens TopicDetailsActivity with it.
 */
package com.zy.gamapp.ui.dynamic.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.TalkTagResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/** The topics (the "topic" list request, 117), each opening its TopicDetailsActivity. */
public class TopicCenterActivity extends AppCompatActivity {
    /**
     * Runs parallel to the adapter: entry i is the topic of row i, and both are cleared and filled
     * together.
     */
    private final List<TopicBean> topics = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, TopicCenterActivity.class);
        // From a non-Activity context the intent needs FLAG_ACTIVITY_NEW_TASK to start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        ((TextView) findViewById(R.id.topic_title)).setText("话题");
        ListView listView = findViewById(R.id.topic_list);
        listView.setVisibility(View.VISIBLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Looks up the bean by row position, which works only while topics and the adapter stay
        // aligned.
        listView.setOnItemClickListener((parent, view, position, id) -> TopicDetailsActivity.start(this, topics.get(position)));
        loadTopics();
    }

    private void loadTopics() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("page", 1);
        params.put("rows", 100);
        NetUtils.postImData(this, 117, "topic", params, TalkTagResponse.class, new ResultCallback<TalkTagResponse>() {
            @Override
            public void onSuccess(TalkTagResponse response) {
                // A reply without a body or topic list leaves the current rows as they are.
                if (response.getResponseBean() == null || response.getResponseBean().getTopics() == null) return;
                topics.clear();
                adapter.clear();
                for (TopicBean topic : response.getResponseBean().getTopics()) {
                    // Skipping deleted topics in both lists keeps positions aligned.
                    if (topic.isDeleted()) continue;
                    topics.add(topic);
                    // For example, title "travel" with 12 moments becomes "#travel  (12)".
                    adapter.add("#" + topic.getTitle() + "  (" + topic.getMomentNum() + ")");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(TopicCenterActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
