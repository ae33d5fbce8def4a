/*
 * Binds the item_call_message layout, a LinearLayout root with two LinearLayouts and four
 * TextViews, to final fields. inflate turns the layout into views and passes the root to bind.
 * bind requires all six children, looked up by id in a fixed order, before it calls the private
 * constructor. The first absent id ends binding with a NullPointerException that names it.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class ItemCallMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires both itemLinMine and itemLinOther, so the layout must contain both for binding
   * to succeed.
   */
  @NonNull
  public final LinearLayout itemLinMine;

  @NonNull
  public final LinearLayout itemLinOther;

  @NonNull
  public final TextView itemMineOriginal;

  @NonNull
  public final TextView itemMineTranslate;

  @NonNull
  public final TextView itemOtherOriginal;

  @NonNull
  public final TextView itemOtherTranslate;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private ItemCallMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLinMine,
      @NonNull LinearLayout itemLinOther, @NonNull TextView itemMineOriginal,
      @NonNull TextView itemMineTranslate, @NonNull TextView itemOtherOriginal,
      @NonNull TextView itemOtherTranslate) {
    this.rootView = rootView;
    this.itemLinMine = itemLinMine;
    this.itemLinOther = itemLinOther;
    this.itemMineOriginal = itemMineOriginal;
    this.itemMineTranslate = itemMineTranslate;
    this.itemOtherOriginal = itemOtherOriginal;
    this.itemOtherTranslate = itemOtherTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the LinearLayout root as the returned view, while passing parent
    // still lets the inflater derive its layout parameters from parent.
    View root = inflater.inflate(R.layout.item_call_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if item_other_original is missing, the first four lookups succeed, id is left at
    // R.id.item_other_original, and item_other_translate is never tried.
    missingId: {
      id = R.id.item_lin_mine;
      LinearLayout itemLinMine = ViewBindings.findChildViewById(rootView, id);
      if (itemLinMine == null) {
        break missingId;
      }

      id = R.id.item_lin_other;
      LinearLayout itemLinOther = ViewBindings.findChildViewById(rootView, id);
      if (itemLinOther == null) {
        break missingId;
      }

      id = R.id.item_mine_original;
      TextView itemMineOriginal = ViewBindings.findChildViewById(rootView, id);
      if (itemMineOriginal == null) {
        break missingId;
      }

      id = R.id.item_mine_translate;
      TextView itemMineTranslate = ViewBindings.findChildViewById(rootView, id);
      if (itemMineTranslate == null) {
        break missingId;
      }

      id = R.id.item_other_original;
      TextView itemOtherOriginal = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherOriginal == null) {
        break missingId;
      }

      id = R.id.item_other_translate;
      TextView itemOtherTranslate = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherTranslate == null) {
        break missingId;
      }

      // The cast requires the root of item_call_message to be a LinearLayout.
      return new ItemCallMessageBinding((LinearLayout) rootView, itemLinMine, itemLinOther,
          itemMineOriginal, itemMineTranslate, itemOtherOriginal, itemOtherTranslate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
