/*
 * Shows one user's profile details. A UserDetailResponse arrives through setUserDetail and is
 * either kept in the fragment's arguments or applied at once; fillUserDetail then writes it into
 * views that __bindViews looked up from the inflated layout. onCreateView binds the views, and
 * onViewCreated sets initialized and replays any stored arguments through initData, so data may be
 * given before or after the view exists. Profile fields pass through formatValue, tag lists become
 * colored labels, and interviews fill a horizontal list. Tapping the introduction image opens a
 * full-screen viewer for introduceUrl.
 */
package com.zy.gamapp.ui.home.details;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.zy.gamapp.R;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.responseBean.InterviewBean;
import com.zy.gamapp.model.responseBean.UserDetailResponse;
import com.zy.gamapp.ui.home.editprofile.InterviewAnswerAdapter;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.MyImageViewerPopupView;
import com.zy.gamapp.widgets.UserInfoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户详细信息Fragment
 */
public class UserDetailInfoFragment extends Fragment {
    
    /**
     * Bundle key under which setUserDetail stores the response and initData reads it back.
     */
    public static final String ARGUMENT_DATA_KEY = "data";

    /**
     * Label/value rows written by fillUserDetail; they stay null until __bindViews runs, and
     * fillUserDetail dereferences them without checks.
     */
    public UserInfoView realView,realPersonView,ageView,constellationView,heightView,weightView,purposeView,marriageView,appointmentView,educationView,jobView,incomeView,hometownView,livingView,cohabitationView,buyHouseView,buyCarView,declarationView;

    public LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9;
    public View divider2,divider3,divider4,divider5,divider6;
    public LabelsView labelsView;
    public TextView labelsTitle;
    public LabelsView hobbyLabels;
    public TextView hobbyTitle;
    /**
     * URL of the introduction image, overwritten on every fill and read when the image is tapped;
     * it may be null or empty when the profile has none.
     */
    public String introduceUrl;
    public ImageView introduceImage;
    public TextView introduceTitleText,introduceContentText;

    public RecyclerView interviewList;
    /**
     * Replaced by a new instance on every fillUserDetail call through setupInterviewList.
     */
    public InterviewAnswerAdapter interviewAdapter;
    public TextView interviewTitle;

    // 标记视图是否已创建
    public boolean initialized = false;

    /**
     * Interview 对应的适配器
     */
    public final void setupInterviewList() {
        interviewAdapter = new InterviewAnswerAdapter(R.layout.item_interview_detail);
        interviewAdapter.setHideDelete(true);
        // Horizontal and not reversed, so interview answers scroll sideways in their given order.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        interviewList.setLayoutManager(manager);
        interviewList.setAdapter(interviewAdapter);
    }

    /**
     * Looks up every view once from the inflated layout and must run before any fill. The IDs are
     * used as written, including userBuyBar for the car row.
     */
    public final void __bindViews(@NonNull View rootView) {
        realView = rootView.findViewById(R.id.userReal);
        realPersonView = rootView.findViewById(R.id.userRealPerson);
        layout1 = rootView.findViewById(R.id.llView1);
        ageView = rootView.findViewById(R.id.userAge);
        constellationView = rootView.findViewById(R.id.userConstellation);
        layout2 = rootView.findViewById(R.id.llView2);
        heightView = rootView.findViewById(R.id.userHeight);
        weightView = rootView.findViewById(R.id.userWeight);
        layout3 = rootView.findViewById(R.id.llView3);
        purposeView = rootView.findViewById(R.id.userPurpose);
        marriageView = rootView.findViewById(R.id.userMarriage);
        layout4 = rootView.findViewById(R.id.llView4);
        appointmentView = rootView.findViewById(R.id.userAppointment);
        educationView = rootView.findViewById(R.id.userEducation);
        layout5 = rootView.findViewById(R.id.llView5);
        jobView = rootView.findViewById(R.id.userJob);
        incomeView = rootView.findViewById(R.id.userIncome);
        layout6 = rootView.findViewById(R.id.llView6);
        hometownView = rootView.findViewById(R.id.userHometown);
        livingView = rootView.findViewById(R.id.userLivingSituation);
        layout7 = rootView.findViewById(R.id.llView7);
        cohabitationView = rootView.findViewById(R.id.userCohabitation);
        buyHouseView = rootView.findViewById(R.id.userBuyHouse);
        layout8 = rootView.findViewById(R.id.llView8);
        buyCarView = rootView.findViewById(R.id.userBuyBar);
        layout9 = rootView.findViewById(R.id.llView9);
        divider2 = rootView.findViewById(R.id.line2);
        declarationView = rootView.findViewById(R.id.userDeclaration);
        divider3 = rootView.findViewById(R.id.line3);
        labelsTitle = rootView.findViewById(R.id.my_labels_title);
        labelsView = rootView.findViewById(R.id.my_labels);
        divider4 = rootView.findViewById(R.id.line4);
        divider5 = rootView.findViewById(R.id.line5);
        hobbyTitle = rootView.findViewById(R.id.my_hobby_title);
        hobbyLabels = rootView.findViewById(R.id.my_hobby);
        divider6 = rootView.findViewById(R.id.line6);
        interviewTitle = rootView.findViewById(R.id.interview_title);
        interviewList = rootView.findViewById(R.id.interview_rcv);
        introduceTitleText = rootView.findViewById(R.id.introduce_title_tv);
        introduceContentText = rootView.findViewById(R.id.introduce_content_tv);
        introduceImage = rootView.findViewById(R.id.introduce_iv);
    }

