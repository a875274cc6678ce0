/*
 * Exposes the image preview layout's nickname text, description text and image list as final
 * fields. A subclass fills them once through the protected constructor, after ViewDataBinding has
 * been set up with the component, root and observed field count.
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

/** Binding of layout/activity_dynamic_image_preview.xml in the form the data binding compiler writes. */
public abstract class DynamicImagePreviewBinding extends ViewDataBinding {
  /**
   * Receives the view from slot 3 of the subclass's bindings array, even though it is the first
   * view argument.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImages;

  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final android.widget.TextView tvNickName;

  protected DynamicImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvImages, android.widget.TextView tvDescription, android.widget.TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvImages = rvImages;
    this.tvDescription = tvDescription;
    this.tvNickName = tvNickName;
  }
}
