/*
 * Exercises the feedback screen end to end against the test server. A photo is chosen from the
 * gallery or the camera, and the requests for it are answered with Robolectric shadow results. The
 * form is then filled in and submitted, and the test reads back the feedback the server received
 * and downloads the uploaded image. pickFromAlbum and takePhoto walk the same photo dialog, and
 * each answers a request only after the activity has started it. A @Before step clears
 * FileProvider's static cache, so that uris built in one test resolve against that test's own
 * folders.
 */
package com.weldavio.ywphone.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.LoginActivity;
import com.weldavio.ywphone.activity.MainActivity;
import com.weldavio.ywphone.activity.mine.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FeedbackTest extends AppTest {

    /** FileProvider keeps its folders in a static cache; each test has its own app folders. */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        // sCache is private to FileProvider, so it is reached by reflection. The lookup throws if
        // the library has no field by that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Builds a blank 40 by 30 RGB image and encodes it as PNG with javax ImageIO, which runs
        // on the JVM outside Android. The bytes are kept so the uploaded file can be compared with
        // them byte for byte.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Picks a photo in the gallery: the gallery answers with a shared content uri of the file. */
    private static void pickFromAlbum(FeedbackActivity a, File file) {
        click(a.findViewById(R.id.ig_photo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // The album choice must start a GET_CONTENT request for images. Reading that request
        // removes it from the queue, so later checks see only newer requests.
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The uri uses the authority packageName.fileprovider, the same one the camera test
        // expects in its output uri. The file sits in the cache dir, which that test's /cache/
        // path check shows the provider exposes.
        Uri uri = FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", file);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ImageView photo = a.findViewById(R.id.ig_photo);
        // The picked image loads asynchronously, so the test polls until the ImageView holds a
        // bitmap instead of checking at once.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    private static void fillIn(FeedbackActivity a, String email, String text) {
        ((EditText) a.findViewById(R.id.ed_email)).setText(email);
        ((EditText) a.findViewById(R.id.ed_feedback)).setText(text);
    }

    @Test
    public void feedbackWithAlbumPhotoIsUploaded() throws IOException {
        // Each test signs in with a different phone number, so feedback from one test is not mixed
        // with another's.
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Enters through the mine tab so the real path to FeedbackActivity is covered, then builds
        // the screen from the intent that path started.
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.tv_feedback));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();

        byte[] bytes = png();
        File file = new File(a.getCacheDir(), "shot.png");
        Files.write(file.toPath(), bytes);
        pickFromAlbum(a, file);
        // The camera, opened and then cancelled, leaves the album photo chosen.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a.findViewById(R.id.bt_reselect));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take));
        // A cancelled camera result with null data must leave the album photo in place. The byte
        // comparison at the end proves the album file was the one sent.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        fillIn(a, "me@example.com", "The call dropped");
        click(a.findViewById(R.id.bt_submit));
        // Submitting completes asynchronously, and the screen finishing marks its end, so the
        // toast is read only after that.
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());

        JsonObject f = server.getFeedback().get(0);
        assertEquals("me@example.com", f.get("email").getAsString());
        assertEquals("The call dropped", f.get("content").getAsString());
        String url = f.get("imageUrl").getAsString();
        // The image url must point at the test server and keep the .png extension. The message
        // argument prints the url when the check fails.
        assertTrue(url, url.startsWith(server.getUrl()) && url.endsWith(".png"));
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Downloading the url proves the server stored exactly the bytes that were picked.
            assertArrayEquals(bytes, r.body().bytes());
        }
    }

    @Test
    public void uploadFailureSubmitsWithoutPhoto() throws IOException {
        signIn("13800000002");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        File file = new File(a.getCacheDir(), "gone.png");
        Files.write(file.toPath(), png());
        pickFromAlbum(a, file);
        // The photo is gone by the time it is sent, so the upload fails.
        assertTrue(file.delete());
        fillIn(a, "me@example.com", "No photo after all");
        click(a.findViewById(R.id.bt_submit));
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        JsonObject f = server.getFeedback().get(0);
        assertEquals("No photo after all", f.get("content").getAsString());
        assertEquals("", f.get("imageUrl").getAsString());
    }

    @Test
    public void cameraAsksPermissionThenTakesPhoto() throws IOException {
        // The controller is kept so that pausing and resuming can stand in for the system
        // permission dialog closing and handing control back.
        ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity a = c.get();
        // Refused in the system dialog: a hint, no camera.
        takePhoto(a);
        // With the permission still missing, coming back shows the agree_use_tips hint and starts
        // no camera request.
        c.pause().resume();
        idle();
        assertEquals(a.getString(R.string.agree_use_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        takePhoto(a);
        // Granting before the resume makes the same path start an image capture request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        c.pause().resume();
        idle();
        IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // EXTRA_OUTPUT carries the FileProvider uri the camera must write to, and its path has to
        // start with /cache/.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(a.getPackageName() + ".fileprovider", out.getAuthority());
        assertTrue(out.getPath(), out.getPath().startsWith("/cache/"));
        // The camera app writes the photo where it was told.
        try (OutputStream o = a.getContentResolver().openOutputStream(out)) {
            o.write(png());
        }
        // RESULT_OK arrives with null data, so the activity has to load the photo from the output
        // uri it chose and not from the result intent.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ImageView photo = a.findViewById(R.id.ig_photo);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    /** Taps "take photo" and confirms the camera hint; the system permission dialog follows. */
    private static void takePhoto(FeedbackActivity a) {
        click(a.findViewById(R.id.bt_reselect));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.per_take_tips), ((TextView) tips.findViewById(R.id.tv_title)).getText().toString());
        click(tips.findViewById(R.id.tv_right));
        assertFalse(tips.isShowing());
        // The first requested permission must be CAMERA, which proves that the tips dialog's
        // confirm button leads to the permission request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Drains any request already queued. The caller's next read then sees only what happens
        // after the permission answer, which the assertNull in the refusal case depends on.
        shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void submitChecksLoginEmailAndText() throws IOException {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Before signIn, submitting sends the user to LoginActivity instead of checking the form.
        click(a.findViewById(R.id.bt_submit));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000003");
        // The email is checked first, so with an empty email only email_not_null appears even
        // though the text is filled in.
        fillIn(a, "", "Some text");
        click(a.findViewById(R.id.bt_submit));
        assertEquals(a.getString(R.string.email_not_null), ShadowToast.getTextOfLatestToast());
        fillIn(a, "me@example.com", "");
        click(a.findViewById(R.id.bt_submit));
        assertEquals(a.getString(R.string.feedback_not_null), ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen or sends anything to the server.
        assertFalse(a.isFinishing());
        assertTrue(server.getFeedback().isEmpty());
    }
}
