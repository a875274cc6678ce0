// Stand-in for EasyPhotos (its image engine, under the name engine.ImageLoader2): how the album loads images.
package engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader2 {
    void loadThumbnail(Context context, Uri uri, ImageView imageView);

    void loadPlaceholder(Context context, Uri uri, ImageView imageView);

    void loadInto(Context context, Uri uri, ImageView imageView);

    Bitmap loadBitmap(Context context, Uri uri, int width, int height);
}
