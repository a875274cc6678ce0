package showInputKeyboard;

import android.view.View;

/**
 * Click on a banner page: the page's data, its position in the data list and the page's view.
 */
public interface BannerClickListener {
    void onBannerClick(Object data, int position, View view);
}