    /**
     * Returns "--" for null or empty input. Otherwise it strips "-不选" before "不选", so "本科-不选"
     * becomes "本科" rather than "本科-". A value that is only "不选" comes back empty, not "--".
     */
    public String formatValue(String value){
        if (StringUtils.isEmpty(value)) {
            return "--";
        }
        value = value.replace("-不选", "");
        value = value.replace("不选", "");
        return value;
    }

    private void onIntroduceImageClick(View view) {
        showIntroduceImage();
    }

    /**
     * Uses introduceImage as the source view and introduceUrl as the image, turns off the save
     * button and page indicator, and shows the viewer over a black navigation bar.
     */
    public final void showIntroduceImage() {
        MyImageViewerPopupView popupView = new CustomImageViewerPopup(getContext());
        popupView.setImageSource(introduceImage, introduceUrl);
        popupView.setListener(new ImageViewerListener());
        popupView.setShowSaveButton(false);
        popupView.setShowIndicator(false);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(popupView)
                .show();
    }

    /**
     * 静态工厂方法，用于创建UserDetailInfoFragment实例
     */
    public static UserDetailInfoFragment newInstance() {
        // Takes no arguments; data is supplied later through setUserDetail.
        return new UserDetailInfoFragment();
    }

    public void setUserDetail(UserDetailResponse data) {
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_DATA_KEY, data);
        // An added fragment whose state is already saved throws IllegalStateException from
        // setArguments, so the data goes straight into the views instead. The stored arguments
        // keep whatever was set before, and a later view recreation refills from those.
        if (isAdded() && isStateSaved()) {
            // 已添加且状态已保存，直接填充数据
            fillUserDetail(data);
            return;
        } else {
            // 保存参数，由initData填充
            setArguments(args);
        }

