package callback;

/**
 * Told when a moment's video is tapped; receives the tapped item.
 */
public interface VideoClickListener {
    void onVideoClick(Object object);
}
