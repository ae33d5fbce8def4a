/*
 * Binds the tv_type, tv_type_1 and tv_type_2 TextViews of the dialog_translate_type layout under a
 * RelativeLayout root. inflate builds the tree and hands the root to bind, which returns a
 * complete binding or throws naming the first missing view.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class DialogTranslateTypeBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView tvType;

    public final TextView tvType1;

    public final TextView tvType2;

    private DialogTranslateTypeBinding(RelativeLayout rootView, TextView tvType, TextView tvType1, TextView tvType2) {
        this.rootView = rootView;
        this.tvType = tvType;
        this.tvType1 = tvType1;
        this.tvType2 = tvType2;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DialogTranslateTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Needs a non-null parent when attachToParent is true; the inflater itself does not attach
     * here and only reads parent for layout params.
     */
    public static DialogTranslateTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_translate_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks tv_type, then tv_type_1, then tv_type_2; id is reassigned before each search so it
     * names the view being tried.
     */
    public static DialogTranslateTypeBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType != null) {
                id = R.id.tv_type_1;
                TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
                if (tvType1 != null) {
                    id = R.id.tv_type_2;
                    TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
                    if (tvType2 != null) {
                        return new DialogTranslateTypeBinding((RelativeLayout) rootView, tvType, tvType1, tvType2);
                    }
                }
            }
            // Any null lands here; if only tv_type_2 is missing, id is R.id.tv_type_2 when the
            // block is left.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked exception, so a layout lacking one of these ids fails at bind time rather than
        // on first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
