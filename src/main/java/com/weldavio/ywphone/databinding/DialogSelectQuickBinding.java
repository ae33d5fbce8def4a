/*
 * Holds the views of the dialog_select_quick layout in final fields so callers skip repeated
 * lookups. inflate builds the tree and passes its root to bind, which finds the RecyclerView and
 * the title TextView under it and wraps all three in one instance.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class DialogSelectQuickBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView dgRecycle;

    public final TextView tvTitle;

    private DialogSelectQuickBinding(LinearLayout rootView, RecyclerView dgRecycle, TextView tvTitle) {
        this.rootView = rootView;
        this.dgRecycle = dgRecycle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSelectQuickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so parent only shapes the root's layout params; the root
     * is added by hand afterward, which needs a non-null parent when attachToParent is true.
     */
    public static DialogSelectQuickBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_select_quick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If tv_title is absent, id still holds R.id.tv_title at the break and the exception names
     * that view; a root that is not a LinearLayout fails the cast instead.
     */
    public static DialogSelectQuickBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.dg_recycle;
            RecyclerView dgRecycle = ViewBindings.findChildViewById(rootView, id);
            if (dgRecycle != null) {
                id = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new DialogSelectQuickBinding((LinearLayout) rootView, dgRecycle, tvTitle);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
