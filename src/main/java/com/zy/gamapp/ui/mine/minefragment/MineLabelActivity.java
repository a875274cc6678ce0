/*
 * Lets the user pick up to six labels, either their own or favorite ones, and returns the choice
 * to the caller. start launches the screen for a result with the current label list and type.
 * initTitleBar reads both extras, the adapter is built with the type, and the presenter loads the
 * labels, which arrive through showLabels. Taps toggle selection and keep selectedLabels in step
 * with the beans, addLabel puts a new selected label at the top, and saveLabels removes repeats
 * and returns the list with RESULT_OK. The changed flag decides whether leaving asks for
 * confirmation.
 */
package com.zy.gamapp.ui.mine.minefragment;

import android.graphics.Color;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.MineLabelDataBing;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.AddLabelPopWindow;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.LabelBean;
import com.zy.gamapp.ui.adapter.LabelAdapter;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 我的标签页
 */
public class MineLabelActivity extends BaseActivity<MineLabelDataBing, LabelPresenter> implements MineLabelView {
    /**
     * Source-only constants for the label type extra; any value other than TYPE_MINE, including -1
     * when the extra is missing, gets the favorites title.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LabelType {
        int TYPE_MINE = 1;
        int TYPE_FAVORITE = 2;
    }

    /**
     * Request code that start passes to startActivityForResult, used to match the reply in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 10001;
    public static final String EXTRA_LABEL_LIST = "label_list";
    public static final String EXTRA_LABEL_TYPE = "label_type";
    public DeleteDialog deleteDialog;
    public AddLabelPopWindow addLabelPopWindow;

    public LabelAdapter labelAdapter;

    public int labelType;
    /**
     * Names of the selected labels, shared by taps, addLabel and saveLabels; repeats from the
     * caller's list stay here until saveLabels removes them.
     */
    public List<String> selectedLabels;
    /**
     * Set by any tap or added label and never reset; when true, back asks before leaving.
     */
    public boolean changed;//监测标签变化
    public final int maxLabelCount = 6;//标签数量不能超过六个

    @Override
    public int getLayoutId() {
        return R.layout.activity_label_layout;
    }

