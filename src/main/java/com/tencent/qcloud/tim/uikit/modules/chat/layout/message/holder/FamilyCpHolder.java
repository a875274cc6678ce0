/*
 * Renders a custom message card that shows two members as a pair. The JSON in the message's custom
 * data is parsed on the first bind and kept in msg.body, so later binds reuse it. A "scene" value
 * and whether the current user is one of the two members pick one of three backgrounds and view
 * groups. Members are placed by gender: the slot filled by head 2 and name 2 takes gender 1, and
 * the slot filled by head 1 and name 1 takes gender 2. Any parse or field failure hides the whole
 * content frame.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONObject;

public class FamilyCpHolder extends MessageEmptyHolder {
    public FamilyCpHolder(View itemView) {
        super(itemView);
    }

    public String userId;
    private ImageView ivUserHead1, ivUserHead2;
    private TextView tvUserName1, tvUserName2;
    private TextView tvCpTip, tvCpTip1;
    private ConstraintLayout container;
    private Group groupLevel, groupCpSuc;
    private ImageView ivCpBlessing;

    /**
     * The gradient spans the view's measured width, which is zero before layout. For that reason
     * it is applied from a posted runnable after the text is set.
     */
    private void setTextShader(TextView tv) {
        LinearGradient linearGradient = new LinearGradient(0, 0, tv.getMeasuredWidth(), 0, Color.parseColor("#F752E7"), Color.parseColor("#FFAB7C"), Shader.TileMode.REPEAT);
        tv.getPaint().setShader(linearGradient);
    }

    @Override
    public int getVariableLayout() {
        LogUtils.e(" getVariableLayout()====");
        return R.layout.message_adapter_family_cp;
    }

    @Override
    public void initVariableViews() {
        ivUserHead1 = rootView.findViewById(R.id.ivUserHead1);
        tvUserName1 = rootView.findViewById(R.id.tvUserName1);
        ivUserHead2 = rootView.findViewById(R.id.ivUserHead2);
        tvUserName2 = rootView.findViewById(R.id.tvUserName2);
        tvCpTip = rootView.findViewById(R.id.tvCpTip);
        tvCpTip1 = rootView.findViewById(R.id.tvCpTip1);
        container = rootView.findViewById(R.id.container);
        groupLevel = rootView.findViewById(R.id.groupLevel);
        groupCpSuc = rootView.findViewById(R.id.groupCpSuc);
        ivCpBlessing = rootView.findViewById(R.id.ivCpBlessing);
    }

    /**
     * The steps below must run in order. The message, custom element and data are checked first,
     * then the JSON is parsed or reused. Views are filled, and only on success is the parsed
     * object stored back into msg.body.
     */
    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        V2TIMMessage message = msg.getTimMessage();
        if (message == null) {
            return;
        }
        V2TIMCustomElem customElem = message.getCustomElem();
        if (customElem == null) {
            return;
        }
        byte[] data = customElem.getData();
        if (data == null) {
            return;
        }
        String dataJson = new String(data);
        try {
            JSONObject object = null;
            // A body already parsed on an earlier bind is reused, so the raw bytes are not parsed
            // again.
            if (msg.body instanceof JSONObject) {
                object = (JSONObject) msg.body;
            } else {
                object = new JSONObject(dataJson);
            }
            String content = object.getString("content");
            // The "content" field is itself a JSON string, so the members are read from that
            // nested text. A missing member makes the calls that follow throw, and the catch block
            // then hides the card.
            JSONObject memberBeanA = JsonUtils.getJSONObject(content, "toMember", null);
            JSONObject memberBeanB = JsonUtils.getJSONObject(content, "fromMember", null);
            String desc = JsonUtils.getString(content, "desc");
            String aHeadImgUrl = memberBeanA.getString("headImgUrl");
            String aUserId = memberBeanA.getString("userId");
            String aNickName = memberBeanA.getString("nickName");
            int aGender = memberBeanA.getInt("gender");
            String bHeadImgUrl = memberBeanB.getString("headImgUrl");
            String bUserId = memberBeanB.getString("userId");
            String bNickName = memberBeanB.getString("nickName");
            int bGender = memberBeanB.getInt("gender");
            // A missing "scene" counts as 1.
            int scene = JsonUtils.getInt(content, "scene", 1);
            String userId = UserInfo.getInstance().getUserId();
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) ivUserHead1.getLayoutParams();
            // Scene 1 uses the level background only when the current user is the to or from
            // member. Scene 1 without the current user, and any scene other than 1 or 2, falls
            // through to the success layout.
            if (scene == 1 && (aUserId.equals(userId) || bUserId.equals(userId))) {
                container.setBackgroundResource(R.drawable.zentetec_family_cp_bg);
                groupLevel.setVisibility(View.VISIBLE);
                groupCpSuc.setVisibility(View.GONE);
                // Both level layouts push head 1 down to a 56 dp top margin, and the success
                // layout uses 6 dp. Because the margin is set in every branch, a recycled view
                // never keeps the wrong one.
                params1.topMargin = ConvertUtils.dp2px(56);
            } else if (scene == 2) {
                container.setBackgroundResource(R.drawable.zentetec_family_cp_bg_up);
                groupLevel.setVisibility(View.VISIBLE);
                groupCpSuc.setVisibility(View.GONE);
                params1.topMargin = ConvertUtils.dp2px(56);
            } else {
                container.setBackgroundResource(R.drawable.zentetec_family_cp_bg_suc);
                groupLevel.setVisibility(View.GONE);
                groupCpSuc.setVisibility(View.VISIBLE);
                params1.topMargin = ConvertUtils.dp2px(6);
                // The record id is read from the content text when the blessing image is tapped.
                // The position is passed as a string.
                ivCpBlessing.setOnClickListener(v -> {
                    String recordId = JsonUtils.getString(content, "recordId");
                    onItemClickListener.onMessageContentClick(msg, position + "", recordId);
                });
            }
            ivUserHead1.setLayoutParams(params1);
            tvCpTip1.setText(desc);
            tvCpTip.setText(desc);
            tvCpTip.post(() -> {
                setTextShader(tvCpTip);
                tvCpTip.invalidate();
            });
            // The from member wins when both have the same gender, and the other slot then gets an
            // empty URL and name. For example, to member gender 2 and from member gender 1 put the
            // from member in head 2 and the to member in head 1. If both are gender 1, head 2
            // shows the from member and head 1 is empty.
            GlideEngine.loadCircleImage(ivUserHead2, bGender == 1 ? bHeadImgUrl : (aGender == 1 ? aHeadImgUrl : ""));
            tvUserName2.setText(bGender == 1 ? bNickName : (aGender == 1 ? aNickName : ""));
            GlideEngine.loadCircleImage(ivUserHead1, bGender == 2 ? bHeadImgUrl : (aGender == 2 ? aHeadImgUrl : ""));
            tvUserName1.setText(bGender == 2 ? bNickName : (aGender == 2 ? aNickName : ""));
            msgContentFrame.setVisibility(View.VISIBLE);
            msg.body = object;
        } catch (Exception e) {
            e.printStackTrace();
            msgContentFrame.setVisibility(View.GONE);
        }
    }
}
