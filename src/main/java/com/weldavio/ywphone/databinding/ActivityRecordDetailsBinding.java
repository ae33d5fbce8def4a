/*
 * Binds the views of the record details layout to typed fields so callers reach them without
 * repeated id lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up eleven child views in a fixed order and calls the private constructor only when every
 * one is found. A missing view stops the lookup at once and is reported by its resource name in a
 * NullPointerException. The finished object holds final references, and getRoot returns the
 * LinearLayout that all of them sit under.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class ActivityRecordDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout, so a root of any other type fails
   * before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igAdd5;

  @NonNull
  public final ImageView igExport;

  @NonNull
  public final ImageView igReduce5;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final ImageView start;

  @NonNull
  public final TextView tvMineLan;

  @NonNull
  public final TextView tvOtherLan;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so an instance exists only through bind, after all eleven lookups have returned
   * non-null views.
   */
  private ActivityRecordDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView igAdd5,
      @NonNull ImageView igExport, @NonNull ImageView igReduce5, @NonNull ImageButton igbBack,
      @NonNull SeekBar playSeekBar, @NonNull RecyclerView recycle, @NonNull ImageView start,
      @NonNull TextView tvMineLan, @NonNull TextView tvOtherLan, @NonNull TextView tvStart,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.igAdd5 = igAdd5;
    this.igExport = igExport;
    this.igReduce5 = igReduce5;
    this.igbBack = igbBack;
    this.playSeekBar = playSeekBar;
    this.recycle = recycle;
    this.start = start;
    this.tvMineLan = tvMineLan;
    this.tvOtherLan = tvOtherLan;
    this.tvStart = tvStart;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root stays detached from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach. The parent only
    // supplies layout params here, and the attach happens once, explicitly, below.
    View root = inflater.inflate(R.layout.activity_record_details, parent, false);
    // A true flag needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the id of the view that was not found, and
    // control falls to the throw below.
    missingId: {
      id = R.id.ig_add_5;
      ImageView igAdd5 = ViewBindings.findChildViewById(rootView, id);
      if (igAdd5 == null) {
        break missingId;
      }

      id = R.id.ig_export;
      ImageView igExport = ViewBindings.findChildViewById(rootView, id);
      if (igExport == null) {
        break missingId;
      }

      id = R.id.ig_reduce_5;
      ImageView igReduce5 = ViewBindings.findChildViewById(rootView, id);
      if (igReduce5 == null) {
        break missingId;
      }

      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.playSeekBar;
      SeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv_mine_lan;
      TextView tvMineLan = ViewBindings.findChildViewById(rootView, id);
      if (tvMineLan == null) {
        break missingId;
      }

      id = R.id.tv_other_lan;
      TextView tvOtherLan = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLan == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityRecordDetailsBinding((LinearLayout) rootView, igAdd5, igExport, igReduce5,
          igbBack, playSeekBar, recycle, start, tvMineLan, tvOtherLan, tvStart, tvTotal);
    }
    // Turns the numeric id into its full resource name, for example package:id/ig_export when the
    // second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
