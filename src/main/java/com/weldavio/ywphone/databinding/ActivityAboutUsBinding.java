/*
 * View binding for the about-us layout. inflate reads the layout and bind looks up each required
 * child by id; if one is absent, bind throws a NullPointerException that names the first missing
 * view. The result holds the root and each child as final fields, so callers reach views without
 * findViewById.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * Binding for R.layout.activity_about_us: the RelativeLayout root and its 3 required views
 * (ig_logo, igb_back, tv_version).
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot, whose return type is narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView igLogo;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView igLogo,
      @NonNull ImageButton igbBack, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.igLogo = igLogo;
    this.igbBack = igbBack;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so bind gets the layout's own root rather than
    // parent. Attaching is then done by hand, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Views are checked in this order, so when several are missing the error names the first of
    // them.
    missingId: {
      id = R.id.ig_logo;
      ImageView igLogo = ViewBindings.findChildViewById(rootView, id);
      if (igLogo == null) {
        break missingId;
      }

      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, igLogo, igbBack, tvVersion);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into
    // the full package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
