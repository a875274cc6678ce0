/*
 * Banner row holder that shows one cover image: the constructor looks up the image view once, and
 * bind loads the bean's cover URL into it through ImageLoader2, passing the row's itemView along
 * with the target view.
 */
package com.zy.gamapp.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.utils.ImageLoader2;

public class ConversationImageHolder extends BaseConversationHolder {
    public ImageView coverImage;

    public ConversationImageHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.image);
    }

    @Override
    public void bind(BannerBean bean, int position) {
        // The base bind does nothing, so this call keeps no state.
        super.bind(bean, position);
        ImageLoader2.loadImage(
                itemView,
                coverImage,
                bean.getCoverImageUrl()
        );
    }
}
