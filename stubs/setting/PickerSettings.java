// Stand-in for EasyPhotos (its static settings, under the name setting.PickerSettings): the same store as
// setting.AlbumSetting (ImagePicker sets imageLoader here).
package setting;

public class PickerSettings extends AlbumSetting {
}
