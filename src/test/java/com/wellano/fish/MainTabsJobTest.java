/*
 * Job tests for the main screen: the home page's lists and tiles, and the class and encyclopedia
 * tabs of the bottom bar. openTab clicks a bottom tab and returns a supplier instead of a list,
 * because the tab's fragment and its view appear only after the looper runs. Each waitFor pass
 * queries the supplier again until the list exists and has its rows. Every test ends by checking
 * the intent that the tapped item started.
 */
package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellano.fish.activity.ClassListActivity;
import com.wellano.fish.activity.EncyclopediaListActivity;
import com.wellano.fish.activity.MainActivity;
import com.wellano.fish.activity.TeachingActivity;
import com.wellano.fish.fragment.ClassFragment;
import com.wellano.fish.fragment.EncyclopediaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.Supplier;

public class MainTabsJobTest extends JobTest {

    /** Taps bottom tab i and gives that page's title list; other tabs' pages have a title_rec_view too. */
    private static Supplier<RecyclerView> openTab(MainActivity a, int i, Class<? extends Fragment> page) {
        ((ViewGroup) a.findViewById(R.id.bottomTabView)).getChildAt(i).performClick();
        // Filtering by fragment class matters because several pages hold a view with this id, so a
        // lookup on the activity could return another tab's list. Fragments with no view yet are
        // skipped, and null is returned until a matching one exists.
        return () -> a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> page.isInstance(f) && f.getView() != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.title_rec_view)).findFirst().orElse(null);
    }

    /** Home shows the 4 newest articles and the index classes; a tile opens its category. */
    @Test
    public void homeShowsArticlesClassesAndTiles() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home lists belong to a fragment view inflated after setup, so the test waits before
        // looking them up.
        assertTrue(waitFor(() -> a.findViewById(R.id.index_information_view) != null));
        RecyclerView news = a.findViewById(R.id.index_information_view);
        RecyclerView classes = a.findViewById(R.id.index_class_view);
        // The two lists fill from separate requests, so the wait covers both counts.
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 4 && classes.getAdapter().getItemCount() == 4));
        // The fish_sea tile is expected to start ClassListActivity with a fixed category address.
        a.findViewById(R.id.fish_sea).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.diaoyur.com/a/haidiaorumen/", next.getStringExtra("url"));
    }

    /** The third tab shows the encyclopedia topics; a topic opens its list. */
    @Test
    public void encyclopediaTabListsTopics() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Supplier<RecyclerView> topics = openTab(a, 2, EncyclopediaFragment.class);
        // The tab click must also move the pager to page 2.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        // topics.get() is called again on each pass because the fragment's view may not exist yet.
        assertTrue(waitFor(() -> topics.get() != null && topics.get().getAdapter().getItemCount() == 3));
        // The first topic is expected to carry formType e1.
        ArticleJobTest.tapRow(topics.get(), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EncyclopediaListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e1", next.getStringExtra("formType"));
    }

    /** The second tab lists the classes; a class opens its lessons under its own title. */
    @Test
    public void classTabOpensLessonsUnderTheClassTitle() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Supplier<RecyclerView> classes = openTab(a, 1, ClassFragment.class);
        assertTrue(waitFor(() -> classes.get() != null && classes.get().getAdapter().getItemCount() == 3));
        // Tapping the first class must pass that class's own title to the lessons screen.
        ArticleJobTest.tapRow(classes.get(), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeachingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("台钓调漂详解", next.getStringExtra("title"));
    }
}
