/*
 * Declares the controls a media player exposes: lifecycle calls, binding a Surface or
 * SurfaceHolder together with a float second value, seeking, playback rate, the data source URL,
 * and a scale change reported to a PlayerCore.ScaleListener.
 */
package app.album;

import android.view.Surface;
import android.view.SurfaceHolder;

import player.PlayerCore;

public interface MediaPlayerControl {


  void play();

  void pause();

  void prepare();

  void stop();

  void setPreviewHolder(SurfaceHolder s, float second);

  void setDisplayHolder(SurfaceHolder displayView, float second);

  void setSurface(Surface surface, float second);

  void setHolder(SurfaceHolder holder, float second);

  void seekTo(boolean seek, long seekTime);

  void setRate(float rate, int media);

  /**
   * 设置dataSource
   *
   * @param url url
   */
  void setDataSource(String url);

  void setScale(float left, float right, PlayerCore.ScaleListener listener);
}
