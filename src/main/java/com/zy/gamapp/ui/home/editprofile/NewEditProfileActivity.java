/*
 * Runs the screen where a user edits their own dating profile: it loads the profile and daily
 * reward tasks, shows each field, and saves edits. Each row opens its own picker, dialog or child
 * activity, and every result comes back to a callback that updates the view and sends a save. The
 * member lists, status fields and the loaded profile are shared by the click handlers, the result
 * handlers and the reminder and scroll logic, so those handlers only work after showUserProfile
 * has filled them. There are two save paths: saveProfile sends a full snapshot through the
 * presenter, while the view model gets partial maps holding only the keys that changed. Leaving
 * the screen is held back by a reminder dialog until completeness reaches 100.
 */
package com.zy.gamapp.ui.home.editprofile;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.UserInfoPresenter;
import app.presenter.UserInfoView2;

import kotlin.jvm.functions.Function1;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.business.DailyWholeData;
import com.zy.gamapp.business.TaskItem;
import com.zy.gamapp.databinding.NewEditProfileDataBinding;
import com.zy.gamapp.dialogs.AddLabelPopWindow;
import com.zy.gamapp.dialogs.UploadHeadImageDialog;
import com.zy.gamapp.dialogs.BirthDayPickerDialog;
import com.zy.gamapp.dialogs.CustomImageViewerPopup;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.DoublePicker;
import com.zy.gamapp.dialogs.HobbyPickDialog;
import com.zy.gamapp.dialogs.InputDialog;
import com.zy.gamapp.dialogs.SinglePicker;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.MediaPlayerHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.ProfileData;
import com.zy.gamapp.model.responseBean.InterviewBean;
import com.zy.gamapp.model.responseBean.PhotoAlbumResponse;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.mine.covervideo.CoverVideoActivity;
import com.zy.gamapp.ui.mine.editInfo.EditInfoItemFactory;
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter;
import com.zy.gamapp.ui.mine.editInfo.EditInfoPickerDialog;
import com.zy.gamapp.ui.mine.editInfo.EditInfoViewModel;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.MineHobbyItemView;
import com.zy.gamapp.widgets.MyImageViewerPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: the UserInfoView2 overrides below are the callbacks through which
 * the presenter returns profile data, daily tasks, upload results and save results.
 */
public class NewEditProfileActivity extends BaseActivity<NewEditProfileDataBinding, UserInfoPresenter> implements UserInfoView2 {

    /**
     * Intent extra that names the screen which opened this activity. showUserProfile compares it
     * with PREVIEW_SOURCE, and onDestroy passes it on in an event.
     */
    public static final String EXTRA_SOURCE_IN = "source_in";
    public static final String PREVIEW_SOURCE = "PreviewActivity";
    public static final String TASK_SOURCE = "TaskActivity";
    public static final String MINE_FRAGMENT_SOURCE = "NewMineFragment";
    /**
     * Request codes that onActivityResult matches to tell child results apart. Results for the
     * cover video and for the self introduction arrive under the literal codes 1003 and 10005
     * instead.
     */
    public static final int REQUEST_VOICE_SIGN = 10002;
    public static final int REQUEST_ALBUM = 10003;
    public static final int REQUEST_INTERVIEW = 10004;
    /**
     * Boolean extras in the child results. When a flag is false, onActivityResult leaves the local
     * copy alone and sends no save.
     */
    public static final String ALBUM_CHANGED_KEY = "album_has_change";
    public static final String INTERVIEW_CHANGED_KEY = "interview_has_change";
    public static final String COVER_CHANGED_KEY = "cover_has_change";

    /**
     * Voice signature status codes compared as strings. Any other value, including the initial
     * "3", falls through to the "not recorded" layout in setVoiceStatusUi.
     */
    public static final String VOICE_STATUS_PLAYABLE = "1";
    public static final String VOICE_STATUS_REVIEWING = "0";
    public static final String VOICE_STATUS_REJECTED = "2";
    public String TAG = NewEditProfileActivity.class.getSimpleName();

    /**
     * The five interest lists and soulTagList are never reassigned. They are refilled in place
     * with clear and addAll, because the hobby dialog edits them directly and saveProfile and
     * saveInterests send these same instances.
     */
    public List<String> hobbyList = new ArrayList<>();
    public List<String> movementList = new ArrayList<>();
    public List<String> foodList = new ArrayList<>();
    public List<String> musicList = new ArrayList<>();
    public List<String> movieList = new ArrayList<>();
    public List<String> soulTagList = new ArrayList<>();
    /**
     * Also the list that InterviewActivity receives and the one that the interview adapter is
     * given. Keep the same instance when updating it.
     */
    public List<InterviewBean.Interview> interviewList = new ArrayList<>();
    public File headImgFile;
    /**
     * PhotoAlbumAdapter keeps a reference to this exact list. Reassigning the field would leave
     * the adapter showing stale data, which is why every update uses clear and addAll.
     */
    public List<PhotoAlbumResponse.PhotoAlbum> albumList = new ArrayList<>();
    public String voiceSignUrl;
    public long voiceDuration;
    /**
     * Starts as "3", which setVoiceStatusUi treats as no recording. The click handlers call equals
     * on it, so it must never become null. showUserProfile maps an empty server value back to "3"
     * for that reason.
     */
    public String voiceSignStatus = "3";
    /**
     * Percentage read from an intent extra. showUserProfile scrolls to that fraction of the
     * interview list's position, or to the bottom when the value is 90 or more.
     */
    public int scrollLocation;
    public boolean scrollHobby;
    public boolean voicePlaying;
    public String headImgUrl;
    /**
     * A value of 1 marks the nickname as under review. onClick then refuses to open the editor,
     * and showUserProfile swaps the row's icon.
     */
    public int nickNameStatus;
    public SinglePicker singlePicker;
    public DoublePicker doublePicker;
    public BirthDayPickerDialog birthDayPicker;

    /**
     * Recreated every time editDeclaration runs. onUserInfoUpdated and onDestroy dismiss it when
     * it is not null.
     */
    public InputDialog declarationDialog;
    public DeleteDialog deleteDialog;
    public PhotoAlbumAdapter photoAlbumAdapter;
    public InterviewAnswerAdapter interviewAdapter;
    /**
     * Null until showUserProfile runs. onClick refuses every tap while it is null, and that guard
     * is what lets the pickers call userProfile.getUserBase() without a check.
     */
    public UserProfileInfoResponse userProfile;
    public EditInfoViewModel viewModel;
    public UserProfileInfoResponse.UserBaseBean.CoverVideo coverVideo;

    /**
     * Both stay at -1 until the profile loads. A head image status of 0 (under review) or a
     * reality status of 2 blocks changing the avatar in onHeadImgClicked.
     */
    public int headImgAuthStatus = -1, realityAuthStatus = -1;
    public String introduceUrl;
    /**
     * 0 means under review and blocks goIntroduce, 2 means rejected, and -1 means not loaded yet.
     * A successful return from the introduce screen sets it to 0 locally.
     */
    public int introduceState = -1;

    /**
     * Kept so that stopVoiceAnim can stop the same frame animation that playVoiceAnim started.
     */
    public AnimationDrawable playAnimDrawable;
    public HobbyPickDialog hobbyPickDialog;
    public String sourceIn = "";
    /**
     * A value of 1 means the declaration is under review, and editDeclaration then only shows a
     * toast.
     */
    public int declarationStatus;
    /**
     * Profile completeness in percent. onBackPressed reads it, and it is updated from the profile,
     * from the view model's degree listener and from the save response. It starts at 0, so
     * pressing back before the profile loads still shows the reminder dialog.
     */
    public double dataDegree;

    /**
     * Builds a launch intent that carries the source tag and the scrollHobby flag. When the flag
     * is true, showUserProfile scrolls down toward the movie row instead of using scrollLocation.
     */
    public static Intent createEditIntent(Context context, String source, boolean scrollHobby) {
        Intent intent = new Intent(context, NewEditProfileActivity.class);
        intent.putExtra("scrollHobby", scrollHobby);
        intent.putExtra(EXTRA_SOURCE_IN, source);
        return intent;
    }

    /**
     * Same as createEditIntent but without scrollHobby, so the flag defaults to false when it is
     * read in onCreate.
     */
    public static Intent createSourceIntent(Context context, String source) {
        Intent intent = new Intent(context, NewEditProfileActivity.class);
        intent.putExtra(EXTRA_SOURCE_IN, source);
        return intent;
    }

    /**
     * Carries no extras, so sourceIn becomes null, scrollHobby false and scrollLocation whatever
     * CommonUtils.toInt returns for a null string.
     */
    public static Intent createEmptyIntent(Context context) {
        Intent intent = new Intent(context, NewEditProfileActivity.class);
        return intent;
    }

