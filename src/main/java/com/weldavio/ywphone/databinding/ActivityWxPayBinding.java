/*
 * Ties the activity_wx_pay layout to a typed holder. The inflate overloads build the view tree and
 * pass it to bind. bind looks up the one required child, header_back, and stores it with the root
 * LinearLayout in final fields. Callers then reach the views through getRoot and the public field
 * instead of repeated id lookups.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class ActivityWxPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBack;

  private ActivityWxPayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerBack) {
    this.rootView = rootView;
    this.headerBack = headerBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false even when a parent is passed, so the parent only supplies layout
    // params and the call returns the layout's own root for bind. Attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.activity_wx_pay, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxPayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.header_back;
      LinearLayout headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      return new ActivityWxPayBinding((LinearLayout) rootView, headerBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
