/*
 * Shows an attached popup with three sort options, highlights the one matching sortType, and
 * passes a tapped option to the FilterListener before closing. setSortType and setFilterListener
 * return the dialog for chaining. They must be called before the popup is shown, since onCreate
 * reads sortType only once. Every dismissal, whether from a tap or not, also calls the listener's
 * dismiss.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.zy.gamapp.R;

public class FriendFilterDialog extends AttachPopupView {


    public TextView timeSortTv;
    public TextView intimacySortTv;
    public TextView stealthSortTv;
    public RelativeLayout stealthLayout;
    /**
     * The values 1, 2 and 3 match the time, intimacy and stealth labels; any other value leaves
     * all three labels in their layout colors.
     */
    public int sortType = 1;
    public FilterListener filterListener;

    public FriendFilterDialog(@NonNull Context context) {
        super(context);
    }




    @Override
    public void dismiss() {
        // The listener is told after the popup's own dismiss, so a tap produces onFilterSelected
        // followed by this dismiss callback.
        super.dismiss();
        if (filterListener != null) {
            filterListener.dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        timeSortTv = (TextView) findViewById(R.id.time_sort);
        intimacySortTv = (TextView) findViewById(R.id.intimacy_sort);

        stealthSortTv = (TextView) findViewById(R.id.stealth_sort);
        stealthLayout = (RelativeLayout) findViewById(R.id.stealth_rl);
        // The selected option gets the voice_pass_name color and the other two are set to black.
        if (sortType == 1) {
            timeSortTv.setTextColor(getContext().getResources().getColor(R.color.voice_pass_name));
            intimacySortTv.setTextColor(Color.parseColor("#000000"));
            stealthSortTv.setTextColor(Color.parseColor("#000000"));
        } else if (sortType == 2) {
            timeSortTv.setTextColor(Color.parseColor("#000000"));
            intimacySortTv.setTextColor(getContext().getResources().getColor(R.color.voice_pass_name));
            stealthSortTv.setTextColor(Color.parseColor("#000000"));
        } else if (sortType == 3) {
            timeSortTv.setTextColor(Color.parseColor("#000000"));
            intimacySortTv.setTextColor(Color.parseColor("#000000"));
            stealthSortTv.setTextColor(getContext().getResources().getColor(R.color.voice_pass_name));
        }

        timeSortTv.setOnClickListener(v -> {
            if (filterListener != null) {
                filterListener.onFilterSelected(1, timeSortTv.getText().toString());
            }
            dismiss();
        });
        intimacySortTv.setOnClickListener(v -> {
            if (filterListener != null) {
                filterListener.onFilterSelected(2, intimacySortTv.getText().toString());
            }
            dismiss();
        });

        // The third option listens on its surrounding layout rather than on the label, so the
        // whole row is tappable; the title still comes from the label's text.
        stealthLayout.setOnClickListener(v -> {
            if (filterListener != null) {
                filterListener.onFilterSelected(3, stealthSortTv.getText().toString());
            }
            dismiss();
        });
    }

    public FriendFilterDialog setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }


    public FriendFilterDialog setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
        return this;
    }


    public interface FilterListener {

        /**
         * type is 1, 2 or 3 as in sortType, and title is the tapped label's displayed text.
         */
        void onFilterSelected(int type, String title);

        void dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_friend_filter;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }
}
