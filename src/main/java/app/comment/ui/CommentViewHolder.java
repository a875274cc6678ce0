/*
 * Holds the child views of one comment item, looked up once by id in the constructor so callers
 * reach them through public fields.
 */
package app.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zy.gamapp.R;

/**
 * 评论item的控件持有类
 */
public class CommentViewHolder {
    public ImageView headIv;
    public TextView timeTv;
    public TextView nicknameTv;
    public TextView commentTv;
    public ConstraintLayout rootView;


    /**
     * Each lookup searches only inside the given view; an id missing from its layout leaves that
     * field null.
     */
    public CommentViewHolder(View view) {
        headIv = view.findViewById(R.id.head_iv);
        nicknameTv = view.findViewById(R.id.nickname_tv);
        commentTv = view.findViewById(R.id.comment_tv);
        timeTv = view.findViewById(R.id.time_tv);
        rootView = view.findViewById(R.id.comment_rootView);
    }
}
