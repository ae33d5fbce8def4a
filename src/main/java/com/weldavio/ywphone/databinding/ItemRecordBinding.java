/*
 * Binds an item_record row with a line view and three TextViews for two phone fields and a time.
 * inflate() builds the row from R.layout.item_record, optionally attaches it, and calls bind().
 * bind() resolves item_line, item_mine_phone, item_other_phone and item_time in order. It throws
 * on the first one missing; otherwise it passes all four to the private constructor.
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
 * Binding for R.layout.item_record: the LinearLayout root and its 4 required views (item_line,
 * item_mine_phone, item_other_phone, item_time).
 */
public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so item_line may be any view class; its lookup can come back null but
   * never fails a cast.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView itemMinePhone;

  @NonNull
  public final TextView itemOtherPhone;

  @NonNull
  public final TextView itemTime;

  /**
   * Private so every stored reference has already passed bind()'s null checks.
   */
  private ItemRecordBinding(@NonNull LinearLayout rootView, @NonNull View itemLine,
      @NonNull TextView itemMinePhone, @NonNull TextView itemOtherPhone,
      @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemLine = itemLine;
    this.itemMinePhone = itemMinePhone;
    this.itemOtherPhone = itemOtherPhone;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, the inflater returns the row root itself; the parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups go line, mine phone, other phone, time: if the two phone views were both missing,
    // the error would name item_mine_phone.
    missingId: {
      id = R.id.item_line;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.item_mine_phone;
      // A view with this id that is not a TextView throws ClassCastException here instead of
      // reaching the missing-id path.
      TextView itemMinePhone = ViewBindings.findChildViewById(rootView, id);
      if (itemMinePhone == null) {
        break missingId;
      }

      id = R.id.item_other_phone;
      TextView itemOtherPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherPhone == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // All four children exist here; the root must still be a LinearLayout for the cast.
      return new ItemRecordBinding((LinearLayout) rootView, itemLine, itemMinePhone, itemOtherPhone,
          itemTime);
    }
    // Reports the name of whichever id stopped the lookups, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
