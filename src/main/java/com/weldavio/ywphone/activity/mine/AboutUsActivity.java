/*
 * Shows the about screen: the logo with rounded corners, the app version and a back button that
 * closes the screen.
 */
package com.weldavio.ywphone.activity.mine;

import android.view.LayoutInflater;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityAboutUsBinding;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.OftenUtils;
import com.weldavio.ywphone.utills.ThrottleClickListener;

public class AboutUsActivity extends ViewBindingActivity<ActivityAboutUsBinding> {
  @Override
  protected ActivityAboutUsBinding onCreateViewBinding(LayoutInflater layoutInflater) {
    return ActivityAboutUsBinding.inflate(layoutInflater);
  }

  @Override
  public void initView() {
    GlideUtils.intoLocalRadius(mContext, R.mipmap.logo, bd.igLogo, 10);

    // The version from OftenUtils.getVersion is the argument to the R.string.version format
    // string, so the wording around it comes from that resource.
    bd.tvVersion.setText(getString(R.string.version, OftenUtils.getVersion(mContext)));


    bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> {
      finishThis();
    }));
  }
}
