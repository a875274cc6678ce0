package app.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.PhotoAlbumResponse;

/**
 * View contract for a photo album screen: list load and upload outcome.
 */
public interface PhotoAlbumView extends MvpView {
    /**
     * 展示照片列表
     */
    void showPhotoAlbum(PhotoAlbumResponse data);

    /**
     * 已上传图片
     */
    void onPhotoUploaded();

    void onPhotoUploadFailed();

    /** A photo was removed from the album (call 72); the screen reloads the album. */
    void onPhotoDeleted();
}