    /**
     * Returns true so that the base activity's event-bus handling covers this screen. The sticky
     * onMessageEvent subscriber depends on it.
     */
    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_edit_profile;
    }

    /**
     * Creates the presenter only if the base class has not already supplied one, then attaches
     * this activity as its view. onCreate uses presenter right after super.onCreate, so this must
     * have run by then.
     */
    @Override
    public void initViews() {
        if (presenter == null) presenter = new UserInfoPresenter();
        presenter.onAttach(this);
    }

    /**
     * The setup order matters. The view model and both adapters must exist before any profile
     * callback arrives, because showUserProfile notifies the adapters and the degree listener
     * writes through the view model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PointReporter.instance.recordSimpleEvent("editpage");
        // Scoped to this activity. Its saveUserInfo carries the small partial saves, and its
        // result LiveData clears the loading indicator.
        viewModel = new ViewModelProvider(this).get(EditInfoViewModel.class);
        initItemLabels();
        presenter.loadDailyData(this);
        // Starts the daily task load (answered by showDailyData) and a separate user info refresh
        // before the main profile request that follows further down.
        presenter.loadAndCacheUserInfo(this, App.ipAddress, 0);
        // Fills in the gender from the locally cached user first. showUserProfile later overwrites
        // it with the server value, where a gender of 2 means female.
        binding.genderItem.setRightText(UserInfo.getInstance().isMan() ? "男" : "女");
        binding.audioContainer.audioNameTv.setTextSize(12);
        // Called with the still empty list, so the soul tag labels start hidden until the profile
        // supplies tags.
        bindLabels(binding.mylabelCl.myLabels, soulTagList);
        // Both adapters are bound to the empty member lists now. Later updates only refill those
        // lists and call notify.
        initPhotoAlbumList();
        initInterviewList();
        // Only users who are not men get the cover video row. scrollToFirstMissingField applies
        // the same condition before it asks for a video.
        if (!UserInfo.getInstance().isMan()) {
            binding.videoRl.setVisibility(View.VISIBLE);
        }

        // The extras are read before loadUserProfile is called, so showUserProfile already sees
        // sourceIn, scrollHobby and scrollLocation when it decides whether to remind and where to
        // scroll.
        sourceIn = getIntent().getStringExtra(EXTRA_SOURCE_IN);
        scrollHobby = getIntent().getBooleanExtra("scrollHobby", false);
        String str = getIntent().getStringExtra("scrollLocation");
        scrollLocation = CommonUtils.toInt(str);

        // The loading indicator shown here is hidden in showUserProfile or showUserInfoError.
        showLoading();
        presenter.loadUserProfile(this);
        //相册代替RCV
        binding.photoAlbumRcv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A finger lifting on the horizontal photo strip is turned into a click on
                // photo_album_rv, whose onClick case opens the album screen.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // 点击事件逻辑
                    binding.photoAlbumRv.performClick();
                }
                // Returning false leaves the event unconsumed, so the RecyclerView can still
                // scroll the strip horizontally.
                return false;
            }
        });
        // The view model reports a recalculated completeness after its saves. Storing it in
        // dataDegree keeps onBackPressed in line with what the label shows.
        viewModel.setDegreeListener(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float degree) {
                Log.d(TAG, "invoke: 资料完成度" + degree);
                dataDegree = degree;
                binding.profileDegreeTv.setText("资料完成度" + degree + "%");
                return null;
            }
        });
        // Shown only for users who passed real-person certification, as a reminder that the avatar
        // must be a photo of themselves.
        if (CommonUtils.isRealCertified()) {
            binding.headTipTv.setVisibility(View.VISIBLE);
            SpannableStringBuilder style = new SpannableStringBuilder("温馨提示：头像需上传本人照片！");
            // Colors the last five characters of the 15-character notice, which is the span from
            // index 10 to 15.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#F5952F")), style.length() - 5, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.headTipTv.setText(style);
        }
        // Every partial save made through viewModel.saveUserInfo ends in onSaveCompleted, which
        // hides the loading indicator.
        viewModel.getResultLiveData().observe(this, this::onSaveCompleted);
        // Registers each listed view id so that taps reach onClick. A view whose listener is later
        // replaced, as declarationRl is in updateDeclaration, stops reaching onClick.
        setClickListeners(new int[]{R.id.preview_btn, R.id.head_right_iv, R.id.head_img, R.id.head_rl,
                R.id.gallery_right_iv, R.id.declaration_right_iv, R.id.voice_rl, R.id.go_recording_tv,
                R.id.declaration_rl, R.id.photo_album_rv, R.id.play_audio_parent_rl, R.id.nickname_item,
                R.id.gender_item, R.id.birthday_item, R.id.profile_reward_tv, R.id.height_item,
                R.id.weight_item, R.id.purpose_item, R.id.emotion_state_item, R.id.appointment_opinion_item,
                R.id.education_item, R.id.video_rl, R.id.profession_item, R.id.income_item,
                R.id.hometown_item, R.id.living_situation_item, R.id.cohabitation_item,
                R.id.buy_hourse_item, R.id.buy_car_item, R.id.hobby_item, R.id.sport_item,
                R.id.food_item, R.id.music_item, R.id.movie_item, R.id.add_question_tv,
                R.id.mylabel_cl, R.id.introduce_yourself_cl, R.id.self_iv});
        // Routes the toolbar back button through onBackPressed, so it gets the same completeness
        // check as the system back key.
        binding.backBtn.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Replacement click handler installed on the declaration row while the declaration is under
     * review. It only shows the "under review" toast.
     */
    public static void onDeclarationReviewClick(View view) {
        ToastUtil.toastShortMessage("交友宣言审核中");
    }

    public static void onDeclarationReviewing(View view) {
        ToastUtil.toastShortMessage("交友宣言审核中");
    }

    /**
     * Tapping any answer opens the full interview editor with the whole list. The result comes
     * back under REQUEST_INTERVIEW.
     */
    private void onInterviewItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivityForResult(InterviewActivity.newIntent(NewEditProfileActivity.this, interviewList), REQUEST_INTERVIEW);
    }

    /**
     * The "continue editing" choice of the reminder dialog. It scrolls to the first empty field
     * before closing the dialog.
     */
    private void onContinueEditingClick() {
        scrollToFirstMissingField();
        deleteDialog.dismiss();
    }

    /**
     * Nothing scrolls until the profile has loaded. The checks run from top to bottom, and each
     * one returns after scrolling to its field.
     */
    public final void scrollToFirstMissingField() {
        if (userProfile == null || userProfile.getUserBase() == null) return;
        if (hobbyList.isEmpty()) {
            // The target row's window y coordinate is used as the scroll distance. A row drawn at
            // y=1500 scrolls the content by 1500 pixels from wherever it currently is.
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.hobbyItem)[1]);
            return;
        }
        if (movementList.isEmpty()) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.sportItem)[1]);
            return;
        }
        if (foodList.isEmpty()) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.foodItem)[1]);
            return;
        }
        if (musicList.isEmpty()) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.musicItem)[1]);
            return;
        }
        if (movieList.isEmpty()) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.movieItem)[1]);
            return;
        }
        // The avatar, album, voice, declaration and cover video all sit near the top of the page,
        // so these checks scroll all the way up instead of to a row.
        if (StringUtils.isEmpty(headImgUrl)) {
            binding.nestScroll.fullScroll(View.FOCUS_UP);
            return;
        }
        if (albumList.isEmpty()) {
            binding.nestScroll.fullScroll(View.FOCUS_UP);
            return;
        }
        if (StringUtils.isEmpty(voiceSignUrl)) {
            binding.nestScroll.fullScroll(View.FOCUS_UP);
            return;
        }
        if (StringUtils.isEmpty(binding.declarationTv.getText().toString())) {
            binding.nestScroll.fullScroll(View.FOCUS_UP);
            return;
        }
        // Only users who are not men need a cover video, in line with onCreate showing the video
        // row only for them.
        if (coverVideo == null && !UserInfo.getInstance().isMan()) {
            binding.nestScroll.fullScroll(View.FOCUS_UP);
            return;
        }
        // The remaining checks look at the text on each picker row. Any row that still shows an
        // empty value counts as unfilled.
        if (StringUtils.isEmpty(binding.heightItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.heightItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.weightItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.weightItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.emotionStateItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.emotionStateItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.appointmentOpinionItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.appointmentOpinionItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.educationItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.educationItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.professionItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.professionItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.incomeItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.incomeItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.hometownItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.hometownItem)[1]);
            return;
        }

        if (StringUtils.isEmpty(binding.purposeItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.purposeItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.livingSituationItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.livingSituationItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.cohabitationItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.cohabitationItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.buyHourseItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.buyHourseItem)[1]);
            return;
        }
        if (StringUtils.isEmpty(binding.buyCarItem.getRightText())) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.buyCarItem)[1]);
        }
    }

    // 解析“一级-二级”格式的值，返回两级选择器中各自的位置
    public int[] getPickerIndexes(String[] firstLevel, String[][] secondLevel, String value) {
        // Returns {0, 0} unless the value splits into exactly two parts. For first {"A","B"},
        // second {{"x"},{"y","z"}} and value "B-z": firstIndex is 1, and "z" is at index 1 of
        // {"y","z"}, giving {1, 1}.
        int[] indexes = {0, 0};
        if (!TextUtils.isEmpty(value) && value.contains("-")) {
            String[] parts = value.split("-");
            int firstIndex = indexOfOrZero(firstLevel, parts[0]);
            // String.split drops trailing empty parts, so "B-" yields one part and returns {0, 0}.
            // Likewise "a-b-c" yields three parts and returns {0, 0}.
            if (parts.length != 2) {
                return indexes;
            }
            String second = parts[1];
            // An empty second part, as in "-z" reversed, leaves the second index at 0. A first
            // part that is not found maps to 0, so the lookup then uses secondLevel[0].
            int secondIndex = !TextUtils.isEmpty(second) ? indexOfOrZero(secondLevel[firstIndex], second) : 0;
            indexes[0] = firstIndex;
            indexes[1] = secondIndex;
        }
        return indexes;
    }

    /**
     * Falls back to 0 for an empty or absent value, so a picker always opens on a valid entry. For
     * example {"A","B"} with "C" gives 0.
     */
    public int indexOfOrZero(String[] values, String value) {
        if (TextUtils.isEmpty(value)) return 0;
        int index = Arrays.asList(values).indexOf(value);
        if (index >= 0) return index;
        return 0;
    }

    /**
     * Every branch except the crop error requires RESULT_OK together with a matching request code.
     * A canceled child screen therefore changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logInfo(TAG + "/onActivityResult requestCode " + requestCode + "   resultCode   " + resultCode);
        // The crop comes back as a Uri. It is converted to a File, compressed, and that compressed
        // file is uploaded. The preview is drawn from the cropped Uri, so it appears before the
        // upload finishes.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            headImgFile = UriUtils.uri2File(resultUri);
            // headImgFile is overwritten with the compressed file, so the field always refers to
            // what was sent to presenter.uploadImage.
            File file = ImageCompressor.compress(this, headImgFile);
            headImgFile = file;
            ImageLoader2.loadImage(this, binding.headImg, resultUri);
            showLoading("头像上传中");
            presenter.uploadImage(headImgFile);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.e("裁切失败");
            ToastUtil.toastShortMessage("裁切失败，您可以换一张图片试试");
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_VOICE_SIGN) {
            String status = data.getStringExtra("sign_status");
            String url = data.getStringExtra("sign_url");
            // The duration arrives as an int extra and is stored in the long field.
            // setVoiceStatusUi prints it as seconds when the status is playable.
            voiceDuration = data.getIntExtra("voice_duration", 0);
            voiceSignStatus = status;
            voiceSignUrl = url;
            setVoiceStatusUi(status);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_ALBUM) {
            // The child screen returns the whole album. The local list is replaced only when the
            // child marked it as changed, and then the full profile is saved.
            boolean hasChange = data.getBooleanExtra(ALBUM_CHANGED_KEY, false);
            if (!hasChange) return;
            List<PhotoAlbumResponse.PhotoAlbum> album = (List<PhotoAlbumResponse.PhotoAlbum>) data.getSerializableExtra("album");
            // Refills the existing list instance, which is the one PhotoAlbumAdapter holds, so
            // notifyDataSetChanged shows the new photos.
            albumList.clear();
            albumList.addAll(album);
            photoAlbumAdapter.notifyDataSetChanged();
            saveProfile();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_INTERVIEW) {
            // Same pattern as the album: ignored unless flagged as changed or when the list is
            // null. After refilling, the scroll is posted so it runs after the new rows are laid
            // out.
            boolean hasChange = data.getBooleanExtra(INTERVIEW_CHANGED_KEY, false);
            if (!hasChange) return;
            List<InterviewBean.Interview> items = (List<InterviewBean.Interview>) data.getSerializableExtra("interview_data");
            if (items == null) return;
            interviewList.clear();
            interviewList.addAll(items);
            interviewAdapter.setList(interviewList);
            interviewAdapter.notifyDataSetChanged();
            //滚动到专访
            binding.nestScroll.post(this::scrollToInterviews);
            saveProfile();
        } else if (resultCode == RESULT_OK && requestCode == 1003) {
            AppLogger.logInfo(TAG + "/coverVideo/" + coverVideo);
            coverVideo = (UserProfileInfoResponse.UserBaseBean.CoverVideo) data.getSerializableExtra("coverVideo");
            refreshCoverVideo();
            boolean hasChange = data.getBooleanExtra(COVER_CHANGED_KEY, false);
            if (hasChange) saveProfile();
        } else if (resultCode == RESULT_OK && requestCode == 10005) {
            // Forces the local state to "under review" so that goIntroduce blocks a second
            // submission until a reload reports otherwise.
            introduceState = 0;
            introduceUrl = data.getStringExtra("introduceUrl");
            String introduceContent = data.getStringExtra("introduceContent");
            if (!TextUtils.isEmpty(introduceContent)) {
                binding.introduceYourselfTv.setText(introduceContent);
                binding.selfIv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(introduceUrl)) {
                ImageLoader2.loadRoundedCornersSimple(this, introduceUrl, binding.selfIv, 8);
            }

            binding.introduceMaskIv.setVisibility(View.VISIBLE);
            binding.introduceStatusTv.setText("审核中");
        }
    }

    /**
     * Below 100 percent, back opens the reminder dialog instead of leaving. Its cancel button
     * calls finishActivity, which is the only exit in that case.
     */
    @Override
    public void onBackPressed() {
        if (dataDegree < 100) {
            showUnfinishedProfileDialog();
            return;
        }
        super.onBackPressed();
    }

    public final void showUnfinishedProfileDialog() {
        // Keeps a second reminder from stacking on top of one that is already showing, for example
        // after a double tap on back.
        if (deleteDialog != null && deleteDialog.isShow()) return;
        deleteDialog = new DeleteDialog(this);
        deleteDialog.setContent("继续完善未填资料，可获得更多更多奖励喔~");
        deleteDialog.setTitle("你还有奖励未领取");
        deleteDialog.setCancelTxt("退出编辑");
        deleteDialog.setSureTxt("继续编辑");
        // The confirm button keeps the user here and scrolls to the first empty field. The cancel
        // button finishes the activity without running the completeness check again.
        deleteDialog.setCallBack(this::onContinueEditingClick);
        deleteDialog.setOnCancelCallBack(() -> finishActivity());
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(deleteDialog).show();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * One dispatcher for every id registered in onCreate. Most cases read the row's current text
     * to decide between the multi-field reminder picker and a single-field picker.
     */
    @Override
    public void onClick(View view) {
        // Ignores every tap until the profile has loaded. Every case below relies on userProfile
        // being non-null.
        if (userProfile == null) {
            ToastUtil.toastShortMessage("正在加载数据");
            return;
        }
        switch (view.getId()) {
            case R.id.preview_btn:
                //预览
                startActivity(ProfilePreviewActivity.newIntent(this));
                break;

            case R.id.head_right_iv:
            case R.id.head_img:
            case R.id.head_rl:
                onHeadImgClicked();
                break;

            case R.id.gallery_right_iv:
            case R.id.photo_album_rv:
            case R.id.photo_album_rcv:
                //相册
                if (!CommonUtils.checkRealNameAndCertified(this)) return;
                // The album, cover video, voice and interview actions all need real-name
                // verification and certification first. When that check fails it is expected to
                // show its own prompt, and this handler simply returns.
                startActivityForResult(MyPhotoAlbumActivity.getStartIntent(this), REQUEST_ALBUM);
                break;

            case R.id.video_rl:
                //封面视频
                if (!CommonUtils.checkRealNameAndCertified(this)) return;
                openCoverVideo();
                break;

            case R.id.introduce_yourself_cl:
                //自我介绍
                goIntroduce();
                break;

            case R.id.declaration_right_iv:
            case R.id.declaration_rl:
                //交友宣言
                editDeclaration();
                break;

            case R.id.go_recording_tv:
            case R.id.voice_rl:
                //语音录制
                if (!CommonUtils.checkRealNameAndCertified(this)) return;
                // Recording is blocked while a previous recording is under review. A rejected or
                // playable recording can be replaced.
                if (voiceSignStatus.equals(VOICE_STATUS_REVIEWING)) {
                    ToastUtil.toastShortMessage("语音正在审核，无法录制新的语音");
                    return;
                }
                startActivityForResult(VoiceSignatureActivity.newIntent(this), REQUEST_VOICE_SIGN);
                break;

            case R.id.play_audio_parent_rl:
                //语音播放
                if (!CommonUtils.checkRealNameAndCertified(this)) return;
                // Playback is silent unless the status is playable. It is also refused during a
                // call, while watching a live stream, or while in a voice chat room, each with its
                // own toast.
                if (!voiceSignStatus.equals(VOICE_STATUS_PLAYABLE)) return;

                if (CallConfig.isSmallCalling) {
                    ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
                    return;
                }
                if (LiveConstants.isInLive) {
                    ToastUtil.toastShortMessage("正在观看直播中，请稍后再尝试");
                    return;
                }
                if(Router.INSTANCE.isJoinTalkLiveRoom()){
                    ToastUtil.toastShortMessage("语音聊天中，无法使用此功能~");
                    return;
                }
                // Toggles on voicePlaying. playAudio sets it to true, and both stopAudio and the
                // completion listener reset it to false.
                if (voicePlaying) {
                    stopAudio();
                } else {
                    playAudio(voiceSignUrl);
                }
                break;

            case R.id.nickname_item:
                //昵称
                if (nickNameStatus == 1) {
                    ToastUtil.toastShortMessage("昵称审核中");
                    return;
                }
                // The editor starts with the current nickname. Its add listener only updates the
                // row, and the save happens when the dialog is dismissed.
                showNicknameEditor(binding.nicknameItem.getRightText());
                break;

            case R.id.gender_item:
                //性别
                ToastUtil.toastShortMessage("抱歉，性别不能修改");
                break;

            case R.id.birthday_item:
                //生日
                showBirthdayPicker();
                break;

            case R.id.height_item:
                //身高
                String heightValue = binding.heightItem.getRightText();
                // An empty value opens the reminder picker with isCreate set to true, so this
                // field comes first and the other empty fields follow. A filled value opens only
                // this field, preselected from the current text.
                EditInfoPagerAdapter.EditInfoItem heightItem = EditInfoItemFactory.INSTANCE.createHeight(userProfile.getUserBase().getGender(), heightValue);
                if (TextUtils.isEmpty(heightValue)) {
                    showMissingFieldPicker(true, heightItem);
                } else {
                    showEditInfoPicker(heightItem);
                }
                break;

            case R.id.weight_item:
                //体重
                String weightValue = binding.weightItem.getRightText();
                EditInfoPagerAdapter.EditInfoItem weightItem = EditInfoItemFactory.INSTANCE.createWeight(userProfile.getUserBase().getGender(), weightValue);
                if (TextUtils.isEmpty(weightValue)) {
                    showMissingFieldPicker(true, weightItem);
                } else {
                    showEditInfoPicker(weightItem);
                }
                break;

            case R.id.emotion_state_item:
                //情感状态
                String emotionValue = binding.emotionStateItem.getRightText();
                EditInfoPagerAdapter.EditInfoItem emotionItem = EditInfoItemFactory.INSTANCE.createEmotionalState(emotionValue);
                if (TextUtils.isEmpty(emotionValue)) {
                    showMissingFieldPicker(true, emotionItem);
                } else {
                    showEditInfoPicker(emotionItem);
                }
                break;

            case R.id.appointment_opinion_item:
                //最近约见态度
                String appointValue = binding.appointmentOpinionItem.getRightText();
                EditInfoPagerAdapter.EditInfoItem appointItem = EditInfoItemFactory.INSTANCE.createAppointment(appointValue);
                if (TextUtils.isEmpty(appointValue)) {
                    showMissingFieldPicker(true, appointItem);
                } else {
                    showEditInfoPicker(appointItem);
                }
                break;

            case R.id.education_item:
                //学历
                String educationValue = binding.educationItem.getRightText();
                EditInfoPagerAdapter.EditInfoItem educationItem = EditInfoItemFactory.INSTANCE.createEducation(educationValue);
                if (TextUtils.isEmpty(educationValue)) {
                    showMissingFieldPicker(true, educationItem);
                } else {
                    showEditInfoPicker(educationItem);
                }
                break;

            case R.id.profession_item:
                //职业
                String professionValue = binding.professionItem.getRightText();
                if (StringUtils.isEmpty(professionValue)) {
                    showMissingFieldPicker(true, EditInfoItemFactory.INSTANCE.createJob("", ""));
                } else {
                    // Job text is stored as "first-second". "IT-Engineer" preselects both levels,
                    // "IT" preselects only the first, and three or more parts open the picker with
                    // nothing preselected.
                    String[] jobMu = professionValue.split("-");
                    if (jobMu.length == 1) {
                        showEditInfoPicker(EditInfoItemFactory.INSTANCE.createJob(jobMu[0], ""));
                    } else if (jobMu.length == 2) {
                        showEditInfoPicker(EditInfoItemFactory.INSTANCE.createJob(jobMu[0], jobMu[1]));
                    } else {
                        showEditInfoPicker(EditInfoItemFactory.INSTANCE.createJob("", ""));
                    }
                }
                break;

            case R.id.income_item:
                //月收入
                String incomeValue = binding.incomeItem.getRightText();
                EditInfoPagerAdapter.EditInfoItem incomeItem = EditInfoItemFactory.INSTANCE.createMonthlyIncome(incomeValue);
                if (TextUtils.isEmpty(incomeValue)) {
                    showMissingFieldPicker(true, incomeItem);
                } else {
                    showEditInfoPicker(incomeItem);
                }
                break;

            case R.id.hometown_item:
                //家乡
                String homeValue = binding.hometownItem.getRightText();
                if (StringUtils.isEmpty(homeValue)) {
                    showMissingFieldPicker(true, EditInfoItemFactory.INSTANCE.createHomeAddress("", ""));
                } else {
                    // Hometown follows the same "first-second" rule as the job: one part, two
                    // parts, or anything else, which opens blank.
                    String[] pl = homeValue.split("-");
                    if (pl.length == 1) {
                        showEditInfoPicker(EditInfoItemFactory.INSTANCE.createHomeAddress(pl[0], ""));
                    } else if (pl.length == 2) {
                        showEditInfoPicker(EditInfoItemFactory.INSTANCE.createHomeAddress(pl[0], pl[1]));
                    } else {
                        showEditInfoPicker(EditInfoItemFactory.INSTANCE.createHomeAddress("", ""));
                    }
                }
                break;

            case R.id.living_situation_item:
                //居住现状
                String livingValue = binding.livingSituationItem.getRightText();
                // These four fields always open the single-field picker, even when empty, because
                // they are not among the fields that addMissingFields collects.
                showEditInfoPicker(EditInfoItemFactory.INSTANCE.createLivingSituation(livingValue));
                break;

            case R.id.cohabitation_item:
                //同居现状
                String cohabitationVal = binding.cohabitationItem.getRightText();
                showEditInfoPicker(EditInfoItemFactory.INSTANCE.createCohabitation(cohabitationVal));
                break;

            case R.id.buy_hourse_item:
                // 买房意向
                String buyHouseValue = binding.buyHourseItem.getRightText();
                showEditInfoPicker(EditInfoItemFactory.INSTANCE.createBuyHouse(buyHouseValue));
                break;

            case R.id.buy_car_item:
                // 买车意向
                String buyCarValue = binding.buyCarItem.getRightText();
                showEditInfoPicker(EditInfoItemFactory.INSTANCE.createBuyCar(buyCarValue));
                break;

            case R.id.purpose_item:
                // 交友目的
                String purposeValue = binding.purposeItem.getRightText();
                showEditInfoPicker(EditInfoItemFactory.INSTANCE.createPurpose(purposeValue));
                break;

            case R.id.mylabel_cl:
                //灵魂签章
                EditInfoPagerAdapter.EditInfoItem item = new EditInfoPagerAdapter.EditInfoItem();
                // Built by hand because the factory has no soul tag builder. Type 2 makes it a
                // multi-select, the profile supplies the available tags, and soulTagList supplies
                // the current selection.
                item.setWhichInfo("soulTag");
                item.setType(2);
                item.setManTitle("灵魂签章");
                item.setSubTitle("选择属于自己的灵魂标签~");
                item.setTags(userProfile.getSoulTags());
                item.setSelectTags(soulTagList);
                if (soulTagList.isEmpty()) {
                    showMissingFieldPicker(true, item);
                } else {
                    showEditInfoPicker(item);
                }
                break;

            // Each interest row passes its own fixed choices and its live member list. The dialog
            // edits that list in place, and saveInterests sends all five lists when the dialog
            // closes.
            case R.id.hobby_item:
                //爱好
                showHobbyPicker("爱好", Arrays.asList(ProfileData.hobbies), hobbyList, binding.hobbyItem);
                break;

            case R.id.sport_item:
                //运动
                showHobbyPicker("运动", Arrays.asList(ProfileData.sports), movementList, binding.sportItem);
                break;

            case R.id.food_item:
                //食物
                showHobbyPicker("食物", Arrays.asList(ProfileData.foods), foodList, binding.foodItem);
                break;

            case R.id.music_item:
                //音乐
                showHobbyPicker("音乐", Arrays.asList(ProfileData.music), musicList, binding.musicItem);
                break;

            case R.id.movie_item:
                //电影
                showHobbyPicker("电影", Arrays.asList(ProfileData.movies), movieList, binding.movieItem);
                break;

            // Opens the interview editor for adding questions. This entry also needs the real-name
            // check, while tapping an existing answer does not.
            case R.id.add_question_tv:
                if (!CommonUtils.checkRealNameAndCertified(this)) return;
                //添加专访问题
                startActivityForResult(InterviewActivity.newIntent(this, interviewList), REQUEST_INTERVIEW);
                break;

            case R.id.self_iv:
                //查看自我介绍
                showSelfImageViewer();
                break;
        }
    }

    /**
     * Blocked while the avatar is under review (status 0) or while real-person certification is
     * pending (status 2). Otherwise the upload dialog starts the flow that ends in the UCrop
     * branch of onActivityResult.
     */
    public final void onHeadImgClicked() {
        if (headImgAuthStatus == 0) {
            ToastUtil.toastShortMessage("头像正在审核，暂时无法更改");
            return;
        }
        if (realityAuthStatus == 2) {
            ToastUtil.toastShortMessage("正在进行真人认证，请耐心等待审核完成");
            return;
        }
        new UploadHeadImageDialog(this).show();
    }

    private void setNickName(String content) {
        binding.nicknameItem.setRightText(content);
    }

    /**
     * Runs on every dismissal of the nickname editor, so the nickname is sent even when it was not
     * changed.
     */
    private void saveNickName() {
        ArrayMap map = new ArrayMap();
        map.put("nickName", binding.nicknameItem.getRightText());
        viewModel.saveUserInfo(map);
    }

    /**
     * Opens the declaration editor unless the declaration is under review. Event type 135 also
     * calls this from onMessageEvent.
     */
    public void editDeclaration() {
        if (declarationStatus == 1) {
            ToastUtil.toastShortMessage("交友宣言审核中");
            return;
        }
        // A new dialog is built each time, so its content always starts from the declaration text
        // currently shown.
        if (declarationDialog != null) declarationDialog = null;
        declarationDialog = new InputDialog(this);
        declarationDialog.setContent(binding.declarationTv.getText().toString());
        // Saving the text only updates the screen through updateDeclaration. The server save
        // happens in saveDeclaration when the dialog is dismissed.
        declarationDialog.setOnTextSaveListener(this::updateDeclaration);
        declarationDialog.setDismissCallback(this::saveDeclaration);
        declarationDialog.show();
    }

    /**
     * Sends only the declaration key, read from the screen, so it picks up whatever
     * updateDeclaration wrote there.
     */
    private void saveDeclaration() {
        ArrayMap map = new ArrayMap();
        map.put("declaration", binding.declarationTv.getText().toString());
        viewModel.saveUserInfo(map);
    }

    /**
     * The comparison has to happen before setText below, because it checks the new content against
     * the old text. A real change shows the review badge, while an unchanged or empty text does
     * not.
     */
    private void updateDeclaration(String content) {
        if (!StringUtils.isEmpty(content) && !content.equals(binding.declarationTv.getText().toString())) {
            binding.declarationStatusTv.setVisibility(View.VISIBLE);//审核中
            binding.declarationStatusTv.setText("审核中");
            // Replaces the row's click handler, so later taps on this row show the review toast
            // instead of reaching onClick.
            binding.declarationRl.setOnClickListener(view -> {
                onDeclarationReviewing(view);
            });
        }
        // showLoading is balanced by onSaveCompleted, which runs once the save sent on dismissal
        // comes back.
        binding.declarationTv.setText(content);
        showLoading();
    }

    /**
     * Shows one picker at a time. The selection listener writes the row and sends only the
     * birthday key.
     */
    public void showBirthdayPicker() {
        if (birthDayPicker != null && birthDayPicker.isShow()) return;
        birthDayPicker = new BirthDayPickerDialog(this);
        birthDayPicker.setListener(it -> {
            binding.birthdayItem.setRightText(it);
            ArrayMap map = new ArrayMap();
            map.put("birthday", it);
            viewModel.saveUserInfo(map);
            return null;
        });
        String bd = binding.birthdayItem.getRightText();
        // Preselects the stored date only when it yields an age from 18 to 80 inclusive.
        // "1995-06-15" splits into year 1995, month 6 and day 15. Outside that range the picker
        // keeps its own defaults.
        if (!TextUtils.isEmpty(bd) && bd.contains("-")) {
            int age = DateTimeUtil.getIntAgeByBirthDay(bd);
            if (age <= 80 && age >= 18) {
                String[] bdArr = bd.split("-");
                birthDayPicker.setInitYear(Integer.parseInt(bdArr[0]));
                birthDayPicker.setInitMonth(Integer.parseInt(bdArr[1]));
                birthDayPicker.setInitDay(Integer.parseInt(bdArr[2]));
            }
        }
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(birthDayPicker).show();
    }

    /**
     * Styles the five interest rows. The text size is converted from 12sp to pixels, and each row
     * gets its own text color and label background.
     */
    public void initItemLabels() {
        binding.hobbyItem.setTvLeftText("爱好");
        binding.sportItem.setTvLeftText("运动");
        binding.movieItem.setTvLeftText("追剧");
        binding.musicItem.setTvLeftText("音乐");
        binding.foodItem.setTvLeftText("食物");

        binding.hobbyItem.setLableTextSize(ConvertUtils.sp2px(12f));
        binding.sportItem.setLableTextSize(ConvertUtils.sp2px(12f));
        binding.movieItem.setLableTextSize(ConvertUtils.sp2px(12f));
        binding.musicItem.setLableTextSize(ConvertUtils.sp2px(12f));
        binding.foodItem.setLableTextSize(ConvertUtils.sp2px(12f));

        binding.hobbyItem.setLabelTextColor(R.color.hobby_txt);
        binding.hobbyItem.setLabelBackground(R.drawable.zentetec_bg_hobby_label);
        binding.sportItem.setLabelTextColor(R.color.sport_txt);
        binding.sportItem.setLabelBackground(R.drawable.zentetec_bg_sport_label);
        binding.foodItem.setLabelTextColor(R.color.food_txt);
        binding.foodItem.setLabelBackground(R.drawable.zentetec_bg_food_label);
        binding.musicItem.setLabelTextColor(R.color.music_txt);
        binding.musicItem.setLabelBackground(R.drawable.zentetec_bg_music_label);
        binding.movieItem.setLabelTextColor(R.color.movie_txt);
        binding.movieItem.setLabelBackground(R.drawable.zentetec_bg_movie_label);
    }

    /**
     * The labels are visible only when there is at least one tag. Null or empty data hides them,
     * and setLabels is still called so the view's contents match the data.
     */
    public final void bindLabels(LabelsView labelsView, List<String> data) {
        if (data != null && !data.isEmpty()) {
            labelsView.setVisibility(View.VISIBLE);
        } else {
            labelsView.setVisibility(View.GONE);
        }
        labelsView.setLabels(data);
    }

    /**
     * Copies the loaded profile into the fields and views. It must run before any click handler,
     * since it sets userProfile, the status fields and the lists that those handlers read.
     */
    @Override
    public void showUserProfile(UserProfileInfoResponse profile) {
        hideLoading();
        userProfile = profile;
        // Seeds dataDegree from the server. The view model listener and onUserInfoUpdated then
        // keep it current.
        dataDegree = profile.getUserBase().getDataDegree();
        headImgUrl = profile.getUserBase().getHeadImgUrl();
        ImageLoader2.loadImage(this, binding.headImg, profile.getUserBase().getHeadImgUrl());

        List<PhotoAlbumResponse.PhotoAlbum> photoAlbum = profile.getUserAlbum();

        headImgAuthStatus = profile.getHeadImgAuthStatus();
        realityAuthStatus = profile.getRealityAuthStatus();

        // Avatar review status: -1 hides the overlay, 0 shows "under review", and 1 hides it
        // again. A status of 2 leaves the overlay exactly as it already was.
        if (profile.getHeadImgAuthStatus() != -1) {
            if (profile.getHeadImgAuthStatus() == 0) {//0=审核中,1=成功,2=不通过
                binding.headMaskImg.setVisibility(View.VISIBLE);
                binding.headStatusTv.setVisibility(View.VISIBLE);
                binding.headStatusTv.setText("审核中");
            } else if (profile.getHeadImgAuthStatus() == 1) {
                binding.headMaskImg.setVisibility(View.GONE);
                binding.headStatusTv.setVisibility(View.GONE);
            } else if (profile.getHeadImgAuthStatus() == 2) {
            }
        } else {
            binding.headMaskImg.setVisibility(View.GONE);
            binding.headStatusTv.setVisibility(View.GONE);
        }
        binding.declarationTv.setText(profile.getUserBase().getDeclaration());
        float degree = profile.getUserBase().getDataDegree();
        if (degree == 100) {
            binding.profileDegreeTv.setVisibility(View.GONE);
        } else {
            binding.profileDegreeTv.setVisibility(View.VISIBLE);
        }
        binding.profileDegreeTv.setText("资料完成度" + degree + "%");
        voiceSignUrl = profile.getUserBase().getVoiceSignUrl();
        voiceDuration = profile.getUserBase().getVoiceDuration();
        voiceSignStatus = profile.getUserBase().getVoiceSignStatus();
        // An empty status is normalized to "3" so that voiceSignStatus is never null or empty when
        // the click handlers call equals on it.
        if (TextUtils.isEmpty(profile.getUserBase().getVoiceSignStatus())) {
            voiceSignStatus = "3";
            setVoiceStatusUi("3");
        } else {
            setVoiceStatusUi(profile.getUserBase().getVoiceSignStatus());
        }
        declarationStatus = profile.getUserBase().getDeclarationStatus();
        // While the declaration is under review, its row shows a badge and its click handler is
        // swapped for a toast.
        if (profile.getUserBase().getDeclarationStatus() == 1) {
            binding.declarationStatusTv.setVisibility(View.VISIBLE);
            binding.declarationStatusTv.setText("审核中");
            binding.declarationRl.setOnClickListener(view -> {
                onDeclarationReviewClick(view);
            });
        }
        // Refills the shared album list in place and notifies PhotoAlbumAdapter. A null album
        // leaves the current list as it is.
        if (photoAlbum != null) {
            albumList.clear();
            albumList.addAll(photoAlbum);
            photoAlbumAdapter.notifyDataSetChanged();
        }
        // May be null when the user has no cover video. refreshCoverVideo handles null with the
        // default cover.
        coverVideo = profile.getUserBase().getUserCoverVideo();
        refreshCoverVideo();
        binding.nicknameItem.setRightText(profile.getUserBase().getNickName());
        nickNameStatus = profile.getUserBase().getNickNameStatus();
        // A nickname under review gets a different icon, which goes with the block in onClick.
        if (nickNameStatus == 1) {
            binding.nicknameItem.setRightIconRes(R.mipmap.zentetec_nick_state_edit);
        }
        // Only a gender value of 2 shows as female. Any other value shows as male.
        binding.genderItem.setRightText(profile.getUserBase().getGender() == 2 ? "女" : "男");
        binding.birthdayItem.setRightText(profile.getUserBase().getBirthday());
        binding.heightItem.setRightText(profile.getUserBase().getHighly());
        binding.purposeItem.setRightText(profile.getUserBase().getPurpose());
        binding.weightItem.setRightText(profile.getUserBase().getWeight());
        binding.emotionStateItem.setRightText(profile.getUserBase().getEmotionalStatus());
        binding.appointmentOpinionItem.setRightText(profile.getUserBase().getReceivingDate());
        binding.educationItem.setRightText(profile.getUserBase().getEducationBackground());
        binding.professionItem.setRightText(profile.getUserBase().getJob());
        binding.incomeItem.setRightText(profile.getUserBase().getMonthlyIncome());
        binding.hometownItem.setRightText(profile.getUserBase().getHomeAddress());
        binding.cohabitationItem.setRightText(profile.getUserBase().getCohabitation());
        binding.livingSituationItem.setRightText(profile.getUserBase().getLiving());
        binding.buyCarItem.setRightText(profile.getUserBase().getBuyCar());
        binding.buyHourseItem.setRightText(profile.getUserBase().getBuyHome());

        // A null tag list keeps the current labels. A non-null list, even an empty one, replaces
        // them.
        List<String> soulTags = profile.getUserBase().getSoulTag();
        if (soulTags != null) {
            soulTagList.clear();
            soulTagList.addAll(soulTags);
            bindLabels(binding.mylabelCl.myLabels, soulTagList);
        }
        // Each interest list follows the same pattern: a non-null server list replaces the member
        // list in place, and the row's label area is then shown only if the list is non-empty.
        List<String> hobbies = profile.getUserBase().getHobby();
        if (hobbies != null) {
            hobbyList.clear();
            hobbyList.addAll(hobbies);
            binding.hobbyItem.setData(hobbyList);
        }
        if (hobbyList.isEmpty()) {
            binding.hobbyItem.setRcvVisible(false);
        } else {
            binding.hobbyItem.setRcvVisible(true);
        }
        List<String> movements = profile.getUserBase().getLikeMovement();
        if (movements != null) {
            movementList.clear();
            movementList.addAll(movements);
            binding.sportItem.setData(movementList);
        }
        if (movementList.isEmpty()) {
            binding.sportItem.setRcvVisible(false);
        } else {
            binding.sportItem.setRcvVisible(true);
        }
        List<String> foods = profile.getUserBase().getLikeEat();
        if (foods != null) {
            foodList.clear();
            foodList.addAll(foods);
            binding.foodItem.setRcvVisible(true);
            binding.foodItem.setData(foods);
        }
        if (foodList.isEmpty()) {
            binding.foodItem.setRcvVisible(false);
        } else {
            binding.foodItem.setRcvVisible(true);
        }
        List<String> musics = profile.getUserBase().getLikeMusic();
        if (musics != null) {
            musicList.clear();
            musicList.addAll(musics);
            binding.musicItem.setRcvVisible(true);
            binding.musicItem.setData(musicList);
        }
        if (musicList.isEmpty()) {
            binding.musicItem.setRcvVisible(false);
        } else {
            binding.musicItem.setRcvVisible(true);
        }
        List<String> movies = profile.getUserBase().getLikeMovie();
        if (movies != null) {
            movieList.clear();
            movieList.addAll(movies);
            binding.movieItem.setRcvVisible(true);
            binding.movieItem.setData(movieList);
        }
        if (movieList.isEmpty()) {
            binding.movieItem.setRcvVisible(false);
        } else {
            binding.movieItem.setRcvVisible(true);
        }
        // Keeps interviewList as the single source and hands it to the adapter. A null list leaves
        // existing answers in place.
        List<InterviewBean.Interview> interviews = profile.getUserInterviews();
        if (interviews != null) {
            interviewList.clear();
            interviewList.addAll(interviews);
            interviewAdapter.setList(interviewList);
            interviewAdapter.notifyDataSetChanged();
        }
        if (profile.getUserBase() != null) {
            if (!TextUtils.isEmpty(profile.getUserBase().getIntroduceContent())) {
                binding.introduceYourselfTv.setText(profile.getUserBase().getIntroduceContent());
                binding.selfIv.setVisibility(View.VISIBLE);
                introduceUrl = profile.getUserBase().getIntroduceUrl();
                ImageLoader2.loadRoundedCornersSimple(this, introduceUrl, binding.selfIv, 8);
            }
        }
        // Introduction review state: 0 shows "under review", 2 shows "rejected", and any other
        // value hides the overlay.
        if (profile.getUserBase() != null) {
            introduceState = profile.getUserBase().getIntroduceState();
            //自我介绍审核状态：0：待审核；1：通过；2：审核未通过
            if (profile.getUserBase().getIntroduceState() == 0) {
                binding.introduceMaskIv.setVisibility(View.VISIBLE);
                binding.introduceStatusTv.setText("审核中");
            } else if (profile.getUserBase().getIntroduceState() == 2) {
                binding.introduceMaskIv.setVisibility(View.VISIBLE);
                binding.introduceStatusTv.setText("审核不通过");
            } else {
                binding.introduceMaskIv.setVisibility(View.GONE);
                binding.introduceStatusTv.setText("");
            }
        }
        // The empty list is filled with one entry per empty required field. With more than one,
        // and only when opened from the preview screen, the daily-limited reminder picker is
        // offered.
        List<EditInfoPagerAdapter.EditInfoItem> items = new ArrayList<>();
        items = addMissingFields(items, "");
        if (items.size() > 1) {
            if (!TextUtils.isEmpty(sourceIn)) {
                if (PREVIEW_SOURCE.equals(sourceIn)) {
                    showMissingFieldPicker(false, null);
                }
            }
        }
        // One scroll is chosen: scrollHobby goes toward the movie row, a scrollLocation below 90
        // goes to a fraction of the interview list's position, and anything else goes to the
        // bottom.
        if (scrollHobby) {
            binding.nestScroll.smoothScrollBy(0, getViewLocation(binding.movieItem)[1]);
        } else if (scrollLocation < 90) {
            int y = getViewLocation(binding.interviewRcv)[1];
            // Integer arithmetic. With the interview list at y=2000 and scrollLocation 50, the
            // scroll is 2000 * 50 / 100 = 1000 pixels. A scrollLocation of 0 gives no scroll.
            y = y * scrollLocation / 100;
            binding.nestScroll.smoothScrollBy(0, y);
        } else {
            binding.nestScroll.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Scrolls to the introduce row's top within its parent. It is posted with a delay from
     * onMessageEvent so the layout has settled first.
     */
    private void scrollToIntroduce() {
        binding.nestScroll.smoothScrollTo(0, binding.introduceYourselfCl.getTop());
    }

    /**
     * The interview list is the last section, so scrolling to the bottom brings it into view.
     */
    private void scrollToInterviews() {
        binding.nestScroll.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Returns window coordinates, so the y value includes everything above the scroll view. The
     * scroll code uses it as a distance.
     */
    public final int[] getViewLocation(View view) {
        int location[] = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    /**
     * With no video it shows the default cover and hides the overlays. Status 0 and status 2 show
     * an overlay with the review text and hide the play icon. Status 1 shows the play icon.
     */
    public void refreshCoverVideo() {
        if (coverVideo == null) {
            ImageLoader2.loadThumbnailWithTransform(this, binding.goVideoIv, R.mipmap.zentetec_ic_vedio_default_cover);
            binding.videoPlayIv.setVisibility(View.GONE);
            binding.coverVideoMask.setVisibility(View.GONE);
            binding.coverVideoStatus.setVisibility(View.GONE);
        } else {
            ImageLoader2.loadThumbnailWithTransform(this, binding.goVideoIv, coverVideo.getCoverUrl());
            if (coverVideo.getStatus() == 0) {//审核中
                binding.coverVideoMask.setVisibility(View.VISIBLE);
                binding.coverVideoStatus.setVisibility(View.VISIBLE);
                binding.videoPlayIv.setVisibility(View.GONE);
                binding.coverVideoStatus.setText("审核中");
            } else if (coverVideo.getStatus() == 2) {//审核未通过
                binding.coverVideoMask.setVisibility(View.VISIBLE);
                binding.coverVideoStatus.setVisibility(View.VISIBLE);
                binding.videoPlayIv.setVisibility(View.GONE);
                binding.coverVideoStatus.setText("审核不通过");
            } else if (coverVideo.getStatus() == 1) {
                binding.videoPlayIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ends the loading shown in onCreate and shows the presenter's error text.
     */
    @Override
    public void showUserInfoError(String error) {
        hideLoading();
        showMessage(error);
    }

    /**
     * Shows a reward hint next to each field whose task has status 1. Null data, a null group map
     * or no groups at all leave every hint as laid out.
     */
    @Override
    public void showDailyData(DailyWholeData data) {
        if (data == null) return;
        if (data.getGroupTask() == null) return;
        Collection<ArrayList<TaskItem>> tasks = data.getGroupTask().values();
        if (tasks.isEmpty()) return;
        List<TaskItem> taskItems = new ArrayList<>();

        // Flattens the grouped task map into one list, because the checks below only look at task
        // ids.
        for (ArrayList<TaskItem> taskArr : tasks) {
            for (TaskItem task : taskArr) {
                taskItems.add(task);
            }
        }

        for (int i = 0; i < taskItems.size(); i++) {
            TaskItem item = taskItems.get(i);
            // Each id controls one hint, and the men's and women's variants share the same views.
            // A task with any other status leaves its hint untouched.
            if (item.getTaskId().equals("man_beginner_head_img_upload")) {
                if (item.getStatus() == 1) {
                    binding.headRewardTv.setText("上传头像 " + item.getRewardName());
                    binding.headRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("man_beginner_album_upload")) {
                if (item.getStatus() == 1) {
                    binding.galleryRewardTv.setText("上传3张照片 " + item.getRewardName());
                    binding.galleryRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("man_beginner_announcement")) {
                if (item.getStatus() == 1) {
                    binding.declarationRewardTv.setText("填写交友宣言 " + item.getRewardName());
                    binding.declarationRewardTv.setVisibility(View.VISIBLE);
                }
            }

            if (item.getTaskId().equals("man_beginner_complete_personal_profile")) {
                if (item.getStatus() == 1) {
                    binding.profileRewardTv.setText("完成全部个人资料填写 " + item.getRewardName());
                    binding.profileRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("man_beginner_interest")) {
                if (item.getStatus() == 1) {
                    binding.myhobbyRewardTv.setText("选择3个以上兴趣爱好 " + item.getRewardName());
                    binding.myhobbyRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("man_beginner_interview")) {
                if (item.getStatus() == 1) {
                    binding.interviewRewardTv.setText("回答3个专访问题 " + item.getRewardName());
                    binding.interviewRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("man_user_introduce")) {
                if (item.getStatus() == 1) {
                    binding.introduceYourselfRewardTv.setText("完成自我介绍并通过审核 " + item.getRewardName());
                    binding.introduceYourselfRewardTv.setVisibility(View.VISIBLE);
                }
            }
            // The women's task ids reuse the album, declaration, profile, interest, interview and
            // introduction hints, and add hints for voice and cover video.
            if (item.getTaskId().equals("woman_beginner_album_upload")) {
                if (item.getStatus() == 1) {
                    binding.galleryRewardTv.setText("上传3张照片 " + item.getRewardName());
                    binding.galleryRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("woman_beginner_announcement")) {
                if (item.getStatus() == 1) {
                    binding.declarationRewardTv.setText("填写交友宣言 " + item.getRewardName());
                    binding.declarationRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("woman_beginner_voice_signature")) {
                if (item.getStatus() == 1) {
                    binding.voiceRewardTv.setText("录制语音介绍并通过审核 " + item.getRewardName());
                    binding.voiceRewardTv.setVisibility(View.VISIBLE);
                }
            }

            if (item.getTaskId().equals("woman_beginner_complete_personal_profile")) {
                if (item.getStatus() == 1) {
                    binding.profileRewardTv.setText("完成全部个人资料填写 " + item.getRewardName());
                    binding.profileRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("woman_beginner_interest")) {
                if (item.getStatus() == 1) {
                    binding.myhobbyRewardTv.setText("选择3个以上兴趣爱好 " + item.getRewardName());

                    binding.myhobbyRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("woman_beginner_interview")) {
                if (item.getStatus() == 1) {
                    binding.interviewRewardTv.setText("回答3个专访问题 " + item.getRewardName());
                    binding.interviewRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("woman_beginner_video_cover")) {
                if (item.getStatus() == 1) {
                    binding.videoRewardTv.setText("录制封面视频并通过审核 " + item.getRewardName());
                    binding.videoRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("woman_user_introduce")) {
                if (item.getStatus() == 1) {
                    binding.introduceYourselfRewardTv.setText("完成自我介绍并通过审核 " + item.getRewardName());
                    binding.introduceYourselfRewardTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.getTaskId().equals("upload_birthday")) {
                if (item.getStatus() == 1) {
                    binding.birthReward.setText("填写生日 " + item.getRewardName());
                    binding.birthReward.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs after the cropped avatar is uploaded. An empty URL changes nothing. Otherwise the new
     * URL is saved with the full profile, and the review overlay is shown when avatar review is
     * enabled.
     */
    @Override
    public void onImageUploaded(String imageUrl) {
        hideLoading();
        if (!TextUtils.isEmpty(imageUrl)) {
            headImgUrl = imageUrl;
            saveProfile();
            if (CommonUtils.isHeadImgReviewEnabled()) {
                headImgAuthStatus = 0;
                binding.headMaskImg.setVisibility(View.VISIBLE);
                binding.headStatusTv.setVisibility(View.VISIBLE);
                binding.headStatusTv.setText("审核中");
            }
        }
    }

    /**
     * Sends a complete snapshot built from the current field values and the text shown on each
     * row. This differs from the partial saves through the view model, and its reply comes back in
     * onUserInfoUpdated.
     */
    public void saveProfile() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("headImgUrl", headImgUrl);
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("nickName", binding.nicknameItem.getRightText());
        map.put("birthday", binding.birthdayItem.getRightText());
        map.put("declaration", binding.declarationTv.getText().toString());
        map.put("weight", binding.weightItem.getRightText());
        map.put("highly", binding.heightItem.getRightText());
        map.put("purpose", binding.purposeItem.getRightText());
        map.put("emotionalStatus", binding.emotionStateItem.getRightText());
        map.put("receivingDate", binding.appointmentOpinionItem.getRightText());//最近约见态度
        map.put("educationBackground", binding.educationItem.getRightText());
        map.put("job", binding.professionItem.getRightText());
        map.put("monthlyIncome", binding.incomeItem.getRightText());
        map.put("homeAddress", binding.hometownItem.getRightText());
        map.put("living", binding.livingSituationItem.getRightText());
        map.put("cohabitation", binding.cohabitationItem.getRightText());
        map.put("buyHome", binding.buyHourseItem.getRightText());
        map.put("buyCar", binding.buyCarItem.getRightText());

        // The list instances themselves go into the map, so the request sees their contents at the
        // time it is built.
        map.put("soulTag", soulTagList);
        map.put("likeMovement", movementList);
        map.put("likeMusic", musicList);
        map.put("likeEat", foodList);
        map.put("likeMovie", movieList);
        map.put("hobby", hobbyList);
        // The reply is handled in onUserInfoUpdated, which hides the loading indicator and
        // refreshes the completeness value.
        presenter.updateUserInfo(this, map);
    }

    /**
     * Limits the nickname to 9 characters and opens the soft keyboard right away. Saving happens
     * on dismissal through saveNickName.
     */
    public final void showNicknameEditor(String content) {
        AddLabelPopWindow dialog = new AddLabelPopWindow(this);
        dialog.setBtnText("修改");
        dialog.setContent(content);
        dialog.setMaxLength(9);
        dialog.setHintTxt("请输入昵称");
        dialog.setAddLabelListener(this::setNickName);
        dialog.setOnDismissCallback(this::saveNickName);
        new XPopup.Builder(this).autoOpenSoftInput(Boolean.TRUE).asCustom(dialog).show();
    }

    /**
     * The horizontal layout shows the album as a strip of up to three tiles.
     */
    public void initPhotoAlbumList() {
        photoAlbumAdapter = new PhotoAlbumAdapter(albumList, this);
        //创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //设置RecyclerView管理器
        binding.photoAlbumRcv.setLayoutManager(layoutManager);
        //设置RecyclerView适配器
        binding.photoAlbumRcv.setAdapter(photoAlbumAdapter);
    }

    /**
     * Shows at most three tiles. When there are fewer than three photos, an "add photo" tile
     * follows them.
     */
    public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumViewHolder> {
        public Context context;
        public List<PhotoAlbumResponse.PhotoAlbum> albumList;

        public PhotoAlbumAdapter(List<PhotoAlbumResponse.PhotoAlbum> albumList, Context context) {
            this.albumList = albumList;
            this.context = context;
        }

        @NonNull
        @Override
        public PhotoAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_photo_album_rv, parent, false);
            return new PhotoAlbumViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoAlbumViewHolder holder, int position) {
            if (albumList == null) return;
            // The "add photo" tile is the slot just after the last photo. With 2 photos, position
            // 2 shows the add icon and has no status text.
            if (albumList.size() < 3 && position == albumList.size()) {//末尾展示添加图片
                holder.applyStateText.setText("");
                ImageLoader2.loadTransformed(holder.itemView,
                        R.mipmap.zentetec_ic_add_profile_photo, holder.imageView, AutoSizeUtils.dp2px(context, 5));
            } else {//其他图按照图片地址展示
                ImageLoader2.loadTransformed(holder.itemView, albumList.get(position).getImageUrl(), holder.imageView, AutoSizeUtils.dp2px(context, 5));
                String verifyState = albumList.get(position).getVerifyState();
                // Photo review states: "2" shows under review, "3" shows rejected, and "1" or any
                // other value shows nothing.
                switch (verifyState) {
                    case "2":
                        holder.applyStateText.setText("审核中");
                        break;
                    case "3":
                        holder.applyStateText.setText("审核不通过");
                        break;
                    case "1":
                    default:
                        holder.applyStateText.setText("");
                        break;
                }
            }

        }

        /**
         * Fewer than three photos give size plus one, counting the add tile: 0 photos give 1 tile
         * and 2 photos give 3. Three or more give exactly 3, so only the first three photos
         * appear.
         */
        @Override
        public int getItemCount() {
            if (albumList == null) return 0;
            if (albumList.size() < 3) return albumList.size() + 1;
            if (albumList.size() >= 3) return 3;

            return 0;
        }
    }

    /**
     * Holds the image, its mask and the review text for one album tile.
     */
    public class PhotoAlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView maskImageView;
        public TextView applyStateText;

        public PhotoAlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            maskImageView = itemView.findViewById(R.id.photo_album_mask);
            applyStateText = itemView.findViewById(R.id.apply_state);
        }
    }

    //录制语音
    public void setVoiceStatusUi(String status) {
        // Sets every voice control for the given status. All four branches set the same views, so
        // switching statuses leaves nothing from an earlier state.
        switch (status) {
            case VOICE_STATUS_REVIEWING:
                binding.audioContainer.recordIconIv.setVisibility(View.VISIBLE);
                binding.audioContainer.recordIconIv.setImageResource(R.mipmap.zentetec_ic_record_sign_applying);
                binding.audioContainer.playImg.setVisibility(View.INVISIBLE);
                binding.audioContainer.stopImg.setVisibility(View.INVISIBLE);
                binding.audioContainer.playAnim.setVisibility(View.GONE);
                binding.audioContainer.audioNameTv.setText("语音审核中");
                binding.voiceChangeIv.setVisibility(View.GONE);
                binding.goRecordingTv.setText("审核中");
                binding.goRecordingTv.setTextColor(Color.parseColor("#141414"));
                binding.audioContainer.playAudioRl.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_sayhello_gray_radiu30));
                break;
            case VOICE_STATUS_PLAYABLE:
                binding.audioContainer.recordIconIv.setVisibility(View.GONE);
                binding.audioContainer.playImg.setVisibility(View.VISIBLE);
                binding.audioContainer.stopImg.setVisibility(View.INVISIBLE);
                binding.audioContainer.playAnim.setVisibility(View.VISIBLE);
                // With voiceDuration 15 the label reads 15 followed by a double quote, used as the
                // seconds mark.
                binding.audioContainer.audioNameTv.setText(voiceDuration + "\"");
                binding.voiceChangeIv.setVisibility(View.VISIBLE);
                binding.goRecordingTv.setText("换一个");
                binding.goRecordingTv.setTextColor(Color.parseColor("#141414"));
                binding.audioContainer.playAudioRl.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_pink_radius30));
                break;
            case VOICE_STATUS_REJECTED:
                binding.audioContainer.recordIconIv.setVisibility(View.VISIBLE);
                binding.audioContainer.recordIconIv.setImageResource(R.mipmap.zentetec_ic_record_sign_applying);
                binding.audioContainer.playImg.setVisibility(View.INVISIBLE);
                binding.audioContainer.stopImg.setVisibility(View.INVISIBLE);
                binding.audioContainer.playAnim.setVisibility(View.GONE);
                binding.audioContainer.audioNameTv.setText("审核不通过");
                binding.voiceChangeIv.setVisibility(View.GONE);
                binding.goRecordingTv.setText("换一个");
                binding.goRecordingTv.setTextColor(Color.parseColor("#141414"));
                binding.audioContainer.playAudioRl.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_sayhello_gray_radiu30));
                break;
            // Covers "3" and any unknown code: the recording prompt, a "go record" button and
            // dimmed text.
            default:
                binding.audioContainer.recordIconIv.setVisibility(View.VISIBLE);
                binding.audioContainer.playImg.setVisibility(View.INVISIBLE);
                binding.audioContainer.stopImg.setVisibility(View.INVISIBLE);
                binding.audioContainer.playAnim.setVisibility(View.GONE);
                binding.audioContainer.audioNameTv.setText("录制语音签名");
                binding.voiceChangeIv.setVisibility(View.GONE);
                binding.goRecordingTv.setText("去录制");
                binding.goRecordingTv.setTextColor(Color.parseColor("#99141414"));
                binding.audioContainer.playAudioRl.setBackground(getResources().getDrawable(R.drawable.zentetec_bg_voice_signature_radius30));
                break;
        }
    }

    //播放声音
    public final void playAudio(String audioUrl) {
        // Starts playback through the shared helper. The completion listener swaps the icons back,
        // stops the animation and clears voicePlaying.
        MediaPlayerHelper.getInstance(this).play(audioUrl, false, false, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                binding.audioContainer.playImg.setVisibility(View.VISIBLE);
                binding.audioContainer.stopImg.setVisibility(View.INVISIBLE);
                stopVoiceAnim();
                voicePlaying = false;
            }
        }, null);
        // The state changes to "playing" as soon as play is called, without waiting for the player
        // to start.
        binding.audioContainer.playImg.setVisibility(View.INVISIBLE);
        binding.audioContainer.stopImg.setVisibility(View.VISIBLE);
        playVoiceAnim();

        voicePlaying = true;
    }

    public final void stopAudio() {
        // Safe to call when nothing is playing, which onPause does on every pause. If the status
        // is no longer playable, the record icon comes back instead of the play icon.
        MediaPlayerHelper.getInstance(this).stop2();
        if (!voiceSignStatus.equals(VOICE_STATUS_PLAYABLE)) {
            binding.audioContainer.recordIconIv.setVisibility(View.VISIBLE);
        } else {
            binding.audioContainer.playImg.setVisibility(View.VISIBLE);
        }
        binding.audioContainer.stopImg.setVisibility(View.INVISIBLE);
        stopVoiceAnim();
        voicePlaying = false;
    }

    //播放动画
    public void playVoiceAnim() {
        // Sets the drawable first and then reads it back as an AnimationDrawable. The
        // voice_play_anim resource must therefore be a frame animation, or the cast fails.
        binding.audioContainer.playAnim.setImageResource(R.drawable.voice_play_anim);
        playAnimDrawable = ((AnimationDrawable) binding.audioContainer.playAnim.getDrawable());
        playAnimDrawable.start();
    }

    //停止动画
    public void stopVoiceAnim() {
        // Stops the running animation and puts back the static frame, so the icon looks the same
        // after completion or a manual stop.
        if (playAnimDrawable != null && playAnimDrawable.isRunning()) {
            playAnimDrawable.stop();
        }
        binding.audioContainer.playAnim.setImageResource(R.drawable.zentetec_ic_voice_play_anim2);
    }

    /**
     * Item clicks open the interview editor, and child clicks are checked for the delete button.
     */
    public final void initInterviewList() {
        interviewAdapter = new InterviewAnswerAdapter(R.layout.item_interview_answer);
        interviewAdapter.setList(interviewList);
        //创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置RecyclerView管理器
        binding.interviewRcv.setLayoutManager(layoutManager);
        //设置RecyclerView适配器
        binding.interviewRcv.setAdapter(interviewAdapter);
        interviewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onInterviewDelete(adapter, view, position);
        });
        interviewAdapter.setOnItemClickListener((adapter, view, position) -> {
            onInterviewItemClick(adapter, view, position);
        });
    }

    /**
     * Sends the delete request for the question id and removes the row locally without waiting for
     * the reply. onInterviewSubmitted saves the full profile once the list is empty.
     */
    private void onInterviewDelete(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.delete_btn) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("questionsId", interviewList.get(position).getQuestionId());
            //调用删除接口
            presenter.submitInterview(this, map);
            interviewList.remove(position);
            interviewAdapter.getData().remove(position);
            interviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Observer for the partial saves made through the view model. It only clears the loading
     * indicator.
     */
    private void onSaveCompleted(String status) {
        hideLoading();
    }

    /**
     * With isCreate set to true (the user tapped an empty field) it always shows. With false it
     * shows only when completeness is below 80 and no reminder has been shown today. The
     * short-circuit means that a tapped field does not use up the daily reminder.
     */
    public final void showMissingFieldPicker(boolean isCreate, EditInfoPagerAdapter.EditInfoItem item) {
        if (isCreate || (userProfile.getUserBase().getDataDegree() < 80 && shouldShowReminderToday())) {
            String sourceKey = "";
            EditInfoPickerDialog dialog = new EditInfoPickerDialog(this, (selectedType, result, selected) -> onFieldPicked(selectedType, result, selected));
            List<EditInfoPagerAdapter.EditInfoItem> items = new ArrayList<>();
            if (item != null) {
                items.add(item);
                sourceKey = item.getWhichInfo();
            }
            dialog.setGender(userProfile.getUserBase().getGender());
            // The tapped field goes first. Its key is then passed as the filter, so the same field
            // is not added a second time. If nothing remains, no dialog opens.
            items = addMissingFields(items, sourceKey);
            if (items.isEmpty()) return;
            dialog.setDataList(items);
            new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(dialog).show();
        }
    }

    /**
     * Writes the picked value to the screen and sends only that key. Soul tags are sent as the
     * selected list, and every other field as its text.
     */
    private void onFieldPicked(String whichInfo, String firstLevelValue, List<String> selectedTags) {
        applyFieldValue(whichInfo, firstLevelValue, selectedTags);
        ArrayMap<String, Object> data = new ArrayMap<>();
        if (whichInfo.equals("soulTag")) {
            data.put(whichInfo, selectedTags);
            soulTagList.clear();
            soulTagList.addAll(selectedTags);
        } else {
            data.put(whichInfo, firstLevelValue);
        }
        viewModel.saveUserInfo(data);
    }

    // 每天只返回一次 true，并记录本次时间
    public final boolean shouldShowReminderToday() {
        // Uses a preference file named after the user id, so each account has its own daily limit.
        // A never-set timestamp of 0 is not today, so the first call returns true.
        SPUtils spUtils = SPUtils.getInstance(UserInfo.getInstance().getUserId());
        long lastTime = spUtils.getLong("sp_edit_info_retain_time", 0L);
        boolean isToday = TimeUtils.isToday(lastTime);
        if (!isToday) {
            spUtils.put("sp_edit_info_retain_time", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Opens a dialog with only this field. Turning off guide mode marks it as a plain edit rather
     * than part of the reminder sequence.
     */
    public final void showEditInfoPicker(EditInfoPagerAdapter.EditInfoItem item) {
        if (item == null) return;
        item.setGuide(false);
        EditInfoPickerDialog dialog = new EditInfoPickerDialog(this, (whichInfo, result, selectedTags) -> onEditInfoPicked(whichInfo, result, selectedTags));
        dialog.setGender(userProfile.getUserBase().getGender());
        List<EditInfoPagerAdapter.EditInfoItem> items = new ArrayList<>();
        items.add(item);
        dialog.setDataList(items);
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(dialog).show();
    }

    /**
     * The single-field counterpart of onFieldPicked, with the same partial save.
     */
    private void onEditInfoPicked(String whichInfo, String firstLevelValue, List<String> selectedTags) {
        applyFieldValue(whichInfo, firstLevelValue, selectedTags);
        ArrayMap<String, Object> data = new ArrayMap<>();
        if (whichInfo.equals("soulTag")) {
            data.put(whichInfo, selectedTags);
            soulTagList.clear();
            soulTagList.addAll(selectedTags);
        } else {
            data.put(whichInfo, firstLevelValue);
        }
        viewModel.saveUserInfo(data);
    }

    /**
     * Appends, in a fixed order, one picker entry for each empty field among height, weight,
     * emotional state, meeting attitude, education, job, income, hometown and soul tags, then
     * returns the same list. filterKey skips one key, and an empty string skips none.
     */
    public final List<EditInfoPagerAdapter.EditInfoItem> addMissingFields(List<EditInfoPagerAdapter.EditInfoItem> items, String filterKey) {
        if (!Objects.equals(filterKey, "highly") && StringUtils.isEmpty(binding.heightItem.getRightText())) {
            items.add(EditInfoItemFactory.INSTANCE.createHeight(userProfile.getUserBase().getGender(), ""));
        }
        if (!Objects.equals(filterKey, "weight") && StringUtils.isEmpty(binding.weightItem.getRightText())) {
            items.add(EditInfoItemFactory.INSTANCE.createWeight(userProfile.getUserBase().getGender(), ""));
        }
        if (!Objects.equals(filterKey, "emotionalStatus") && StringUtils.isEmpty(binding.emotionStateItem.getRightText())) {
            items.add(EditInfoItemFactory.INSTANCE.createEmotionalState(""));
        }
        if (!Objects.equals(filterKey, "receivingDate") && StringUtils.isEmpty(binding.appointmentOpinionItem.getRightText())) {
            items.add(EditInfoItemFactory.INSTANCE.createAppointment(""));
        }
        if (!Objects.equals(filterKey, "educationBackground") && StringUtils.isEmpty(binding.educationItem.getRightText())) {
            items.add(EditInfoItemFactory.INSTANCE.createEducation(""));
        }
        if (!Objects.equals(filterKey, "job") && StringUtils.isEmpty(binding.professionItem.getRightText())) {
            items.add(EditInfoItemFactory.INSTANCE.createJob("", ""));
        }
        if (!Objects.equals(filterKey, "monthlyIncome") && StringUtils.isEmpty(binding.incomeItem.getRightText())) {
            items.add(EditInfoItemFactory.INSTANCE.createMonthlyIncome(""));
        }
        if (!Objects.equals(filterKey, "homeAddress") && StringUtils.isEmpty(binding.hometownItem.getRightText())) {
            items.add(EditInfoItemFactory.INSTANCE.createHomeAddress("", ""));
        }
        // Soul tags count as empty when the list is empty. The entry is built the same way as in
        // onClick.
        if (!Objects.equals(filterKey, "soulTag") && soulTagList.isEmpty()) {
            EditInfoPagerAdapter.EditInfoItem item = new EditInfoPagerAdapter.EditInfoItem();
            item.setWhichInfo("soulTag");
            item.setType(2);
            item.setManTitle("灵魂签章");
            item.setSubTitle("选择属于自己的灵魂标签~");
            item.setTags(userProfile.getSoulTags());
            item.setSelectTags(soulTagList);
            items.add(item);
        }
        return items;
    }

    /**
     * Maps the save keys back to their rows, the same keys that saveProfile sends. An unknown key
     * changes nothing. For soul tags, a null selection keeps the current tags.
     */
    public final void applyFieldValue(String whichInfo, String firstLevelValue, List<String> selectedTags) {
        switch (whichInfo) {
            case "highly":
                binding.heightItem.setRightText(firstLevelValue);
                break;
            case "weight":
                binding.weightItem.setRightText(firstLevelValue);
                break;
            case "emotionalStatus":
                binding.emotionStateItem.setRightText(firstLevelValue);
                break;
            case "receivingDate":
                binding.appointmentOpinionItem.setRightText(firstLevelValue);
                break;
            case "educationBackground":
                binding.educationItem.setRightText(firstLevelValue);
                break;
            case "job":
                binding.professionItem.setRightText(firstLevelValue);
                break;
            case "monthlyIncome":
                binding.incomeItem.setRightText(firstLevelValue);
                break;
            case "homeAddress":
                binding.hometownItem.setRightText(firstLevelValue);
                break;
            case "living":
                binding.livingSituationItem.setRightText(firstLevelValue);
                break;
            case "cohabitation":
                binding.cohabitationItem.setRightText(firstLevelValue);
                break;
            case "buyHome":
                binding.buyHourseItem.setRightText(firstLevelValue);
                break;
            case "buyCar":
                binding.buyCarItem.setRightText(firstLevelValue);
                break;
            case "purpose":
                binding.purposeItem.setRightText(firstLevelValue);
                break;
            case "soulTag":
                if (selectedTags != null) {
                    soulTagList.clear();
                    soulTagList.addAll(selectedTags);
                    bindLabels(binding.mylabelCl.myLabels, soulTagList);
                }
                break;
        }
    }

    /**
     * Requires real-name verification, then certification, and refuses while a review is pending.
     * The current avatar URL is copied into the profile handed to the child screen, whose result
     * comes back under 10005.
     */
    private void goIntroduce() {
        if (!CommonUtils.isRealNameVerified()) {
            DialogHelper.getInstance().showRealNameDialog(this);
            return;
        }
        if (!CommonUtils.isRealCertified()) {
            DialogHelper.getInstance().showGeneralCertificationDialog(this);
            return;
        }
        if (introduceState == 0) {//审核中
            ToastUtil.toastShortMessage("自我介绍审核中,请等待审核");
            return;
        }
        userProfile.getUserBase().setHeadImgUrl(headImgUrl);
        startActivityForResult(IntroduceYourselfActivity.newIntent(this, userProfile), 10005);
    }

    /**
     * With no video it opens recording. A video under review is blocked, and any other status
     * opens the existing video. The event with type 136 also calls this.
     */
    public final void openCoverVideo() {
        if (!CommonUtils.checkRealNameAndCertified(this)) return;
        if (coverVideo == null) {//无封面视频，尝试去录制
            CoverVideoActivity.start(this, null);
        } else {
            if (coverVideo.getStatus() == 0) {//审核中
                ToastUtil.toastShortMessage("封面视频审核中");
                return;
            }
            CoverVideoActivity.start(this, coverVideo);
        }
    }

    /**
     * Shows the introduction image full screen from the self_iv thumbnail, with no save button and
     * no indicator.
     */
    public final void showSelfImageViewer() {
        MyImageViewerPopupView popup = new CustomImageViewerPopup(this);
        popup.setSingleSrcView(binding.selfIv, introduceUrl);
        popup.setImageViewerListener(new ImageViewerListener());
        popup.setShowSaveButton(false);
        popup.setShowIndicator(false);
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(popup)
                .show();
    }

    /**
     * Builds a new dialog on each call, preselected with the row's current list. The pick listener
     * rewrites that same list instance, which is how the member fields get the new selection.
     */
    public void showHobbyPicker(String title, List<String> aboutHobbies, List<String> yetHobbies, MineHobbyItemView itemView) {
        if (hobbyPickDialog != null) {
            hobbyPickDialog = null;
        }
        hobbyPickDialog = new HobbyPickDialog(this);
        hobbyPickDialog.setTitle(title);
        hobbyPickDialog.setList(aboutHobbies);
        hobbyPickDialog.setHasSet(yetHobbies);

        hobbyPickDialog.setOnHobbyListener(new HobbyPickDialog.HobbyPickListener() {
            @Override
            public void onHobbiesPicked(List<String> data) {

                // The row gets its own copy of the picked data, so its display does not share
                // storage with the dialog's list.
                List<String> hobbies = new ArrayList<>();

                hobbies.addAll(data);

                itemView.setRcvVisible(true);
                itemView.setData(hobbies);

                // Refills the caller's list in place rather than replacing it. If the pick is
                // empty, the label area is hidden again.
                yetHobbies.clear();
                yetHobbies.addAll(data);
                if (yetHobbies.isEmpty()) {
                    itemView.setRcvVisible(false);
                }
            }
        });
        // All five interest lists are saved together each time the dialog closes, whether or not
        // anything changed.
        hobbyPickDialog.setOnDismissCallback(this::saveInterests);
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .enableDrag(false)
                .asCustom(hobbyPickDialog).show();
    }

    /**
     * Partial save holding only the interest keys. It reaches the server through the view model,
     * not the presenter.
     */
    private void saveInterests() {
        ArrayMap map = new ArrayMap();
        map.put("hobby", hobbyList);
        map.put("likeMovement", movementList);
        map.put("likeEat", foodList);
        map.put("likeMusic", musicList);
        map.put("likeMovie", movieList);
        viewModel.saveUserInfo(map);
    }

    /**
     * Called after an interview delete. Once the last answer has gone, the full profile is saved
     * again.
     */
    @Override
    public void onInterviewSubmitted() {
        if (interviewList.isEmpty()) {
            saveProfile();
        }
    }

    /**
     * If the reply data contains "dataDegree", it is parsed as JSON. For {"dataDegree":85.0},
     * dataDegree becomes 85.0 and the label reads 85.0%. Parse errors are only printed.
     */
    @Override
    public void onUserInfoUpdated(BaseResponse response) {
        hideLoading();
        String data = response.getData();
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("dataDegree")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    double newDegree = jsonObject.getDouble("dataDegree");
                    dataDegree = newDegree;
                    binding.profileDegreeTv.setText("资料完成度" + newDegree + "%");
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
        // Closes the declaration dialog, if one exists, after each full save.
        if (declarationDialog != null) {
            declarationDialog.dismiss();
        }
    }

    /**
     * Clears any loading indicator and shows the presenter's error message.
     */
    @Override
    public void onError(String error) {
        hideLoading();
        ToastUtil.toastShortMessage(error);
    }

    /**
     * Sticky, so an event posted before this screen registered is still delivered on the main
     * thread once it does. Each type triggers the same action as the matching tap.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 135) {
            editDeclaration();
        } else if (event.getType() == 136) {
            openCoverVideo();
        } else if (event.getType() == 137) {
            onHeadImgClicked();
        } else if (event.getType() == 166) {
            // Opens the introduction flow by clicking its row, then scrolls to it after 800 ms so
            // the layout has time to settle.
            binding.introduceYourselfCl.performClick();
            binding.nestScroll.postDelayed(this::scrollToIntroduce, 800);
        }
    }

    /**
     * Stops any voice playback when the screen leaves the foreground and resets the controls.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAudio();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts the closing events: men always send theirs with sourceIn, while others send one only
     * when completeness is above 40. It also drops the LiveData observer and dismisses and clears
     * every dialog reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (UserInfo.getInstance().isMan()) {
            EventBusHelper.getDefault().post(new MessageEvent(40, sourceIn));
        } else {
            if (dataDegree > 40) {
                EventBusHelper.getDefault().post(new MessageEvent(75));
            }
        }
        // Removes the save observer explicitly together with the rest of the teardown.
        viewModel.getResultLiveData().removeObservers(this);

        EventBusHelper.getDefault().post(new MessageEvent(12));
        // Each dialog is dismissed only if it was created, and its reference is then cleared.
        if (declarationDialog != null) {
            declarationDialog.dismiss();
        }
        if (birthDayPicker != null) {
            birthDayPicker.dismiss();
        }
        if (doublePicker != null) {
            doublePicker.dismiss();
        }
        if (singlePicker != null) {
            singlePicker.dismiss();
        }
        if (hobbyPickDialog != null) {
            hobbyPickDialog.dismiss();
        }
        declarationDialog = null;
        birthDayPicker = null;
        doublePicker = null;
        singlePicker = null;
        hobbyPickDialog = null;
    }
}
