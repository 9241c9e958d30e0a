package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wellano.fish.activity.ArticleDetailActivity;
import com.wellano.fish.activity.EncyclopediaListActivity;
import com.wellano.fish.activity.InformationActivity;
import com.wellano.fish.activity.SkillActivity;
import com.wellano.fish.view.RichEditor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ArticleJobTest extends JobTest {

    /** Lays rv out on a phone-sized screen, so that its rows are bound. */
    static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** Lays rv out and taps row i. */
    static void tapRow(RecyclerView rv, int i) {
        layOut(rv);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** A skill tile's category page lists the site's rows; a row opens its article. */
    @Test
    public void skillListOpensArticle() throws Exception {
        SkillActivity a = Robolectric.buildActivity(SkillActivity.class, new Intent()
                .putExtra("title", "钓鱼技巧").putExtra("url", "http://www.diaoyur.com/a/diaofa/")).setup().get();
        RecyclerView rv = a.findViewById(R.id.class_rec_view);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 3));
        tapRow(rv, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.diaoyur.com/a/diaofa/1.html", next.getStringExtra("sourceLink"));
    }

    /** The news screen's first tab lists the news category. */
    @Test
    public void informationTabListsNews() throws Exception {
        InformationActivity a = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertTrue(waitFor(() -> {
            RecyclerView rv = a.findViewById(R.id.find_list_view);
            return rv != null && rv.getAdapter().getItemCount() == 5;
        }));
    }

    /** The article is fetched, cleaned and shown in the read-only RichEditor. */
    @Test
    public void articleShowsText() throws Exception {
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent()
                .putExtra("sourceLink", "https://www.diaoyur.com/a/xinwen/1.html").putExtra("title", "春季钓鱼比赛在湖区举行")).setup().get();
        RichEditor reader = a.findViewById(R.id.rich_Editor);
        assertTrue(waitFor(() -> shadowOf(reader).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf(reader).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("第二段给出具体做法") && html.contains("contenteditable=\"false\""));
    }

    /** An encyclopedia topic lists its entries; an entry opens its article. */
    @Test
    public void encyclopediaListOpensArticle() throws Exception {
        EncyclopediaListActivity a = Robolectric.buildActivity(EncyclopediaListActivity.class, new Intent()
                .putExtra("title", "浮漂知识").putExtra("formType", "e3")).setup().get();
        RecyclerView rv = a.findViewById(R.id.class_rec_view);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 3));
        tapRow(rv, 1);
        assertEquals("https://www.diaoyur.com/a/tiaopiao/2.html",
                shadowOf(a).getNextStartedActivity().getStringExtra("sourceLink"));
    }

    /** Load-more appends page 2; after a failed refresh the two pages stay and none is loaded twice. */
    @Test
    public void encyclopediaListKeepsItsPagesAfterAFailedRefresh() throws Throwable {
        EncyclopediaListActivity a = Robolectric.buildActivity(EncyclopediaListActivity.class, new Intent()
                .putExtra("title", "常见淡水鱼类").putExtra("formType", "e1")).setup().get();
        RecyclerView rv = a.findViewById(R.id.class_rec_view);
        RefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 12));
        refresh.autoLoadMore();
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 14 && refresh.getState() == RefreshState.None));
        withServerDown(() -> {
            refresh.autoRefresh();
            assertTrue(waitFor(() -> ShadowToast.showedToast("加载失败，请稍后重试") && refresh.getState() == RefreshState.None));
        });
        // Load-more now ends with no more data, so a further one does not start.
        refresh.autoLoadMore();
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 14 || refresh.getState() == RefreshState.None && !refresh.autoLoadMore()));
        assertEquals(14, rv.getAdapter().getItemCount());
    }
}
