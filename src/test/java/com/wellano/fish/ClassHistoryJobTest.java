/*
 * Job tests for a class's lesson screen and the viewing history. They run against the local HTTP
 * server from JobTest, with preferences cleared before each test. openClass opens lesson v1 and
 * waits for its three lessons, so each test starts from a loaded list. The two pay tests differ
 * only in the switch set before opening. The history test reads records inserted directly into the
 * shared DAO session.
 */
package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.fish.Entity.DownloadRecord;
import com.wellano.fish.activity.ClassDetailActivity;
import com.wellano.fish.activity.HistoryListActivity;
import com.wellano.fish.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;

public class ClassHistoryJobTest extends JobTest {

    /**
     * Returns only once the lesson list has three rows, so a later tap finds a bound row.
     */
    private ClassDetailActivity openClass() throws Exception {
        ClassDetailActivity a = Robolectric.buildActivity(ClassDetailActivity.class, new Intent()
                .putExtra("sourceId", "v1").putExtra("sourceTitle", "鲫鱼钓法入门")).setup().get();
        RecyclerView rv = a.findViewById(R.id.detail_other_view);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 3));
        return a;
    }

    /** With the pay switch on, a user who is not VIP is sent to recharge instead of the video. */
    @Test
    public void lessonNeedsVipWhenPayIsOn() throws Exception {
        // A value of "0" turns the pay gate on; because preferences are cleared before each test,
        // the other test runs with it off.
        SPUtils.getInstance().put("app.pay.switch", "0");
        ClassDetailActivity a = openClass();
        ArticleJobTest.tapRow(a.findViewById(R.id.detail_other_view), 0);
        // The activity started next must be recharge, not playback.
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** With pay off, a bilibili lesson gets its play address from the server and starts. */
    @Test
    public void lessonPlaysWhenPayIsOff() throws Exception {
        ClassDetailActivity a = openClass();
        // Row 2 is the third lesson, so the title reads as lesson 3 of the class.
        ArticleJobTest.tapRow(a.findViewById(R.id.detail_other_view), 2);
        assertEquals("鲫鱼钓法入门 第3节", ((TextView) a.findViewById(R.id.curr_video_title)).getText().toString());
        // The play button hides only after the play address comes back from the server, which can
        // take several looper passes.
        assertTrue(waitFor(() -> a.findViewById(R.id.ic_play_btn).getVisibility() == View.GONE));
    }

    /** Stored records list newest first. */
    @Test
    public void historyListsRecordsNewestFirst() throws Exception {
        // Creation dates 1000 ms and 2000 ms after the epoch make v2 the newer record.
        for (int i = 1; i <= 2; i++) {
            DownloadRecord r = new DownloadRecord();
            r.setVideoId("v" + i);
            r.setTitle("课程" + i);
            r.setCreateDate(new Date(i * 1000L));
            App.getDaoSession().insert(r);
        }
        HistoryListActivity a = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.history_rec_view);
        // The count is asserted without waiting, so the list must be filled during setup.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Without layout, no holder is bound and the lookup below returns null.
        ArticleJobTest.layOut(rv);
        assertEquals("课程2", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_title)).getText().toString());
    }
}
