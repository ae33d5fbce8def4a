package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * A view binding class for the layout {@code activity_history_details.xml}. Provides direct
 * references to all views that have an {@code android:id} in the layout.
 */
public final class ActivityHistoryDetailsBinding implements ViewBinding {

  /**
   * Returned by getRoot(). It holds the view passed to bind() after all eleven children were
   * found.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * The view with ID {@code ig_add_5}.
   */
  @NonNull
  public final ImageView igAdd5;

  /**
   * The view with ID {@code ig_export}.
   */
  @NonNull
  public final ImageView igExport;

  /**
   * The view with ID {@code ig_reduce_5}.
   */
  @NonNull
  public final ImageView igReduce5;

  /**
   * The view with ID {@code igb_back}.
   */
  @NonNull
  public final ImageButton igbBack;

  /**
   * The view with ID {@code playSeekBar}.
   */
  @NonNull
  public final SeekBar playSeekBar;

  /**
   * The view with ID {@code recycle}.
   */
  @NonNull
  public final RecyclerView recycle;

  /**
   * The view with ID {@code start}.
   */
  @NonNull
  public final ImageView start;

  /**
   * The view with ID {@code tv_from}.
   */
  @NonNull
  public final TextView tvFrom;

  /**
   * The view with ID {@code tv_start}.
   */
  @NonNull
  public final TextView tvStart;

  /**
   * The view with ID {@code tv_total}.
   */
  @NonNull
  public final TextView tvTotal;

  /**
   * The view with ID {@code vw_help}.
   */
  @NonNull
  public final View vwHelp;

  /**
   * This is private; bind() is the only caller and has null-checked every argument.
   */
  private ActivityHistoryDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView igAdd5, @NonNull ImageView igExport, @NonNull ImageView igReduce5,
      @NonNull ImageButton igbBack, @NonNull SeekBar playSeekBar, @NonNull RecyclerView recycle,
      @NonNull ImageView start, @NonNull TextView tvFrom, @NonNull TextView tvStart,
      @NonNull TextView tvTotal, @NonNull View vwHelp) {
    this.rootView = rootView;
    this.igAdd5 = igAdd5;
    this.igExport = igExport;
    this.igReduce5 = igReduce5;
    this.igbBack = igbBack;
    this.playSeekBar = playSeekBar;
    this.recycle = recycle;
    this.start = start;
    this.tvFrom = tvFrom;
    this.tvStart = tvStart;
    this.tvTotal = tvTotal;
    this.vwHelp = vwHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the layout root, not the parent, reaches bind(). A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, from ig_add_5 to vw_help. The first one absent ends the block,
    // and only that id is reported.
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

      // start must be an ImageView. If a widget of another class has this id, the assignment
      // throws ClassCastException instead of the missing-view error.
      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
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

      // This is typed as plain View, so any widget with id vw_help is accepted. Only its absence
      // fails.
      id = R.id.vw_help;
      View vwHelp = ViewBindings.findChildViewById(rootView, id);
      if (vwHelp == null) {
        break missingId;
      }

      // The root cast runs last. A root that is not a RelativeLayout throws ClassCastException
      // even when every child is present.
      return new ActivityHistoryDetailsBinding((RelativeLayout) rootView, igAdd5, igExport,
          igReduce5, igbBack, playSeekBar, recycle, start, tvFrom, tvStart, tvTotal, vwHelp);
    }
    // id holds the failed lookup. For example, "com.weldavio.ywphone:id/playSeekBar" is named when the
    // seek bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
