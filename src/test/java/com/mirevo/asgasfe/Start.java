package com.mirevo.asgasfe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirevo.asgasfe.base.ui.TtpActivity;
import com.mirevo.asgasfe.base.ui.fragment.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.R;

/**
 * The start: runs the launcher activity named by -Dstart (MainActivity or TtpActivity) under
 * Robolectric as a first open, lets the main looper run past the splash, prints the screen reached
 * and writes a PNG of the window to target/start-NAME.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start", "MainActivity");
        // Robolectric's own runner of view animations never lets an endless one (the pulse) idle.
        ShadowView.setUseRealViewAnimations(true);
        Class<? extends Activity> launcher = name.equals("TtpActivity") ? TtpActivity.class : MainActivity.class;
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        String screen;
        if (activity instanceof MainActivity) {
            screen = "destination " + ((MainActivity) activity).navController.getCurrentDestination().getLabel();
        } else {
            Fragment top = ((TtpActivity) activity).getSupportFragmentManager().findFragmentById(R.id.flmain);
            screen = "TtpActivity" + (top == null ? " (home)" : " showing " + top.getClass().getSimpleName());
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen + "\nPNG written: " + png.getAbsolutePath());
    }
}
