/*
 * Launches the app the way the home screen would, starting from the package's launch intent. It
 * agrees to the terms in the first dialog, follows the started intent, waits for the price text,
 * prints every visible text and renders the final screen into a PNG file. start builds whichever
 * activity an intent names, texts walks the view tree depth first, and save draws the root view
 * into a bitmap. Native graphics mode and the fixed 360 by 640 dp xhdpi screen make the drawing
 * real and give it a known size.
 */
package com.weldavio.ywphone.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * README's start command: opens the app from its launcher entry as a user does on first launch
 * (agrees to the terms), then prints the screen it lands on and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowAppTest extends AppTest {

    @Test
    public void showApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An installed app is signed; MainActivity logs its certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        // The launch intent names the launcher activity, and start builds it by class name, so the
        // test hard-codes no first screen.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog agree = ShadowDialog.getLatestDialog();
        System.out.println("Activity: " + splash.getClass().getName());
        System.out.println("Dialog: " + texts(agree.getWindow().getDecorView(), new ArrayList<>()));
        click(agree.findViewById(R.id.bt_agree));

        // Agreeing must start the next screen. Its intent is consumed here and built the same way
        // as the first.
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        TextView price = main.findViewById(R.id.tv_price);
        // The price text fills in only after the data arrives, so the screen is captured after
        // that.
        waitUntil(() -> price.getText().length() > 0);
        View root = main.getWindow().getDecorView();
        List<String> texts = texts(root, new ArrayList<>());
        System.out.println("Activity: " + main.getClass().getName());
        System.out.println("Texts: " + texts);
        File png = new File("target/screen.png");
        save(root, png);
        System.out.println("Screen: " + png.getAbsolutePath());
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(main.findViewById(R.id.rb_record).isSelected());
        assertTrue(texts.contains(main.getString(R.string.main_tab_mine)));
    }

    /** Creates the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the component's name, which is why the unchecked cast is
        // suppressed. An intent without a component throws a NullPointerException here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    private static List<String> texts(View v, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole and only texts a user could see are collected.
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            // Children are visited in index order before returning, so a parent's text comes
            // before its children's and siblings keep their layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static void save(View root, File file) throws IOException {
        // The bitmap takes the root's laid-out size; at xhdpi (2x), the 360 by 640 dp screen is
        // 720 by 1280 pixels. A root that has not been laid out has zero size, and createBitmap
        // throws on that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
