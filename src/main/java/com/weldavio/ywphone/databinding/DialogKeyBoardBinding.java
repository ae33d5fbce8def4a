/*
 * Binds the dialog_key_board layout: a LinearLayout root with twelve Buttons, one EditText and one
 * ImageButton. The Buttons are named for zero through nine, plus ts1 and ts2. The inflate
 * overloads create the tree and pass it to bind, which resolves each of the fourteen ids in a
 * fixed order. bind constructs the holder only when all fourteen are present. The holder keeps no
 * input state of its own; whatever the EditText shows lives in the view itself.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class DialogKeyBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Button fields are declared in alphabetical order of their names, not keypad order, and the
   * constructor and bind follow that same order.
   */
  @NonNull
  public final Button btDgEight;

  @NonNull
  public final Button btDgFive;

  @NonNull
  public final Button btDgFour;

  @NonNull
  public final Button btDgNine;

  @NonNull
  public final Button btDgOne;

  @NonNull
  public final Button btDgSeven;

  @NonNull
  public final Button btDgSix;

  @NonNull
  public final Button btDgThree;

  @NonNull
  public final Button btDgTs1;

  @NonNull
  public final Button btDgTs2;

  @NonNull
  public final Button btDgTwo;

  @NonNull
  public final Button btDgZero;

  /**
   * The EditText is exposed directly; reading or writing the number goes through this view,
   * because the binding keeps no copy.
   */
  @NonNull
  public final EditText edDgNumber;

  @NonNull
  public final ImageButton igbDgClose;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null. The
   * argument order matches the field order above.
   */
  private DialogKeyBoardBinding(@NonNull LinearLayout rootView, @NonNull Button btDgEight,
      @NonNull Button btDgFive, @NonNull Button btDgFour, @NonNull Button btDgNine,
      @NonNull Button btDgOne, @NonNull Button btDgSeven, @NonNull Button btDgSix,
      @NonNull Button btDgThree, @NonNull Button btDgTs1, @NonNull Button btDgTs2,
      @NonNull Button btDgTwo, @NonNull Button btDgZero, @NonNull EditText edDgNumber,
      @NonNull ImageButton igbDgClose) {
    this.rootView = rootView;
    this.btDgEight = btDgEight;
    this.btDgFive = btDgFive;
    this.btDgFour = btDgFour;
    this.btDgNine = btDgNine;
    this.btDgOne = btDgOne;
    this.btDgSeven = btDgSeven;
    this.btDgSix = btDgSix;
    this.btDgThree = btDgThree;
    this.btDgTs1 = btDgTs1;
    this.btDgTs2 = btDgTs2;
    this.btDgTwo = btDgTwo;
    this.btDgZero = btDgZero;
    this.edDgNumber = edDgNumber;
    this.igbDgClose = igbDgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeyBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from its XML; use the three-argument
    // overload with a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here, so the returned view is the LinearLayout root that
    // bind casts. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_key_board, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyBoardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Ids are checked in alphabetical field order. For example, if bt_dg_nine and bt_dg_zero are
      // both absent, the fourth check exits first with id set to R.id.bt_dg_nine, so only that
      // name appears in the error.
      id = R.id.bt_dg_eight;
      Button btDgEight = ViewBindings.findChildViewById(rootView, id);
      if (btDgEight == null) {
        break missingId;
      }

      id = R.id.bt_dg_five;
      Button btDgFive = ViewBindings.findChildViewById(rootView, id);
      if (btDgFive == null) {
        break missingId;
      }

      id = R.id.bt_dg_four;
      Button btDgFour = ViewBindings.findChildViewById(rootView, id);
      if (btDgFour == null) {
        break missingId;
      }

      id = R.id.bt_dg_nine;
      Button btDgNine = ViewBindings.findChildViewById(rootView, id);
      if (btDgNine == null) {
        break missingId;
      }

      id = R.id.bt_dg_one;
      Button btDgOne = ViewBindings.findChildViewById(rootView, id);
      if (btDgOne == null) {
        break missingId;
      }

      id = R.id.bt_dg_seven;
      Button btDgSeven = ViewBindings.findChildViewById(rootView, id);
      if (btDgSeven == null) {
        break missingId;
      }

      id = R.id.bt_dg_six;
      Button btDgSix = ViewBindings.findChildViewById(rootView, id);
      if (btDgSix == null) {
        break missingId;
      }

      id = R.id.bt_dg_three;
      Button btDgThree = ViewBindings.findChildViewById(rootView, id);
      if (btDgThree == null) {
        break missingId;
      }

      id = R.id.bt_dg_ts1;
      Button btDgTs1 = ViewBindings.findChildViewById(rootView, id);
      if (btDgTs1 == null) {
        break missingId;
      }

      id = R.id.bt_dg_ts2;
      Button btDgTs2 = ViewBindings.findChildViewById(rootView, id);
      if (btDgTs2 == null) {
        break missingId;
      }

      id = R.id.bt_dg_two;
      Button btDgTwo = ViewBindings.findChildViewById(rootView, id);
      if (btDgTwo == null) {
        break missingId;
      }

      id = R.id.bt_dg_zero;
      Button btDgZero = ViewBindings.findChildViewById(rootView, id);
      if (btDgZero == null) {
        break missingId;
      }

      id = R.id.ed_dg_number;
      EditText edDgNumber = ViewBindings.findChildViewById(rootView, id);
      if (edDgNumber == null) {
        break missingId;
      }

      id = R.id.igb_dg_close;
      ImageButton igbDgClose = ViewBindings.findChildViewById(rootView, id);
      if (igbDgClose == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogKeyBoardBinding((LinearLayout) rootView, btDgEight, btDgFive, btDgFour,
          btDgNine, btDgOne, btDgSeven, btDgSix, btDgThree, btDgTs1, btDgTs2, btDgTwo, btDgZero,
          edDgNumber, igbDgClose);
    }
    // id still holds the value assigned just before the failed lookup, so this resolves the
    // resource name of the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
