package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * A view binding class for the layout {@code activity_line.xml}. Provides direct
 * references to all views that have an {@code android:id} in the layout.
 */
public final class ActivityLineBinding implements ViewBinding {

  /**
   * Returned by getRoot(). It holds the view given to bind() once all ten children were found.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * The view with ID {@code ig_auto}.
   */
  @NonNull
  public final ImageView igAuto;

  /**
   * The view with ID {@code ig_backup_1}.
   */
  @NonNull
  public final ImageView igBackup1;

  /**
   * The view with ID {@code ig_backup_2}.
   */
  @NonNull
  public final ImageView igBackup2;

  /**
   * The view with ID {@code igb_back}.
   */
  @NonNull
  public final ImageButton igbBack;

  /**
   * The view with ID {@code lin_auto}.
   */
  @NonNull
  public final LinearLayout linAuto;

  /**
   * The view with ID {@code lin_backup_1}.
   */
  @NonNull
  public final LinearLayout linBackup1;

  /**
   * The view with ID {@code lin_backup_2}.
   */
  @NonNull
  public final LinearLayout linBackup2;

  /**
   * The view with ID {@code tv_ping_auto}.
   */
  @NonNull
  public final TextView tvPingAuto;

  /**
   * The view with ID {@code tv_ping_backup_1}.
   */
  @NonNull
  public final TextView tvPingBackup1;

  /**
   * The view with ID {@code tv_ping_backup_2}.
   */
  @NonNull
  public final TextView tvPingBackup2;

  /**
   * This is private; only bind() builds instances, after checking each argument against null. The
   * three rows (auto, backup_1, backup_2) each supply an ImageView, a LinearLayout and a TextView.
   */
  private ActivityLineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView igAuto,
      @NonNull ImageView igBackup1, @NonNull ImageView igBackup2, @NonNull ImageButton igbBack,
      @NonNull LinearLayout linAuto, @NonNull LinearLayout linBackup1,
      @NonNull LinearLayout linBackup2, @NonNull TextView tvPingAuto,
      @NonNull TextView tvPingBackup1, @NonNull TextView tvPingBackup2) {
    this.rootView = rootView;
    this.igAuto = igAuto;
    this.igBackup1 = igBackup1;
    this.igBackup2 = igBackup2;
    this.igbBack = igbBack;
    this.linAuto = linAuto;
    this.linBackup1 = linBackup1;
    this.linBackup2 = linBackup2;
    this.tvPingAuto = tvPingAuto;
    this.tvPingBackup1 = tvPingBackup1;
    this.tvPingBackup2 = tvPingBackup2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against a container. The
    // caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value. Attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order is all ig_ views, then igb_back, then the lin_ views, then the tv_ping_ views. A
    // layout missing a whole backup row reports its ImageView first.
    missingId: {
      id = R.id.ig_auto;
      ImageView igAuto = ViewBindings.findChildViewById(rootView, id);
      if (igAuto == null) {
        break missingId;
      }

      id = R.id.ig_backup_1;
      ImageView igBackup1 = ViewBindings.findChildViewById(rootView, id);
      if (igBackup1 == null) {
        break missingId;
      }

      id = R.id.ig_backup_2;
      ImageView igBackup2 = ViewBindings.findChildViewById(rootView, id);
      if (igBackup2 == null) {
        break missingId;
      }

      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.lin_auto;
      LinearLayout linAuto = ViewBindings.findChildViewById(rootView, id);
      if (linAuto == null) {
        break missingId;
      }

      id = R.id.lin_backup_1;
      LinearLayout linBackup1 = ViewBindings.findChildViewById(rootView, id);
      if (linBackup1 == null) {
        break missingId;
      }

      id = R.id.lin_backup_2;
      LinearLayout linBackup2 = ViewBindings.findChildViewById(rootView, id);
      if (linBackup2 == null) {
        break missingId;
      }

      id = R.id.tv_ping_auto;
      TextView tvPingAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvPingAuto == null) {
        break missingId;
      }

      id = R.id.tv_ping_backup_1;
      TextView tvPingBackup1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPingBackup1 == null) {
        break missingId;
      }

      id = R.id.tv_ping_backup_2;
      TextView tvPingBackup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPingBackup2 == null) {
        break missingId;
      }

      // This cast runs only after every child exists. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityLineBinding((RelativeLayout) rootView, igAuto, igBackup1, igBackup2,
          igbBack, linAuto, linBackup1, linBackup2, tvPingAuto, tvPingBackup1, tvPingBackup2);
    }
    // id is the lookup that failed, e.g. "com.weldavio.ywphone:id/tv_ping_backup_2" when only that text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
