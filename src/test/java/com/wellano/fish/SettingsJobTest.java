/*
 * Job tests for two settings screens: clearing the cache directory, and the FAQ screen showing its
 * built-in text.
 */
package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.wellano.fish.activity.FrequentlyActivity;
import com.wellano.fish.activity.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class SettingsJobTest extends JobTest {

    /** Clear cache empties the cache directory. */
    @Test
    public void clearCacheEmptiesCacheDir() throws Exception {
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        // A file is created first so the directory is known to be non-empty before the click.
        assertTrue(new File(a.getCacheDir(), "old.tmp").createNewFile());
        a.findViewById(R.id.clear_cache_container).performClick();
        // The clear may finish after the click returns, so the test waits for the directory
        // listing to reach zero.
        assertTrue(waitFor(() -> a.getCacheDir().list().length == 0));
    }

    /** The My tab's FAQ row without a stored FAQ address shows the built-in FAQ. */
    @Test
    public void frequentlyShowsFaq() throws Exception {
        // frequentlyBoole set to false makes the screen show the built-in FAQ text instead of
        // loading an address.
        FrequentlyActivity a = Robolectric.buildActivity(FrequentlyActivity.class, new Intent()
                .putExtra("frequentlyBoole", false).putExtra("title", "常见问题")).setup().get();
        assertTrue(((TextView) a.findViewById(R.id.txtFrequently)).getText().toString().contains("会员未生效"));
        // The title extra must reach the screen's header.
        assertEquals("常见问题", ((TextView) a.findViewById(R.id.title)).getText().toString());
    }
}
