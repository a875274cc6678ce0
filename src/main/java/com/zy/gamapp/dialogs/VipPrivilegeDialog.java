/*
 * A centered popup that shows VIP privileges in an auto-looping banner with a dot indicator and a
 * fade transition. Name and description texts below the banner follow the selected page. setData
 * and setPosition must be called before creation, because onCreate builds the adapter from the
 * list and jumps to the stored page. A page index outside the list leaves the texts unchanged, and
 * the close icon dismisses the popup.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.youth.banner.listener.OnPageChangeListener;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.VipResponse;
import com.zy.gamapp.ui.adapter.VipBannerAdapter;

import java.util.List;

public class VipPrivilegeDialog extends CenterPopupView {

    /**
     * The view fields are assigned in onCreate and are null before it runs.
     */
    public Banner banner;
    public CircleIndicator indicator;
    public ImageView closeView;
    public TextView nameView;
    public TextView descriptionView;
    public List<VipResponse.VipPrivilege> privileges;
    /**
     * Start page index set by setPosition and read once in onCreate.
     */
    public int position;

    public VipPrivilegeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_vip_privilege;
    }

    @Override
    public int getMaxWidth() {
        // The width is 84% of the screen, so a 1080 px screen gives 907 after truncating 907.2.
        return (int) (ScreenUtils.getScreenWidth() * 0.84);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        banner = findViewById(R.id.guide_banner);
        indicator = findViewById(R.id.guide_indicator);
        closeView = findViewById(R.id.close_iv);
        nameView = findViewById(R.id.name_tv);
        descriptionView = findViewById(R.id.description_tv);

        // The adapter is built from whatever list setData stored before creation.
        VipBannerAdapter adapter = new VipBannerAdapter(getContext(), privileges);

        banner.setAdapter(adapter, false);
        banner.isAutoLoop(true);
        banner.setIndicator(indicator, false);
        banner.setPageTransformer(new AlphaPageTransformer());
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Here position is the callback's page index, not the field. The size check keeps
                // a null, empty or shorter list from throwing.
                if (privileges != null && !privileges.isEmpty() && privileges.size() > position) {
                    nameView.setText(privileges.get(position).getName());
                    descriptionView.setText(privileges.get(position).getDescription());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // The texts for the start page are also set directly below, rather than relying on a
        // page-change callback.
        banner.setCurrentItem(this.position);
        if (privileges != null && !privileges.isEmpty()
                && privileges.size() > position) {
            nameView.setText(privileges.get(position).getName());
            descriptionView.setText(privileges.get(position).getDescription());
        }

        closeView.setOnClickListener(v -> dismiss());
    }

    public void setData(List<VipResponse.VipPrivilege> privileges) {
        this.privileges = privileges;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
