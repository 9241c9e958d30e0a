/*
 * Lets the user redeem a coupon code. A non-empty code is sent through RequestCoupon.checkData
 * with appId "fish", and the submitting flag blocks a second request until the first callback
 * returns. On success a confirm popup leads to WelfareActivity whether it is confirmed or
 * cancelled. On failure the server's message, or a default, is shown in a popup. An optional
 * sourceDesc extra replaces the description text.
 */
package com.wellano.fish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.wellano.fish.R;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.component.JustifyTextView;
import com.wellano.fish.util.EmptyUtils;
import com.wellano.fish.util.SafeStringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqCoupon;
import com.zsxf.framework.request.RequestCoupon;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CouponActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "CouponActivity";
    private ImageView ivBack;
    private Context mContext;
    private EditText coupon_txt;

    private PromptDialog promptDialog;

    private TextView coupon_btn;
    private JustifyTextView tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        StatusBarUtil.setNavbarColor(CouponActivity.this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        mContext = this;
        initView();

    }


    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        coupon_txt = findViewById(R.id.coupon_txt);
        coupon_btn = findViewById(R.id.coupon_btn);
        coupon_btn.setOnClickListener(this);

        tv_desc = findViewById(R.id.tv_desc);
        try{
            String sourceDesc = getIntent().getStringExtra("sourceDesc");
            // A missing, empty or whitespace-only sourceDesc keeps the layout's own description.
            if(!StringUtils.isTrimEmpty(sourceDesc)){
                tv_desc.setText(sourceDesc);
            }
        }catch (Exception e){
            submitting = false ;
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_btn:
                submitCoupon();
                break;
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }


    /**
     * Only checks that the field is not empty, then hands off to sendMsg, which owns the guard
     * against duplicate requests.
     */
    private void submitCoupon() {
        Log.d("submitFeedBack -- ", "=====");
        if (TextUtils.isEmpty(coupon_txt.getText())) {
            promptDialog.showError("请输入兑换码");
            return;
        }
        sendMsg();
    }

    /**
     * True from the moment a request is sent until its callback, or an exception thrown while
     * sending, resets it; while true, further taps on the button do nothing.
     */
    private boolean submitting = false;

    private void sendMsg() {
        if (submitting) {
            return;
        }
        submitting = true;
        try {
            // The trimmed text is what the server receives.
            String content = coupon_txt.getText().toString().trim();

            ReqCoupon req = new ReqCoupon();
            req.setCoupon(content);
            req.setAppId("fish");
            RequestCoupon.checkData(req, new SafeStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Reset before the lifecycle check, so the flag is cleared even when the
                    // screen is already closing.
                    submitting = false;
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    promptDialog.showError("兑换失败");
                }

                @Override
                public void onSuccess(String response, int id) {
                    submitting = false;
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    promptDialog.dismiss();
                    Log.e(TAG, "resp : " + response);
                    // The body is unwrapped first, so both the Gson parse and isSuccess see the
                    // inner body. Gson returns null for empty input, and resp is read only on the
                    // failure path, behind a null check.
                    response = ResponseBaseUtils.getRealResponse(response);
                    RespCommon resp = new Gson().fromJson(response, RespCommon.class);

                    if (ResponseUtils.isSuccess(response)) {
                        // Confirm and cancel both open WelfareActivity with sourceTitle set, so
                        // closing the popup either way moves the user on.
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", "兑换成功,马上去使用", "", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(mContext, WelfareActivity.class);
                                        intent.putExtra("sourceTitle", "活动");
                                        startActivity(intent);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        Intent intent = new Intent(mContext, WelfareActivity.class);
                                        intent.putExtra("sourceTitle", "活动");
                                        startActivity(intent);
                                    }
                                }, false)
                                .show();
                    } else {
                        // Default text, used when the server sends no message or the body could
                        // not be parsed into resp.
                        String msg = "兑换失败";
                        if (resp != null && EmptyUtils.isNotEmpty(resp.getMsg())) {
                            msg = resp.getMsg();
                        }

                        // The confirm listener is empty and no cancel listener is given, so this
                        // popup only informs.
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", msg, "", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                }, null, false)
                                .show();


                    }
                }
            });
        } catch (Exception ex) {
            // A failure while building or sending the request clears the guard so the user can tap
            // again.
            submitting = false;
            promptDialog.showError("反馈失败");

        }
    }

}
