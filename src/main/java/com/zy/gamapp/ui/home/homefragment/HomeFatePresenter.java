/*
 * Drives the fate match feature for a FateMatchView. Each request method posts one call through
 * NetUtils, tied to the given lifecycle owner, and turns the reply into a single view call.
 * startFateMatch and requestFateMatch send the same type 1 payload under different request codes
 * and differ only in how they handle the answer. showMatchDialog asks the user to start matching
 * or leave. Every reply handler reaches the view through the inherited mvpView field, so a view
 * must be attached before replies arrive.
 */
package com.zy.gamapp.ui.home.homefragment;

import android.graphics.Color;
import android.app.Activity;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.XPopup;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.helper.FateMatchManager;
import com.zy.gamapp.model.responseBean.BlanceResponse;
import com.zy.gamapp.model.responseBean.FateMatchResponse;
import com.zy.gamapp.model.responseBean.FateOpenFaceResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class HomeFatePresenter extends BasePresenter<FateMatchView> {

    /**
     * On success only diamondBalance from the unwrapped response bean is passed to showFateCount.
     * Failures go to showFateError rather than the showMessage used by the other requests.
     */
    public void loadBalance(LifecycleOwner tag){
        NetUtils.postLive(tag, 234, BlanceResponse.class, new ResultCallback<BlanceResponse>() {
            @Override
            public void onSuccess(BlanceResponse httpBase) {
                BlanceResponse blanceResponse = httpBase.getResponseBean();
                mvpView.showFateCount(blanceResponse.diamondBalance);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.showFateError(msg);
            }
        });
    }

    public void showMatchDialog(Activity activity, String str) {
        // A null activity makes this a no-op, since both the dialog and the cancel action need it.
        if (activity != null) {
            BaseXpopup baseXpopup = new BaseXpopup(activity);
            baseXpopup.setContent(str);
            baseXpopup.setCancelText("退出");
            baseXpopup.setConfirmText("开启匹配");
            baseXpopup.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming hands off to the shared FateMatchManager instance to fetch the
                    // anti-cheat token. No callback is passed, so this presenter hears nothing
                    // back here.
                    FateMatchManager.getInstance().fetchAntiCheatToken();
                }

                @Override
                public void cancel() {
                    // Choosing 退出 closes the whole activity, not just the dialog.
                    activity.finish();
                }
            });
            // Outside taps and the back key cannot dismiss the dialog, so the user has to press
            // one of its two buttons.
            new XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).navigationBarColor(Color.BLACK).asCustom(baseXpopup).show();
        }
    }

    public void fetchMatchInfo(LifecycleOwner lifecycleOwner){
        NetUtils.postImOwnerClass(lifecycleOwner, 57, FateMatchResponse.class, new ResultCallback<FateMatchResponse>() {
            // Failures show the server message, so the view gets a signal when match info cannot be loaded.
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.showMessage(msg);
            }

            @Override
            public void onSuccess(FateMatchResponse httpBase) {
                FateMatchResponse fateMatchResponse = httpBase.getResponseBean();
                mvpView.showFateResult(fateMatchResponse);
            }
        });
    }

    public void startFateMatch(LifecycleOwner lifecycleOwner){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", "1");
        NetUtils.postImSimple(lifecycleOwner, 60, "sendIM", map, FateMatchResponse.class, new ResultCallback<FateMatchResponse>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // Error code 9 resets the start button without showing any text. Every other code
                // shows the server message.
                if (errorCode == 9) {
                    mvpView.resetStartButton();
                } else {
                    mvpView.showMessage(msg);
                }
            }

            @Override
            public void onSuccess(FateMatchResponse httpBase) {
                mvpView.showFateDetail(httpBase.getResponseBean());
            }
        });
    }


    public void requestFateMatch(LifecycleOwner lifecycleOwner) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", "1");
        NetUtils.postImSimple(lifecycleOwner, 58, "sendIM", map, FateMatchResponse.class, new ResultCallback<FateMatchResponse>() {
            @Override
            public void onSuccess(FateMatchResponse httpBase) {
                // Success ignores the response body and only tells the view to cancel the match.
                mvpView.cancelMatch();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }


    public void sendOpenFace(LifecycleOwner lifecycleOwner, boolean openface) {

        ArrayMap<String, Object> map = new ArrayMap<>();
        // The flag sent is the inverse of the argument, so passing true sends openFace=false.
        map.put("openFace", !openface);
        NetUtils.postImSimple(lifecycleOwner, 61, "sendIM", map, FateOpenFaceResponse.class, new ResultCallback<FateOpenFaceResponse>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.showMessage(msg);
            }

            @Override
            public void onSuccess(FateOpenFaceResponse httpBase) {
                // The view gets the same inverted value that was sent: openface false sends true,
                // then calls setFateRefreshing(true). On failure only the message is shown, and
                // the refreshing state is not changed.
                mvpView.setFateRefreshing(!openface);
            }
        });
    }



    @Override
    public void handleApiError(Exception e) {

    }
}
