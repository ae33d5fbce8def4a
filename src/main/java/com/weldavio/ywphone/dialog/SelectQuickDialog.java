/*
 * Shows a full-width list of QuickBean entries along the bottom of the screen and passes the
 * content string of the tapped row to the caller. The caller hands over the list at construction.
 * onCreate builds the view, wires a CommonAdapter over an internal copy list, fills that copy and
 * then sizes the window. The selection reaches the caller only through the OnDialogListener given
 * to setDialogListener, and the dialog does not close itself when a row is tapped.
 */
package com.weldavio.ywphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.adapter.CommonAdapter;
import com.weldavio.ywphone.adapter.SingleViewHolder;
import com.weldavio.ywphone.databinding.DialogSelectQuickBinding;
import com.weldavio.ywphone.databinding.ItemQuickBinding;
import com.weldavio.ywphone.greendaoBean.QuickBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectQuickDialog extends Dialog {

    private final Context mContext;
    private final List<QuickBean> quickBeans;
    private DialogSelectQuickBinding binding;
    /**
     * Backing list handed to the adapter by reference; the adapter and the click handler both read
     * it, so it must stay in step with what the RecyclerView shows.
     */
    private final List<QuickBean> dataList = new ArrayList<>();
    private CommonAdapter<QuickBean> adapter;
    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public SelectQuickDialog(Context context, List<QuickBean> quickBeans) {
        super(context, R.style.DialogSlideAnimation);
        mContext = context;
        this.quickBeans = quickBeans;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        //设置contentView
        binding = DialogSelectQuickBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The adapter has to exist before the copy below, because notifyDataSetChanged is called
        // on it right after dataList is filled.
        initAdapter();
        // 添加数据
        dataList.clear();
        dataList.addAll(quickBeans);
        adapter.notifyDataSetChanged();

        // MATCH_PARENT width with BOTTOM gravity makes the dialog span the screen along its lower
        // edge; requireNonNull throws if the dialog has no window.
        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<QuickBean>(mContext, dataList) {
            @Override
            protected SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent) {
                return new SingleViewHolder(ItemQuickBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindItem(SingleViewHolder holder, int position, QuickBean quickBean) {
                ItemQuickBinding itemBinding = (ItemQuickBinding) holder.getBinding();
                itemBinding.itemContent.setText(quickBean.getContent());
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        binding.dgRecycle.setLayoutManager(linearLayoutManager);
        binding.dgRecycle.setAdapter(adapter);

        // Finds the tapped row in dataList by adapter position; with no listener set the tap is
        // ignored.
        adapter.setOnItemClickListener((position, view) -> {
            String content = dataList.get(position).getContent();
            if (dialogListener != null) {
                dialogListener.onClick(content);
            }
        });
    }

    /**
     * dialog监听
     */
    public interface OnDialogListener {
        /**
         * 选择内容
         *
         * @param content 选中的内容
         */
        void onClick(String content);
    }

}
