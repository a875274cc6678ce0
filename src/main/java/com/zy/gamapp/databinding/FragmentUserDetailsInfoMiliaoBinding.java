/*
 * Binds the user-details layout to typed references, so callers can reach its views without
 * looking each one up by id. Either inflate overload builds the layout and hands its root to bind.
 * bind finds each required view under the root in a fixed order, then passes them all to the
 * private constructor. The constructor stores each one in a final field, and getRoot exposes the
 * root. If any view is absent, bind stops at the first one and throws, naming that id, so it never
 * returns a partly filled binding.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zy.gamapp.R;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.UserInfoView;

/**
 * Every field is final and set once in the private constructor, so an instance always reflects the
 * single view tree it was built from. Instances come only from inflate or bind.
 */
public final class FragmentUserDetailsInfoMiliaoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the return type to NestedScrollView so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is assigned only after bind has found a non-null view for it, so callers can
   * read these fields without null checks.
   */
  @NonNull
  public final RecyclerView interviewRcv;

  @NonNull
  public final TextView interviewTitle;

  /**
   * line2 through line6 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final LinearLayout llView1;

  @NonNull
  public final LinearLayout llView2;

  @NonNull
  public final LinearLayout llView3;

  @NonNull
  public final LinearLayout llView4;

  @NonNull
  public final LinearLayout llView5;

  @NonNull
  public final LinearLayout llView6;

  @NonNull
  public final LinearLayout llView7;

  @NonNull
  public final LinearLayout llView8;

  @NonNull
  public final LinearLayout llView9;

  /**
   * myHobby, myLabels and myLike are LabelsView instances, each paired with a TextView field whose
   * name ends in Title.
   */
  @NonNull
  public final LabelsView myHobby;

  @NonNull
  public final TextView myHobbyTitle;

  @NonNull
  public final LabelsView myLabels;

  @NonNull
  public final TextView myLabelsTitle;

  @NonNull
  public final LabelsView myLike;

  @NonNull
  public final TextView myLikeTitle;

  /**
   * The eighteen fields from userAge to userWeight all share the UserInfoView type.
   */
  @NonNull
  public final UserInfoView userAge;

  @NonNull
  public final UserInfoView userAppointment;

  @NonNull
  public final UserInfoView userBuyBar;

  @NonNull
  public final UserInfoView userBuyHouse;

  @NonNull
  public final UserInfoView userCohabitation;

  @NonNull
  public final UserInfoView userConstellation;

  @NonNull
  public final UserInfoView userDeclaration;

  @NonNull
  public final UserInfoView userEducation;

  @NonNull
  public final UserInfoView userHeight;

  @NonNull
  public final UserInfoView userHometown;

  @NonNull
  public final UserInfoView userIncome;

  @NonNull
  public final UserInfoView userJob;

  @NonNull
  public final UserInfoView userLivingSituation;

  @NonNull
  public final UserInfoView userMarriage;

  @NonNull
  public final UserInfoView userPurpose;

  @NonNull
  public final UserInfoView userReal;

  @NonNull
  public final UserInfoView userRealPerson;

  @NonNull
  public final UserInfoView userWeight;

  /**
   * Arguments are positional and many share a type, such as the eighteen UserInfoView parameters.
   * The call in bind must list them in exactly this order, because swapping two of the same type
   * still compiles but puts views into the wrong fields.
   */
  private FragmentUserDetailsInfoMiliaoBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView interviewRcv, @NonNull TextView interviewTitle, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull View line5, @NonNull View line6,
      @NonNull LinearLayout llView1, @NonNull LinearLayout llView2, @NonNull LinearLayout llView3,
      @NonNull LinearLayout llView4, @NonNull LinearLayout llView5, @NonNull LinearLayout llView6,
      @NonNull LinearLayout llView7, @NonNull LinearLayout llView8, @NonNull LinearLayout llView9,
      @NonNull LabelsView myHobby, @NonNull TextView myHobbyTitle, @NonNull LabelsView myLabels,
      @NonNull TextView myLabelsTitle, @NonNull LabelsView myLike, @NonNull TextView myLikeTitle,
      @NonNull UserInfoView userAge, @NonNull UserInfoView userAppointment,
      @NonNull UserInfoView userBuyBar, @NonNull UserInfoView userBuyHouse,
      @NonNull UserInfoView userCohabitation, @NonNull UserInfoView userConstellation,
      @NonNull UserInfoView userDeclaration, @NonNull UserInfoView userEducation,
      @NonNull UserInfoView userHeight, @NonNull UserInfoView userHometown,
      @NonNull UserInfoView userIncome, @NonNull UserInfoView userJob,
      @NonNull UserInfoView userLivingSituation, @NonNull UserInfoView userMarriage,
      @NonNull UserInfoView userPurpose, @NonNull UserInfoView userReal,
      @NonNull UserInfoView userRealPerson, @NonNull UserInfoView userWeight) {
    this.rootView = rootView;
    this.interviewRcv = interviewRcv;
    this.interviewTitle = interviewTitle;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.llView1 = llView1;
    this.llView2 = llView2;
    this.llView3 = llView3;
    this.llView4 = llView4;
    this.llView5 = llView5;
    this.llView6 = llView6;
    this.llView7 = llView7;
    this.llView8 = llView8;
    this.llView9 = llView9;
    this.myHobby = myHobby;
    this.myHobbyTitle = myHobbyTitle;
    this.myLabels = myLabels;
    this.myLabelsTitle = myLabelsTitle;
    this.myLike = myLike;
    this.myLikeTitle = myLikeTitle;
    this.userAge = userAge;
    this.userAppointment = userAppointment;
    this.userBuyBar = userBuyBar;
    this.userBuyHouse = userBuyHouse;
    this.userCohabitation = userCohabitation;
    this.userConstellation = userConstellation;
    this.userDeclaration = userDeclaration;
    this.userEducation = userEducation;
    this.userHeight = userHeight;
    this.userHometown = userHometown;
    this.userIncome = userIncome;
    this.userJob = userJob;
    this.userLivingSituation = userLivingSituation;
    this.userMarriage = userMarriage;
    this.userPurpose = userPurpose;
    this.userReal = userReal;
    this.userRealPerson = userRealPerson;
    this.userWeight = userWeight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root instance that bind received, never a copy or a parent container.
    return rootView;
  }

  @NonNull
  public static FragmentUserDetailsInfoMiliaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container,
    // and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDetailsInfoMiliaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets it build layout parameters
    // suited to that parent while deferring the attach. The inflater therefore returns the
    // inflated root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_user_details_info_miliao, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDetailsInfoMiliaoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // A failed lookup breaks out of this block, and success returns from inside it. The code after
    // the block therefore runs only when a required view is missing.
    missingId: {
      // This lookup order decides which id is reported when several are missing. For example, if
      // both interview_title and userWeight are absent, the message names interview_title because
      // it is checked first.
      id = R.id.interview_rcv;
      // The result type is inferred from the variable. A view with this id but a different class
      // fails with a ClassCastException at this assignment rather than producing null.
      RecyclerView interviewRcv = ViewBindings.findChildViewById(rootView, id);
      if (interviewRcv == null) {
        break missingId;
      }

      id = R.id.interview_title;
      TextView interviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (interviewTitle == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.llView1;
      LinearLayout llView1 = ViewBindings.findChildViewById(rootView, id);
      if (llView1 == null) {
        break missingId;
      }

      id = R.id.llView2;
      LinearLayout llView2 = ViewBindings.findChildViewById(rootView, id);
      if (llView2 == null) {
        break missingId;
      }

      id = R.id.llView3;
      LinearLayout llView3 = ViewBindings.findChildViewById(rootView, id);
      if (llView3 == null) {
        break missingId;
      }

      id = R.id.llView4;
      LinearLayout llView4 = ViewBindings.findChildViewById(rootView, id);
      if (llView4 == null) {
        break missingId;
      }

      id = R.id.llView5;
      LinearLayout llView5 = ViewBindings.findChildViewById(rootView, id);
      if (llView5 == null) {
        break missingId;
      }

      id = R.id.llView6;
      LinearLayout llView6 = ViewBindings.findChildViewById(rootView, id);
      if (llView6 == null) {
        break missingId;
      }

      id = R.id.llView7;
      LinearLayout llView7 = ViewBindings.findChildViewById(rootView, id);
      if (llView7 == null) {
        break missingId;
      }

      id = R.id.llView8;
      LinearLayout llView8 = ViewBindings.findChildViewById(rootView, id);
      if (llView8 == null) {
        break missingId;
      }

      id = R.id.llView9;
      LinearLayout llView9 = ViewBindings.findChildViewById(rootView, id);
      if (llView9 == null) {
        break missingId;
      }

      id = R.id.my_hobby;
      LabelsView myHobby = ViewBindings.findChildViewById(rootView, id);
      if (myHobby == null) {
        break missingId;
      }

      id = R.id.my_hobby_title;
      TextView myHobbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (myHobbyTitle == null) {
        break missingId;
      }

      id = R.id.my_labels;
      LabelsView myLabels = ViewBindings.findChildViewById(rootView, id);
      if (myLabels == null) {
        break missingId;
      }

      id = R.id.my_labels_title;
      TextView myLabelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (myLabelsTitle == null) {
        break missingId;
      }

      id = R.id.my_like;
      LabelsView myLike = ViewBindings.findChildViewById(rootView, id);
      if (myLike == null) {
        break missingId;
      }

      id = R.id.my_like_title;
      TextView myLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (myLikeTitle == null) {
        break missingId;
      }

      // The UserInfoView lookups follow the same pattern. A null result at any step ends the
      // search with id still set to that step's id.
      id = R.id.userAge;
      UserInfoView userAge = ViewBindings.findChildViewById(rootView, id);
      if (userAge == null) {
        break missingId;
      }

      id = R.id.userAppointment;
      UserInfoView userAppointment = ViewBindings.findChildViewById(rootView, id);
      if (userAppointment == null) {
        break missingId;
      }

      id = R.id.userBuyBar;
      UserInfoView userBuyBar = ViewBindings.findChildViewById(rootView, id);
      if (userBuyBar == null) {
        break missingId;
      }

      id = R.id.userBuyHouse;
      UserInfoView userBuyHouse = ViewBindings.findChildViewById(rootView, id);
      if (userBuyHouse == null) {
        break missingId;
      }

      id = R.id.userCohabitation;
      UserInfoView userCohabitation = ViewBindings.findChildViewById(rootView, id);
      if (userCohabitation == null) {
        break missingId;
      }

      id = R.id.userConstellation;
      UserInfoView userConstellation = ViewBindings.findChildViewById(rootView, id);
      if (userConstellation == null) {
        break missingId;
      }

      id = R.id.userDeclaration;
      UserInfoView userDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (userDeclaration == null) {
        break missingId;
      }

      id = R.id.userEducation;
      UserInfoView userEducation = ViewBindings.findChildViewById(rootView, id);
      if (userEducation == null) {
        break missingId;
      }

      id = R.id.userHeight;
      UserInfoView userHeight = ViewBindings.findChildViewById(rootView, id);
      if (userHeight == null) {
        break missingId;
      }

      id = R.id.userHometown;
      UserInfoView userHometown = ViewBindings.findChildViewById(rootView, id);
      if (userHometown == null) {
        break missingId;
      }

      id = R.id.userIncome;
      UserInfoView userIncome = ViewBindings.findChildViewById(rootView, id);
      if (userIncome == null) {
        break missingId;
      }

      id = R.id.userJob;
      UserInfoView userJob = ViewBindings.findChildViewById(rootView, id);
      if (userJob == null) {
        break missingId;
      }

      id = R.id.userLivingSituation;
      UserInfoView userLivingSituation = ViewBindings.findChildViewById(rootView, id);
      if (userLivingSituation == null) {
        break missingId;
      }

      id = R.id.userMarriage;
      UserInfoView userMarriage = ViewBindings.findChildViewById(rootView, id);
      if (userMarriage == null) {
        break missingId;
      }

      id = R.id.userPurpose;
      UserInfoView userPurpose = ViewBindings.findChildViewById(rootView, id);
      if (userPurpose == null) {
        break missingId;
      }

      id = R.id.userReal;
      UserInfoView userReal = ViewBindings.findChildViewById(rootView, id);
      if (userReal == null) {
        break missingId;
      }

      id = R.id.userRealPerson;
      UserInfoView userRealPerson = ViewBindings.findChildViewById(rootView, id);
      if (userRealPerson == null) {
        break missingId;
      }

      id = R.id.userWeight;
      UserInfoView userWeight = ViewBindings.findChildViewById(rootView, id);
      if (userWeight == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast requires the bound view itself to be a
      // NestedScrollView, otherwise a ClassCastException is thrown here.
      return new FragmentUserDetailsInfoMiliaoBinding((NestedScrollView) rootView, interviewRcv,
          interviewTitle, line2, line3, line4, line5, line6, llView1, llView2, llView3, llView4,
          llView5, llView6, llView7, llView8, llView9, myHobby, myHobbyTitle, myLabels, myLabelsTitle,
          myLike, myLikeTitle, userAge, userAppointment, userBuyBar, userBuyHouse, userCohabitation,
          userConstellation, userDeclaration, userEducation, userHeight, userHometown, userIncome,
          userJob, userLivingSituation, userMarriage, userPurpose, userReal, userRealPerson,
          userWeight);
    }
    // Turns the failing numeric id into its full resource name, in the form package:id/entry, such
    // as com.zy.gamapp:id/userWeight, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
