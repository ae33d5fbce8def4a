/*
 * Binds the two views of the activity_prologue layout, a back button and an OnOffView, to final
 * fields. Bind checks both ids before calling the private constructor, so a returned instance
 * always has both views.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.view.OnOffView;

/**
 * Binding for R.layout.activity_prologue: the RelativeLayout root and its 2 required views
 * (igb_back, is_open).
 */
public final class ActivityPrologueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton igbBack;

  /**
   * Looked up as the app's OnOffView class, so the view under is_open must be of that class.
   */
  @NonNull
  public final OnOffView isOpen;

  private ActivityPrologueBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton igbBack,
      @NonNull OnOffView isOpen) {
    this.rootView = rootView;
    this.igbBack = igbBack;
    this.isOpen = isOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrologueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrologueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the inflated root itself. Attaching happens only through the addView call
    // below.
    View root = inflater.inflate(R.layout.activity_prologue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrologueBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      // Reached only if igb_back was found. If both views are absent, the error names igb_back and
      // this lookup never runs.
      id = R.id.is_open;
      OnOffView isOpen = ViewBindings.findChildViewById(rootView, id);
      if (isOpen == null) {
        break missingId;
      }

      return new ActivityPrologueBinding((RelativeLayout) rootView, igbBack, isOpen);
    }
    // Builds the name for the first missing id, one ending in id/is_open if only the second lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
