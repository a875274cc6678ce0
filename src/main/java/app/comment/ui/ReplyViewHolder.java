/*
 * Holds the child views of one reply item, looked up once by id in the constructor, including a
 * landlord label and a load-more row, so callers reach them through public fields.
 */
package app.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.gamapp.R;

/**
 * 回复item的控件持有类
 */
public class ReplyViewHolder {
    public ImageView headIv;
    public TextView timeTv;
    public TextView landlordTv;
    public TextView nicknameTv;
    public TextView commentTv;
    public TextView loadMoreTv;
    public LinearLayout replyRootView, loadMoreLayout;


    /**
     * Every lookup searches only inside the given view, so an id that its layout lacks leaves the
     * matching field null and callers must cope with that.
     */
    public ReplyViewHolder(View view) {
        headIv = view.findViewById(R.id.head_iv);
        nicknameTv = view.findViewById(R.id.nickname_tv);
        landlordTv = view.findViewById(R.id.landlord_tv);
        commentTv = view.findViewById(R.id.comment_tv);
        timeTv = view.findViewById(R.id.time_tv);
        loadMoreLayout = view.findViewById(R.id.load_more_ll);
        loadMoreTv = view.findViewById(R.id.load_more_tv);
        replyRootView = view.findViewById(R.id.reply_rootView);
    }
}
