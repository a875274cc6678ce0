/*
 * Centered popup that shows a list of announcements in an auto-looping banner and reports which
 * ones the user saw. Callers set the list with setList, the position string with setPagePosition
 * and a lifecycle owner before onCreate runs, because onCreate builds the adapter from the list
 * and the network report needs the owner. Whenever a page is selected, and once for the first page
 * at creation, reportNotice posts the view to the server and trackPopupShow records a show event,
 * each de-duplicated by announcement id in its own list. The close button dismisses the popup, and
 * the priority is always 3.
 */
package com.zy.gamapp.ui.home.announcement;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.youth.banner.listener.OnPageChangeListener;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.zy.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.popmanager.BaseCenterPopDialog;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementDialog extends BaseCenterPopDialog {


    /**
     * Passed to the network call in reportNotice; set by either setLifecycleOwner or
     * observeLifecycle.
     */
    public LifecycleOwner lifecycleOwner;
    public List<AnnouncementResponse.Announcement> announcements;
    public AnnouncementAdapter adapter;
    public Banner banner;
    public ImageView closeButton;


    /**
     * An id is added only in onSuccess, so a failed report is sent again the next time that page
     * is selected.
     */
    public List<Integer> reportedNoticeIds = new ArrayList<>();

    public AnnouncementDialog(@NonNull Context context) {
        super(context);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        lifecycleOwner = owner;
        super.observeLifecycle(owner);
    }

    public final void reportNotice(int id) {
        if (reportedNoticeIds.contains(id)) {
            return;
        }
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("noticeId", id);
        arrayMap.put("popupPosition", pagePosition);
        // Sends userId, noticeId and popupPosition; popupPosition is null if setPagePosition was
        // never called.
        NetUtils.postImBaseWithParams(lifecycleOwner, 87, "systemNoticePopupDetail", arrayMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                AppLogger.log(AnnouncementDialog.class.getSimpleName() + "/公告上报/onSuccess/" + GsonUtils.toJson(response));
                reportedNoticeIds.add(id);
            }

            @Override
            public void onFailure(int error, String msg) {
                AppLogger.log(AnnouncementDialog.class.getSimpleName() + "/公告上报/onFailure/" + msg);
            }
        });
    }

    @androidx.annotation.NonNull
    @Override
    public String getPopName() {
        // Adds the page position to the name, so dialogs for different positions get different
        // names; an unset position gives "AnnouncementDialog_null".
        return "AnnouncementDialog_" + pagePosition;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // announcements must already be set; a null list makes the isEmpty check below throw.
        adapter = new AnnouncementAdapter(getContext(), announcements);
        banner = (Banner) findViewById(R.id.banner);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        banner.setAdapter(adapter, false);
        banner.isAutoLoop(true);

        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setPageTransformer(new AlphaPageTransformer());

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the listener's position directly as an index into announcements.
                int id = announcements.get(position).getId();
                reportNotice(id);
                trackPopupShow(announcements.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Reports the first announcement at creation; if the listener also fires for page 0, the
        // id lists keep the show event from being counted twice, and also the report once it has
        // succeeded.
        if (!announcements.isEmpty()) {
            reportNotice(announcements.get(0).getId());
            trackPopupShow(announcements.get(0));
        }

        closeButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Unlike reportedNoticeIds, an id is added before the event is recorded, so each announcement
     * is recorded at most once for each dialog instance.
     */
    public List<Integer> popupShowIds = new ArrayList<>();

    /**
     * 公告弹窗展示埋点，同一公告只上报一次
     *
     * @param dataBean 公告数据
     */
    public final void trackPopupShow(AnnouncementResponse.Announcement dataBean) {
        // The id test uses List.contains on boxed Integers, which compares by equals.
        if (popupShowIds.contains(dataBean.getId())) {
            return;
        }
        popupShowIds.add(dataBean.getId());
        ArrayMap<String, Object> extras = new ArrayMap<>();
        extras.put("activityId", dataBean.getId());
        extras.put("activityName", dataBean.getTitle());
        extras.put("source", PointReporter.instance.getCurrentSource());
        PointReporter.instance.recordEvent("tab_popup_show", extras);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        // Shows this dialog as custom XPopup content with a black navigation bar.
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(this)
                .show();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_announcement;
    }

    @Override
    public int getMaxWidth() {
        // Caps the width at 80 percent of the screen; a 1080 px screen gives 864 px.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }


    public void setList(List<AnnouncementResponse.Announcement> list) {
        this.announcements = list;
    }

    public String pagePosition;

    public void setPagePosition(String position) {
        this.pagePosition = position;
    }

    @Override
    public void setPriority(int priority) {
        // Ignores the argument, so every announcement dialog gets priority 3.
        super.setPriority(3);
    }

    @Override
    public int getPriority() {
        return super.getPriority();
    }

    @Override
    public void showNextPop() {
        super.showNextPop();
    }
}
