/*
 * Binds the back button and three text views of the set phone layout to final fields. inflate
 * builds the layout and forwards the root to bind. bind looks up the four ids in order and
 * constructs the instance only when all are found; otherwise the first absent id is named in a
 * NullPointerException.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class ActivitySetPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final TextView tvCommunicate;

  @NonNull
  public final TextView tvPrologue;

  @NonNull
  public final TextView tvQuick;

  /**
   * Private constructor; bind is its only caller, so every field is non-null once an instance
   * exists.
   */
  private ActivitySetPhoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton igbBack,
      @NonNull TextView tvCommunicate, @NonNull TextView tvPrologue, @NonNull TextView tvQuick) {
    this.rootView = rootView;
    this.igbBack = igbBack;
    this.tvCommunicate = tvCommunicate;
    this.tvPrologue = tvPrologue;
    this.tvQuick = tvQuick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced false for the inflater, so the optional addView below is the only
    // place the root joins the parent.
    View root = inflater.inflate(R.layout.activity_set_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If igb_back is missing, id already holds R.id.igb_back when the break fires, so the
      // exception names that view.
      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.tv_communicate;
      TextView tvCommunicate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunicate == null) {
        break missingId;
      }

      id = R.id.tv_prologue;
      TextView tvPrologue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrologue == null) {
        break missingId;
      }

      id = R.id.tv_quick;
      TextView tvQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's root element is one; any other root throws
      // ClassCastException here.
      return new ActivitySetPhoneBinding((RelativeLayout) rootView, igbBack, tvCommunicate,
          tvPrologue, tvQuick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
