/*
 * Binds the item_country layout, a LinearLayout root holding two TextViews and an ImageView, to
 * final fields. inflate builds the view and passes its root to bind, which needs all three
 * children by id and otherwise throws a NullPointerException naming the first one absent.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCode;

  @NonNull
  public final ImageView itemIg;

  @NonNull
  public final TextView itemName;

  private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull TextView itemCode,
      @NonNull ImageView itemIg, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemCode = itemCode;
    this.itemIg = itemIg;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes bind receive the LinearLayout root itself; when attaching is
    // requested, addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // item_code and item_name are the same R.id values ItemCodeCountryBinding uses; each lookup
      // searches only beneath the root it is given, so the two layouts can share them.
      id = R.id.item_code;
      TextView itemCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCode == null) {
        break missingId;
      }

      id = R.id.item_ig;
      ImageView itemIg = ViewBindings.findChildViewById(rootView, id);
      if (itemIg == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast needs the layout's root to be a
      // LinearLayout.
      return new ItemCountryBinding((LinearLayout) rootView, itemCode, itemIg, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
