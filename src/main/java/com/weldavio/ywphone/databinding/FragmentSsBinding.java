/*
 * Binds the fragment_ss layout, a RelativeLayout root holding one LinearLayout and two TextViews,
 * to final fields. inflate produces the view tree and passes its root to bind, which requires all
 * three children and otherwise throws a NullPointerException naming the first one missing.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class FragmentSsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linSuper;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvPrice;

  private FragmentSsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linSuper,
      @NonNull TextView tvHistory, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.linSuper = linSuper;
    this.tvHistory = tvHistory;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the method returns the RelativeLayout itself; when
    // attaching is requested, the addView call below does it, and that call needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_ss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run lin_super, tv_history, tv_price in that order; if only tv_price were absent, the
    // first two succeed and the message names tv_price.
    missingId: {
      id = R.id.lin_super;
      LinearLayout linSuper = ViewBindings.findChildViewById(rootView, id);
      if (linSuper == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentSsBinding((RelativeLayout) rootView, linSuper, tvHistory, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
