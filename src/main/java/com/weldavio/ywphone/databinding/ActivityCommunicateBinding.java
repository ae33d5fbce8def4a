/*
 * Binds the six views of the activity_communicate layout to final public fields. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, then pass the
 * root to bind. Bind checks each required id in turn and builds an instance only when none is
 * missing, so callers never see a partly filled binding.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * Binding for R.layout.activity_communicate: the RelativeLayout root and its 6 required views
 * (looked up by id in bind()).
 */
public final class ActivityCommunicateBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns. Bind casts it to RelativeLayout before storing
   * it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final TextView tvMineLan;

  @NonNull
  public final TextView tvOtherLan;

  @NonNull
  public final TextView tvTextTranslate;

  @NonNull
  public final TextView tvTranslateType;

  @NonNull
  public final TextView tvTranslator;

  /**
   * Private, so bind is the only way to get an instance. The arguments are stored without further
   * checks.
   */
  private ActivityCommunicateBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton igbBack,
      @NonNull TextView tvMineLan, @NonNull TextView tvOtherLan, @NonNull TextView tvTextTranslate,
      @NonNull TextView tvTranslateType, @NonNull TextView tvTranslator) {
    this.rootView = rootView;
    this.igbBack = igbBack;
    this.tvMineLan = tvMineLan;
    this.tvOtherLan = tvOtherLan;
    this.tvTextTranslate = tvTextTranslate;
    this.tvTranslateType = tvTranslateType;
    this.tvTranslator = tvTranslator;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view, so the call returns the
    // inflated root instead of parent. Parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_communicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunicateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Stops at the first failed lookup. If igb_back is absent, the other five ids are never
      // looked up and the error names igb_back.
      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.tv_mine_lan;
      // The result is cast to TextView on assignment. A view of another class under this id throws
      // ClassCastException rather than reaching the missing-view error.
      TextView tvMineLan = ViewBindings.findChildViewById(rootView, id);
      if (tvMineLan == null) {
        break missingId;
      }

      id = R.id.tv_other_lan;
      TextView tvOtherLan = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLan == null) {
        break missingId;
      }

      id = R.id.tv_text_translate;
      TextView tvTextTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTranslate == null) {
        break missingId;
      }

      id = R.id.tv_translate_type;
      TextView tvTranslateType = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateType == null) {
        break missingId;
      }

      id = R.id.tv_translator;
      TextView tvTranslator = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslator == null) {
        break missingId;
      }

      // Runs only when all six views were found. Rootview must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new ActivityCommunicateBinding((RelativeLayout) rootView, igbBack, tvMineLan,
          tvOtherLan, tvTextTranslate, tvTranslateType, tvTranslator);
    }
    // The failed id becomes its resource name, such as one ending in id/tv_translator, to make the
    // thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