        // 视图已创建时，从参数填充数据
        if (initialized) {
            // Once the view exists, onViewCreated will not run again to read the arguments, so
            // they are applied here; before that, onViewCreated picks them up.
            initData();
        }
    }

    /**
     * 填充用户详情数据
     */
    public final void fillUserDetail(UserDetailResponse data) {

        // A fresh adapter on each fill means a repeated call drops the previous interview list.
        setupInterviewList();

        // realView always shows "已实名"; realPersonView starts with an empty value and gets its mark
        // from getRealityAuth at the end.
        realView.setDescribeAndValue("实名认证","已实名");

        realPersonView.setDescribeAndValue("真人认证","");

        // Age and constellation are reset to empty first so they stay blank when no birthday is
        // present.
        ageView.setDescribeAndValue("年龄","");
        constellationView.setDescribeAndValue("星座","");

        if(!TextUtils.isEmpty(data.getUserBaseInfo().getBirthday())){
            // Age is the current year minus the first "-"-separated part of the birthday, so month
            // and day are ignored. A birthday whose leading part is not a number makes parseInt
            // throw NumberFormatException.
            String age = data.getUserBaseInfo() != null ? "" + (DateUtils.getYear(new Date()) - Integer.parseInt(data.getUserBaseInfo().getBirthday().split("-")[0])) : "";
            ageView.setDescribeAndValue("年龄", age);
            // The zodiac is parsed with the yyyy-MM-dd pattern, so the birthday is expected in
            // that form.
            String zodiac = TimeUtils.getZodiac(data.getUserBaseInfo().getBirthday(), new SimpleDateFormat("yyyy-MM-dd"));
            constellationView.setDescribeAndValue("星座",zodiac);
        }


        heightView.setDescribeAndValue("身高", formatValue(data.getUserBaseInfo().getHighly()));
        weightView.setDescribeAndValue("体重", formatValue(data.getUserBaseInfo().getWeight()));
        purposeView.setDescribeAndValue("交友目的", formatValue(data.getUserBaseInfo().getPurpose()));
        marriageView.setDescribeAndValue("情感状态", formatValue(data.getUserBaseInfo().getEmotionalStatus()));
        appointmentView.setDescribeAndValue("接受约会", formatValue(data.getUserBaseInfo().getReceivingDate()));
        educationView.setDescribeAndValue("学历", formatValue(data.getUserBaseInfo().getEducationBackground()));
        String job = data.getUserBaseInfo().getJob();
        // 查找"-"在字符串中的位置
        if (!TextUtils.isEmpty(job) && job.contains("-")) {
            // Keeps only the text after the first "-", so "A-B" becomes "B" and "A-B-C" becomes
            // "B-C". A job without a dash is shown whole.
            int index = job.indexOf("-");
            // 获取"-"之后的子字符串
            job = job.substring(index + 1, job.length());
        }
        jobView.setDescribeAndValue("职业", formatValue(job));
        incomeView.setDescribeAndValue("月收入", formatValue(data.getUserBaseInfo().getMonthlyIncome()));
        hometownView.setDescribeAndValue("家乡", formatValue(data.getUserBaseInfo().getHomeAddress()));
        livingView.setDescribeAndValue("居住情况", formatValue(data.getUserBaseInfo().getLiving()));
        cohabitationView.setDescribeAndValue("婚前同居", formatValue(data.getUserBaseInfo().getCohabitation()));
        buyHouseView.setDescribeAndValue("是否购房", formatValue(data.getUserBaseInfo().getBuyHome()));
        buyCarView.setDescribeAndValue("是否购车", formatValue(data.getUserBaseInfo().getBuyCar()));
        // The declaration bypasses formatValue, so an empty value is passed on as is rather than
        // shown as "--".
        declarationView.setDescribeAndValue("内心独白", data.getUserBaseInfo().getDeclaration());
        declarationView.setValueTextSize(14);

        // Stored even when empty so the click handler always sees the latest response's URL.
        introduceUrl = data.getUserBaseInfo().getIntroduceUrl();

        // The introduction text views are only switched to visible here. A later fill with no text
        // does not hide them again.
        if (data.getUserBaseInfo() != null && !TextUtils.isEmpty(data.getUserBaseInfo().getIntroduceContent())) {
            introduceTitleText.setVisibility(View.VISIBLE);
            introduceContentText.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            introduceContentText.setText(data.getUserBaseInfo().getIntroduceContent());
        }

        // The title shows when either the text or the image is present. Only the image view is
        // hidden again when there is no URL.
        if (data.getUserBaseInfo() != null && !TextUtils.isEmpty(data.getUserBaseInfo().getIntroduceUrl())) {
            introduceTitleText.setVisibility(View.VISIBLE);
            introduceImage.setVisibility(View.VISIBLE);
            GlideKtxUtils.loadImageFromFragment(this, data.getUserBaseInfo().getIntroduceUrl(), introduceImage);
        } else {
            introduceImage.setVisibility(View.GONE);
        }

        // With no soul tags only divider4 is hidden; the label view and its title keep their
        // current visibility.
        List<String> soulTags = data.getUserBaseInfo() == null ? null : data.getUserBaseInfo().getSoulTag();
        if (soulTags != null && !soulTags.isEmpty()) {
            labelsView.setLabels(soulTags);
            labelsView.setVisibility(View.VISIBLE);
            labelsTitle.setVisibility(View.VISIBLE);
        }else{
            // 隐藏divider4
            divider4.setVisibility(View.GONE);
        }

        // Gathers the interest tags of five categories into one list, in the order hobby, sport,
        // food, music, movie. Each category gets its own text color and background drawable.
        List<LabelData2> labels = new ArrayList<>();

        // 兴趣爱好
        List<String> hobbyTags = data.getUserBaseInfo() == null ? null : data.getUserBaseInfo().getHobby();
        if (hobbyTags != null && !hobbyTags.isEmpty()) {
            for (int i = 0; i < hobbyTags.size(); i++) {
                // parseColor reads an eight-digit #AARRGGBB string, so these text colors carry an
                // alpha channel.
                labels.add(new LabelData2(hobbyTags.get(i), Color.parseColor("#E6E0AE2F"), R.drawable.zentetec_bg_hobby_label));
            }
        }

        // 喜欢的运动
        List<String> sportTags = data.getUserBaseInfo() == null ? null : data.getUserBaseInfo().getLikeMovement();
        if (sportTags != null && !sportTags.isEmpty()) {
            for (int i = 0; i < sportTags.size(); i++) {
                labels.add(new LabelData2(sportTags.get(i), Color.parseColor("#E62CAC64"), R.drawable.zentetec_bg_sport_label));
            }
        }

        // 喜欢的美食
        List<String> foodTags = data.getUserBaseInfo() == null ? null : data.getUserBaseInfo().getLikeEat();
        if (foodTags != null && !foodTags.isEmpty()) {
            for (int i = 0; i < foodTags.size(); i++) {
                labels.add(new LabelData2(foodTags.get(i), Color.parseColor("#E6F3535E"), R.drawable.zentetec_bg_food_label));
            }
        }

        // 喜欢的音乐
        List<String> musicTags = data.getUserBaseInfo() == null ? null : data.getUserBaseInfo().getLikeMusic();
        if (musicTags != null && !musicTags.isEmpty()) {
            for (int i = 0; i < musicTags.size(); i++) {
                labels.add(new LabelData2(musicTags.get(i), Color.parseColor("#E69353F3"), R.drawable.zentetec_bg_music_label));
            }
        }

        // 喜欢的电影
        List<String> movieTags = data.getUserBaseInfo() == null ? null : data.getUserBaseInfo().getLikeMovie();
        if (movieTags != null && !movieTags.isEmpty()) {
            for (int i = 0; i < movieTags.size(); i++) {
                labels.add(new LabelData2(movieTags.get(i), Color.parseColor("#E6328CC6"), R.drawable.zentetec_bg_movie_label));
            }
        }

        // 适配择友面试
        List<InterviewBean.Interview> interviewData = data.getUserInterviews();
        // Interviews show only when the list is non-empty; otherwise the new adapter stays empty
        // and the list's visibility is unchanged.
        if (interviewAdapter != null && interviewData != null && interviewData.size() > 0) {
            interviewAdapter.setList(interviewData);
            interviewList.setVisibility(View.VISIBLE);
            interviewTitle.setVisibility(View.VISIBLE);
        }

        // 如果没有兴趣标签，隐藏divider6
        if(labels.isEmpty()){
            // 隐藏divider6
            divider6.setVisibility(View.GONE);
        }else {
            // 显示兴趣标签
            hobbyLabels.setVisibility(View.VISIBLE);
            hobbyTitle.setVisibility(View.VISIBLE);
        }

        // Called even when labels is empty; only the visibility above depends on the count. The
        // renderer takes text, color and background from each LabelData2 and returns 0 for
        // drawable, direction and padding.
        hobbyLabels.setLabels(labels, new LabelsView.LabelRenderer<LabelData2>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelData2 data) {
                // A null entry renders as empty text.
                return data == null ? "" : data.getTitle();
            }

            @Override
            public int getLabelDrawableDirection(TextView label, int position, LabelData2 data) {
                return 0;
            }

            @Override
            public int getLabelBackground(TextView label, int position, LabelData2 data) {
                return data.getBackground();
            }

            @Override
            public int getLabelTextColor(TextView label, int position, LabelData2 data) {
                return data.getTextColor();
            }

            @Override
            public int getLabelDrawable(TextView label, int position, LabelData2 data) {
                return 0;
            }

            @Override
            public int getLabelDrawablePadding(TextView label, int position, LabelData2 data) {
                return 0;
            }
        });

        // 是否真人认证
        if (data.getUserBaseInfo().getRealityAuth() == 1) {
            // Only a value of exactly 1 gets the icon; any other value, including 0, shows "未认证"
            // as right-hand text.
            realPersonView.setRightIcon(R.mipmap.ic_real);
        } else {
            realPersonView.setRightText("未认证");
        }

        // 简介图片点击
        introduceImage.setOnClickListener(this::onIntroduceImageClick);
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // Arguments are absent until setUserDetail stores them, so a call before any data does
        // nothing.
        Bundle args = getArguments();
        if (args != null) {
            UserDetailResponse data = (UserDetailResponse) args.getSerializable(ARGUMENT_DATA_KEY);
            // This also runs on every view recreation while the arguments hold data, refilling the
            // new views from the last stored response.
            fillUserDetail(data);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without attaching; the container only supplies layout params.
        View rootView = layoutInflater.inflate(R.layout.fragment_user_details_info, viewGroup, false);
        // Binding here ensures the fields exist before onViewCreated calls initData.
        __bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initialized is set before initData, so a setUserDetail call that arrives afterwards
        // fills the views at once. It is never reset to false.
        super.onViewCreated(view, savedInstanceState);
        // 标记视图已经初始化
        initialized = true;
        // 处理setUserDetail保存的参数
        initData();
    }

    // 标签数据：标题、文字颜色和背景
    public static class LabelData2 {
        public String title;
        public int textColor;
        public int background;

        /**
         * textColor holds a resolved ARGB int, while background holds a drawable resource ID,
         * which the label renderer returns from getLabelBackground.
         */
        public LabelData2(String title, int textColor, int background) {
            this.title = title;
            this.textColor = textColor;
            this.background = background;
        }

        public int getBackground() {
            return background;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setBackground(int background) {
            this.background = background;
        }

        public String getTitle() {
            return title;
        }


        @Override
        public String toString() {
            // textColor is printed under the name color.
            return "LabelData{" +
                    "title='" + title + '\'' +
                    ", color=" + textColor +
                    ", background=" + background +
                    '}';
        }
    }

}
