/*
 * Gives typed access to the sixteen views of the dialog_super_set layout, one Button and fifteen
 * TextViews, all under a LinearLayout root. Either inflate method builds the tree and hands the
 * root to bind, which is the only caller of the private constructor. bind looks each id up in a
 * fixed order and either returns a binding with every field filled or throws, naming the first
 * view it could not find.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class DialogSuperSetBinding implements ViewBinding {

    /**
     * Returned by getRoot as the top of the tree; every other field was found beneath it by bind.
     */
    private final LinearLayout rootView;

    public final Button btSure;

    public final TextView tv13;

    public final TextView tv14;

    public final TextView tv15;

    public final TextView tv18;

    public final TextView tvDouble;

    public final TextView tvOriginal;

    public final TextView tvTranGreen;

    public final TextView tvTranRed;

    public final TextView tvTranWhite;

    public final TextView tvTranYellow;

    public final TextView tvTranslate;

    public final TextView tvYwGreen;

    public final TextView tvYwRed;

    public final TextView tvYwWhite;

    public final TextView tvYwYellow;

    /**
     * Private and fed only by bind, so each field is set once to a view that was checked non-null.
     */
    private DialogSuperSetBinding(LinearLayout rootView, Button btSure, TextView tv13, TextView tv14, TextView tv15, TextView tv18, TextView tvDouble, TextView tvOriginal, TextView tvTranGreen, TextView tvTranRed, TextView tvTranWhite, TextView tvTranYellow, TextView tvTranslate, TextView tvYwGreen, TextView tvYwRed, TextView tvYwWhite, TextView tvYwYellow) {
        this.rootView = rootView;
        this.btSure = btSure;
        this.tv13 = tv13;
        this.tv14 = tv14;
        this.tv15 = tv15;
        this.tv18 = tv18;
        this.tvDouble = tvDouble;
        this.tvOriginal = tvOriginal;
        this.tvTranGreen = tvTranGreen;
        this.tvTranRed = tvTranRed;
        this.tvTranWhite = tvTranWhite;
        this.tvTranYellow = tvTranYellow;
        this.tvTranslate = tvTranslate;
        this.tvYwGreen = tvYwGreen;
        this.tvYwRed = tvYwRed;
        this.tvYwWhite = tvYwWhite;
        this.tvYwYellow = tvYwYellow;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attach, so the root gets no layout
     * params from a container.
     */
    public static DialogSuperSetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSuperSetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while the attach flag is false lets the inflater build layout params
        // suited to parent without adding the view yet.
        View root = inflater.inflate(R.layout.dialog_super_set, parent, false);
        // Attaching by hand after inflation means parent must be non-null whenever attachToParent
        // is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Takes a root already inflated from dialog_super_set, or any tree holding the same ids;
     * nothing here checks which layout it came from.
     */
    public static DialogSuperSetBinding bind(View rootView) {
        // Declared outside the labeled block so its last value survives the break and reaches the
        // error message.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first null; each step sets id before
            // searching, so id always names the view being tried.
            id = R.id.bt_sure;
            // The generic result is cast to Button on assignment, so a view with this id of
            // another type throws ClassCastException here.
            Button btSure = ViewBindings.findChildViewById(rootView, id);
            if (btSure != null) {
                id = R.id.tv_13;
                TextView tv13 = ViewBindings.findChildViewById(rootView, id);
                if (tv13 != null) {
                    id = R.id.tv_14;
                    TextView tv14 = ViewBindings.findChildViewById(rootView, id);
                    if (tv14 != null) {
                        id = R.id.tv_15;
                        TextView tv15 = ViewBindings.findChildViewById(rootView, id);
                        if (tv15 != null) {
                            id = R.id.tv_18;
                            TextView tv18 = ViewBindings.findChildViewById(rootView, id);
                            if (tv18 != null) {
                                id = R.id.tv_double;
                                TextView tvDouble = ViewBindings.findChildViewById(rootView, id);
                                if (tvDouble != null) {
                                    id = R.id.tv_original;
                                    TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
                                    if (tvOriginal != null) {
                                        id = R.id.tv_tran_green;
                                        TextView tvTranGreen = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTranGreen != null) {
                                            id = R.id.tv_tran_red;
                                            TextView tvTranRed = ViewBindings.findChildViewById(rootView, id);
                                            if (tvTranRed != null) {
                                                id = R.id.tv_tran_white;
                                                TextView tvTranWhite = ViewBindings.findChildViewById(rootView, id);
                                                if (tvTranWhite != null) {
                                                    id = R.id.tv_tran_yellow;
                                                    TextView tvTranYellow = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvTranYellow != null) {
                                                        id = R.id.tv_translate;
                                                        TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTranslate != null) {
                                                            id = R.id.tv_yw_green;
                                                            TextView tvYwGreen = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvYwGreen != null) {
                                                                id = R.id.tv_yw_red;
                                                                TextView tvYwRed = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvYwRed != null) {
                                                                    id = R.id.tv_yw_white;
                                                                    TextView tvYwWhite = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvYwWhite != null) {
                                                                        id = R.id.tv_yw_yellow;
                                                                        TextView tvYwYellow = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvYwYellow != null) {
                                                                            // Reached only when all sixteen lookups succeeded; a
                                                                            // root that is not a LinearLayout throws
                                                                            // ClassCastException here.
                                                                            return new DialogSuperSetBinding((LinearLayout) rootView, btSure, tv13, tv14, tv15, tv18, tvDouble, tvOriginal, tvTranGreen, tvTranRed, tvTranWhite, tvTranYellow, tvTranslate, tvYwGreen, tvYwRed, tvYwWhite, tvYwYellow);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed check falls through its enclosing ifs to here. If tv_tran_red is
            // absent, id holds R.id.tv_tran_red, and tv_tran_white through tv_yw_yellow are never
            // searched.
            break missingId;
        }
        // Turns the numeric id into its resource name, in package:type/entry form such as
        // com.weldavio.ywphone:id/bt_sure, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block; only one view is named even when several are
        // absent, the earliest in check order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
