/*
 * Finds the launcher activity the way a home screen would: it asks the package manager for
 * MAIN/LAUNCHER activities in this package and loads the first match by class name. It starts that
 * activity through Robolectric with the same intent and drains the main looper. It then forces a
 * 480x800 layout so the window can be drawn into a bitmap and written out as a PNG.
 */
package com.gm.admin.gmcars;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: the replacement server runs (AppTestBase), the manifest's launcher activity is started
 * as Android would start it, and the screen it shows is saved to target/launch.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertNotNull(launchers.get(0));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        // The intent keeps its action and category and gains an explicit component, so the
        // activity receives what a launcher tap would send.
        main.setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // setup() runs the create, start and resume steps. Idling afterwards lets work posted
        // during them finish before the screen is captured.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // EXACTLY specs fix the window at 480x800 whatever the activity asks for. layout must
        // follow measure for draw to place anything.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The class-level NATIVE graphics mode is what makes this draw real pixels into the
        // ARGB_8888 bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. A missing target folder makes this
        // constructor throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + " against " + server.baseUrl() + "; screen saved to target/launch.png");
    }
}
