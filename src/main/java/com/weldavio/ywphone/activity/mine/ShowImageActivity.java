/*
 * Image viewer that reads "url" and "title" from the intent extras, shows the title and loads the
 * image into igO through GlideUtils with a radius argument of 0.
 */
package com.weldavio.ywphone.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityShowImageBinding;
import com.weldavio.ywphone.utills.GlideUtils;

public class ShowImageActivity extends ViewBindingActivity<ActivityShowImageBinding> {

    @Override
    protected ActivityShowImageBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivityShowImageBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the title is left as the layout set it and no image is loaded, but the
        // back button is still wired.
        if (bundle != null) {
            String url = bundle.getString("url");
            bd.tvTitle.setText(bundle.getString("title"));
            GlideUtils.intoUrlRadius(mContext,url, bd.igO, 0);
        }

        bd.igbBack.setOnClickListener(view -> finishThis());
    }
}
