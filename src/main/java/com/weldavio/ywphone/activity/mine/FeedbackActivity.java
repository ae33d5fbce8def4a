/*
 * Collects a feedback message with a contact email and an optional image, then posts it to
 * FeedbackApi. The image comes from FeedbackDialog. The camera choice checks the camera
 * permission, first showing a TipsDialog if it is not yet granted, then captures into a cache file
 * through TakePicture. The album choice picks any image through GetContent. Either result stores
 * the image Uri in uploadUri and previews it. On submit, login and the two text fields are
 * checked. If an image was picked it is uploaded through OssManager first, and submit then sends
 * the returned url, or an empty string when the upload fails. A successful post toasts and closes
 * the screen.
 */
package com.weldavio.ywphone.activity.mine;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.hjq.http.EasyHttp;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.LoginActivity;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityFeedbackBinding;
import com.weldavio.ywphone.dialog.FeedbackDialog;
import com.weldavio.ywphone.dialog.TipsDialog;
import com.weldavio.ywphone.http.BaseHttpCallback;
import com.weldavio.ywphone.http.BaseResponse;
import com.weldavio.ywphone.http.api.FeedbackApi;
import com.weldavio.ywphone.utills.GlideUtils;
import com.weldavio.ywphone.utills.JsonUtils;
import com.weldavio.ywphone.utills.OssManager;
import com.weldavio.ywphone.utills.ThrottleClickListener;
import com.weldavio.ywphone.utills.UserUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FeedbackActivity extends ViewBindingActivity<ActivityFeedbackBinding> {

    /**
     * Held in fields so onDestroy can dismiss whichever dialog is still open.
     */
    private FeedbackDialog feedbackDialog;
    private TipsDialog tipsDialog;
    /**
     * Stays null until a camera capture succeeds or an album image is picked; a later pick
     * replaces it.
     */
    private Uri uploadUri;//图片上传链接
    /**
     * File Uri the camera writes to. It becomes uploadUri only once a capture succeeds.
     */
    private Uri takeUri;

    @NonNull
    @Override
    protected ActivityFeedbackBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {

        return ActivityFeedbackBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {

        initClick();
    }

    private void initClick() {

        bd.igbBack.setOnClickListener(new ThrottleClickListener(view -> finishThis()));

        bd.igPhoto.setOnClickListener(new ThrottleClickListener(view -> openDialog()));

        bd.btReselect.setOnClickListener(new ThrottleClickListener(view -> openDialog()));

        bd.btSubmit.setOnClickListener(new ThrottleClickListener(view -> submitFeedback()));
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(){

        // A logged-out user is sent to the login screen and nothing is validated or sent.
        if(!UserUtils.isLogin()){
            goToActivity(LoginActivity.class);
            return;
        }

        // The email is checked before the feedback text, and each is only checked for emptiness,
        // so the first empty field stops submission with its own toast.
        String email = bd.edEmail.getText().toString();
        if(TextUtils.isEmpty(email)){
            showToast(getString(R.string.email_not_null));
            return;
        }

        String feedbackDetail = bd.edFeedback.getText().toString();
        if(TextUtils.isEmpty(feedbackDetail)){
            showToast(getString(R.string.feedback_not_null));
            return;
        }

        if(this.uploadUri != null){

            // The loading dialog shown here is hidden only inside submit's callbacks, which is why
            // the no-image branch shows it too.
            showLoading();

            // Both listener callbacks continue to submit, so a failed upload still sends the
            // feedback, just without an image.
            OssManager.getInstance().uploadFile(this, mContext, uploadUri);
            OssManager.getInstance().setOnFileListener(new OssManager.OnFileListener() {

                @Override
                public void onSuccess(String url) {

                    submit(email, feedbackDetail, url);
                }

                @Override
                public void onError() {

                    // An empty imageUrl is what the request carries when no image could be
                    // attached.
                    submit(email, feedbackDetail, "");
                }
            });
        }else{
            //用户未选择图片
            showLoading();
            submit(email, feedbackDetail, "");
        }
    }

    private void submit(String email, String feedbackDetail, String imageUrl){

        // The three fields go into a map that JsonUtils turns into the JSON body of the POST.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("email", email);
        paramMap.put("content", feedbackDetail);
        paramMap.put("imageUrl", imageUrl);

        EasyHttp.post(this).api(new FeedbackApi()).json(JsonUtils.objectToJson(paramMap)).request(new BaseHttpCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> result) {

                hideLoading();
                showToast(getString(R.string.submit_success));
                // The screen closes only on success; on error the user keeps the typed text and
                // the selected image.
                finishThis();
            }

            @Override
            public void onCodeError(String msg) {

                hideLoading();
                if(!TextUtils.isEmpty(msg)){
                    showToast(msg);
                }
            }
        });
    }

    /**
     * 弹出相机相册选择框
     */
    private void openDialog() {

        // A new dialog is created on every tap and assigned to the field, replacing the reference
        // to any earlier one.
        feedbackDialog = new FeedbackDialog(mContext);
        feedbackDialog.setDialogListener(new FeedbackDialog.OnDialogListener() {

            @Override
            public void onTake() {

                startApplyPer();
            }

            @Override
            public void onAlbum() {

                // The MIME filter limits the picker to images of any format.
                albumLauncher.launch("image/*");
            }
        });
        feedbackDialog.show();
    }

    /**
     * 权限申请
     */
    private void startApplyPer(){

        // When the permission is already held, the explanation dialog is skipped and the camera
        // flow starts at once.
        if(XXPermissions.isGranted(mContext, Permission.CAMERA)){

            applyPer();
            return;
        }

        tipsDialog = new TipsDialog(mContext, getString(R.string.per_take_tips), getString(R.string.go_open));
        // Confirming the tips dialog starts the system permission request and then dismisses the
        // tips dialog.
        tipsDialog.setDialogListener(() -> {

            applyPer();
            tipsDialog.dismiss();
        });
        tipsDialog.show();
    }

    private void applyPer(){

        XXPermissions.with(mContext)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {

                        if (allGranted) {

                            // A random UUID plus the current time gives each capture its own file
                            // name in the cache directory, and the content Uri is built for the
                            // authority formed from the package name with a .fileprovider suffix.
                            File file = new File(getCacheDir(), UUID.randomUUID() + "_" + System.currentTimeMillis() + ".jpg");
                            takeUri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", file);

                            // TakePicture writes the full image to this Uri. takeUri is set
                            // before launching so the result callback can preview it.
                            cameraLauncher.launch(takeUri);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {

                        // Only a permanent denial produces a toast; an ordinary denial leaves the
                        // screen unchanged.
                        if (doNotAskAgain) {

                            showToast(getString(R.string.agree_use_tips));
                        }
                    }
                });
    }

    /**
     * Both launchers are registered as field initializers, since AndroidX requires
     * registerForActivityResult to be called before the activity reaches the started state.
     */
    private final ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), success -> {
                // On cancel or failure the preview and the selected image are left as they were.
                if (success && takeUri != null) {

                    uploadUri = takeUri;
                    GlideUtils.intoUriRadius(mContext, uploadUri, bd.igPhoto, 5);
                }
            });

    private final ActivityResultLauncher<String> albumLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                // The Uri is null when the user backs out of the picker, and the previous
                // selection and preview are then kept.
                if (uri != null) {

                    uploadUri = uri;
                    GlideUtils.intoUriRadius(mContext, uploadUri, bd.igPhoto, 5);
                }
            });

    @Override
    protected void onDestroy() {

        // Each dialog is dismissed and its reference cleared before super.onDestroy so none stays
        // attached to the window of the destroyed activity.
        if(feedbackDialog != null){
            feedbackDialog.dismiss();
            feedbackDialog.cancel();
            feedbackDialog = null;
        }

        if(tipsDialog != null){
            tipsDialog.dismiss();
            tipsDialog.cancel();
            tipsDialog = null;
        }
        super.onDestroy();
    }
}
