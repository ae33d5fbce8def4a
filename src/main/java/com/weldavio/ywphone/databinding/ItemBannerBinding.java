/*
 * Binds the item_banner layout, whose single view is an ImageView that is also the root, so bind
 * does no child lookups and cannot fail on a missing id.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldavio.ywphone.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView itemIg;

  private ItemBannerBinding(@NonNull ImageView rootView, @NonNull ImageView itemIg) {
    this.rootView = rootView;
    this.itemIg = itemIg;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // With no lookup that could reject a null view, bind checks for null itself before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemIg and rootView end up as the same ImageView object; the cast throws ClassCastException
    // if the view passed in is not an ImageView.
    ImageView itemIg = (ImageView) rootView;

    return new ItemBannerBinding((ImageView) rootView, itemIg);
  }
}
