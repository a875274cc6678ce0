/*
 * Reports a bitmap save: the written file, an IOException, or completion.
 */
package app.download;

import java.io.File;
import java.io.IOException;

public interface BitmapSaveCallback {
    void onSuccess(File file);//保存到文件

    void onError(IOException e);

    void onComplete();

}
