/*
 * Binds an item_tc row with three TextViews: item_original, item_time and item_translate.
 * inflate() creates the row from R.layout.item_tc and passes it to bind(). bind() resolves the
 * three ids in order and builds the binding only when all exist; otherwise it throws, naming the
 * first missing id. After construction no further lookups happen, so callers use the stored fields
 * directly.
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
 * Binding for R.layout.item_tc: the LinearLayout root and its 3 required views (item_original,
 * item_time, item_translate).
 */
public final class ItemTcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemOriginal;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemTranslate;

  /**
   * Private so the three fields are always views that bind() actually found.
   */
  private ItemTcBinding(@NonNull LinearLayout rootView, @NonNull TextView itemOriginal,
      @NonNull TextView itemTime, @NonNull TextView itemTranslate) {
    this.rootView = rootView;
    this.itemOriginal = itemOriginal;
    this.itemTime = itemTime;
    this.itemTranslate = itemTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater, so the returned value is the row; the manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTcBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The order is original, time, translate, so with item_time and item_translate both absent the
    // error names item_time.
    missingId: {
      id = R.id.item_original;
      // The result is typed TextView; a view of another class under this id throws
      // ClassCastException at this assignment.
      TextView itemOriginal = ViewBindings.findChildViewById(rootView, id);
      if (itemOriginal == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_translate;
      TextView itemTranslate = ViewBindings.findChildViewById(rootView, id);
      if (itemTranslate == null) {
        break missingId;
      }

      // Runs only after all three lookups returned views; the root cast throws if the row's root
      // is not a LinearLayout.
      return new ItemTcBinding((LinearLayout) rootView, itemOriginal, itemTime, itemTranslate);
    }
    // Gives the message the resource name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
