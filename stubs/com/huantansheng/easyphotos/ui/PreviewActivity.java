// Stand-in for EasyPhotos (com.huantansheng.easyphotos.ui.PreviewActivity): the photo preview screen's type, which
// callers test with instanceof, and its start calls (an album folder's index and a photo's index, for videos also
// the allowed duration range in ms).
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class PreviewActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 13;

    public static void start(Activity activity, int albumItemIndex, int currIndex) {
        activity.startActivityForResult(intent(activity, albumItemIndex, currIndex), REQUEST_CODE);
    }

    public static void BbBBBBbA(Activity activity, int albumItemIndex, int currIndex, long minDuration, long maxDuration) {
        Intent intent = intent(activity, albumItemIndex, currIndex);
        intent.putExtra("keyOfPreviewVideoMinDuration", minDuration);
        intent.putExtra("keyOfPreviewVideoMaxDuration", maxDuration);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private static Intent intent(Activity activity, int albumItemIndex, int currIndex) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("keyOfPreviewAlbumItemIndex", albumItemIndex);
        intent.putExtra("keyOfPreviewPhotoIndex", currIndex);
        return intent;
    }
}
