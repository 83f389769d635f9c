package cn.evvito.gsy.yqczf.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evvito.gsy.yqczf.Host;
import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.activity.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four tab fragments as MainActivity hosts them, against the portal stand-in. */
final class Pages {
    /**
     * page sets this and opens reads it; each call to page replaces it.
     */
    static MainActivity main;

    private Pages() {
    }

    /**
     * This is a readiness check that waitFor polls until it returns true.
     */
    interface Condition<F> {
        boolean holds(F page);
    }

    /** Launches MainActivity and returns its page at index once loaded holds for it. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(int index, final Condition<F> loaded) {
        Host.portal();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The index is the fragment's position in the support fragment manager's list: 2 for
        // FWFrag and 3 for HDFrag in these tests.
        final F page = (F) main.getSupportFragmentManager().getFragments().get(index);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded.holds(page);
            }
        });
        return page;
    }

    static void waitFor(Callable<Boolean> condition) {
        // Fails the test if Host.idleUntil reports that the condition never became true.
        assertTrue(Host.idleUntil(condition));
    }

    /**
     * Pulls to refresh (startPull), then waits until no child of
     * sections is left from before, the page is loaded and it shows what it showed before.
     */
    static <F extends Fragment> void pull(final F page, SwipeRefreshLayout layout, final ViewGroup sections,
                                          final Condition<F> loaded) throws Exception {
        // The page's texts and the current section views are saved before refreshing, so the wait
        // can require every old child to be detached and the same texts shown again.
        final List<String> shown = Host.texts(page.getView());
        final List<View> old = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            old.add(sections.getChildAt(i));
        }
        startPull(layout);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (View view : old) {
                    if (view.getParent() == sections) {
                        return false;
                    }
                }
                return loaded.holds(page) && shown.equals(Host.texts(page.getView()));
            }
        });
    }

    /** Shows the refresh indicator and calls the layout's listener, as a pull does. */
    static void startPull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout exposes no getter for its listener, so the private field is read
        // through reflection; setRefreshing(true) alone does not invoke onRefresh, so the call is
        // made explicitly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static RecyclerView list(View section) {
        // Each mailbox section holds its own rv_pub list.
        return (RecyclerView) section.findViewById(R.id.rv_pub);
    }

    /** Taps the view; checks it started the screen with the extras (key, value, ...) and returns the Intent. */
    static Intent opens(View view, Class<?> screen, String... keyValues) {
        view.performClick();
        // This takes the activity that the click just started from main.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Extras come in key, value pairs, and the key is the assertion message; extras not named
        // are not checked.
        for (int i = 0; i < keyValues.length; i += 2) {
            assertEquals(keyValues[i], keyValues[i + 1], intent.getStringExtra(keyValues[i]));
        }
        return intent;
    }
}
