/*
 * Binds a history row so callers reach its more-icon and three text fields directly. inflate()
 * creates the row from R.layout.item_history without attaching it and then optionally adds it to
 * the parent. bind() resolves the four ids one after another. The first id not found stops the
 * search and is reported by name in a NullPointerException. A successful bind() hands the root and
 * all four views to the private constructor, and nothing is looked up again afterwards.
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

/**
 * Binding for R.layout.item_history: the LinearLayout root and its 4 required views (item_more,
 * item_name, item_time, item_total_time).
 */
public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView, so the item_more view must be an ImageView or a subclass; otherwise bind()
   * fails with ClassCastException at the lookup.
   */
  @NonNull
  public final ImageView itemMore;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemTotalTime;

  /**
   * Reached only from bind(), after all four views are found; it stores them and checks nothing.
   */
  private ItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemMore,
      @NonNull TextView itemName, @NonNull TextView itemTime, @NonNull TextView itemTotalTime) {
    this.rootView = rootView;
    this.itemMore = itemMore;
    this.itemName = itemName;
    this.itemTime = itemTime;
    this.itemTotalTime = itemTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off lets the root pick up the parent's layout params
    // while the method still returns the row itself.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run item_more, item_name, item_time, item_total_time; the first null stops the rest,
    // so only that id appears in the error.
    missingId: {
      id = R.id.item_more;
      ImageView itemMore = ViewBindings.findChildViewById(rootView, id);
      if (itemMore == null) {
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

      id = R.id.item_total_time;
      TextView itemTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalTime == null) {
        break missingId;
      }

      // Every lookup succeeded at this point; the root must still be a LinearLayout for the cast
      // to pass.
      return new ItemHistoryBinding((LinearLayout) rootView, itemMore, itemName, itemTime,
          itemTotalTime);
    }
    // Builds a readable package:type/entry name from the missing id so the thrown message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
