/*
 * Playback events: start, pause, resume, seek, position changes and float progress.
 */
package app.callback2;

public interface ProgressListener {

    void onSeek(long position);

    void onStart();

    void onPositionChanged(long duration);

    void onPause();

    void onResume();

    void onProgress(float progress);
}
