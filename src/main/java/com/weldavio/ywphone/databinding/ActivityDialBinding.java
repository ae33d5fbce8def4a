package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.youth.banner.Banner;

/**
 * A view binding class for the layout {@code activity_dial.xml}. Provides direct
 * references to all views that have an {@code android:id} in the layout.
 */
public final class ActivityDialBinding implements ViewBinding {

  /**
   * Returned by getRoot(). It holds the view passed to bind(), kept only after every required
   * child below was found.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * The view with ID {@code banner}.
   */
  @NonNull
  public final Banner banner;

  /**
   * The view with ID {@code bt_eight}.
   */
  @NonNull
  public final Button btEight;

  /**
   * The view with ID {@code bt_five}.
   */
  @NonNull
  public final Button btFive;

  /**
   * The view with ID {@code bt_four}.
   */
  @NonNull
  public final Button btFour;

  /**
   * The view with ID {@code bt_nine}.
   */
  @NonNull
  public final Button btNine;

  /**
   * The view with ID {@code bt_one}.
   */
  @NonNull
  public final Button btOne;

  /**
   * The view with ID {@code bt_seven}.
   */
  @NonNull
  public final Button btSeven;

  /**
   * The view with ID {@code bt_six}.
   */
  @NonNull
  public final Button btSix;

  /**
   * The view with ID {@code bt_three}.
   */
  @NonNull
  public final Button btThree;

  /**
   * The view with ID {@code bt_two}.
   */
  @NonNull
  public final Button btTwo;

  /**
   * The view with ID {@code bt_zero}.
   */
  @NonNull
  public final Button btZero;

  /**
   * The view with ID {@code ed_phone_number}.
   */
  @NonNull
  public final EditText edPhoneNumber;

  /**
   * The view with ID {@code ibt_call}.
   */
  @NonNull
  public final ImageButton ibtCall;

  /**
   * The view with ID {@code ibt_delete}.
   */
  @NonNull
  public final ImageButton ibtDelete;

  /**
   * The view with ID {@code ig_country}.
   */
  @NonNull
  public final ImageView igCountry;

  /**
   * The view with ID {@code lin_country}.
   */
  @NonNull
  public final LinearLayout linCountry;

  /**
   * The view with ID {@code tv_area}.
   */
  @NonNull
  public final TextView tvArea;

  /**
   * This is private, so every instance comes from bind(). bind() has already checked each argument
   * against null.
   */
  private ActivityDialBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull Button btEight, @NonNull Button btFive, @NonNull Button btFour,
      @NonNull Button btNine, @NonNull Button btOne, @NonNull Button btSeven,
      @NonNull Button btSix, @NonNull Button btThree, @NonNull Button btTwo,
      @NonNull Button btZero, @NonNull EditText edPhoneNumber, @NonNull ImageButton ibtCall,
      @NonNull ImageButton ibtDelete, @NonNull ImageView igCountry,
      @NonNull LinearLayout linCountry, @NonNull TextView tvArea) {
    this.rootView = rootView;
    this.banner = banner;
    this.btEight = btEight;
    this.btFive = btFive;
    this.btFour = btFour;
    this.btNine = btNine;
    this.btOne = btOne;
    this.btSeven = btSeven;
    this.btSix = btSix;
    this.btThree = btThree;
    this.btTwo = btTwo;
    this.btZero = btZero;
    this.edPhoneNumber = edPhoneNumber;
    this.ibtCall = ibtCall;
    this.ibtDelete = ibtDelete;
    this.igCountry = igCountry;
    this.linCountry = linCountry;
    this.tvArea = tvArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the root of activity_dial have no container
    // to resolve against. The caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is always false. Attaching is done by addView below, so the inflater returns the
    // layout's own root rather than the parent, and bind() receives the right view.
    View root = inflater.inflate(R.layout.activity_dial, parent, false);
    // If attachToParent is true and parent is null, this fails with NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are checked in this fixed order. Only the first absent one is reported, even when
    // several are missing.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The digit buttons are looked up in the alphabetical order of their ids (eight, five, four,
      // nine, ...), not in numeric order. That order decides which missing button the error names.
      id = R.id.bt_eight;
      Button btEight = ViewBindings.findChildViewById(rootView, id);
      if (btEight == null) {
        break missingId;
      }

      id = R.id.bt_five;
      Button btFive = ViewBindings.findChildViewById(rootView, id);
      if (btFive == null) {
        break missingId;
      }

      id = R.id.bt_four;
      Button btFour = ViewBindings.findChildViewById(rootView, id);
      if (btFour == null) {
        break missingId;
      }

      id = R.id.bt_nine;
      Button btNine = ViewBindings.findChildViewById(rootView, id);
      if (btNine == null) {
        break missingId;
      }

      id = R.id.bt_one;
      Button btOne = ViewBindings.findChildViewById(rootView, id);
      if (btOne == null) {
        break missingId;
      }

      id = R.id.bt_seven;
      Button btSeven = ViewBindings.findChildViewById(rootView, id);
      if (btSeven == null) {
        break missingId;
      }

      id = R.id.bt_six;
      Button btSix = ViewBindings.findChildViewById(rootView, id);
      if (btSix == null) {
        break missingId;
      }

      id = R.id.bt_three;
      Button btThree = ViewBindings.findChildViewById(rootView, id);
      if (btThree == null) {
        break missingId;
      }

      id = R.id.bt_two;
      Button btTwo = ViewBindings.findChildViewById(rootView, id);
      if (btTwo == null) {
        break missingId;
      }

      id = R.id.bt_zero;
      Button btZero = ViewBindings.findChildViewById(rootView, id);
      if (btZero == null) {
        break missingId;
      }

      id = R.id.ed_phone_number;
      EditText edPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ibt_call;
      ImageButton ibtCall = ViewBindings.findChildViewById(rootView, id);
      if (ibtCall == null) {
        break missingId;
      }

      id = R.id.ibt_delete;
      ImageButton ibtDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibtDelete == null) {
        break missingId;
      }

      id = R.id.ig_country;
      ImageView igCountry = ViewBindings.findChildViewById(rootView, id);
      if (igCountry == null) {
        break missingId;
      }

      id = R.id.lin_country;
      LinearLayout linCountry = ViewBindings.findChildViewById(rootView, id);
      if (linCountry == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      // The cast runs only after every child is found. If the root is not a RelativeLayout, this
      // throws ClassCastException instead of the missing-view error.
      return new ActivityDialBinding((RelativeLayout) rootView, banner, btEight, btFive, btFour,
          btNine, btOne, btSeven, btSix, btThree, btTwo, btZero, edPhoneNumber, ibtCall, ibtDelete,
          igCountry, linCountry, tvArea);
    }
    // id still holds the lookup that failed. getResourceName gives the full name, e.g.
    // "com.weldavio.ywphone:id/bt_zero" when bt_zero is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
