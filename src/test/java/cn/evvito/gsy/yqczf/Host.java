/*
 * Test helpers shared across one run: a single PortalStandIn per class loader, waits that drive
 * the main looper, and searches of the view tree. The main looper here runs queued work only when
 * told to, so the waits alternate between idling it and short real sleeps that let replies from io
 * threads arrive.
 */
package cn.evvito.gsy.yqczf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the portal stand-in: starts it, points NoHttp at it, and waits on the main looper. */
public final class Host {
    private static PortalStandIn portal;

    private Host() {
    }

    /** Starts the portal stand-in once per class loader and points every request at it. */
    public static PortalStandIn portal() {
        if (portal == null) {
            portal = PortalStandIn.start();
        }
        // The property is set on every call, even when the server is already running, so each
        // caller finds it set.
        System.setProperty("nohttp.baseUrl", portal.baseUrl());
        return portal;
    }

    /** Idles the paused main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // idle runs everything already queued, including replies posted from io threads
                // since the last pass; the sleep then gives those threads time to post more.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // A condition that throws fails the test at once instead of being retried.
            throw new AssertionError(e);
        }
        // Returns false after ten seconds without the condition holding; the caller decides
        // whether that counts as a failure.
        return false;
    }

    /** Idles the main looper for the given time, running what falls due on the way (delayed posts included). */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock forward 50 ms while real time moves about 10 ms
            // plus the work done, so delayed posts fall due several times faster than the real
            // time spent waiting.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the first shown view below root whose text is the given one; fails when there is none. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        view.performClick();
        // The click handler may post work to the main looper; idling here runs it before the
        // caller looks at the views again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // A hidden or gone view hides its whole subtree, so nothing beneath it is found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, and the first match in depth-first order wins, for
        // example a title above a list row with the same text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every shown TextView below the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so unset labels do not count toward AppStart's more-than-three
        // check.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
