/*
 * Holds final references to the form views of activity_perfect_person_data. These are three
 * EditTexts (etNickName, etBirthday, etInviteCode) and three TextViews (tvMan, tvWoman, tvSubmit).
 * A subclass constructor fills them once, and the class has no inflate or bind method.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_perfect_person_data.xml in the form the data binding compiler writes.
 */
public abstract class PerfectViewBing extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etBirthday;

  @NonNull
  public final android.widget.EditText etInviteCode;

  @NonNull
  public final android.widget.EditText etNickName;

  @NonNull
  public final android.widget.TextView tvMan;

  @NonNull
  public final android.widget.TextView tvSubmit;

  @NonNull
  public final android.widget.TextView tvWoman;

  /**
   * Parameters run alphabetically by field: the three EditTexts come first, then the three
   * TextViews. Swapping two of the same type would compile without notice.
   */
  protected PerfectViewBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etBirthday, android.widget.EditText etInviteCode, android.widget.EditText etNickName, android.widget.TextView tvMan, android.widget.TextView tvSubmit, android.widget.TextView tvWoman) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etBirthday = etBirthday;
    this.etInviteCode = etInviteCode;
    this.etNickName = etNickName;
    this.tvMan = tvMan;
    this.tvSubmit = tvSubmit;
    this.tvWoman = tvWoman;
  }
}
