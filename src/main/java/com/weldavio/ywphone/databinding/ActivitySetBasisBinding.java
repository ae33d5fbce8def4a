/*
 * Exposes the nine child views of the set basis layout as final typed fields. The inflate
 * overloads create the view hierarchy and pass its root to bind. bind checks each id in a fixed
 * order, and the private constructor runs only after every lookup has returned a view. If any id
 * is absent, bind stops there and throws a NullPointerException carrying that id's resource name,
 * so a partly filled binding is never returned.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class ActivitySetBasisBinding implements ViewBinding {
  /**
   * The object getRoot returns; it is the same view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLogoutUser;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvCheckVersion;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvLogoffUser;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * All nine references are assigned once here and are final, so they stay tied to this one
   * inflated hierarchy.
   */
  private ActivitySetBasisBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btLogoutUser, @NonNull ImageButton igbBack, @NonNull TextView tvAboutUs,
      @NonNull TextView tvCheckVersion, @NonNull TextView tvContactUs, @NonNull TextView tvLine,
      @NonNull TextView tvLogoffUser, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btLogoutUser = btLogoutUser;
    this.igbBack = igbBack;
    this.tvAboutUs = tvAboutUs;
    this.tvCheckVersion = tvCheckVersion;
    this.tvContactUs = tvContactUs;
    this.tvLine = tvLine;
    this.tvLogoffUser = tvLogoffUser;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBasisBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBasisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach. With a parent, the inflated root still gets layout params
    // built from it, and the explicit addView below is the only attach.
    View root = inflater.inflate(R.layout.activity_set_basis, parent, false);
    // Passing true with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBasisBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block used as an early exit. Each failed lookup breaks out past the return, leaving
    // id set to the failing view's id.
    missingId: {
      id = R.id.bt_logout_user;
      Button btLogoutUser = ViewBindings.findChildViewById(rootView, id);
      if (btLogoutUser == null) {
        break missingId;
      }

      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_check_version;
      TextView tvCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckVersion == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_logoff_user;
      TextView tvLogoffUser = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoffUser == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Root must be a RelativeLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new ActivitySetBasisBinding((RelativeLayout) rootView, btLogoutUser, igbBack,
          tvAboutUs, tvCheckVersion, tvContactUs, tvLine, tvLogoffUser, tvPrivacyPolicy,
          tvUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the block stops at the first null lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
