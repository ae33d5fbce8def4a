/*
 * Binds the dialog_select_lan layout: a LinearLayout root with five Buttons, an OnOffView from the
 * app's own view package, and a TextView named tv_price. The inflate overloads produce the tree
 * and hand it to bind, which resolves the seven ids in field order. bind builds a final-field
 * holder only when each one is found; otherwise it throws with the name of the first missing id.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.view.OnOffView;

public final class DialogSelectLanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCall;

  @NonNull
  public final Button btMineLan;

  @NonNull
  public final Button btOtherLan;

  @NonNull
  public final Button btTranslateType;

  @NonNull
  public final Button btTranslator;

  /**
   * Of the seven views, only this one has an app-defined type, imported from the view package
   * rather than android.widget.
   */
  @NonNull
  public final OnOffView offTranslate;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so only bind creates instances, after every argument has been checked for null.
   */
  private DialogSelectLanBinding(@NonNull LinearLayout rootView, @NonNull Button btCall,
      @NonNull Button btMineLan, @NonNull Button btOtherLan, @NonNull Button btTranslateType,
      @NonNull Button btTranslator, @NonNull OnOffView offTranslate, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btCall = btCall;
    this.btMineLan = btMineLan;
    this.btOtherLan = btOtherLan;
    this.btTranslateType = btTranslateType;
    this.btTranslator = btTranslator;
    this.offTranslate = offTranslate;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's LinearLayout root. Attaching, when asked for,
    // is done by addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bt_call;
      Button btCall = ViewBindings.findChildViewById(rootView, id);
      if (btCall == null) {
        break missingId;
      }

      id = R.id.bt_mine_lan;
      Button btMineLan = ViewBindings.findChildViewById(rootView, id);
      if (btMineLan == null) {
        break missingId;
      }

      id = R.id.bt_other_lan;
      Button btOtherLan = ViewBindings.findChildViewById(rootView, id);
      if (btOtherLan == null) {
        break missingId;
      }

      id = R.id.bt_translate_type;
      Button btTranslateType = ViewBindings.findChildViewById(rootView, id);
      if (btTranslateType == null) {
        break missingId;
      }

      id = R.id.bt_translator;
      Button btTranslator = ViewBindings.findChildViewById(rootView, id);
      if (btTranslator == null) {
        break missingId;
      }

      id = R.id.off_translate;
      // The generic return type is inferred from the OnOffView variable. A view of another type
      // with this id therefore fails with ClassCastException here rather than returning null.
      OnOffView offTranslate = ViewBindings.findChildViewById(rootView, id);
      if (offTranslate == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Built only after all seven lookups succeeded; rootView must be a LinearLayout for the
      // cast.
      return new DialogSelectLanBinding((LinearLayout) rootView, btCall, btMineLan, btOtherLan,
          btTranslateType, btTranslator, offTranslate, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
