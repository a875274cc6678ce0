// Stand-in for EasyPhotos (its static album settings, under the name settings.ImageLoader2): the same store as
// setting.AlbumSetting (the album model reads its filters here).
package settings;

import setting.AlbumSetting;

public class ImageLoader2 extends AlbumSetting {
}
