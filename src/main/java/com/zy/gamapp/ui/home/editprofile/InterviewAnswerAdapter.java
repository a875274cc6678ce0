/*
 * Renders answered interview questions as cards showing the question, the answer, a background
 * image and a drawable chosen by row position. It also has a delete button that one flag hides on
 * every row. The delete button is registered as a child click, so the owner's child click listener
 * receives delete taps.
 */
package com.zy.gamapp.ui.home.editprofile;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.InterviewBean;

public class InterviewAnswerAdapter extends BaseQuickAdapter<InterviewBean.Interview, BaseViewHolder> {
    public InterviewAnswerAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.delete_btn);
    }

    /**
     * Nine images; rows past the ninth wrap back to the first.
     */
    public int[] mipmapBackgrounds = new int[]{R.mipmap.zentetec_ic_interview_bg1, R.mipmap.zentetec_ic_interview_bg2, R.mipmap.zentetec_ic_interview_bg3, R.mipmap.zentetec_ic_interview_bg4, R.mipmap.zentetec_ic_interview_bg5, R.mipmap.zentetec_ic_interview_bg6, R.mipmap.zentetec_ic_interview_bg7, R.mipmap.zentetec_ic_interview_bg8, R.mipmap.zentetec_ic_interview_bg9};

    /**
     * Nine entries that repeat three drawables, so rows cycle through three styles.
     */
    public int[] drawableBackgrounds = new int[]{R.drawable.zentetec_bg_interview1, R.drawable.zentetec_bg_interview2, R.drawable.zentetec_bg_interview3, R.drawable.zentetec_bg_interview1, R.drawable.zentetec_bg_interview2, R.drawable.zentetec_bg_interview3, R.drawable.zentetec_bg_interview1, R.drawable.zentetec_bg_interview2, R.drawable.zentetec_bg_interview3};

    /**
     * Read in convert, so a change through setHideDelete only shows on rows bound afterwards.
     */
    public boolean hideDelete = false;

    @Override
    public void convert(@NotNull BaseViewHolder holder, InterviewBean.Interview item) {
        holder.setGone(R.id.delete_btn, hideDelete);
        holder.setText(R.id.question_tv, item.getQuestions());
        holder.setText(R.id.answer_tv, item.getContent());
        // More rows than images wraps the position by modulo, otherwise it indexes directly: with
        // 12 rows, position 10 gives 10 % 9 = 1, the second image; with 5 rows, position 3 gives
        // the fourth. Below nine both branches pick the same entry.
        holder.setImageResource(R.id.bg_iv, getItemCount() > mipmapBackgrounds.length?mipmapBackgrounds[holder.getAdapterPosition() % mipmapBackgrounds.length]:mipmapBackgrounds[holder.getAdapterPosition()]);
        holder.setBackgroundResource(R.id.itemView, getItemCount() > drawableBackgrounds.length ? drawableBackgrounds[holder.getAdapterPosition() % drawableBackgrounds.length] : drawableBackgrounds[holder.getAdapterPosition()]);
    }

    public void setHideDelete(boolean hide) {
        hideDelete = hide;
    }
}
