package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * A view binding class for the layout {@code activity_feedback.xml}. Provides direct
 * references to all views that have an {@code android:id} in the layout.
 */
public final class ActivityFeedbackBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  /**
   * The view with ID {@code bt_reselect}.
   */
  @NonNull
  public final Button btReselect;

  /**
   * The view with ID {@code bt_submit}.
   */
  @NonNull
  public final Button btSubmit;

  /**
   * The view with ID {@code ed_email}.
   */
  @NonNull
  public final EditText edEmail;

  /**
   * The view with ID {@code ed_feedback}.
   */
  @NonNull
  public final EditText edFeedback;

  /**
   * The view with ID {@code ig_photo}.
   */
  @NonNull
  public final ImageView igPhoto;

  /**
   * The view with ID {@code igb_back}.
   */
  @NonNull
  public final ImageButton igbBack;

  /**
   * Only bind() calls this, after each argument was checked against null.
   */
  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull Button btReselect,
      @NonNull Button btSubmit, @NonNull EditText edEmail, @NonNull EditText edFeedback,
      @NonNull ImageView igPhoto, @NonNull ImageButton igbBack) {
    this.rootView = rootView;
    this.btReselect = btReselect;
    this.btSubmit = btSubmit;
    this.edEmail = edEmail;
    this.edFeedback = edFeedback;
    this.igPhoto = igPhoto;
    this.igbBack = igbBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root's layout parameters are created without a container. The
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order is bt_reselect, bt_submit, ed_email, ed_feedback, ig_photo, igb_back. When
    // several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.bt_reselect;
      Button btReselect = ViewBindings.findChildViewById(rootView, id);
      if (btReselect == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.ed_email;
      EditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.ed_feedback;
      EditText edFeedback = ViewBindings.findChildViewById(rootView, id);
      if (edFeedback == null) {
        break missingId;
      }

      id = R.id.ig_photo;
      ImageView igPhoto = ViewBindings.findChildViewById(rootView, id);
      if (igPhoto == null) {
        break missingId;
      }

      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      // A ClassCastException here means the layout root is not a RelativeLayout. It can only
      // surface once all six children exist.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, btReselect, btSubmit, edEmail,
          edFeedback, igPhoto, igbBack);
    }
    // This is thrown as a NullPointerException carrying the resource name, such as
    // "com.weldavio.ywphone:id/ed_email", not the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
