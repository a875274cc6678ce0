/*
 * Banner row holder that shows a cover image above a horizontal list of the bean's tasks. Each
 * bind loads the cover and builds a fresh nested adapter for the tasks. A tap on a task is passed
 * to the inherited clickListener together with this row's bean.
 */
package com.zy.gamapp.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.ui.adapter.ConversationTaskAdapter;
import com.zy.gamapp.utils.ImageLoader2;

public class ConversationTaskHolder extends BaseConversationHolder {
    public RecyclerView taskRecycler;
    public ImageView coverImage;

    public ConversationTaskHolder(@NonNull View itemView) {
        super(itemView);
        taskRecycler = itemView.findViewById(R.id.taskRcv);
        coverImage = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void bind(BannerBean bean, int position) {
        super.bind(bean, position);
        ImageLoader2.loadImage(
                itemView,
                coverImage,
                bean.getCoverImageUrl()
        );

        // A new adapter and layout manager are made on every bind, so a recycled row never keeps
        // the previous bean's task list.
        ConversationTaskAdapter taskAdapter = new ConversationTaskAdapter();
        taskRecycler.setLayoutManager(new LinearLayoutManager(
                taskRecycler.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        ));
        taskRecycler.setAdapter(taskAdapter);
        taskAdapter.setList(bean.getTaskList());

        // The lambda captures this bind's bean, so a tap reports the bean the row was last bound
        // to.
        taskAdapter.setOnItemClickListener((adapter1, view, pos)
                -> onItemClick(bean, adapter1, view, pos)
        );
    }

    private void onItemClick(
            BannerBean bean,
            BaseQuickAdapter adapter,
            View view,
            int i1
    ) {
        // The listener may not be set; i1 is the task's position inside the nested list, not the
        // row's position.
        if (clickListener != null) {
            clickListener.onBannerClick(view, bean, i1);
        }
    }
}
