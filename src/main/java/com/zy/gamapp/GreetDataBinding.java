/*
 * Holds final references to sixteen views of the quick greet dialog: three RecyclerViews for
 * choosing audio, photos and words, one more list, three rows each with a name TextView and an
 * ImageView, a close image, a send button and a FrameLayout. A subclass must supply every view
 * through the protected constructor, which stores each one once. The class declares no static
 * inflate or bind helpers, so an instance cannot be obtained through it directly.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/dialog_quick_greet.xml in the form the data binding compiler writes. */
public abstract class GreetDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeImg;

  @NonNull
  public final android.widget.LinearLayout photoLl;

  @NonNull
  public final android.widget.TextView photoNameTv;

  @NonNull
  public final android.widget.ImageView photoNextIv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvAudioChoose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvBoys;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvPhotoChoose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvWordChoose;

  /**
   * This field is separate from the base class's getRoot(); which view each refers to depends on
   * what the subclass passes in.
   */
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView sayHelloBtn;

  @NonNull
  public final android.widget.LinearLayout voiceLl;

  @NonNull
  public final android.widget.TextView voiceNameTv;

  @NonNull
  public final android.widget.ImageView voiceNextIv;

  @NonNull
  public final android.widget.LinearLayout wordLl;

  @NonNull
  public final android.widget.TextView wordNameTv;

  @NonNull
  public final android.widget.ImageView wordNextIv;

  /**
   * Parameters follow the alphabetical field order. Four RecyclerViews, three LinearLayouts, four
   * TextViews and four ImageViews share types, so a subclass that passes two of them in the wrong
   * order would still compile but bind the wrong widget.
   */
  protected GreetDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeImg, android.widget.LinearLayout photoLl, android.widget.TextView photoNameTv, android.widget.ImageView photoNextIv, androidx.recyclerview.widget.RecyclerView rcvAudioChoose, androidx.recyclerview.widget.RecyclerView rcvBoys, androidx.recyclerview.widget.RecyclerView rcvPhotoChoose, androidx.recyclerview.widget.RecyclerView rcvWordChoose, android.widget.FrameLayout rootView, android.widget.TextView sayHelloBtn, android.widget.LinearLayout voiceLl, android.widget.TextView voiceNameTv, android.widget.ImageView voiceNextIv, android.widget.LinearLayout wordLl, android.widget.TextView wordNameTv, android.widget.ImageView wordNextIv) {
    // _localFieldCount sets how many observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.photoLl = photoLl;
    this.photoNameTv = photoNameTv;
    this.photoNextIv = photoNextIv;
    this.rcvAudioChoose = rcvAudioChoose;
    this.rcvBoys = rcvBoys;
    this.rcvPhotoChoose = rcvPhotoChoose;
    this.rcvWordChoose = rcvWordChoose;
    this.rootView = rootView;
    this.sayHelloBtn = sayHelloBtn;
    this.voiceLl = voiceLl;
    this.voiceNameTv = voiceNameTv;
    this.voiceNextIv = voiceNextIv;
    this.wordLl = wordLl;
    this.wordNameTv = wordNameTv;
    this.wordNextIv = wordNextIv;
  }
}
