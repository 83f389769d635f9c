/*
 * Checks every generated ButterKnife binding class under the activity and fragment source folders.
 * The BINDINGS table must match the *_ViewBinding sources on disk one for one. For each target,
 * the test creates a fresh instance and binds it to its inflated layout by calling the binding's
 * (target, View) constructor through reflection. Every View-typed field declared on the target
 * must then be non-null, and must be null after unbind. A second unbind must throw with the
 * cleared-bindings message.
 */
package cn.evvito.gsy.yqczf.activity;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import cn.evvito.gsy.yqczf.R;

import butterknife.Unbinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Every *_ViewBinding fills its target's view fields from the layout, and unbinds once. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
    /** Each binding's target (below cn.evvito.gsy.yqczf) and the layout the target inflates. */
    private static final String[][] BINDINGS = {
            {"activity.AboutUsActivity", "activity_about_us"}, {"activity.BMXXGKActivity", "activity_bmxxgk"},
            {"activity.CollectActivity", "activity_collect"}, {"activity.JBFTActivity", "activity_jbft"},
            {"activity.MainActivity", "drawerlayout"}, {"activity.NewsWebActivity", "activity_news_web"},
            {"activity.PubLetterActivity", "activity_pub_letter"}, {"activity.PubListActivity", "activity_pub_list"},
            {"activity.PubTabActivity", "activity_pub_tab"}, {"activity.SearchActivity", "activity_search"},
            {"activity.XxgkActivity", "activity_xxgk"}, {"activity.ZjdcActivity", "activity_zjdc"},
            {"fragment.FWFrag", "frag_fw"}, {"fragment.HDFrag", "frag_sy"}, {"fragment.PubListFrag", "frag_pub_list"},
            {"fragment.SYFrag", "frag_sy"}, {"fragment.ZWFrag", "frag_sy"}, {"fragment.ZwVpListGrag", "layout_sy_news"},
    };

    @Test
    public void eachBindingFillsItsViewFieldsAndUnbindsOnce() throws Exception {
        List<String> sources = new ArrayList<>();
        for (String dir : new String[]{"activity", "fragment"}) {
            // The path is relative, so the test must run with the module directory as its working
            // directory; names like "activity.AboutUsActivity" come from cutting the
            // "_ViewBinding.java" suffix.
            for (String name : new File("src/main/java/cn/evvito/gsy/yqczf/" + dir).list()) {
                if (name.endsWith("_ViewBinding.java")) {
                    sources.add(dir + "." + name.substring(0, name.length() - "_ViewBinding.java".length()));
                }
            }
        }
        // The table has no duplicate targets, so equal counts plus the contains check below make
        // table and files match one for one.
        assertEquals(sources.size(), BINDINGS.length);

        // Layouts are inflated with the app theme so that themed attributes in them resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (String[] binding : BINDINGS) {
            assertTrue(binding[0], sources.contains(binding[0]));
            Class<?> target = Class.forName("cn.evvito.gsy.yqczf." + binding[0]);
            // This needs a public no-argument constructor on each target; no lifecycle runs, so
            // only the binding fills the fields.
            Object instance = target.newInstance();
            // The layout id is looked up by name on R.layout; three fragments share frag_sy.
            View root = inflater.inflate(R.layout.class.getField(binding[1]).getInt(null), null);
            Constructor<?> bind = Class.forName(target.getName() + "_ViewBinding").getConstructor(target, View.class);
            Unbinder unbinder = (Unbinder) bind.newInstance(instance, root);

            List<Field> views = new ArrayList<>();
            for (Field field : target.getDeclaredFields()) {
                // Only fields declared on the target itself count, not inherited ones, and only
                // those whose type is View or a subclass of it.
                if (View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    views.add(field);
                    assertNotNull(binding[0] + "." + field.getName(), field.get(instance));
                }
            }
            // Each target must have at least one view field, or the null checks would prove
            // nothing.
            assertFalse(binding[0], views.isEmpty());
            unbinder.unbind();
            for (Field field : views) {
                assertNull(binding[0] + "." + field.getName(), field.get(instance));
            }
            try {
                // Unbinding twice must fail with IllegalStateException carrying exactly that
                // message.
                unbinder.unbind();
                fail(binding[0] + " unbound twice");
            } catch (IllegalStateException expected) {
                assertEquals("Bindings already cleared.", expected.getMessage());
            }
        }
    }
}
