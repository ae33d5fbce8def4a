package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * A view binding class for the layout {@code activity_fee.xml}. Provides direct
 * references to all views that have an {@code android:id} in the layout.
 */
public final class ActivityFeeBinding implements ViewBinding {

  /**
   * Returned by getRoot(). It holds the view given to bind() once igb_back, recycle and tv_phone
   * were all found.
   */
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

  /**
   * The view with ID {@code tv_phone}.
   */
  @NonNull
  public final TextView tvPhone;

  private ActivityFeeBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton igbBack,
      @NonNull RecyclerView recycle, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.igbBack = igbBack;
    this.recycle = recycle;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from returning the parent. Attachment is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is the last lookup tried, so the message names the first missing view in the order
    // igb_back, recycle, tv_phone.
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

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, not the missing-view
      // error.
      return new ActivityFeeBinding((RelativeLayout) rootView, igbBack, recycle, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
