/*
 * Gives typed access to the sixteen views of the fragment_main layout under a RelativeLayout root:
 * ten Buttons, two ImageButtons, an ImageView, a LinearLayout and two TextViews. inflate builds
 * the view tree and passes its root to bind, the only caller of the private constructor. bind
 * searches the ids one at a time in alphabetical order and either returns a binding with every
 * field set or throws on the first view it cannot find.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldavio.ywphone.R;

public final class FragmentMainBinding implements ViewBinding {

    /**
     * Returned by getRoot; all other fields were located beneath it when bind ran.
     */
    private final RelativeLayout rootView;

    /**
     * Fields follow the alphabetical order of their ids, which is also the order bind checks them,
     * so bt_eight comes before bt_five.
     */
    public final Button btEight;

    public final Button btFive;

    public final Button btFour;

    public final Button btNine;

    public final Button btOne;

    public final Button btSeven;

    public final Button btSix;

    public final Button btThree;

    public final Button btTwo;

    public final Button btZero;

    /**
     * ibt_call and ibt_delete are searched right after bt_zero; a missing ibt_delete is reported
     * only if all ten Buttons and ibt_call were found.
     */
    public final ImageButton ibtCall;

    public final ImageButton ibtDelete;

    public final ImageView igCountry;

    /**
     * Typed LinearLayout, so the view with id lin_country must be a LinearLayout or bind throws
     * ClassCastException on assignment.
     */
    public final LinearLayout linCountry;

    public final TextView tvArea;

    public final TextView tvPhoneNumber;

    /**
     * Private so only bind can build one, after confirming every argument non-null; fields are
     * final and never reassigned.
     */
    private FragmentMainBinding(RelativeLayout rootView, Button btEight, Button btFive, Button btFour, Button btNine, Button btOne, Button btSeven, Button btSix, Button btThree, Button btTwo, Button btZero, ImageButton ibtCall, ImageButton ibtDelete, ImageView igCountry, LinearLayout linCountry, TextView tvArea, TextView tvPhoneNumber) {
        this.rootView = rootView;
        this.btEight = btEight;
        this.btFive = btFive;
        this.btFour = btFour;
        this.btNine = btNine;
        this.btOne = btOne;
        this.btSeven = btSeven;
        this.btSix = btSix;
        this.btThree = btThree;
        this.btTwo = btTwo;
        this.btZero = btZero;
        this.ibtCall = ibtCall;
        this.ibtDelete = ibtDelete;
        this.igCountry = igCountry;
        this.linCountry = linCountry;
        this.tvArea = tvArea;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root carries no layout params from a
     * container.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is false, so parent only supplies layout params
        // for the root.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        // Attaching happens here by hand, before bind; parent must be non-null when this is true,
        // and a bind failure afterward leaves the root already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root holding these ids, not only one inflated from fragment_main; no check ties
     * the tree to that layout.
     */
    public static FragmentMainBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Each step sets id before searching, so id always names the view being looked for
            // when a check fails.
            id = R.id.bt_eight;
            Button btEight = ViewBindings.findChildViewById(rootView, id);
            if (btEight != null) {
                id = R.id.bt_five;
                Button btFive = ViewBindings.findChildViewById(rootView, id);
                if (btFive != null) {
                    id = R.id.bt_four;
                    Button btFour = ViewBindings.findChildViewById(rootView, id);
                    if (btFour != null) {
                        id = R.id.bt_nine;
                        Button btNine = ViewBindings.findChildViewById(rootView, id);
                        if (btNine != null) {
                            id = R.id.bt_one;
                            Button btOne = ViewBindings.findChildViewById(rootView, id);
                            if (btOne != null) {
                                id = R.id.bt_seven;
                                Button btSeven = ViewBindings.findChildViewById(rootView, id);
                                if (btSeven != null) {
                                    id = R.id.bt_six;
                                    Button btSix = ViewBindings.findChildViewById(rootView, id);
                                    if (btSix != null) {
                                        id = R.id.bt_three;
                                        Button btThree = ViewBindings.findChildViewById(rootView, id);
                                        if (btThree != null) {
                                            id = R.id.bt_two;
                                            Button btTwo = ViewBindings.findChildViewById(rootView, id);
                                            if (btTwo != null) {
                                                id = R.id.bt_zero;
                                                Button btZero = ViewBindings.findChildViewById(rootView, id);
                                                if (btZero != null) {
                                                    id = R.id.ibt_call;
                                                    ImageButton ibtCall = ViewBindings.findChildViewById(rootView, id);
                                                    if (ibtCall != null) {
                                                        id = R.id.ibt_delete;
                                                        ImageButton ibtDelete = ViewBindings.findChildViewById(rootView, id);
                                                        if (ibtDelete != null) {
                                                            id = R.id.ig_country;
                                                            ImageView igCountry = ViewBindings.findChildViewById(rootView, id);
                                                            if (igCountry != null) {
                                                                id = R.id.lin_country;
                                                                LinearLayout linCountry = ViewBindings.findChildViewById(rootView, id);
                                                                if (linCountry != null) {
                                                                    id = R.id.tv_area;
                                                                    TextView tvArea = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvArea != null) {
                                                                        id = R.id.tv_phone_number;
                                                                        TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvPhoneNumber != null) {
                                                                            // Reached only when all sixteen searches succeeded;
                                                                            // a root that is not a RelativeLayout fails the cast
                                                                            // with ClassCastException.
                                                                            return new FragmentMainBinding((RelativeLayout) rootView, btEight, btFive, btFour, btNine, btOne, btSeven, btSix, btThree, btTwo, btZero, ibtCall, ibtDelete, igCountry, linCountry, tvArea, tvPhoneNumber);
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
            // Every failed null check falls through its enclosing ifs to here. If both bt_one and
            // bt_zero are missing, bt_one is checked fifth and bt_zero tenth, so id holds
            // R.id.bt_one and only bt_one is reported.
            break missingId;
        }
        // Turns the numeric id into a name such as com.weldavio.ywphone:id/bt_zero. A missing view is
        // thrown, never returned as null, so callers never receive a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so no caller must catch it; the message names one view even when several are
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
