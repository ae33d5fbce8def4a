/*
 * Binds the fragment_record layout, turning four ImageViews, a RecyclerView and three TextViews
 * into final fields of one object whose root is a RelativeLayout. inflate builds the tree and
 * hands the root to bind. bind finds each child by id in a fixed order and calls the private
 * constructor only when all eight are present; otherwise it throws, naming the first missing id.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView igAll;

  @NonNull
  public final ImageView igCall;

  @NonNull
  public final ImageView igNotAnswered;

  @NonNull
  public final ImageView igTranslated;

  /**
   * Bound like the other views; no adapter or layout manager is set on it here, so that stays with
   * the caller.
   */
  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvNotAnswered;

  @NonNull
  public final TextView tvTranslated;

  private FragmentRecordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView igAll,
      @NonNull ImageView igCall, @NonNull ImageView igNotAnswered, @NonNull ImageView igTranslated,
      @NonNull RecyclerView recycle, @NonNull TextView tvAll, @NonNull TextView tvNotAnswered,
      @NonNull TextView tvTranslated) {
    this.rootView = rootView;
    this.igAll = igAll;
    this.igCall = igCall;
    this.igNotAnswered = igNotAnswered;
    this.igTranslated = igTranslated;
    this.recycle = recycle;
    this.tvAll = tvAll;
    this.tvNotAnswered = tvNotAnswered;
    this.tvTranslated = tvTranslated;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters derived
   * from a parent.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the RelativeLayout root itself; parent is
    // still passed so the inflater can build layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: with ig_all, ig_call and ig_not_answered present but ig_translated absent, the
    // fourth lookup breaks out with id equal to R.id.ig_translated, and the message names that
    // entry.
    missingId: {
      id = R.id.ig_all;
      ImageView igAll = ViewBindings.findChildViewById(rootView, id);
      if (igAll == null) {
        break missingId;
      }

      id = R.id.ig_call;
      ImageView igCall = ViewBindings.findChildViewById(rootView, id);
      if (igCall == null) {
        break missingId;
      }

      id = R.id.ig_not_answered;
      ImageView igNotAnswered = ViewBindings.findChildViewById(rootView, id);
      if (igNotAnswered == null) {
        break missingId;
      }

      id = R.id.ig_translated;
      ImageView igTranslated = ViewBindings.findChildViewById(rootView, id);
      if (igTranslated == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_not_answered;
      TextView tvNotAnswered = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAnswered == null) {
        break missingId;
      }

      id = R.id.tv_translated;
      TextView tvTranslated = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslated == null) {
        break missingId;
      }

      // Reachable only when all eight lookups found a view; the cast requires the layout's root to
      // be a RelativeLayout.
      return new FragmentRecordBinding((RelativeLayout) rootView, igAll, igCall, igNotAnswered,
          igTranslated, recycle, tvAll, tvNotAnswered, tvTranslated);
    }
    // id still holds the id of the failed lookup, because each break comes straight after that id
    // was assigned and tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
