// Stand-in for EasyPhotos (its image engine with the names callers override, under the name engine.AlbumImageLoader):
// the same engine as engine.ImageLoader2, whose calls hand on to these methods.
package engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface AlbumImageLoader extends ImageLoader2 {
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGifAsBitmap(Context context, Uri uri, ImageView imageView);

    void loadGif(Context context, Uri uri, ImageView imageView);

    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height);

    @Override
    default void loadThumbnail(Context context, Uri uri, ImageView imageView) {
        loadPhoto(context, uri, imageView);
    }

    @Override
    default void loadPlaceholder(Context context, Uri uri, ImageView imageView) {
        loadGifAsBitmap(context, uri, imageView);
    }

    @Override
    default void loadInto(Context context, Uri uri, ImageView imageView) {
        loadGif(context, uri, imageView);
    }

    @Override
    default Bitmap loadBitmap(Context context, Uri uri, int width, int height) {
        return getCacheBitmap(context, uri, width, height);
    }
}
