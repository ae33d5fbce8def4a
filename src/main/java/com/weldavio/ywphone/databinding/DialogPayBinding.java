/*
 * Binds the dialog_pay layout: a LinearLayout root containing two LinearLayout children,
 * lin_pay_ali and lin_pay_wechat. Either inflate overload builds the tree and passes it to bind.
 * bind needs both children present before it constructs the holder.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both children have the root's type, so getRoot and these fields are all LinearLayout. They are
   * still distinct views, found by id beneath the root.
   */
  @NonNull
  public final LinearLayout linPayAli;

  @NonNull
  public final LinearLayout linPayWechat;

  private DialogPayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linPayAli,
      @NonNull LinearLayout linPayWechat) {
    this.rootView = rootView;
    this.linPayAli = linPayAli;
    this.linPayWechat = linPayWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root. With true, the inflater would return the
    // parent, and bind would look up the ids beneath the parent instead.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // lin_pay_ali is looked up first, so when both are absent the message names it.
      id = R.id.lin_pay_ali;
      LinearLayout linPayAli = ViewBindings.findChildViewById(rootView, id);
      if (linPayAli == null) {
        break missingId;
      }

      id = R.id.lin_pay_wechat;
      LinearLayout linPayWechat = ViewBindings.findChildViewById(rootView, id);
      if (linPayWechat == null) {
        break missingId;
      }

      return new DialogPayBinding((LinearLayout) rootView, linPayAli, linPayWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
