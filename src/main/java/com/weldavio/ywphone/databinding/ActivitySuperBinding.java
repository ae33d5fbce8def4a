/*
 * Gives typed, final access to the ten child views of the super layout, among them a RecyclerView,
 * start, stop and back buttons, and two text views. Both inflate overloads end in bind, which
 * looks up each id in a fixed order and constructs the binding only after all ten are found. When
 * one is missing, the lookup stops there and a NullPointerException names that id, so a
 * half-filled binding is never returned.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class ActivitySuperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView igChange;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final ImageButton igbSiBottom;

  @NonNull
  public final ImageButton igbStart;

  @NonNull
  public final ImageButton igbStop;

  @NonNull
  public final LinearLayout linMore;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTo;

  /**
   * Declared as plain View, so bind accepts any view type under vw_help, and callers get no
   * type-specific methods without a cast.
   */
  @NonNull
  public final View vwHelp;

  /**
   * Private; bind calls it only after ten successful lookups, which is why every field can be
   * non-null.
   */
  private ActivitySuperBinding(@NonNull RelativeLayout rootView, @NonNull ImageView igChange,
      @NonNull ImageButton igbBack, @NonNull ImageButton igbSiBottom,
      @NonNull ImageButton igbStart, @NonNull ImageButton igbStop, @NonNull LinearLayout linMore,
      @NonNull RecyclerView recycle, @NonNull TextView tvFrom, @NonNull TextView tvTo,
      @NonNull View vwHelp) {
    this.rootView = rootView;
    this.igChange = igChange;
    this.igbBack = igbBack;
    this.igbSiBottom = igbSiBottom;
    this.igbStart = igbStart;
    this.igbStop = igbStop;
    this.linMore = linMore;
    this.recycle = recycle;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
    this.vwHelp = vwHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuperBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: null parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With a parent, the root only takes layout params from it until
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_super, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break carries control past the return to the throw below; id then holds the last id
    // tried, which is the missing one.
    missingId: {
      id = R.id.ig_change;
      ImageView igChange = ViewBindings.findChildViewById(rootView, id);
      if (igChange == null) {
        break missingId;
      }

      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.igb_si_bottom;
      ImageButton igbSiBottom = ViewBindings.findChildViewById(rootView, id);
      if (igbSiBottom == null) {
        break missingId;
      }

      id = R.id.igb_start;
      ImageButton igbStart = ViewBindings.findChildViewById(rootView, id);
      if (igbStart == null) {
        break missingId;
      }

      id = R.id.igb_stop;
      ImageButton igbStop = ViewBindings.findChildViewById(rootView, id);
      if (igbStop == null) {
        break missingId;
      }

      id = R.id.lin_more;
      LinearLayout linMore = ViewBindings.findChildViewById(rootView, id);
      if (linMore == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.vw_help;
      // There is no type check beyond View here, so this lookup fails only when no view has id
      // vw_help.
      View vwHelp = ViewBindings.findChildViewById(rootView, id);
      if (vwHelp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root makes this cast throw
      // ClassCastException.
      return new ActivitySuperBinding((RelativeLayout) rootView, igChange, igbBack, igbSiBottom,
          igbStart, igbStop, linMore, recycle, tvFrom, tvTo, vwHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
