/*
 * Binds the views of the fragment_mine layout to typed, final fields, so callers need no repeated
 * view lookups. Callers go through inflate or bind. inflate builds the view tree from the layout
 * and hands its root to bind. bind looks up all twenty-two child views by id and passes them, with
 * the root, to the private constructor. The object holds nothing beyond these references, and a
 * layout missing any of the ids fails in bind with a NullPointerException naming that id.
 */
package com.weldavio.ywphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weldavio.ywphone.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The layout's root, exposed only through getRoot; bind casts whatever view it receives to
   * RelativeLayout, so the layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btBasisSet;

  @NonNull
  public final Button btOperation;

  @NonNull
  public final Button btPhoneSet;

  @NonNull
  public final LinearLayout linBindPhone;

  @NonNull
  public final LinearLayout linGeneralPoint;

  @NonNull
  public final LinearLayout linId;

  @NonNull
  public final LinearLayout linPhone;

  @NonNull
  public final LinearLayout linVipPoint;

  @NonNull
  public final SmartRefreshLayout smRefresh;

  @NonNull
  public final TextView tvConsumptionRecord;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvGeneralPoint;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIdDesc;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRechargeRecord;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipPoint;

  @NonNull
  public final TextView tvVipTime;

  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull Button btBasisSet,
      @NonNull Button btOperation, @NonNull Button btPhoneSet, @NonNull LinearLayout linBindPhone,
      @NonNull LinearLayout linGeneralPoint, @NonNull LinearLayout linId,
      @NonNull LinearLayout linPhone, @NonNull LinearLayout linVipPoint,
      @NonNull SmartRefreshLayout smRefresh, @NonNull TextView tvConsumptionRecord,
      @NonNull TextView tvFeedback, @NonNull TextView tvGeneralPoint, @NonNull TextView tvId,
      @NonNull TextView tvIdDesc, @NonNull TextView tvPhone, @NonNull TextView tvQuestion,
      @NonNull TextView tvRate, @NonNull TextView tvRecharge, @NonNull TextView tvRechargeRecord,
      @NonNull TextView tvVipDesc, @NonNull TextView tvVipPoint, @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.btBasisSet = btBasisSet;
    this.btOperation = btOperation;
    this.btPhoneSet = btPhoneSet;
    this.linBindPhone = linBindPhone;
    this.linGeneralPoint = linGeneralPoint;
    this.linId = linId;
    this.linPhone = linPhone;
    this.linVipPoint = linVipPoint;
    this.smRefresh = smRefresh;
    this.tvConsumptionRecord = tvConsumptionRecord;
    this.tvFeedback = tvFeedback;
    this.tvGeneralPoint = tvGeneralPoint;
    this.tvId = tvId;
    this.tvIdDesc = tvIdDesc;
    this.tvPhone = tvPhone;
    this.tvQuestion = tvQuestion;
    this.tvRate = tvRate;
    this.tvRecharge = tvRecharge;
    this.tvRechargeRecord = tvRechargeRecord;
    this.tvVipDesc = tvVipDesc;
    this.tvVipPoint = tvVipPoint;
    this.tvVipTime = tvVipTime;
  }

  /**
   * Returns the very view that bind received, not a new one.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout parameters
   * from a parent; the caller must add it to the hierarchy itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach: passing parent
    // still lets the inflater build layout parameters for the root from it, and the return value
    // stays the RelativeLayout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attachment is done by hand instead, after inflation, and needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup jumps out of this labeled block to the shared error path below with id
    // still set to the id it just tried; reaching the return inside the block means all twenty-two
    // views were found.
    missingId: {
      // Example: if tv_feedback were missing but every earlier id present, the first ten lookups
      // succeed, the eleventh breaks out with id equal to R.id.tv_feedback, and the later ids are
      // never tried, so only the earliest missing id is reported.
      id = R.id.bt_basis_set;
      Button btBasisSet = ViewBindings.findChildViewById(rootView, id);
      if (btBasisSet == null) {
        break missingId;
      }

      id = R.id.bt_operation;
      Button btOperation = ViewBindings.findChildViewById(rootView, id);
      if (btOperation == null) {
        break missingId;
      }

      id = R.id.bt_phone_set;
      Button btPhoneSet = ViewBindings.findChildViewById(rootView, id);
      if (btPhoneSet == null) {
        break missingId;
      }

      id = R.id.lin_bind_phone;
      LinearLayout linBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (linBindPhone == null) {
        break missingId;
      }

      id = R.id.lin_general_point;
      LinearLayout linGeneralPoint = ViewBindings.findChildViewById(rootView, id);
      if (linGeneralPoint == null) {
        break missingId;
      }

      id = R.id.lin_id;
      LinearLayout linId = ViewBindings.findChildViewById(rootView, id);
      if (linId == null) {
        break missingId;
      }

      id = R.id.lin_phone;
      LinearLayout linPhone = ViewBindings.findChildViewById(rootView, id);
      if (linPhone == null) {
        break missingId;
      }

      id = R.id.lin_vip_point;
      LinearLayout linVipPoint = ViewBindings.findChildViewById(rootView, id);
      if (linVipPoint == null) {
        break missingId;
      }

      id = R.id.sm_refresh;
      SmartRefreshLayout smRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smRefresh == null) {
        break missingId;
      }

      id = R.id.tv_consumption_record;
      TextView tvConsumptionRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionRecord == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_general_point;
      TextView tvGeneralPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralPoint == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_id_desc;
      TextView tvIdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIdDesc == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_recharge_record;
      TextView tvRechargeRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeRecord == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_point;
      TextView tvVipPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPoint == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new FragmentMineBinding((RelativeLayout) rootView, btBasisSet, btOperation, btPhoneSet,
          linBindPhone, linGeneralPoint, linId, linPhone, linVipPoint, smRefresh,
          tvConsumptionRecord, tvFeedback, tvGeneralPoint, tvId, tvIdDesc, tvPhone, tvQuestion,
          tvRate, tvRecharge, tvRechargeRecord, tvVipDesc, tvVipPoint, tvVipTime);
    }
    // Reached only through a break, so id holds the failed lookup's id; getResourceName turns it
    // into the readable package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, rather than later when a null field would first be
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
