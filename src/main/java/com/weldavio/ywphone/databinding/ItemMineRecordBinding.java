/*
 * Binds an item_mine_record row, giving direct access to its four TextViews. inflate() builds the
 * row from its layout and calls bind(). bind() looks up item_general, item_name, item_time and
 * item_value in that order. A null result at any step jumps to the shared error code, which names
 * the missing id; a complete set goes to the private constructor. The stored views are the ones
 * under this root, so a binding should be used only with the tree it came from.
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
 * Binding for R.layout.item_mine_record: the LinearLayout root and its 4 required views
 * (item_general, item_name, item_time, item_value).
 */
public final class ItemMineRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemGeneral;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemValue;

  /**
   * Only bind() calls this, so all five arguments are non-null by the time they are stored.
   */
  private ItemMineRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView itemGeneral,
      @NonNull TextView itemName, @NonNull TextView itemTime, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemGeneral = itemGeneral;
    this.itemName = itemName;
    this.itemTime = itemTime;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached by the inflater; attachment comes
    // next, and only when requested.
    View root = inflater.inflate(R.layout.item_mine_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The first missing view in the order general, name, time, value is the only one reported: if
    // item_time and item_value were both absent, the error names item_time.
    missingId: {
      id = R.id.item_general;
      // Returns the child typed as TextView; a different view class under this id throws
      // ClassCastException rather than being treated as missing.
      TextView itemGeneral = ViewBindings.findChildViewById(rootView, id);
      if (itemGeneral == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the root must also be a LinearLayout
      // for the cast to succeed.
      return new ItemMineRecordBinding((LinearLayout) rootView, itemGeneral, itemName, itemTime,
          itemValue);
    }
    // id still holds the failed lookup's value, so the resource name in the message matches the
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
