/*
 * Robolectric tests that drive the basic settings screens by taps and check the screens that open,
 * the stored values, the update dialogs and the loaded URLs. They use helpers inherited from
 * SettingsTestBase (open, click, follow, waitUntil, text, toast, count, row) and its shared test
 * server. The update answers are steered with server.setVersion, and checkVersion waits for a
 * fresh UpdateDialog after each tap. The line test starts a second server on port 8849 and stops
 * it in a finally block.
 */
package com.weldavio.ywphone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.MainActivity;
import com.weldavio.ywphone.activity.WebActivity;
import com.weldavio.ywphone.activity.mine.AboutUsActivity;
import com.weldavio.ywphone.activity.mine.EventZoneActivity;
import com.weldavio.ywphone.activity.mine.LineActivity;
import com.weldavio.ywphone.activity.mine.SetBasisActivity;
import com.weldavio.ywphone.activity.mine.ShowImageActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.dialog.UpdateDialog;
import com.weldavio.ywphone.utills.MkManger;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Basic settings: line, about, update check, web pages; the event zone. */
public class BasisTest extends SettingsTestBase {

    /** Taps the version check and waits for an update dialog other than the one given. */
    private static Dialog checkVersion(SetBasisActivity basis, Dialog before) {
        // The wait compares by identity, so a dialog left over from an earlier check cannot
        // satisfy it; pass null on the first check.
        click(basis.findViewById(R.id.tv_check_version));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lineIsTimedAndTheChosenOneServesLaterRequests() throws Exception {
        // Backup line 1 answers (another server with its own data); line 2 has no server.
        BackendServer backup = BackendServer.start(8849);
        // The finally block stops the backup server even when an assertion fails, so port 8849 is
        // free for the next test.
        try {
            backup.setVersion(7, 8);
            SetBasisActivity basis = open(SetBasisActivity.class);
            click(basis.findViewById(R.id.tv_line));
            LineActivity line = follow(basis, LineActivity.class);
            // The pings finish asynchronously, so the test waits until both labels have text
            // before reading them.
            waitUntil(() -> !text(line, R.id.tv_ping_backup_1).isEmpty() && !text(line, R.id.tv_ping_backup_2).isEmpty());
            // A line that answers shows its time, such as "35ms"; the line with no server shows
            // the line_fail string.
            assertTrue(text(line, R.id.tv_ping_backup_1).matches("\\d+ms"));
            assertEquals(line.getString(R.string.line_fail), text(line, R.id.tv_ping_backup_2));

            click(line.findViewById(R.id.lin_backup_1));
            assertTrue(line.findViewById(R.id.ig_backup_1).isSelected());
            assertFalse(line.findViewById(R.id.ig_auto).isSelected());
            assertEquals(Constant.API.backupUrl1, MkManger.getValue(Constant.Mk.HttpUrl, ""));
            // The next request goes to line 1, whose server asks for a forced update.
            Dialog update = checkVersion(basis, null);
            assertEquals(View.GONE, update.findViewById(R.id.tv_left).getVisibility());
        } finally {
            backup.stop();
        }
    }

    @Test
    public void updateCheckIsCurrentOptionalOrForced() {
        SetBasisActivity basis = open(SetBasisActivity.class);
        // With the server's default version the check shows only the version_new_tips toast and no
        // dialog.
        click(basis.findViewById(R.id.tv_check_version));
        waitUntil(() -> basis.getString(R.string.version_new_tips).equals(toast()));

        // After setVersion(1, 8) the dialog can be cancelled, and its left button closes it.
        server.setVersion(1, 8);
        Dialog optional = checkVersion(basis, null);
        assertTrue(shadowOf(optional).isCancelable());
        click(optional.findViewById(R.id.tv_left));
        assertFalse(optional.isShowing());

        server.setVersion(7, 8);
        // Passing the optional dialog makes the wait hold out for a new dialog rather than accept
        // the one already shown.
        Dialog forced = checkVersion(basis, optional);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.tv_left).getVisibility());
        // The right button of the forced dialog starts a market intent for the app's package.
        click(forced.findViewById(R.id.tv_right));
        Intent market = shadowOf(basis).getNextStartedActivity();
        assertEquals("market://details?id=com.weldavio.ywphone", market.getDataString());
    }

    @Test
    public void aboutShowsTheVersion() {
        SetBasisActivity basis = open(SetBasisActivity.class);
        click(basis.findViewById(R.id.tv_about_us));
        AboutUsActivity about = follow(basis, AboutUsActivity.class);
        // The expected version name is fixed at "1.0.5", so this assertion fails whenever the
        // app's version name changes.
        assertEquals(about.getString(R.string.version, "1.0.5"), text(about, R.id.tv_version));
    }

    @Test
    public void agreementPrivacyAndContactOpenInWebPages() {
        SetBasisActivity basis = open(SetBasisActivity.class);
        // The three arrays run in parallel: the same index picks the entry, its page title and its
        // URL.
        int[] entries = {R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_contact_us};
        int[] titles = {R.string.set_user_agreement, R.string.set_privacy_policy, R.string.contact_us};
        String[] urls = {Constant.Agreement.AgreementURL, Constant.Agreement.PrivacyPolicyURL, Constant.Agreement.ContactMeURL};
        for (int i = 0; i < 3; i++) {
            click(basis.findViewById(entries[i]));
            WebActivity web = follow(basis, WebActivity.class);
            assertEquals(basis.getString(titles[i]), text(web, R.id.tv_title));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    /** Waits for the image view to get its picture and returns the colour drawn at its middle. */
    private static int drawn(View view) {
        // The cast means callers must pass an ImageView.
        ImageView image = (ImageView) view;
        waitUntil(() -> image.getDrawable() != null);
        Drawable picture = image.getDrawable();
        // The drawable is painted into a bitmap at its intrinsic size, which must be positive,
        // because createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        picture.draw(new Canvas(bitmap));
        // Only the centre pixel is sampled; for a 200 by 100 picture that is pixel (100, 50).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * NATIVE graphics mode makes the drawing produce real pixels, so the colour checks below
     * compare actual image content.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eventZoneOpensWebAndImageBanners() {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.bt_operation));
        EventZoneActivity zone = follow(main, EventZoneActivity.class);
        // The event zone loads two banners from the test server: the first opens a web page, the
        // second an image.
        waitUntil(() -> count(zone, R.id.recycle) == 2);

        click(row(zone, R.id.recycle, 0));
        WebActivity web = follow(zone, WebActivity.class);
        assertEquals("新用户指南", text(web, R.id.tv_title));
        // The web banner's page URL is built on the test server's own base URL.
        assertEquals(server.getUrl() + "/page/question.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(row(zone, R.id.recycle, 1));
        ShowImageActivity image = follow(zone, ShowImageActivity.class);
        assertEquals("充值优惠", text(image, R.id.tv_title));
        // The image banner's picture must be fully opaque and not plain white, which shows an
        // image was actually drawn.
        int promotion = drawn(image.findViewById(R.id.ig_o));
        assertEquals(255, Color.alpha(promotion));
        assertNotEquals(Color.WHITE, promotion);
        // The picture must also differ from the first row's thumbnail, so the screen shows the
        // second banner's image and not the first.
        assertNotEquals(drawn(row(zone, R.id.recycle, 0).findViewById(R.id.item_ig)), promotion);
    }
}
