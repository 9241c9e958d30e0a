/*
 * Job tests for the feedback form and coupon redemption. They drive the screens by clicks and read
 * the outcome from toasts, alert dialogs and the next started activity. Both tests first check
 * local validation, which answers at once with no request, then the server round trip, which is
 * waited for. The feedback result screen is built from the very intent the form sent.
 */
package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.wellano.fish.activity.CouponActivity;
import com.wellano.fish.activity.FeedBackActivity;
import com.wellano.fish.activity.FeedBackResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackCouponJobTest extends JobTest {

    /** Empty feedback is refused; sent feedback reaches the server and lists in the results. */
    @Test
    public void feedbackIsCheckedSentAndListed() throws Exception {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.feedback_contact)).setText("13800000000");
        // Only the contact is filled, so the empty-comment check fires synchronously.
        a.findViewById(R.id.feedback_submit).performClick();
        assertEquals("意见描述不能为空", ShadowToast.getTextOfLatestToast());
        // A refused form starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.feedback_comment)).setText("浮漂看不清");
        a.findViewById(R.id.feedback_submit).performClick();
        // The success toast follows the server reply, so the test waits rather than asserting at
        // once.
        assertTrue(waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast())));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedBackResultActivity.class.getName(), next.getComponent().getClassName());

        // Reusing the form's intent checks that it carries what the result list needs to load.
        FeedBackResultActivity r = Robolectric.buildActivity(FeedBackResultActivity.class, next).setup().get();
        RecyclerView rv = r.findViewById(R.id.feedback_list_rec_view);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
    }

    /** An empty code is refused, an unknown one gets the server's message, a good one is redeemed. */
    @Test
    public void couponIsRefusedOrRedeemed() throws Exception {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // With an empty field, the refusal toast appears before any request.
        a.findViewById(R.id.coupon_btn).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.coupon_txt)).setText("NOPE");
        a.findViewById(R.id.coupon_btn).performClick();
        // An unknown code is answered in a dialog carrying the server's message, not in a toast.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("兑换码无效", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Clearing the recorded dialogs makes the next wait see only the new dialog, not the one
        // from the refused code.
        ShadowAlertDialog.reset();
        ((EditText) a.findViewById(R.id.coupon_txt)).setText(" FISH2024 ");
        a.findViewById(R.id.coupon_btn).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work goes through the main looper, so it is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("活动", shadowOf(a).getNextStartedActivity().getStringExtra("sourceTitle"));
    }
}
