/*
 * Gives callers typed, non-null references to the eight views of the activity_check_cost layout.
 * Both inflate overloads end in bind, which looks up each view by id and throws on the first one
 * it cannot find. Only when all are found does it call the private constructor, so every instance
 * holds a complete set of views from one view tree and no other state.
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
 * Binding for R.layout.activity_check_cost: the RelativeLayout root and its 8 required views
 * (looked up by id in bind()).
 */
public final class ActivityCheckCostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields are final and set once in the constructor. Each is non-null because bind checked
   * the view behind it before building the instance.
   */
  @NonNull
  public final Button btQuery;

  @NonNull
  public final EditText edAccount;

  @NonNull
  public final ImageView igCountry;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvPhonePrice;

  @NonNull
  public final TextView tvTranslatePrice;

  /**
   * Being private, this constructor can only be reached through bind, and it stores its arguments
   * as given.
   */
  private ActivityCheckCostBinding(@NonNull RelativeLayout rootView, @NonNull Button btQuery,
      @NonNull EditText edAccount, @NonNull ImageView igCountry, @NonNull ImageButton igbBack,
      @NonNull TextView tvArea, @NonNull TextView tvCountry, @NonNull TextView tvPhonePrice,
      @NonNull TextView tvTranslatePrice) {
    this.rootView = rootView;
    this.btQuery = btQuery;
    this.edAccount = edAccount;
    this.igCountry = igCountry;
    this.igbBack = igbBack;
    this.tvArea = tvArea;
    this.tvCountry = tvCountry;
    this.tvPhonePrice = tvPhonePrice;
    this.tvTranslatePrice = tvTranslatePrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckCostBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. Parent then
    // only supplies layout params, and any attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_check_cost, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckCostBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in the order listed, and id is overwritten before each one. On failure it
      // therefore names the first missing view: if tv_area and tv_country are both absent, the
      // error names tv_area.
      id = R.id.bt_query;
      // The assignment casts the result to Button, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      Button btQuery = ViewBindings.findChildViewById(rootView, id);
      if (btQuery == null) {
        break missingId;
      }

      id = R.id.ed_account;
      EditText edAccount = ViewBindings.findChildViewById(rootView, id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.ig_country;
      ImageView igCountry = ViewBindings.findChildViewById(rootView, id);
      if (igCountry == null) {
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

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_phone_price;
      TextView tvPhonePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePrice == null) {
        break missingId;
      }

      id = R.id.tv_translate_price;
      TextView tvTranslatePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatePrice == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityCheckCostBinding((RelativeLayout) rootView, btQuery, edAccount, igCountry,
          igbBack, tvArea, tvCountry, tvPhonePrice, tvTranslatePrice);
    }
    // Turns the int id back into its resource name. For example, a missing ed_account gives a name
    // ending in id/ed_account, which is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
