/*
 * Checks MainActivity's behaviour: the four-tab pager and its label colours, and the update check
 * against the portal's android update page. It also covers the update dialog, the apk download and
 * install intent, the drawer menu entries, and the double back press that exits. Each test
 * launches a fresh MainActivity through setup(). Asynchronous results are polled with
 * Host.idleUntil, and dialogs and toasts are read through Robolectric shadows.
 */
package cn.evvito.gsy.yqczf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PortalStandIn portal;

    @Before
    public void setUp() {
        portal = Host.portal();
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the latest dialog only while it shows and its joined texts contain the text; after a
     * timeout it returns null, which is how a test shows that no dialog came.
     */
    private static Dialog shownDialogWith(final String text) {
        final Dialog[] found = new Dialog[1];
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && Host.texts(dialog.getWindow().getDecorView()).toString().contains(text)) {
                    found[0] = dialog;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Resolves a colour resource, so assertions can compare it with a TextView's current text
     * colour.
     */
    private int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    public void launchShowsDrawerFourTabsColouredFirstLabelAndOffersTheUpdate() {
        MainActivity activity = launch();
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(color(R.color.theme_color), ((TextView) activity.findViewById(R.id.tab_sy_text)).getCurrentTextColor());
        assertEquals(color(R.color.gray_text), ((TextView) activity.findViewById(R.id.tab_pic_text)).getCurrentTextColor());
        // The window's status bar takes colorPrimary, not the theme colour used by the selected
        // tab label.
        assertEquals(color(R.color.colorPrimary), activity.getWindow().getStatusBarColor());

        // The portal's versioncode 2 is above the app's 1: the dialog shows version, size and log.
        Dialog dialog = shownDialogWith("1.1");
        assertNotNull("update dialog", dialog);
        String shown = Host.texts(dialog.getWindow().getDecorView()).toString();
        // The dialog also shows the package size the portal reports.
        assertTrue(shown, shown.contains("1.2M"));
        assertTrue(portal.requests.contains("/app/update/android/index.html"));

        // Its button downloads the apk with progress and then starts the install.
        Host.clickText(dialog.getWindow().getDecorView(), "立即升级");
        // A final copy, so the anonymous Callable can read the activity.
        final MainActivity main = activity;
        // peek leaves the intent queued, so getNextStartedActivity below can take it.
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        }));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The started intent points to the downloaded file, which must hold the 512 bytes the
        // portal serves.
        assertEquals(512, new File(install.getData().getPath()).length());
    }

    @Test
    public void updateCheckShowsNothingForAnEqualVersionOrAFailedRequest() {
        // Raises the installed versionCode to 2, equal to the portal's, so no update is offered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        launch();
        assertNull(shownDialogWith("1.1"));
        assertTrue(portal.requests.contains("/app/update/android/index.html"));

        // The second launch's check fails to connect.
        System.setProperty("nohttp.baseUrl", "http://127.0.0.1:1");
        launch();
        // The check ends quietly: its progress dialog goes away and no update dialog comes.
        assertTrue(Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog here is the check's progress dialog; the wait ends once it is
                // dismissed.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        }));
    }

    /**
     * A local helper typed for Dialog, because JUnit's assertNull is not statically imported.
     */
    private static void assertNull(Dialog dialog) {
        assertEquals(null, dialog);
    }

    @Test
    public void tabsShowTheirPageAndColourOnlyTheirLabel() {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // tab_video is the third tab, so the pager moves to index 2.
        activity.findViewById(R.id.tab_video).performClick();
        assertEquals(2, pager.getCurrentItem());
        int[] labels = {R.id.tab_sy_text, R.id.tab_pic_text, R.id.tab_video_text, R.id.tab_tab_zq_text};
        for (int i = 0; i < 4; i++) {
            assertEquals(color(i == 2 ? R.color.theme_color : R.color.gray_text),
                    ((TextView) activity.findViewById(labels[i])).getCurrentTextColor());
        }
        // Moving the pager directly also recolours the labels, not only a tab tap.
        pager.setCurrentItem(3);
        for (int i = 0; i < 4; i++) {
            assertEquals(color(i == 3 ? R.color.theme_color : R.color.gray_text),
                    ((TextView) activity.findViewById(labels[i])).getCurrentTextColor());
        }
    }

    @Test
    public void drawerEntriesOpenCollectAboutClearTheCacheShareAndClose() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        RecyclerView menu = activity.findViewById(R.id.rv_setting);

        // The avatar opens the drawer; settle() then runs its slide so isDrawerOpen reports the
        // end state.
        activity.findViewById(R.id.iv_tx).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Host.clickText(menu, "我的收藏");
        // Choosing an entry starts its activity and closes the drawer.
        assertEquals(CollectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        Host.clickText(menu, "关于我们");
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        File junk = new File(activity.getCacheDir(), "junk");
        // 2048 bytes, so the freed amount shown must be at least 2.0 KB.
        java.nio.file.Files.write(junk.toPath(), new byte[2048]);
        Host.clickText(menu, "清除缓存");
        assertFalse(junk.exists());
        String freed = ShadowToast.getTextOfLatestToast();
        // The toast is the four-character label, a size with one decimal, then KB. substring(4,
        // length - 2) keeps just the number: for example, 清除缓存2.0KB gives 2.0.
        assertTrue(freed, freed.matches("清除缓存\\d+\\.\\dKB") && Double.parseDouble(freed.substring(4, freed.length() - 2)) >= 2.0);

        Host.clickText(menu, "分享应用");
        // Sharing shows a dialog rather than starting an activity.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
    }

    /** Runs the drawer's slide to its end: the host draws no frames, so its scroll is stepped here. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 16 ms, about one second, each followed by computeScroll to advance the
        // drawer.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void firstBackPressWarnsAndASecondOneExits() {
        MainActivity activity = launch();
        // The first press only warns with a toast and keeps the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so the manager can be set back later; checkExit
        // throws, so System.exit cannot stop the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the test can check it exited with 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second press exits");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The second press also finishes the activity before exiting.
        assertTrue(activity.isFinishing());
    }
}
