/*
 * Robolectric tests that drive whole screens: sign-in from the My tab, a VIP recharge and the
 * welfare offer, both ending in a payment-failure dialog, and whether interstitial and
 * rewarded-video ads are requested. State is set through SPUtils and ResponseUtils before an
 * activity is built, because the screens read it while starting. Asynchronous replies are awaited
 * with waitFor, and each assertion on waitFor expects the condition to become true.
 */
package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.fish.activity.MainActivity;
import com.wellano.fish.activity.RechargeActivity;
import com.wellano.fish.activity.WelfareActivity;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.fragment.MyFragment;
import com.wellano.fish.util.PlatFormAdUtil;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AccountPayJobTest extends JobTest {

    /** Signed out, the My tab offers sign-in; the form's token brings the user's name. */
    @Test
    public void myTabSignsInAndShowsTheUser() throws Exception {
        // setup runs the activity up to resumed; the controller is kept so that the screen can be
        // paused and resumed later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        ((ViewGroup) a.findViewById(R.id.bottomTabView)).getChildAt(3).performClick();
        // get() fails the test if no attached MyFragment exists.
        View my = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).map(Fragment::getView).findFirst().get();
        TextView name = my.findViewById(R.id.text_userName);
        assertEquals("登录/注册", name.getText().toString());
        my.findViewById(R.id.cl_login).performClick();
        // The started intent is only recorded, not launched; it is reused to build the login
        // screen and to return its result.
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginBaseActivity.class.getName(), toLogin.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginBaseActivity.class, toLogin).setup().get();
        // The form is found by child position, with phone, password and button at 0, 1 and 2, so
        // reordering that layout breaks this test.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("13800000000");
        ((EditText) form.getChildAt(1)).setText("standin123");
        form.getChildAt(2).performClick();
        assertTrue(waitFor(login::isFinishing));
        // Delivers the login's result code and intent back to MainActivity, as the system would
        // when the login finishes.
        shadowOf(a).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Pause and resume runs the main screen's resume path, where the user-data flag raised by
        // LoginUtils is seen.
        c.pause().resume();
        assertTrue(waitFor(() -> "钓友0000".equals(name.getText().toString())));
        // isVipUser needs user type "1", which the fetched user evidently lacks.
        assertFalse(ResponseUtils.isVipUser());
    }

    /** A signed-in user's monthly recharge (no WeChat, also after returning) goes to an order and ends unpaid. */
    @Test
    public void rechargeEndsUnpaid() throws Exception {
        // A stored token alone makes isLogin true; with no type stored, the user is not VIP.
        ResponseUtils.setUserToken("t");
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity a = c.get();
        RecyclerView products = a.findViewById(R.id.rechage_rec_view);
        // Products arrive asynchronously, so the test waits for rows before tapping.
        assertTrue(waitFor(() -> products.getAdapter().getItemCount() > 0));
        // Row 1 is the second product, the one chosen by RechageProductDataAdapter's click
        // wrapper.
        ArticleJobTest.tapRow(products, 1);
        // Pausing and resuming checks that the choice and the hidden WeChat button survive a
        // return to the screen.
        c.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.rechage_wxpay_btn).getVisibility());
        a.findViewById(R.id.rechage_alipay_btn).performClick();
        ((CheckBox) a.findViewById(R.id.box)).setChecked(true);
        a.findViewById(R.id.pay_confirm_btn).performClick();
        // The failed payment is reported in an alert dialog, whose message the next line checks.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(ResponseUtils.isVipUser());
    }

    /** The welfare offer takes a phone number, passes the server's check and ends unpaid. */
    @Test
    public void welfareOrderEndsUnpaid() throws Exception {
        WelfareActivity a = Robolectric.buildActivity(WelfareActivity.class, new Intent().putExtra("sourceTitle", "活动")).setup().get();
        ((EditText) a.findViewById(R.id.mobile_text)).setText("13800000000");
        TextView offer = a.findViewById(R.id.to_pay_desc);
        // The offer text comes from the server, so the test waits for it before confirming.
        assertTrue(waitFor(() -> "1元领取钓鱼课程礼包".equals(offer.getText().toString())));
        a.findViewById(R.id.confirm_btn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.select_pay_item).getVisibility());
        a.findViewById(R.id.rechage_alipay_btn).performClick();
        a.findViewById(R.id.confirm_pay_btn).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** With ads switched on, the main screen asks for an interstitial for others but not for a VIP. */
    @Test
    public void noInterstitialForVip() throws Exception {
        // InitAdConfig.isOpenFlag treats exactly "0" as ads on.
        SPUtils.getInstance().put("app.ad.switch", "0");
        ResponseUtils.setUserToken("t");
        ResponseUtils.setUserType("1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first screen was built for a VIP (type "1"); this second one is for an ordinary
        // signed-in user.
        ResponseUtils.setUserType("0");
        Robolectric.buildActivity(MainActivity.class).setup();
        java.util.function.LongSupplier shown = () -> ShadowLog.getLogsForTag("PlatFormAdUtil").stream()
                .filter(l -> l.msg.startsWith("show:")).count();
        assertTrue(waitFor(() -> shown.getAsLong() > 0));
        // Exactly one request means only the non-VIP screen asked for an interstitial.
        assertEquals(1, shown.getAsLong());
    }

    /** A rewarded video that finds no ad, or no server, still reports its end. */
    @Test
    public void videoAdReportsFailure() throws Throwable {
        SPUtils.getInstance().put("app.ad.switch", "0");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An int array lets the anonymous listener count errors.
        int[] errors = {0};
        PlatFormAdUtil.AdListener listener = new PlatFormAdUtil.AdListener() {
            public void success() { }
            public void error() { errors[0]++; }
            public void close() { }
        };
        PlatFormAdUtil.getVideoAd(a, listener);
        assertTrue(waitFor(() -> errors[0] == 1));
        withServerDown(() -> {
            PlatFormAdUtil.getVideoAd(a, listener);
            // The same call inside withServerDown still has to report error, raising the count to
            // 2.
            assertTrue(waitFor(() -> errors[0] == 2));
        });
    }
}
