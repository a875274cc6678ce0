// Stand-in for EasyPhotos (com.huantansheng.easyphotos.ui.PreviewActivity): the photo preview screen's type, which
// callers test with instanceof.
package com.huantansheng.easyphotos.ui;

import androidx.appcompat.app.AppCompatActivity;

public class PreviewActivity extends AppCompatActivity {
}
