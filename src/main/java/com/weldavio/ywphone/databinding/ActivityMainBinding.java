/*
 * Exposes the four views of the activity_main layout, under a LinearLayout root, as final typed
 * fields. Both inflate overloads hand the inflated root to bind, which constructs an instance only
 * when every id is found and otherwise throws with the missing view's name.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * Binding for R.layout.activity_main: the LinearLayout root and its 4 required views (fragment,
 * rb_mine, rb_record, rb_ss).
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the RelativeLayout roots of the other layouts here, because bind
   * casts to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView rbMine;

  @NonNull
  public final TextView rbRecord;

  @NonNull
  public final TextView rbSs;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragment,
      @NonNull TextView rbMine, @NonNull TextView rbRecord, @NonNull TextView rbSs) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.rbMine = rbMine;
    this.rbRecord = rbRecord;
    this.rbSs = rbSs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the layout root is returned and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Order matters only for the error: if fragment and rb_ss are both missing, the walk stops
      // at fragment and names it.
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.rb_mine;
      // Although named rb_mine, the view is looked up as TextView. Any subclass passes the cast;
      // another class throws ClassCastException.
      TextView rbMine = ViewBindings.findChildViewById(rootView, id);
      if (rbMine == null) {
        break missingId;
      }

      id = R.id.rb_record;
      TextView rbRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbRecord == null) {
        break missingId;
      }

      id = R.id.rb_ss;
      TextView rbSs = ViewBindings.findChildViewById(rootView, id);
      if (rbSs == null) {
        break missingId;
      }

      // All four views were found; the cast requires the root itself to be a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, fragment, rbMine, rbRecord, rbSs);
    }
    // The name built here ends in id/ plus the missing id's name and becomes part of the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
