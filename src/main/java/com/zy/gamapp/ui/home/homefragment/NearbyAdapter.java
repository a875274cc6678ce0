/*
 * Binds a list of UserBasesBean rows for a RecyclerView. The multi-type delegate picks one of five
 * layouts per row from whether the row is null and from its guide scene, and convert then fills
 * the views of that type. Types 2 and 3 share one layout, so both branches set or reset the same
 * _v2 views, and a missing family or live payload clears them through clearGuideViews. The adapter
 * also feeds a Glide ListPreloader with one sized head-image URL per row and a request builder for
 * it. A static IncomePresenter is shared by every instance and set up by initRecyclerView, while
 * sortMode, set through setSortMode, switches the place label of type 0 rows from city to
 * distance.
 */
package com.zy.gamapp.ui.home.homefragment;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import presenter.IncomePresenter;
import presenter.PresenterConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.FamilyInfo;
import com.zy.gamapp.model.responseBean.LiveInfo;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.model.responseBean.UserGuideBean;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.widgets.BannerView;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.NearbyImageView;
import com.zy.gamlib.base.ktx.ImageUrlKt;
import com.zy.gamlib.base.utils.SvgaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class NearbyAdapter extends BaseDelegateMultiAdapter<UserBasesBean, BaseViewHolder> implements LoadMoreModule, ListPreloader.PreloadModelProvider<String> {

  /**
   * Passed to ImageLoader2 for the head image of type 0 rows; the constructor sets it from its
   * argument.
   */
  public Fragment fragment;
  // 2: show distance instead of city
  public int sortMode;

  public NearbyAdapter(Fragment fragment) {
    this.fragment = fragment;
    // Type rules: a null row is 1 (text header); a guide whose scene is FAMILY, LIVE or BANNER is
    // 2, 3 or 4; every other row, including one whose guide has another or a null scene, is 0.
    // Scene strings are matched case-sensitively.
    setMultiTypeDelegate(new com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<UserBasesBean>() {
      @Override
      public int getItemType(@NonNull List<? extends UserBasesBean> data, int position) {
        if (data.get(position) == null) {
          return 1;
        }
        UserGuideBean userGuideBean = data.get(position).getUserGuide();
        if (userGuideBean != null) {
          if ("FAMILY".equals(userGuideBean.getScene())) {
            return 2;
          }
          if ("LIVE".equals(userGuideBean.getScene())) {
            return 3;
          }
          if ("BANNER".equals(userGuideBean.getScene())) {
            return 4;
          }
        }
        return 0;
      }
    });

    // Each type number here must match a case in convert; 2 and 3 inflate the same recommend
    // layout, so they differ only by what convert shows or hides.
    getMultiTypeDelegate().addItemType(0, R.layout.item_nearby)
        .addItemType(1, R.layout.item_text_header)
        .addItemType(2, R.layout.item_nearby_recommend)
        .addItemType(3, R.layout.item_nearby_recommend)
        .addItemType(4, R.layout.item_banner_view);

    // Taps on these ids go to the adapter's child-click listener rather than the row click.
    addChildClickViewIds(R.id.ll_hi, R.id.iv_head, R.id.tvGo);
  }


  /**
   * Static, so all NearbyAdapter instances and all callers of getHelper share one presenter.
   */
  public static final IncomePresenter helper = new IncomePresenter();

  /**
   * Sets a fresh config on the shared presenter before attaching it, so a later call replaces the
   * earlier config; the layout passed is the type 0 row layout.
   */
  public void initRecyclerView(RecyclerView recyclerView) {
    getHelper().setConfig(PresenterConfig.create());
    getHelper().attach(recyclerView, R.layout.item_nearby);
  }

  @Override
  public void convert(@NonNull BaseViewHolder holder, UserBasesBean item) {
    // Branches on the type the delegate assigned; type 1 has no case, so header rows are inflated
    // but not filled here.
    switch (holder.getItemViewType()) {
      case 0:
        ImageLoader2.loadFragmentThumbnail(this.fragment, ImageUrlKt.sizeUrlDefault(item.getHeadImgUrl()), holder.getView(R.id.iv_head), R.drawable.zentetec_bg_placeholder_r8);
        LabelsView labelsView = holder.getView(R.id.labelView);
        RadiusTextView tv_age = holder.getView(R.id.tv_age);
        String birthday = item.getBirthday();
        // Falls back to a fixed unknown-age text when no birthday is given; otherwise
        // DateUtils.getAge turns the birthday string into the shown age.
        String age = "未知";
        if (!TextUtils.isEmpty(birthday)) {
          age = DateUtils.getAge(birthday);
        }
        holder.setVisible(R.id.iv_vip, item.isVipChecked());
        // Both branches set a color, red for VIP and near-black otherwise, so a recycled holder
        // never keeps the previous row's color.
        holder.setTextColor(R.id.tv_name, Color.parseColor((item.isVipChecked() ? "#DB1E44" : "#181818")));
        holder.setText(R.id.tv_name, item.getNickName());

        String declaration = item.getDeclaration();
        if (TextUtils.isEmpty(declaration)) {
          holder.setText(R.id.tv_signature, "TA还没有签名哦~");
        } else {
          holder.setText(R.id.tv_signature, item.getDeclaration());
        }
        if (item.getActiveLevel() > 0) {
          holder.setVisible(R.id.goddess_iv, true);
        } else {
          holder.setVisible(R.id.goddess_iv, false);
        }
        holder.setVisible(R.id.online_iv, item.getOnline() == 1);

        // Gender 1 gets the men icon with blue colors; any other value, including 0, falls to the
        // women icon with pink colors.
        if (item.getGender() == 1) {
          tv_age.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_men_5, 0, 0, 0);
          tv_age.setTextColor(Color.parseColor("#699CFF"));
          tv_age.setBackgroundColor(Color.parseColor("#E2ECFF"));
        } else {
          tv_age.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_women_5, 0, 0, 0);
          tv_age.setTextColor(Color.parseColor("#FD7DC4"));
          tv_age.setBackgroundColor(Color.parseColor("#FFEDF7"));
        }
        tv_age.setText(age);
        // Labels are added in the order job, height, then place, each skipped when empty, so a row
        // with none of them passes an empty list.
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getJob())) strings.add(item.getJob());
        if (!TextUtils.isEmpty(item.getHeight())) strings.add(item.getHeight());
        String city = item.getCity();
        // With sortMode 2 the distance replaces the city only when it is non-empty; otherwise the
        // city is still used.
        if(sortMode == 2){
          if(!TextUtils.isEmpty(item.getDistance())){
            city = item.getDistance();
          }
        }
        if (!TextUtils.isEmpty(city)) {
          // Places longer than five characters keep their first four plus an ellipsis: a
          // six-character name ABCDEF shows as ABCD..., while a five-character name stays whole.
          if (city.length() > 5) {
            city = city.substring(0, 4) + "...";
          }
        }
        if (!TextUtils.isEmpty(city)) strings.add(city);
        labelsView.setLabels(strings);
        // The real-person badge is hidden unless realityAuth is exactly 1.
        holder.setGone(R.id.iv_real, item.getRealityAuth() != 1);
        // firstSendMsg 1 shows the chat label and marks the button selected; otherwise the
        // greeting label is chosen by the current user's gender, not the row's.
        if (item.getFirstSendMsg() == 1) {
          holder.setImageResource(R.id.iv_like, R.mipmap.nearby_like_nor);
          holder.setText(R.id.tv_lke, "私信");
          holder.setTextColor(R.id.tv_lke, getContext().getResources().getColor(R.color.nearby_chat));
          holder.getView(R.id.ll_say_hi).setSelected(true);
        } else {
          holder.setImageResource(R.id.iv_like, R.mipmap.nearby_like_pre);
          holder.setText(R.id.tv_lke, UserInfo.getInstance().isMan() ? "搭讪" : "心动");
          holder.setTextColor(R.id.tv_lke, getContext().getResources().getColor(R.color.nearby_hi));
          holder.getView(R.id.ll_say_hi).setSelected(false);
        }

        // Party status wins over live status: a row that is both shows the party badge and
        // animation. A row that is neither hides all three views, so a recycled holder loses its
        // badge.
        if (item.isParting()) {
          holder.setGone(R.id.ivLiving, false);
          holder.setGone(R.id.tvLiving, false);
          holder.setGone(R.id.liveSvga, false);
          holder.setText(R.id.tvLiving, "派对中");
          ImageLoader2.loadBottomCorners(getRecyclerView(), R.mipmap.zentetec_ic_near_parting, (holder.getView(R.id.ivLiving)), 12);
          SvgaUtils.playSvgaAsset("party.svga", holder.getView(R.id.liveSvga));
        } else {
          if (item.isLiving()) {
            holder.setGone(R.id.ivLiving, false);
            holder.setGone(R.id.tvLiving, false);
            holder.setGone(R.id.liveSvga, false);
            holder.setText(R.id.tvLiving, "直播中");
            holder.setImageResource(R.id.ivLiving, R.mipmap.zentetec_ic_near_living);
            SvgaUtils.playSvgaAsset("live.svga", holder.getView(R.id.liveSvga));
          } else {
            holder.setGone(R.id.ivLiving, true);
            holder.setGone(R.id.tvLiving, true);
            holder.setGone(R.id.liveSvga, true);
          }
        }

        break;
      // Reached only for rows whose guide scene is FAMILY, so getUserGuide() is non-null here.
      case 2:
        // If the family is null, the _v2 views are cleared and the method returns, so a recycled
        // holder does not keep what it showed last.
        FamilyInfo family = item.getUserGuide().getFamily();
        if (family == null) {
          clearGuideViews(holder);
          return;
        }
        // The family case shows the member count and both percentage views and hides the live
        // animation; the live case sets the opposite, so both must cover the same set of views.
        holder.setGone(R.id.number_v2, false);
        holder.setGone(R.id.value1_v2, false);
        holder.setGone(R.id.value2_v2, false);
        holder.setGone(R.id.tvLiving_v2, false);
        holder.setGone(R.id.liveSvga_v2, true);

        holder.setText(R.id.number_v2, family.getMemberNum() + "人");
        holder.setText(R.id.tv_name_v2, family.getFamilyName());
        holder.setText(R.id.tvLiving_v2, "家族推荐");
        // An empty family declaration is replaced by a welcome text built from the family name.
        String famliyHi = family.getDeclaration();
        if (TextUtils.isEmpty(famliyHi)) {
          holder.setText(R.id.tv_signature_v2, "欢迎加入" + family.getFamilyName());
        } else {
          holder.setText(R.id.tv_signature_v2, family.getDeclaration());
        }
        GlideKtxUtils.loadCornerImageFromView(getRecyclerView(), family.getCoverImage(), holder.getView(R.id.iv_head_v2), 12);
        ImageLoader2.loadBottomCorners(getRecyclerView(), R.mipmap.zentetec_ic_near_family, holder.getView(R.id.ivLiving_v2), 12);

        // Percentages are fractions scaled by 100 and truncated: 0.375 gives 37, shown as 37%
        // before the province; a value of 0 or less hides the label.
        if (family.getSamePorvMemberPercent() > 0) {
          int per = (int) (family.getSamePorvMemberPercent() * 100);
          holder.setGone(R.id.value1_v2, false);
          holder.setText(R.id.value1_v2, per + "%" + family.getProvince());
        } else {
          holder.setGone(R.id.value1_v2, true);
        }
        if (family.getDiffGenderPercent() > 0) {
          holder.setGone(R.id.value2_v2, false);
          int per = (int) (family.getDiffGenderPercent() * 100);
          // The suffix after the percentage is picked by the current user's gender, not by
          // anything in the family data.
          if (UserInfo.getInstance().isMan()) {
            holder.setText(R.id.value2_v2, per + "%女");
          } else {
            holder.setText(R.id.value2_v2, per + "%男");
          }
        } else {
          holder.setGone(R.id.value2_v2, true);
        }
        break;
      // Reached only for rows whose guide scene is LIVE, so getUserGuide() is non-null here.
      case 3:
        // Same as the family case: if live is null, the _v2 views are cleared and the method returns.
        LiveInfo live = item.getUserGuide().getLive();
        if (live == null) {
          clearGuideViews(holder);
          return;
        }

        // Hides the count and percentage views that only the family case fills, and shows the live
        // animation view.
        holder.setGone(R.id.number_v2, true);
        holder.setGone(R.id.value1_v2, true);
        holder.setGone(R.id.value2_v2, true);
        holder.setGone(R.id.tvLiving_v2, false);
        holder.setGone(R.id.liveSvga_v2, false);
        holder.setText(R.id.tv_name_v2, live.getNickName());
        holder.setText(R.id.tvLiving_v2, "直播中");

        String liveHi = live.getDeclaration();
        if (TextUtils.isEmpty(liveHi)) {
          holder.setText(R.id.tv_signature_v2, "欢迎加入来我的直播间");
        } else {
          holder.setText(R.id.tv_signature_v2, live.getDeclaration());
        }

        ImageLoader2.loadRoundedCornersSimple(getContext(), live.getHeadImgUrl(), holder.getView(R.id.iv_head_v2), 12);
        ImageLoader2.loadRoundedCornersSimple(getContext(), R.mipmap.zentetec_ic_near_living_2, holder.getView(R.id.ivLiving_v2), 12);

        // If the age is empty, the text is just the job. When the job is empty too, the text is
        // empty. With an age and a job, the text reads
        // "age | job".
        String liveStr = live.getAge();
        if (TextUtils.isEmpty(live.getAge())) {
          liveStr = TextUtils.isEmpty(live.getJob()) ? "" : live.getJob();
        } else {
          if (!TextUtils.isEmpty(live.getJob())) {
            liveStr += " | " + live.getJob();
          }
        }
        holder.setText(R.id.tvInfo_v2, liveStr);
        break;
      // Banner rows take their list from appBannerList and get 15dp of horizontal padding,
      // converted to pixels by AutoSizeUtils on every bind.
      case 4:
        BannerView bannerView = holder.getView(R.id.bannerView);
        bannerView.setData(item.getAppBannerList());
        bannerView.setPadding(AutoSizeUtils.dp2px(getContext(),15),0,AutoSizeUtils.dp2px(getContext(),15),0);
        break;
    }
  }

  /**
   * Resets every _v2 view the family and live cases write, so a recycled recommend holder whose
   * new row lacks its payload shows nothing from its last row.
   */
  private void clearGuideViews(@NonNull BaseViewHolder holder) {
    holder.setGone(R.id.number_v2, true);
    holder.setGone(R.id.value1_v2, true);
    holder.setGone(R.id.value2_v2, true);
    holder.setGone(R.id.tvLiving_v2, true);
    holder.setGone(R.id.liveSvga_v2, true);
    holder.setText(R.id.tv_name_v2, "");
    holder.setText(R.id.tv_signature_v2, "");
    holder.setText(R.id.tvInfo_v2, "");
    // Clearing the Glide targets before emptying the images stops an earlier request from
    // finishing into them afterwards.
    Glide.with(holder.itemView).clear((View) holder.getView(R.id.iv_head_v2));
    Glide.with(holder.itemView).clear((View) holder.getView(R.id.ivLiving_v2));
    holder.setImageDrawable(R.id.iv_head_v2, null);
    holder.setImageDrawable(R.id.ivLiving_v2, null);
  }

  public void bindNearbyImages(@NonNull BaseViewHolder viewHolder, UserBasesBean item, NearbyImageView nearbyImageView) {

  }

  /**
   * Sets the strip to 23dp items with 5dp spacing and at most three items, with dp values
   * converted by AutoSizeUtils.
   */
  public void setupImageView(NearbyImageView imageView) {
    imageView.setItemWidth(AutoSizeUtils.dp2px(getContext(), 23));
    imageView.setSpacing(AutoSizeUtils.dp2px(getContext(), 5));
    imageView.setMaxItem(3);
  }

  @Override
  public int getDefItemViewType(int position) {
    return super.getDefItemViewType(position);
  }


  @NonNull
  @Override
  public List<String> getPreloadItems(int position) {
    // Position 0, positions past the end and null (header) rows yield no URL. Otherwise the one
    // URL is the same sized head-image URL that type 0 binding passes to ImageLoader2.
    List<UserBasesBean> data = getData();
    if (position < data.size() && position > 0) {
      UserBasesBean bean = data.get(position);
      if (bean != null) {
        return Collections.singletonList(ImageUrlKt.sizeUrlDefault(bean.getHeadImgUrl()));
      }
    }
    return Collections.emptyList();
  }

  @Nullable
  @Override
  public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String s) {
    // The loading image depends on the current user: a user who is not a man gets the man loading
    // image, and a man gets the women one.
    return ImageLoader2.buildRoundedRequest(s, !UserInfo.getInstance().isMan() ? R.mipmap.zentetec_ic_loading_man : R.mipmap.zentetec_ic_loading_women);
  }

  /**
   * Returns the static presenter, the same object for every instance.
   */
  public static IncomePresenter getHelper() {
    return helper;
  }

  @Override
  public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
    return LoadMoreModule.super.addLoadMoreModule(adapter);
  }

  /**
   * Only stores the mode; rows already on screen keep their labels until they are rebound.
   */
  public void setSortMode(int sort) {
    sortMode = sort;
  }
}
