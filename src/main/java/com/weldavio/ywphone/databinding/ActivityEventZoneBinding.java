package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * A view binding class for the layout {@code activity_event_zone.xml}. Provides direct
 * references to all views that have an {@code android:id} in the layout.
 */
public final class ActivityEventZoneBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  /**
   * The view with ID {@code igb_back}.
   */
  @NonNull
  public final ImageButton igbBack;

  /**
   * The view with ID {@code recycle}.
   */
  @NonNull
  public final RecyclerView recycle;

  private ActivityEventZoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton igbBack,
      @NonNull RecyclerView recycle) {
    this.rootView = rootView;
    this.igbBack = igbBack;
    this.recycle = recycle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the layout root is returned. If attachToParent is true,
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_event_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventZoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // igb_back is checked before recycle. If both are absent, the error names igb_back.
    missingId: {
      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // This cast happens last. A root that is not a RelativeLayout throws ClassCastException once
      // both children are present.
      return new ActivityEventZoneBinding((RelativeLayout) rootView, igbBack, recycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
