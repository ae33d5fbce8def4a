/*
 * Connects the activity_mine_record layout to four typed fields: a back button, a RecyclerView, a
 * SmartRefreshLayout and a title. Inflation always ends in bind, which checks each id in turn.
 * Bind returns an instance only when every view is present and otherwise throws naming the first
 * absent one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.weldavio.ywphone.R;

/**
 * Binding for R.layout.activity_mine_record: the RelativeLayout root and its 4 required views
 * (igb_back, recycle, sm_refresh, tv_title).
 */
public final class ActivityMineRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton igbBack;

  @NonNull
  public final RecyclerView recycle;

  /**
   * Typed as the library's SmartRefreshLayout, so the view under sm_refresh must be of that class
   * for the lookup cast to pass.
   */
  @NonNull
  public final SmartRefreshLayout smRefresh;

  @NonNull
  public final TextView tvTitle;

  private ActivityMineRecordBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton igbBack,
      @NonNull RecyclerView recycle, @NonNull SmartRefreshLayout smRefresh,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.igbBack = igbBack;
    this.recycle = recycle;
    this.smRefresh = smRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root, not parent, comes back. Parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activity_mine_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.igb_back;
      ImageButton igbBack = ViewBindings.findChildViewById(rootView, id);
      if (igbBack == null) {
        break missingId;
      }

      // Only a failed lookup breaks out of the block. If recycle is missing, sm_refresh and
      // tv_title are never looked up and the error names recycle.
      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.sm_refresh;
      // The assignment casts to SmartRefreshLayout; a mismatched view throws ClassCastException
      // rather than breaking out.
      SmartRefreshLayout smRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all four views found. The cast fails if the root is not a
      // RelativeLayout.
      return new ActivityMineRecordBinding((RelativeLayout) rootView, igbBack, recycle, smRefresh,
          tvTitle);
    }
    // Here id still holds the failed lookup's id, whose resource name ends in id/ plus that view's
    // id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
