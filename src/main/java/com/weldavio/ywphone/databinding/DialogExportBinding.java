/*
 * Binds the dialog_export layout: a RelativeLayout root plus four TextViews named tv_docx, tv_pdf,
 * tv_share and tv_txt. inflate builds the tree and routes it through bind, so a holder exists only
 * once all four children are found. The fields are final, so an instance keeps pointing at the
 * same views for its whole life.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class DialogExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDocx;

  @NonNull
  public final TextView tvPdf;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTxt;

  private DialogExportBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDocx,
      @NonNull TextView tvPdf, @NonNull TextView tvShare, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.tvDocx = tvDocx;
    this.tvPdf = tvPdf;
    this.tvShare = tvShare;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the return value the inflated RelativeLayout rather than the parent, and
    // bind's cast depends on that.
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order: docx, pdf, share, txt. id holds the id of the current lookup,
      // so if tv_pdf is absent the block exits with id equal to R.id.tv_pdf, and tv_share and
      // tv_txt are never searched.
      id = R.id.tv_docx;
      TextView tvDocx = ViewBindings.findChildViewById(rootView, id);
      if (tvDocx == null) {
        break missingId;
      }

      id = R.id.tv_pdf;
      TextView tvPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPdf == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      return new DialogExportBinding((RelativeLayout) rootView, tvDocx, tvPdf, tvShare, tvTxt);
    }
    // getResourceName returns the full package:type/entry form, and that is what the exception
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