    @Override
    public void initViews() {
        // Creates and attaches a presenter only when none is set, so an existing one is reused.
        if(isPresenterNull()) {
            presenter = new LabelPresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initTitleBar fills labelType and selectedLabels, which initRecyclerView
        // passes to the adapter and loadLabels then uses.
        initTitleBar();
        initAddLabelView();
        initRecyclerView();
        presenter.loadLabels(labelType,selectedLabels);
    }

    /**
     * 导航栏 点击事件
     */
    public final void initTitleBar() {
        Intent labelIntent =getIntent();

        labelType = labelIntent.getIntExtra(EXTRA_LABEL_TYPE,-1);
        selectedLabels =(List<String>) labelIntent.getSerializableExtra(EXTRA_LABEL_LIST);
        // A missing extra gives an empty list, so later size, add and remove calls need no null
        // checks.
        if(selectedLabels ==null){
            selectedLabels =new ArrayList<>();
        }

        binding.title.toolbarBackAll.setOnClickListener(this::handleBack);
        if(labelType == LabelType.TYPE_MINE){
            binding.title.toolbarTitle.setText("我的标签");
        }else {
            binding.title.toolbarTitle.setText("我喜欢的");
        }
        binding.title.toolbarTvMenu.setText("保存");
        binding.title.toolbarTvMenu.setTextColor(getResources().getColor(R.color.red_74));
        binding.title.toolbarTvMenu.setOnClickListener(this::saveLabels);
    }

    /**
     * 初始化 添加标签弹窗
     */
    public final void initAddLabelView() {
        addLabelPopWindow= new AddLabelPopWindow(this);
        addLabelPopWindow.setAddLabelListener(labName -> {
            submitNewLabel(labName);
        });
        //弹出添加标签的小弹窗
        binding.addItemView.setOnClickListener(this::showAddLabelPopup);
    }

    /**
     * 初始化 标签列表
     */
    public final void initRecyclerView() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //flexboxLayoutManager控制item的方向
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //控制item是否能够换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //交叉轴上的对齐方式
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        //flex的主轴的位置
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.recyclerView.setLayoutManager(flexboxLayoutManager);
        labelAdapter = new LabelAdapter(labelType);
        binding.recyclerView.setAdapter(labelAdapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        labelAdapter.setOnItemClickListener(this::onLabelItemClick);
    }


    /**
     * 标签选中或者取消
     */
    private void onLabelItemClick(BaseQuickAdapter adapter, View view, int position) {
        changed =true;
        LabelBean labelBean =labelAdapter.getItem(position);
        if(labelBean.isSelect()){
            labelBean.setSelect(!labelBean.isSelect());
            selectedLabels.remove(labelBean.getLabelName());
        }else {
            // A new selection is refused once six names are held: with six selected, a seventh tap
            // only shows the toast, while deselecting is always allowed.
            if(selectedLabels.size()==maxLabelCount){
                ToastUtil.toastShortMessage("标签最多选择"+maxLabelCount+"个");
                return;
            }
            labelBean.setSelect(!labelBean.isSelect());
            selectedLabels.add(labelBean.getLabelName());
        }
        labelAdapter.notifyItemChanged(position);

    }

    /**
     * 保存标签
     */
    private void saveLabels(View view) {
        LogUtils.e("========="+selectedLabels.size()+ selectedLabels.toString());
        Intent data = new Intent();
        //去除重复
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(selectedLabels);
        selectedLabels.clear();
        selectedLabels.addAll(linkedHashSet);
        data.putExtra(EXTRA_LABEL_LIST, (Serializable) selectedLabels);
        data.putExtra(EXTRA_LABEL_TYPE,labelType);
        setResult(RESULT_OK,data);
        finish();
    }

    /**
     * 导航栏 返回
     */
    private void handleBack(View view) {
        //有添加或删除标签 提示用户是否需要弹窗提示
        if(!changed){
            finish();
            return;
        }

        // The dialog is built once and reused on later back presses; its callback finishes the
        // activity when the user confirms.
        if(deleteDialog ==null){
            deleteDialog =new DeleteDialog(this);
            deleteDialog.setContent("是否放弃本次标签编辑？");
            deleteDialog.setCallBack(this::finish);
        }
        new XPopup.Builder(this).navigationBarColor(Color.BLACK).asCustom(deleteDialog).show();
    }

    /**
     * 显示添加标签的弹窗
     */
    private void showAddLabelPopup(View view){
        // The add popup only opens below six selections, because an added label is also selected.
        if(selectedLabels.size()==maxLabelCount){
            ToastUtil.toastShortMessage("已有"+maxLabelCount+"个标签");
            return;
        }
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .autoOpenSoftInput(true)
                .asCustom(addLabelPopWindow)
                .show();//弹窗
    }

    @Override
    public void onDestroy() {
        deleteDialog =null;
        addLabelPopWindow =null;
        super.onDestroy();
    }

    /**
     * Call from an Activity that handles REQUEST_CODE; the list is cast to Serializable, so it
     * must be a serializable List such as ArrayList.
     */
    public static void start(Activity activity,List<String> list,int type){
        Intent intent = new Intent(activity,MineLabelActivity.class);
        intent.putExtra(MineLabelActivity.EXTRA_LABEL_LIST, (Serializable) list);
        intent.putExtra(MineLabelActivity.EXTRA_LABEL_TYPE,type);
        activity.startActivityForResult(intent,MineLabelActivity.REQUEST_CODE);
    }


    /**
     * 提交新的标签
     * @param labelName 标签的名字
     */
    private void submitNewLabel(String labelName) {
        presenter.reportError(labelName);
    }
    /**
     * 添加新标签到列表顶部并选中
     * @param labelName 该标签的名字
     */
    @Override
    public void addLabel(String labelName) {
        changed =true;
        List<LabelBean> labelList = labelAdapter.getData();
        LabelBean labelBean =new LabelBean(labelName,true);

        // If an equal bean is already shown it is removed, so the new selected bean at index 0
        // replaces it instead of appearing twice; the name joins selectedLabels only if absent.
        if(labelList.contains(labelBean))
        {
            ToastUtil.toastShortMessage("已存在的标签");
            labelList.remove(labelBean);
        }

        if(!selectedLabels.contains(labelName)){
            selectedLabels.add(labelName);
        }
        labelList.add(0,labelBean);
        // A full refresh covers both the possible removal and the insert at the top.
        labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLabels(List<LabelBean> labelList) {
        // Replaces the whole adapter list with what was loaded.
        labelAdapter.setList(labelList);
    }
}
