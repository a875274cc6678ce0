/*
 * Loads pages of user videos, sends likes, reads a backpack item count and can take a user off the
 * blacklist, reporting results to a UserVideoView. A like rejected with code 100 opens a
 * confirmation dialog, and confirming it calls deleteBlacklist, so the flow runs likeUser, then
 * showRemoveBlackListDialog, then deleteBlacklist. page, knapsackCount and deleteDialog are the
 * state kept between calls.
 */
package app.user.presenter;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.BackpackResponse;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.model.responseBean.UserVideoListBean;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.CommonUtils;

import java.util.List;

public class UserVideoPresenter extends BasePresenter<UserVideoView> {

	/**
	 * Holds the most recently built dialog, which is checked before a new one is created.
	 */
	public DeleteDialog deleteDialog;

	/**
	 * This is the next page to request. setPage overwrites it, a refresh resets it to 1 and each
	 * successful load increments it.
	 */
	public int page = 1;

	public void setPage(int page) {
		this.page = page;
	}

	//加载所有用户的视频,刷新以及加载更多的方法
	public void loadUserVideos(LifecycleOwner lifecycleOwner, final boolean isRefresh) {
		if (isRefresh) {
			page = 1;
		}

		ArrayMap<String, Object> parmMaters = new ArrayMap<>();
		parmMaters.put("page", page);
		NetUtils.<UserVideoListBean>postImSimple(lifecycleOwner, 91, "userInfo", parmMaters, UserVideoListBean.class, new ResultCallback<UserVideoListBean>() {
			@Override
			public void onSuccess(UserVideoListBean result) {
				mvpView.showUserVideos(result.getResponseBean(), isRefresh);
				// Incrementing only on success means a failed load-more retries the same page;
				// after loading page 1 this field holds 2.
				page++;
			}

			@Override
			public void onFailure(int code, String message) {
				mvpView.showLoadError();
			}
			@Override
			public void onServerFailure(int statusCode, String message) {
				super.onServerFailure(statusCode, message);
				mvpView.showLoadError();
			}
		});
	}

	//点赞相关的操作
	public void likeUser(Context context, String userId, final int position) {

		ArrayMap<String, Object> parmMaters = new ArrayMap<>();
		// The current user comes from the UserInfo singleton and the target from the argument. The
		// same endpoint is used by deleteBlacklist with likeType 4.
		parmMaters.put("userId", UserInfo.getInstance().getUserId());
		parmMaters.put("targetUserId", userId);
		parmMaters.put("likeType", 1);
		// The context is cast, so it must also implement LifecycleOwner or a ClassCastException is
		// thrown.
		NetUtils.<BaseResponse>postImBaseWithParams((LifecycleOwner) context, 18, "userLike", parmMaters, new ResultCallback<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse result) {
				// The position is passed back unchanged so the view can update that list row.
				mvpView.onLikeSucceeded(position);
				ToastUtil.toastShortMessage(result.getResultInfo());
			}

			@Override
			public void onFailure(int code, String message) {
				// Failure code 100 leads to the offer to remove the target from the blacklist; any
				// other failure shows the server message.
				if (code == 100) {
					showRemoveBlackListDialog(context, CommonUtils.toLong(userId));
				} else {
					mvpView.showMessage(message);
				}
			}
		});
	}

	//获取背包中的道具数量
	public void loadKnapsack(LifecycleOwner lifecycleOwner) {
		ArrayMap<String, Object> parmMaters = new ArrayMap<>();
		parmMaters.put("userId", UserInfo.getInstance().getUserId());
		NetUtils.<BackpackResponse>postImData(lifecycleOwner, 89, "knapsack", parmMaters, BackpackResponse.class, new ResultCallback<BackpackResponse>() {
			@Override
			public void onSuccess(BackpackResponse result) {
				// Every level of the response is checked for null and the list must be non-empty;
				// otherwise the count falls back to 0.
				if (result.getResponseBean() != null && result.getResponseBean().getKnapsack() != null && result.getResponseBean().getKnapsack()
						.getUserKnapsackList() != null && result.getResponseBean().getKnapsack().getUserKnapsackList().size() > 0) {
					List<BackpackResponse.Backpack> userKnapsackList = result.getResponseBean().getKnapsack().getUserKnapsackList();
					// The count is reset before the loop. If several items have useMode 2, the
					// last one wins: items with (useMode 1, enableNum 5) and (useMode 2, enableNum
					// 3) give 3.
					knapsackCount = 0;
					for (BackpackResponse.Backpack backpack : userKnapsackList) {
						if (backpack.getUseMode() == 2) {
							//记录 useMode 为 2 的道具可用数量
							knapsackCount = backpack.getEnableNum();
						}
					}

				} else {
					knapsackCount = 0;
				}
				// The view receives the count on every success, including 0 for an empty backpack.
				mvpView.showKnapsackNum(knapsackCount);
			}

			// A failure leaves knapsackCount and the view unchanged.
			@Override
			public void onFailure(int code, String message) {

			}

		});
	}




	public void deleteBlacklist(LifecycleOwner lifecycleOwner, long receiverId) {

		ArrayMap<String, Object> parmMaters = new ArrayMap<>();
		parmMaters.put("userId", UserInfo.getInstance().getUserId());
		parmMaters.put("targetUserId", receiverId);
		// The response body is not read; only success or failure decides which toast appears.
		parmMaters.put("likeType", 4);
		NetUtils.postImData(lifecycleOwner, 19, "userLike", parmMaters, GetTargetUsersResponse.class, new ResultCallback<GetTargetUsersResponse>() {
			@Override
			public void onSuccess(GetTargetUsersResponse result) {
				ToastUtil.toastShortMessage("已成功从黑名单中移除");
			}

			@Override
			public void onFailure(int code, String message) {
				ToastUtil.toastShortMessage(message);
			}

		});
	}

	//显示是否移除黑名单的弹窗，receiverId 为移出黑名单的对象
	public void showRemoveBlackListDialog(Context context, long receiverId) {
		// This guard prevents a second dialog from stacking while one is still showing.
		if (deleteDialog != null && deleteDialog.isShow()) {
			return;
		}
		deleteDialog = new DeleteDialog(context);
		deleteDialog.setTitle("温馨提示");
		deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
		deleteDialog.setCancelTxt("否");
		deleteDialog.setSureTxt("是");
		// Confirming casts the same context to LifecycleOwner for the request.
		deleteDialog.setCallBack(() -> deleteBlacklist((LifecycleOwner) context, receiverId));
		new XPopup.Builder(context)
				.navigationBarColor(Color.BLACK)
				.asCustom(deleteDialog)
				.show();
	}

	@Override
	public void handleApiError(Exception e) {

	}

	/**
	 * Holds the last count computed by loadKnapsack and is 0 until the first successful load.
	 */
	public int knapsackCount = 0;

}
