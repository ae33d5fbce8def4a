/*
 * Binds an item_point row, holding an inner LinearLayout plus name and price TextViews. inflate()
 * creates the row from R.layout.item_point and hands it to bind(). bind() looks up the three
 * children in order and either builds the binding or throws, naming the first missing id. The root
 * and the inner item_lin are separate views, both typed LinearLayout.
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

/**
 * Binding for R.layout.item_point: the LinearLayout root and its 3 required views (item_lin,
 * item_name, item_price).
 */
public final class ItemPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the row, distinct from rootView; it must be a LinearLayout or a
   * subclass, or bind() throws ClassCastException.
   */
  @NonNull
  public final LinearLayout itemLin;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  /**
   * Private so a binding always carries three found views; it stores them without checks.
   */
  private ItemPointBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLin,
      @NonNull TextView itemName, @NonNull TextView itemPrice) {
    this.rootView = rootView;
    this.itemLin = itemLin;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the method returns the row itself; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run item_lin, item_name, item_price, and the first miss stops the rest.
    missingId: {
      id = R.id.item_lin;
      LinearLayout itemLin = ViewBindings.findChildViewById(rootView, id);
      if (itemLin == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // The cast narrows the root for getRoot(); it fails with ClassCastException when the row's
      // root is not a LinearLayout.
      return new ItemPointBinding((LinearLayout) rootView, itemLin, itemName, itemPrice);
    }
    // Looks up the name of the id that failed so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
