/*
 * Runs a welfare purchase screen. It loads the product list from the server, takes a mobile
 * number, lets the user pick between two payment types, then pays in two requests: a mobile check,
 * and after that an order request whose response starts the chosen payment helper. Only the first
 * entry of rechageList is shown or bought. Both requests share the paymentRequest flag, which
 * blocks repeated taps while one is in flight, and each callback clears it before acting. The
 * number is captured when the user confirms and reused when the payment panel is confirmed.
 */
package com.wellano.fish.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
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
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqCheckMobile;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestCheckMoblieConfig;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 福利页面activity
 */
public class WelfareActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "WelfareActivity";
    private ImageView ivBack;
    private PromptDialog promptDialog;
    private TextView page_title;
    private JustifyTextView tv_desc;
    /**
     * Used for the XPopup dialogs built inside payment callbacks, where this refers to the
     * anonymous listener rather than the activity.
     */
    private Context mcontext;//上下文对象

    private ScrollView reading_choices_scroll;
    private ImageView to_pay_img;
    private EditText mobile_text;
    private ImageView confirm_btn;
    private RelativeLayout select_pay_item;
    private TextView cancel_pay_btn;
    private TextView confirm_pay_btn;
    private FrameLayout rechage_wxpay_btn;
    private FrameLayout rechage_alipay_btn;
    private ImageView rechage_wxpay_img;
    private ImageView rechage_alipay_img;
    private TextView to_pay_desc;

    /**
     * Replaced by the product response and stays empty until that arrives; confirmWelfare and
     * toCheckMobile both refuse to go on while it is empty.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    // 1：微信支付，2：支付宝
    private int payType = 1;

    /**
     * True from the start of toCheckMobile or toPay until their callback or catch clears it; while
     * set, further pay confirmations are ignored.
     */
    private boolean paymentRequest;
    /**
     * Set by confirmWelfare from the input box. confirm_pay_btn sends this saved value, so text
     * typed after confirming is not used.
     */
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);

        promptDialog = new PromptDialog(this);
        // The dialog is created before initView because validation and request callbacks report
        // errors through it.
        promptDialog.setViewAnimDuration(1000);

        mcontext = this;
        initView();

        // Registration happens when the screen is created, well before any order can reach
        // WXPayUtil.startPay.
        WXPayUtil.registerApp(this);
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(WelfareActivity.this);
        StatusBarUtil.setStatusBar(WelfareActivity.this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), WelfareActivity.this);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        page_title = findViewById(R.id.page_title);
        tv_desc = findViewById(R.id.tv_desc);

        // Must run after page_title and tv_desc are bound, since it writes the intent's title and
        // description into them.
        initParams();
        //跳过阅读按钮
        to_pay_img = findViewById(R.id.to_pay_img);
        to_pay_img.setOnClickListener(this);

        //手机输入框
        mobile_text = findViewById(R.id.mobile_text);
        mobile_text.setOnClickListener(this);

        //确定验证按钮
        confirm_btn = findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);

        select_pay_item = findViewById(R.id.select_pay_item);
        select_pay_item.setOnClickListener(this);

        cancel_pay_btn = findViewById(R.id.cancel_pay_btn);
        cancel_pay_btn.setOnClickListener(this);
        confirm_pay_btn = findViewById(R.id.confirm_pay_btn);
        confirm_pay_btn.setOnClickListener(this);

        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_wxpay_btn.setOnClickListener(this);

        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_alipay_btn.setOnClickListener(this);

        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);

        reading_choices_scroll = findViewById(R.id.reading_choices_scroll);
        to_pay_desc = findViewById(R.id.to_pay_desc);


        //加载商品信息
        getProductDataList();
    }

    private void initParams() {
        String head_title = getIntent().getStringExtra("sourceTitle");
        if (!TextUtils.isEmpty(head_title)) {
            page_title.setText(head_title);
        }

        String head_desc = getIntent().getStringExtra("sourceDesc");
        Log.d(TAG, "sourceDesc = " + head_desc);
        if (!TextUtils.isEmpty(head_desc)) {
            tv_desc.setText(head_desc);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                supportFinishAfterTransition();
                break;
            }
            // Tapping the number box hides the payment panel so the number can be edited and
            // confirmed again.
            case R.id.mobile_text:
                select_pay_item.setVisibility(View.GONE);
                break;
            case R.id.to_pay_img:
                // Scrolls the content to a fixed vertical offset and puts the cursor in the number
                // box.
                reading_choices_scroll.scrollTo(0, 850);
                mobile_text.requestFocus();
                break;
            case R.id.confirm_btn:
                confirmWelfare();
                break;
            case R.id.cancel_pay_btn:
                select_pay_item.setVisibility(View.GONE);
                break;
            case R.id.confirm_pay_btn:
                // The panel hides first, then the two-step payment starts with the selected type
                // and the number saved by confirmWelfare.
                select_pay_item.setVisibility(View.GONE);
                toCheckMobile(payType,mobile);
                break;
            case R.id.rechage_wxpay_btn:
                // Updates both check images and the stored type together; payType starts at 1, so
                // the first option is the default.
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                updatePayBtnCss(2);
                payType = 2;
                break;
        }
    }

    /**
     * Every call sets both images so exactly one shows the selected mark. Any index other than 1
     * or 2 falls to the last branch, which marks the first option, matching payType's default of
     * 1.
     */
    private void updatePayBtnCss(int index) {

        Integer select_img = R.mipmap.select;
        Integer unchecked_img = R.mipmap.unchecked;

        if (index == 1) {
            Glide.with(this).load(select_img).into(rechage_wxpay_img);
            Glide.with(this).load(unchecked_img).into(rechage_alipay_img);
        } else if (index == 2) {
            Glide.with(this).load(select_img).into(rechage_alipay_img);
            Glide.with(this).load(unchecked_img).into(rechage_wxpay_img);
        } else {
            Glide.with(this).load(select_img).into(rechage_wxpay_img);
            Glide.with(this).load(unchecked_img).into(rechage_alipay_img);
        }
    }

    @Override
    public void onBackPressed() {
        //动画过渡结束
        supportFinishAfterTransition();
    }

    //获取商品信息列表
    public void getProductDataList() {
        try {
            ReqRechageBean bean = new ReqRechageBean();
            bean.setUseType("1");//福利
            bean.setAppId("fish");
            RequestGetProductInfo.getData(bean, new SafeStringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Errors are only logged, so rechageList stays empty and confirmWelfare later
                    // reports that no product is available.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onSuccess(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    // Two checks gate the list: ResponseUtils.isSuccess on the body, then code "0"
                    // and non-null data after parsing; failing either leaves rechageList as it
                    // was.
                    boolean success = ResponseUtils.isSuccess(realResponse);
                    if (success) {
                        RespRechageBean respRechageBean = new Gson().fromJson(realResponse, RespRechageBean.class);
                        if (respRechageBean == null || !"0".equals(respRechageBean.getCode()) || respRechageBean.getData() == null) {
                            return;
                        }
                        // The list assigned here may be empty; the size test below and later
                        // emptiness checks treat that as not loaded.
                        rechageList = respRechageBean.getData();
                        if (rechageList != null && rechageList.size() > 0) {
                            // Only the first product supplies display text. Its description goes
                            // to the pay panel and its remark replaces the header text from the
                            // intent; blank values keep the old text.
                            RechageBean rechageBean = rechageList.get(0);
                            String description = rechageBean.getDescription();
                            String remark = rechageBean.getRemark();
                            if (!StringUtils.isTrimEmpty(description)) {
                                to_pay_desc.setText(description);
                            }
                            if (!StringUtils.isTrimEmpty(remark)) {
                                tv_desc.setText(remark);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request are only logged.
            Log.e(TAG, "h返回:" + e);
        }
    }

    //确定按钮点击
    private void confirmWelfare() {
        //判断手机号
        if (TextUtils.isEmpty(mobile_text.getText())) {
            // The client checks only that the box is non-empty. toCheckMobile sends the text as
            // typed, and the server's check decides validity.
            promptDialog.showError("请填写手机号码");
            return;
        }
        mobile = mobile_text.getText().toString();

        //判断商品信息加载完成
        if (rechageList == null || rechageList.size() == 0) {
            promptDialog.showError("获取不到支付产品");
            return;
        }
        //去除EditText编辑焦点
        mobile_text.clearFocus();

        //隐藏软键盘
        hideKeyboard(mobile_text);

        // Showing the panel is the only result of confirming; the payment itself waits for
        // confirm_pay_btn.
        select_pay_item.setVisibility(View.VISIBLE);

    }

    //判断手机号
    private void toCheckMobile(int payType, String mobile) {

        // Ignored while an earlier check or order request is still pending.
        if (paymentRequest) return;
        if (rechageList == null || rechageList.isEmpty()) {
            promptDialog.showError("商品尚未加载，请稍后重试");
            return;
        }
        // payType only becomes 1 or 2 through the click handler and starts at 1, so this rejects
        // only unexpected values.
        if (payType != 1 && payType != 2) {
            promptDialog.showError("请选择支付方式");
            return;
        }
        // Set before the request. Both callbacks and the catch clear it, except when a callback
        // finds the activity already finishing.
        paymentRequest = true;
        try {
            RechageBean rechageBean = rechageList.get(0);

            ReqCheckMobile bean = new ReqCheckMobile();
            bean.setMobile(mobile);
            // The product id is sent as a string here, while the order request takes it
            // unconverted.
            bean.setProductId(rechageBean.getProductId() + "");
            bean.setAppId("fish");

            RequestCheckMoblieConfig.getData(bean, new SafeStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    paymentRequest = false;
                    promptDialog.showError("请求失败，请检查网络后重试");
                    Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                }

                @Override
                public void onSuccess(String response, int id) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Cleared before toPay is called; toPay guards on the same flag and would
                    // otherwise return without ordering.
                    paymentRequest = false;
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "getPrepayId success=====" + realResponse);
                    if (EmptyUtils.isNotEmpty(realResponse)) {
                        RespCommon respBaesBean = new Gson().fromJson(realResponse, RespCommon.class);
                        // A non-"0" code shows the server's msg when it is present, otherwise a
                        // generic message.
                        if (respBaesBean == null || !"0".equals(respBaesBean.getCode())) {
                            promptDialog.showError(respBaesBean != null && EmptyUtils.isNotEmpty(respBaesBean.getMsg()) ? respBaesBean.getMsg() : "请求异常");
                            return;
                        }
                        // The second step starts only after the server accepts this mobile and
                        // product pair.
                        toPay(payType, mobile);
                    } else {
                        promptDialog.showError("请求异常");
                    }
                }
            });

        } catch (Exception e) {
            paymentRequest = false;
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }

    }

    private void toPay(int payType, String mobile) {
        // The guard passes after a mobile check because toCheckMobile clears the flag just before
        // calling.
        if (paymentRequest) return;
        paymentRequest = true;
        try {
            RechageBean rechageBean = rechageList.get(0);

            ReqOrderBean orderBean = new ReqOrderBean();
            orderBean.setPayType(payType);
            orderBean.setMobile(mobile);
            orderBean.setProductId(rechageBean.getProductId());
            // Besides product, type and number, the order carries the stored user token and the
            // channel number with its fallback default.
            orderBean.setToken(ResponseUtils.getUserToken());
            orderBean.setAppId("fish");
            orderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            Log.d(TAG, "payType = " + payType);
            Log.d(TAG, "mobile = " + mobile);
            Log.d(TAG, "rechageBean.getProductId() = " + rechageBean.getProductId());

            RequestGetOrderInfo.getData(orderBean, new SafeStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    paymentRequest = false;
                    promptDialog.showError("请求失败，请检查网络后重试");
                    Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                }

                @Override
                public void onSuccess(String response, int id) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    paymentRequest = false;
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "getPrepayId success=====" + realResponse);
                    if (EmptyUtils.isNotEmpty(realResponse)) {
                        RespCommon respBaesBean = new Gson().fromJson(realResponse, RespCommon.class);
                        if (respBaesBean == null || !"0".equals(respBaesBean.getCode())) {
                            // Shows the server's msg when it is present, or a generic text when
                            // it is not.
                            promptDialog.showError(respBaesBean != null && EmptyUtils.isNotEmpty(respBaesBean.getMsg()) ? respBaesBean.getMsg() : "请求异常");
                            return;
                        }


                        // The same body is parsed a second time as RespOrderBean to get the
                        // payment data handed to the helpers.
                        RespOrderBean orderBean1 = new Gson().fromJson(realResponse, RespOrderBean.class);
                        if (payType == 1) {
                            // payType 1 hands the order and product to WXPayUtil; no result
                            // listener is attached on this path.
                            WXPayUtil.startPay(orderBean1, rechageBean);
                        } else if (payType == 2) {
                            // payType 2 uses an AlipayUtils instance whose NotifyListener receives
                            // the outcome.
                            AlipayUtils alipayUtils = new AlipayUtils(WelfareActivity.this, new NotifyListener() {
                                @Override
                                public void success(Object o) {
                                    //提交成功
                                    AlipayUtils.notifyOrder(orderBean1.getData().getPrepayid());

                                    // A one-button notice with empty handlers; closing it changes
                                    // nothing on the screen.
                                    new XPopup.Builder(mcontext)
                                            .asConfirm("提示", "支付成功", "", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, false)
                                            .show();
                                }

                                @Override
                                public void error(Object o) {
                                    // Failure shows the same kind of notice and offers no retry;
                                    // the user must confirm the panel again.
                                    new XPopup.Builder(mcontext)
                                            .asConfirm("提示", "支付失败", "", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, false)
                                            .show();
                                }
                            });
                            alipayUtils.startPay(orderBean1, rechageBean);
                        }
                    } else {
                        // An empty body shows both a prompt error and a confirmation dialog.
                        promptDialog.showError("支付异常");
                        new XPopup.Builder(mcontext)
                                .asConfirm("提示", "支付异常,请稍微重试", "", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                            }
                                        }, false)
                                .show();
                    }
                }
            });

        } catch (Exception e) {
            // Clears the flag so a failure while building or sending the order does not block
            // later attempts.
            paymentRequest = false;
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }

    }

    //隐藏软键盘
    public static void hideKeyboard(View v) {
        // Hides the keyboard using the given view's window token; if no input manager is returned,
        // nothing happens.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


}
