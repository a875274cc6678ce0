/*
 * A bottom popup for starting a voice or video call: it shows the per-minute price, a lock icon, a
 * free-chat badge, a buy-VIP row and two clickable protocol links. The caller must pass the
 * response through setCallData before onCreate runs, because onCreate reads it only once. Tapping
 * the call row does one of two things. With no dial tip it fires the click callback and closes.
 * With a non-empty dial tip it opens a tip dialog instead, and that dialog's confirm action runs
 * openChat, which picks a chat route from the top activity and needs targetUserId only for the
 * last route.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.CallMoneyDataBing;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.CallBeforeResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.mine.web.GameWebActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.PointReporter;

public class CallMoneyDialog extends BaseBottomPopWindow<CallMoneyDataBing, String> {
    public Context context;
    public String targetUserId;
    /**
     * Kept so that showTipDialog can refuse to open a second tip dialog while one is still
     * showing.
     */
    public DeleteDialog tipDialog;
    public CallBeforeResponse callResponse;

    public CallMoneyDialog(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_call_money;
    }

    /**
     * Has effect only if called before onCreate; if it is never called, the views keep their
     * layout defaults.
     */
    public void setCallData(CallBeforeResponse callBeforeResponse){
        this.callResponse=callBeforeResponse;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        dataBinding.rlCallType.setOnClickListener(v -> {
            // A non-empty dial tip takes over the tap: the click callback is not fired and this
            // popup stays open until openChat dismisses it.
            if (callResponse!=null&&!TextUtils.isEmpty(callResponse.getDialTip())){
                showTipDialog(callResponse.getDialTip());
            }else {
                getClickCallBack().onClick(null);
                dismiss();
            }
        });
        dataBinding.llBuyVip.setOnClickListener(v->{
            DialogHelper.getInstance().showBuyVipDialog(getContext(),"");
            dismiss();
            PointReporter.instance.recordSimpleResultEvent("chat_callpricewindow_vip_click");
            // The source is cleared only after the event is recorded, so the event still carries
            // the current source.
            PointReporter.currentSource = "";
        });

        // Each bracketed title becomes its own clickable span, and a tap passes that exact title
        // text to openProtocolLink.
        SpannableStringBuilder BT = ColorTextUtils.setSpanClick("请阅读《社区公约》《防骗指南》", R.color.text_click2, this::openProtocolLink, new String[]{"《社区公约》", "《防骗指南》"});
        // Without LinkMovementMethod the spans would draw but never receive clicks.
        dataBinding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        dataBinding.tvProtocol.setText(BT);

        if (callResponse!=null){
            // The lock icon shows only when isCloseNumEnough is false.
            dataBinding.ivLock.setVisibility(callResponse.isCloseNumEnough()?View.GONE:View.VISIBLE);
            dataBinding.ivFree.setVisibility(callResponse.isEnableFreeChat()?View.VISIBLE:View.GONE);
            dataBinding.llBuyVip.setVisibility(callResponse.isVipChecked()?View.GONE:View.VISIBLE);
            dataBinding.view2.setVisibility(callResponse.isVipChecked()?View.GONE:View.VISIBLE);
            if (!StringUtils.isEmpty(callResponse.getDiamond())){
                dataBinding.tvMoney.setVisibility(View.VISIBLE);
                // The text is the diamond value, then the unit, then a per-minute suffix, e.g.
                // "10" plus the unit plus the suffix.
                dataBinding.tvMoney.setText(callResponse.getDiamond()+callResponse.getConsumeUnit()+"/分钟");
            }else {
                dataBinding.tvMoney.setVisibility(View.GONE);
            }
            // A call type of 0 gives the voice label, and any other value gives video.
            dataBinding.tvCallType.setText("发起"+(callResponse.getCallType()==0?"语音":"视频")+"通话");
        }
    }

    private void openProtocolLink(String protocol){
        // Titles are matched by exact string against those given to setSpanClick, and any other
        // text does nothing.
        if (protocol.equals("《社区公约》")){
            WebActivity.start(context,WebUrls.buildCommonUrl(WebUrls.communityBannerUrl),"社区公约");
        }else if (protocol.equals("《防骗指南》")){
            WebActivity.start(context,WebUrls.buildCommonUrl(WebUrls.integrityBannerUrl),"防骗指南");
        }
    }
    public final void showTipDialog(String tip) {
        if (tipDialog!=null&&tipDialog.isShow()){
            return;
        }
        tipDialog=new DeleteDialog(context);
        tipDialog.setTitle("温馨提示");
        tipDialog.setContent(tip);
        tipDialog.setSureTxt("去聊天");
        tipDialog.setCallBack(this::openChat);
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(tipDialog).show();
    }

    private void openChat() {
        // With GameWebActivity on top, its chat sheet opens. With ChatActivity on top, only the
        // soft keyboard is raised. Otherwise a new chat with targetUserId is started.
        if (ActivityUtils.getTopActivity() instanceof GameWebActivity){
            ((GameWebActivity)ActivityUtils.getTopActivity()).showChatSheet();
        }else if (ActivityUtils.getTopActivity() instanceof ChatActivity){
            KeyboardUtils.showSoftInput();
        }else {
            // With no target id the method returns before dismiss, so this popup stays open.
            if (TextUtils.isEmpty(targetUserId)){
                return;
            }
            ChatActivity.openChatSimple(getContext(),1,targetUserId,"");
        }
        dismiss();
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
