/*
 * Saves TabDBModel rows through DBFlow's ModelAdapter for the app's database. It checks that
 * exists() is false before a save and true after, and that save assigns a positive id. Loading by
 * id must read back the strings, the index and the Boolean flags, including null ones.
 */
package cn.evvito.gsy.yqczf.dbflowModel;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tab row in the database the App class starts, found and read back. */
@RunWith(RobolectricTestRunner.class)
public class TabDBModel_TableTest {

    /**
     * Builds an unsaved tab whose id is left unset, so the save assigns it.
     */
    private static TabDBModel tab(String name, Boolean select, Boolean fixed) {
        TabDBModel tab = new TabDBModel();
        tab.newsChannelId = "http://www.portal.example/site_app/" + name + "/";
        tab.newsChannelName = name;
        tab.newsChannelSelect = select;
        tab.newsChannelFixed = fixed;
        tab.newsindex = 3;
        return tab;
    }

    private static TabDBModel readBack(ModelAdapter<TabDBModel> adapter, int id) {
        TabDBModel back = new TabDBModel();
        back.id = id;
        // load fills the object from the row whose primary key is the id set above.
        adapter.load(back);
        return back;
    }

    @Test
    public void aSavedTabExistsAndLoadsBackWithItsBooleans() {
        ModelAdapter<TabDBModel> adapter = FlowManager.getInstanceAdapter(TabDBModel.class);
        TabDBModel yw = tab("yw", true, false);
        assertFalse(adapter.exists(yw));
        assertTrue(adapter.save(yw));
        // The id only appears on save, which is why exists() was false before it.
        assertTrue(yw.id > 0);
        assertTrue(adapter.exists(yw));

        TabDBModel back = readBack(adapter, yw.id);
        assertEquals(yw.newsChannelId, back.newsChannelId);
        assertEquals("yw", back.newsChannelName);
        assertEquals(Boolean.TRUE, back.newsChannelSelect);
        assertEquals(Boolean.FALSE, back.newsChannelFixed);
        assertEquals(3, back.newsindex);

        TabDBModel unset = tab("tzgg", null, null);
        adapter.save(unset);
        back = readBack(adapter, unset.id);
        // Null Booleans come back as null rather than false, so each flag keeps three states.
        assertNull(back.newsChannelSelect);
        assertNull(back.newsChannelFixed);

        TabDBModel missing = new TabDBModel();
        // unset was the last row saved, so the next id has no row yet.
        missing.id = unset.id + 1;
        assertFalse(adapter.exists(missing));
    }
}
