/*
 * Exposes the four views of the activity_quick layout as final typed fields: an add button, a text
 * field, a back button and a RecyclerView. Both inflate overloads feed the inflated root to bind.
 * Bind looks up the ids in a fixed order and constructs the binding only if none is missing.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

/**
 * Binding for R.layout.activity_quick: the RelativeLayout root and its 4 required views (bt_add,
 * ed_content, igb_back, recycle_quick).
 */
public final class ActivityQuickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final EditText edContent;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final RecyclerView recycleQuick;

  /**
   * Private, so an instance can only come from bind, after every argument has been checked for
   * null.
   */
  private ActivityQuickBinding(@NonNull RelativeLayout rootView, @NonNull Button btAdd,
      @NonNull EditText edContent, @NonNull ImageButton igbBack,
      @NonNull RecyclerView recycleQuick) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.edContent = edContent;
    this.igbBack = igbBack;
    this.recycleQuick = recycleQuick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false, so the layout's root is returned and parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_quick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Id is reassigned before each lookup so that a break leaves it naming the failed view. If
      // bt_add is missing, nothing else is looked up.
      id = R.id.bt_add;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.ed_content;
      EditText edContent = ViewBindings.findChildViewById(rootView, id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      id = R.id.recycle_quick;
      // The cast to RecyclerView happens on assignment; a view of another class throws
      // ClassCastException.
      RecyclerView recycleQuick = ViewBindings.findChildViewById(rootView, id);
      if (recycleQuick == null) {
        break missingId;
      }

      // Built only when all four lookups succeed. The root must be a RelativeLayout, or the cast
      // throws.
      return new ActivityQuickBinding((RelativeLayout) rootView, btAdd, edContent, igbBack,
          recycleQuick);
    }
    // The failed id becomes its resource name, such as one ending in id/recycle_quick, for the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
