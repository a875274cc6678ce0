/*
 * Sends photo-album and user-profile requests through NetUtils and routes each result back to the
 * attached PhotoAlbumView. Each public load method starts one request tied to the given
 * LifecycleOwner. Its anonymous ResultCallback picks the view through one of the static accessors,
 * casts it to PhotoAlbumView and calls either a success method or onError with the failure
 * message.
 */
package app.presenter;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.PhotoAlbumResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class PhotoAlbumPresenter extends BasePresenter<PhotoAlbumView> {

    /**
     * Each of these six accessors returns the inherited mvpView unchanged, so every callback below
     * reaches the same view object whatever accessor name it uses.
     */
    public static MvpView baseInfoView(PhotoAlbumPresenter photoAlbumPresenter) {
        return photoAlbumPresenter.mvpView;
    }

    public static MvpView photoAlbumView(PhotoAlbumPresenter photoAlbumPresenter) {
        return photoAlbumPresenter.mvpView;
    }

    public static MvpView photoAlbumErrorView(PhotoAlbumPresenter photoAlbumPresenter) {
        return photoAlbumPresenter.mvpView;
    }

    public static MvpView baseInfoErrorView(PhotoAlbumPresenter photoAlbumPresenter) {
        return photoAlbumPresenter.mvpView;
    }

    public static MvpView resourceErrorView(PhotoAlbumPresenter photoAlbumPresenter) {
        return photoAlbumPresenter.mvpView;
    }

    public static MvpView resourceView(PhotoAlbumPresenter photoAlbumPresenter) {
        return photoAlbumPresenter.mvpView;
    }


    @Override
    public void handleApiError(Exception e) {

    }
    
    /**
     * 加载用户图片资源
     */
    public void loadUserResource(LifecycleOwner owner, ArrayMap<String, Object> params) {
        // Posts params under the "userResource" key with request code 73. The body is read only as
        // BaseResponse, so on success the view learns through onPhotoUploaded just that the call
        // succeeded.
        NetUtils.postImData(owner, 73, "userResource", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ((PhotoAlbumView) resourceView(PhotoAlbumPresenter.this)).onPhotoUploaded();
            }

            @Override
            public void onFailure(int code, String msg) {
                ((PhotoAlbumView) resourceErrorView(PhotoAlbumPresenter.this)).onError(msg);
            }
        });
    }

    /**
     * 获取照片墙
     */
    public void loadPhotoAlbum(LifecycleOwner owner) {
        // Fetches the album with request code 74 and no parameters. On success only the inner bean
        // from getResponseBean is handed to showPhotoAlbum.
        NetUtils.getData(owner, 74, PhotoAlbumResponse.class, new ResultCallback<PhotoAlbumResponse>() {
            @Override
            public void onSuccess(PhotoAlbumResponse response) {
                ((PhotoAlbumView) photoAlbumView(PhotoAlbumPresenter.this)).showPhotoAlbum(response.getResponseBean());
            }

            @Override
            public void onFailure(int code, String msg) {
                ((PhotoAlbumView) photoAlbumErrorView(PhotoAlbumPresenter.this)).onError(msg);
            }
        });
    }

    /**
     * 上传用户基本信息
     */
    public void loadUserBase(LifecycleOwner owner, ArrayMap<String, Object> params) {
        // Posts params under the "userBase" key with request code 72. Success is reported through
        // onPhotoDeleted, and failure through onError with the message only, since the failure
        // code is dropped here as in the other callbacks.
        NetUtils.postImData(owner, 72, "userBase", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response){
                ((PhotoAlbumView) baseInfoView(PhotoAlbumPresenter.this)).onPhotoDeleted();
            }

            @Override
            public void onFailure(int code, String msg) {
                ((PhotoAlbumView) baseInfoErrorView(PhotoAlbumPresenter.this)).onError(msg);
            }
        });
    }
}
