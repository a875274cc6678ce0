// Stand-in for EasyPhotos (its static album settings, under the name loader.ImageLoader2): the same store as
// setting.AlbumSetting (the photo loader reads its minimum sizes here).
package loader;

import setting.AlbumSetting;

public class ImageLoader2 extends AlbumSetting {
}
