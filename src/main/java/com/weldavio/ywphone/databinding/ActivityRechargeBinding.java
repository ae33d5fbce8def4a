/*
 * Holds direct references to the recharge screen's views so callers can reach them without
 * repeated id lookups. Either inflate overload builds the tree from R.layout.activity_recharge and
 * hands it to bind(). bind() resolves all seventeen ids in a fixed order, then passes the root and
 * every view to the private constructor. bind() can also be called on a tree inflated elsewhere.
 * Once built, the binding only returns these stored references and does no further lookup, so it
 * stays tied to the one tree it was bound to.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * Binding for R.layout.activity_recharge: the RelativeLayout root and its 17 required views (looked
 * up by id in bind()).
 */
public final class ActivityRechargeBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout rather than View so getRoot() can narrow the ViewBinding return type;
   * bind() casts the root to this type, so a root of any other class fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btPay;

  @NonNull
  public final ImageView igAli;

  @NonNull
  public final ImageView igWechat;

  @NonNull
  public final ImageButton igbClose;

  @NonNull
  public final LinearLayout linCost;

  @NonNull
  public final LinearLayout linPoint;

  @NonNull
  public final LinearLayout linVip;

  @NonNull
  public final RecyclerView recyclePoint;

  @NonNull
  public final RecyclerView recycleVip;

  @NonNull
  public final RecyclerView recycleVipDesc;

  @NonNull
  public final RelativeLayout relAli;

  @NonNull
  public final RelativeLayout relWechat;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvPayXy;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvSelectPoint;

  @NonNull
  public final TextView tvSelectVip;

  /**
   * Private so every instance comes through bind(), which has already checked that each argument
   * was found; the constructor only stores the references and checks nothing itself.
   */
  private ActivityRechargeBinding(@NonNull RelativeLayout rootView, @NonNull Button btPay,
      @NonNull ImageView igAli, @NonNull ImageView igWechat, @NonNull ImageButton igbClose,
      @NonNull LinearLayout linCost, @NonNull LinearLayout linPoint, @NonNull LinearLayout linVip,
      @NonNull RecyclerView recyclePoint, @NonNull RecyclerView recycleVip,
      @NonNull RecyclerView recycleVipDesc, @NonNull RelativeLayout relAli,
      @NonNull RelativeLayout relWechat, @NonNull TextView tvCustomer, @NonNull TextView tvPayXy,
      @NonNull TextView tvPoint, @NonNull TextView tvSelectPoint, @NonNull TextView tvSelectVip) {
    this.rootView = rootView;
    this.btPay = btPay;
    this.igAli = igAli;
    this.igWechat = igWechat;
    this.igbClose = igbClose;
    this.linCost = linCost;
    this.linPoint = linPoint;
    this.linVip = linVip;
    this.recyclePoint = recyclePoint;
    this.recycleVip = recycleVip;
    this.recycleVipDesc = recycleVipDesc;
    this.relAli = relAli;
    this.relWechat = relWechat;
    this.tvCustomer = tvCustomer;
    this.tvPayXy = tvPayXy;
    this.tvPoint = tvPoint;
    this.tvSelectPoint = tvSelectPoint;
    this.tvSelectVip = tvSelectVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root the binding was built from, which is the view to place on screen when the
    // binding came from inflate().
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container; use the three-argument overload when a parent's params should apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done below by hand, so the returned view is always the inflated
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after any attachment, so if an id is missing the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error code
    // below, with id still holding the view that was not found. Because lookups run in this fixed
    // order, if tv_point and tv_select_vip were both missing, the message would name only
    // tv_point.
    missingId: {
      id = R.id.bt_pay;
      // findChildViewById searches below the root and returns the view typed to the variable. A
      // view with this id but of another class therefore fails here with ClassCastException
      // instead of returning null.
      Button btPay = ViewBindings.findChildViewById(rootView, id);
      if (btPay == null) {
        break missingId;
      }

      id = R.id.ig_ali;
      ImageView igAli = ViewBindings.findChildViewById(rootView, id);
      if (igAli == null) {
        break missingId;
      }

      id = R.id.ig_wechat;
      ImageView igWechat = ViewBindings.findChildViewById(rootView, id);
      if (igWechat == null) {
        break missingId;
      }

      id = R.id.igb_close;
      ImageButton igbClose = ViewBindings.findChildViewById(rootView, id);
      if (igbClose == null) {
        break missingId;
      }

      id = R.id.lin_cost;
      LinearLayout linCost = ViewBindings.findChildViewById(rootView, id);
      if (linCost == null) {
        break missingId;
      }

      id = R.id.lin_point;
      LinearLayout linPoint = ViewBindings.findChildViewById(rootView, id);
      if (linPoint == null) {
        break missingId;
      }

      id = R.id.lin_vip;
      LinearLayout linVip = ViewBindings.findChildViewById(rootView, id);
      if (linVip == null) {
        break missingId;
      }

      id = R.id.recycle_point;
      RecyclerView recyclePoint = ViewBindings.findChildViewById(rootView, id);
      if (recyclePoint == null) {
        break missingId;
      }

      id = R.id.recycle_vip;
      RecyclerView recycleVip = ViewBindings.findChildViewById(rootView, id);
      if (recycleVip == null) {
        break missingId;
      }

      id = R.id.recycle_vip_desc;
      RecyclerView recycleVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (recycleVipDesc == null) {
        break missingId;
      }

      id = R.id.rel_ali;
      RelativeLayout relAli = ViewBindings.findChildViewById(rootView, id);
      if (relAli == null) {
        break missingId;
      }

      id = R.id.rel_wechat;
      RelativeLayout relWechat = ViewBindings.findChildViewById(rootView, id);
      if (relWechat == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_pay_xy;
      TextView tvPayXy = ViewBindings.findChildViewById(rootView, id);
      if (tvPayXy == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_select_point;
      TextView tvSelectPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPoint == null) {
        break missingId;
      }

      id = R.id.tv_select_vip;
      TextView tvSelectVip = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVip == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, so no constructor argument is null.
      return new ActivityRechargeBinding((RelativeLayout) rootView, btPay, igAli, igWechat,
          igbClose, linCost, linPoint, linVip, recyclePoint, recycleVip, recycleVipDesc, relAli,
          relWechat, tvCustomer, tvPayXy, tvPoint, tvSelectPoint, tvSelectVip);
    }
    // getResourceName gives the full name in package:type/entry form, for example one ending in
    // id/bt_pay when btPay was absent. The message therefore names the layout id rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers of bind() and inflate() get
    // either a complete binding or an error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
