/*
 * Host.portal runs first, so the activity's first requests already go to PortalStandIn. After
 * setup, the list of pages is polled until they fill, and the texts are read after that. The
 * window is then measured and laid out by hand before it is drawn, because nothing else in this
 * run gives it a size.
 */
package cn.evvito.gsy.yqczf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.evvito.gsy.yqczf.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The start: runs the app in its host here (Robolectric) against the portal stand-in, launches
 * MainActivity as Android does, prints what each tab page shows and saves a PNG of the screen.
 * Not part of the test run: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.portal();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int filled = 0;
                for (Fragment page : pages) {
                    // A page counts as filled once more than three non-empty visible texts show
                    // below it, for example a header plus a few rows.
                    if (page.getView() != null && Host.texts(page.getView()).size() > 3) {
                        filled++;
                    }
                }
                // Four filled pages end the wait. Otherwise idleUntil gives up after ten seconds,
                // and the test carries on regardless, printing whatever is shown.
                return filled == 4;
            }
        });
        // Another 1.5 s of looper time lets delayed posts fall due before the texts are read and
        // the screen is drawn.
        Host.idleFor(1500);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null) {
                System.out.println("== " + page.getClass().getSimpleName());
                System.out.println(Host.texts(page.getView()));
            }
        }
        View screen = activity.getWindow().getDecorView();
        // An exact 1080x1920 size and layout make the drawing independent of the host's default
        // display size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen saved to " + png.getAbsolutePath());
    }
}
