/*
 * Contract for showing a list of images inside a container view, given a position index.
 */
package imagedisplay;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;

import java.util.List;

public interface ImageDisplayer {
     void displayImages(Context context, ViewGroup container, int actualPosition, List<ImageBean> imageList);
}
