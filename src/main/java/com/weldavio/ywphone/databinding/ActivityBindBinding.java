/*
 * View binding for the phone-binding layout, which has seven required children. bind checks them
 * in field order and stops at the first one absent, reporting it by resource name through a
 * NullPointerException. inflate always ends in bind, so a layout missing any of the seven fails at
 * inflate time rather than on first use.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * Binding for R.layout.activity_bind: the RelativeLayout root and its 7 required views (looked up
 * by id in bind()).
 */
public final class ActivityBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every field is public and final and is set once in the private constructor, so a binding
   * cannot be made with a view left out.
   */
  @NonNull
  public final Button btBind;

  /**
   * edAccount and edCode share the type EditText, as do tvArea and tvSendCode, so the compiler
   * cannot catch two of them swapped in the constructor call; keep the argument order the same as
   * the field order.
   */
  @NonNull
  public final EditText edAccount;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final ImageView igLogo;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvSendCode;

  private ActivityBindBinding(@NonNull RelativeLayout rootView, @NonNull Button btBind,
      @NonNull EditText edAccount, @NonNull EditText edCode, @NonNull ImageView igLogo,
      @NonNull ImageButton igbBack, @NonNull TextView tvArea, @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.btBind = btBind;
    this.edAccount = edAccount;
    this.edCode = edCode;
    this.igLogo = igLogo;
    this.igbBack = igbBack;
    this.tvArea = tvArea;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the two-argument path never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is always the layout root
    // that bind expects, never the parent.
    View root = inflater.inflate(R.layout.activity_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Order of lookups: bt_bind, ed_account, ed_code, ig_logo, igb_back, tv_area, tv_send_code;
    // when several are absent, the earliest one in this list is reported.
    missingId: {
      id = R.id.bt_bind;
      Button btBind = ViewBindings.findChildViewById(rootView, id);
      if (btBind == null) {
        break missingId;
      }

      id = R.id.ed_account;
      EditText edAccount = ViewBindings.findChildViewById(rootView, id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ig_logo;
      ImageView igLogo = ViewBindings.findChildViewById(rootView, id);
      if (igLogo == null) {
        break missingId;
      }

      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      // Only reached once all seven lookups have returned views; the cast of rootView fails if the
      // layout root is not a RelativeLayout.
      return new ActivityBindBinding((RelativeLayout) rootView, btBind, edAccount, edCode, igLogo,
          igbBack, tvArea, tvSendCode);
    }
    // Only reached through a break, with id left at the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
