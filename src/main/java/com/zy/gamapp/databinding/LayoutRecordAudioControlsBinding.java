/*
 * Looks up the recording-control views of one inflated layout by id and holds them as public final
 * fields, so callers reach each control without their own findViewById calls. Callers either
 * inflate the layout through one of the inflate overloads, which end in bind, or pass an already
 * inflated root straight to bind. The root must be a LinearLayout, because bind casts it to one.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.zy.gamapp.R;

/** View binding of layout/layout_record_audio_controls.xml, in the form AGP's viewBinding makes. */
public final class LayoutRecordAudioControlsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached only through getRoot; bind fills it by casting the view it
   * was given.
   */
  private final android.widget.LinearLayout rootView;
  public final android.widget.TextView timeTv;
  public final android.widget.TextView recordingLimitTv;
  public final android.widget.ImageView startRecordBtn;
  public final android.widget.FrameLayout recordingLayout;
  /**
   * Two CountDownCircleProgressView fields, this one and playProgressView, are looked up under
   * separate ids, record_progress_view and play_progress_view.
   */
  public final com.zy.gamapp.widgets.CountDownCircleProgressView recordProgressView;
  public final android.widget.FrameLayout playingLayout;
  public final com.zy.gamapp.widgets.CountDownCircleProgressView playProgressView;
  public final android.widget.ImageView playImg;
  public final android.widget.ImageView stopImg;
  public final android.widget.ImageView reRecordingImg;
  public final android.widget.TextView reRecordingTv;
  public final android.widget.TextView auditionTv;
  public final android.widget.ImageView submitRecordingImg;
  public final android.widget.TextView submitRecordingTv;

  /**
   * Private, so instances come only from bind, which passes each view in the same order as the
   * fields.
   */
  private LayoutRecordAudioControlsBinding(android.widget.LinearLayout rootView, android.widget.TextView timeTv, android.widget.TextView recordingLimitTv, android.widget.ImageView startRecordBtn, android.widget.FrameLayout recordingLayout, com.zy.gamapp.widgets.CountDownCircleProgressView recordProgressView, android.widget.FrameLayout playingLayout, com.zy.gamapp.widgets.CountDownCircleProgressView playProgressView, android.widget.ImageView playImg, android.widget.ImageView stopImg, android.widget.ImageView reRecordingImg, android.widget.TextView reRecordingTv, android.widget.TextView auditionTv, android.widget.ImageView submitRecordingImg, android.widget.TextView submitRecordingTv) {
    this.rootView = rootView;
    this.timeTv = timeTv;
    this.recordingLimitTv = recordingLimitTv;
    this.startRecordBtn = startRecordBtn;
    this.recordingLayout = recordingLayout;
    this.recordProgressView = recordProgressView;
    this.playingLayout = playingLayout;
    this.playProgressView = playProgressView;
    this.playImg = playImg;
    this.stopImg = stopImg;
    this.reRecordingImg = reRecordingImg;
    this.reRecordingTv = reRecordingTv;
    this.auditionTv = auditionTv;
    this.submitRecordingImg = submitRecordingImg;
    this.submitRecordingTv = submitRecordingTv;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  public static LayoutRecordAudioControlsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Example: inflate(inflater, container, true) inflates against container to get layout params,
   * adds the root to container and then binds. With attachToParent true and a null parent,
   * parent.addView throws NullPointerException.
   */
  public static LayoutRecordAudioControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attaching is requested. LayoutInflater.inflate returns the
    // parent, not the layout root, when it attaches, and bind needs the layout root.
    View root = inflater.inflate(R.layout.layout_record_audio_controls, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and its descendants. An id that is absent leaves its field
   * null, and a root that is not a LinearLayout makes the final cast throw ClassCastException.
   */
  public static LayoutRecordAudioControlsBinding bind(View rootView) {
    android.widget.TextView timeTv = rootView.findViewById(R.id.time_tv);
    android.widget.TextView recordingLimitTv = rootView.findViewById(R.id.recording_limit_tv);
    android.widget.ImageView startRecordBtn = rootView.findViewById(R.id.start_record_btn);
    android.widget.FrameLayout recordingLayout = rootView.findViewById(R.id.recording_layout);
    com.zy.gamapp.widgets.CountDownCircleProgressView recordProgressView = rootView.findViewById(R.id.record_progress_view);
    android.widget.FrameLayout playingLayout = rootView.findViewById(R.id.playing_layout);
    com.zy.gamapp.widgets.CountDownCircleProgressView playProgressView = rootView.findViewById(R.id.play_progress_view);
    android.widget.ImageView playImg = rootView.findViewById(R.id.play_img);
    android.widget.ImageView stopImg = rootView.findViewById(R.id.stop_img);
    android.widget.ImageView reRecordingImg = rootView.findViewById(R.id.re_recording_img);
    android.widget.TextView reRecordingTv = rootView.findViewById(R.id.re_recording_tv);
    android.widget.TextView auditionTv = rootView.findViewById(R.id.audition_tv);
    android.widget.ImageView submitRecordingImg = rootView.findViewById(R.id.submit_recording_img);
    android.widget.TextView submitRecordingTv = rootView.findViewById(R.id.submit_recording_tv);
    return new LayoutRecordAudioControlsBinding((android.widget.LinearLayout) rootView, timeTv, recordingLimitTv, startRecordBtn, recordingLayout, recordProgressView, playingLayout, playProgressView, playImg, stopImg, reRecordingImg, reRecordingTv, auditionTv, submitRecordingImg, submitRecordingTv);
  }
}
