/*
 * Callback for page scroll progress: position, fractional offset and pixel offset.
 */
package tab;

/**
 * 页面滑动监听
 */
public interface PageScrollListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
