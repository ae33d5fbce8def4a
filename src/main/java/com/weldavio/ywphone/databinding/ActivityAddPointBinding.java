/*
 * View binding for the add-point layout, built by inflate or by bind on an existing view. bind
 * resolves each required child by id and either returns a binding with every field set or throws
 * naming the first view it could not find. It never returns a binding with a null field.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * Binding for R.layout.activity_add_point: the RelativeLayout root and its 3 required views
 * (igb_back, recycle, tv_point).
 */
public final class ActivityAddPointBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to RelativeLayout, so it must be the
   * layout's root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton igbBack;

  /**
   * Only the view itself is bound; its adapter and layout manager are left to the screen.
   */
  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tvPoint;

  private ActivityAddPointBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton igbBack,
      @NonNull RecyclerView recycle, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.igbBack = igbBack;
    this.recycle = recycle;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the new root itself; when
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.activity_add_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The block is left only by break, since full success returns inside it; falling past its end
    // therefore always means a view is missing.
    missingId: {
      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // The constructor takes its arguments by position in field order, so this call must list
      // them in that same order.
      return new ActivityAddPointBinding((RelativeLayout) rootView, igbBack, recycle, tvPoint);
    }
    // Builds the message from the resource name of the id held when the break happened, for
    // example a name ending in "id/recycle" if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
