/*
 * Checks the preference-backed rules for VIP status and for the ad, pay and recommend switches.
 * Also checks ListLoadState, the helper that shows a status view over article lists. Preferences
 * are cleared before every test because SPUtils caches them statically across the tests'
 * applications, so each test starts from defaults. The load-state test builds a bare list inside a
 * parent and reads the status view that the helper adds beside it.
 */
package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.wellano.fish.util.ListLoadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The VIP and ad gates that the main screen, classes, recharge and ads rest on, and the article lists' loading states. */
@RunWith(RobolectricTestRunner.class)
public class GateRulesTest {
    @org.junit.Before
    public void clearPreferences() {
        // Without this clear, a value set by one test would carry into the next.
        SPUtils.getInstance().clear();
    }


    @Test
    public void vipNeedsTokenTypeOneAndAnEndDateNotPassed() {
        // User type 1 alone is not enough; a token is needed as well.
        ResponseUtils.setUserType("1");
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setUserToken("t");
        assertTrue(ResponseUtils.isVipUser());
        // A date-only expiry in the past ends VIP and gives zero days left; a full date-time in
        // the future restores it.
        ResponseUtils.setExpiresDate("2000-01-01");
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        ResponseUtils.setExpiresDate("2999-01-01 00:00:00");
        assertTrue(ResponseUtils.isVipUser());
        // Logging out drops VIP even though the expiry is still in the future.
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isVipUser());
        // A non-JSON body is not a success, while a body with code "0" is.
        assertFalse(ResponseUtils.isSuccess("<html>"));
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\"}"));
    }

    @Test
    public void switchesAreOnOnlyForZero() {
        // With nothing stored, ads read as off and recommendations as on.
        assertFalse(InitAdConfig.isOpenFlag());
        assertTrue(InitAdConfig.isOpenRecommendFlag());
        // Storing "1" turns ads and recommendations off, and storing "0" turns pay on.
        SPUtils.getInstance().put("app.ad.switch", "1");
        SPUtils.getInstance().put("app.pay.switch", "0");
        SPUtils.getInstance().put("app.recommend.switch", "1");
        assertFalse(InitAdConfig.isOpenFlag());
        assertTrue(InitAdConfig.isOpenPayFlag());
        assertFalse(InitAdConfig.isOpenRecommendFlag());
    }

    @Test
    public void loadStateShowsStatusOnlyForAnEmptyListAndRetriesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        parent.addView(list);
        List<String> items = new ArrayList<>();
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) { return new RecyclerView.ViewHolder(new View(activity)) { }; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            @Override public int getItemCount() { return items.size(); }
        });
        AtomicInteger retries = new AtomicInteger();
        // The retry callback counts its calls, so a tap on the status view can be observed.
        ListLoadState state = new ListLoadState(activity, list, null, retries::incrementAndGet);
        // The helper adds its status TextView to the list's parent as the second child, after the
        // list.
        TextView status = (TextView) parent.getChildAt(1);

        // begin returns true only when no load is open; a second call during a load is refused.
        assertTrue(state.begin());
        assertFalse(state.begin());
        // The status view is disabled while loading, so a tap cannot start a second load.
        assertFalse(status.isEnabled());
        // An error on an empty list hides the list and leaves the status view to take a retry tap.
        state.error();
        assertEquals(View.GONE, list.getVisibility());
        status.performClick();
        assertEquals(1, retries.get());

        // Once the list has rows, an error only shows a toast and keeps the list visible.
        items.add("row");
        assertTrue(state.begin());
        state.error();
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // success shows the list again and hides the status view.
        state.success();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, status.getVisibility());
        // After close, begin refuses to start a load.
        state.close();
        assertFalse(state.begin());
    }
}
