// Stand-in for EasyPhotos (com.huantansheng.easyphotos.ui.EasyPhotosActivity): the album screen's type, which callers
// test with instanceof. The stand-in's picks go through the system picker (AlbumBuilder), so it is never shown.
package com.huantansheng.easyphotos.ui;

import androidx.appcompat.app.AppCompatActivity;

public class EasyPhotosActivity extends AppCompatActivity {
}
