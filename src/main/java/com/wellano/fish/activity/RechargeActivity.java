/*
 * Runs the membership purchase screen. It loads products from the server into a horizontal list,
 * lets the user pick a product and a payment channel (payType 1 for WeChat, 2 for Alipay), and
 * once the user is logged in and has ticked the agreement box it creates an order and passes it to
 * a WeChat H5 page, the WeChat SDK or the Alipay SDK. The item click, the product response and
 * toPay all read and write the shared fields rechageList, currentPosition, payType and
 * creatingOrder. Login and H5 payment both return through onActivityResult, using request codes
 * 2457 and 2184, and both lead to getUserInfo, which refreshes the name, avatar and VIP text.
 */
package com.wellano.fish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.wellano.fish.R;
import com.wellano.fish.adapter.RechageProductDataAdapter;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.util.EmptyUtils;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Handles its own clicks in onClick for the back icon, the two channel buttons and the confirm
 * button; all other views get anonymous listeners inside initView.
 */
public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "RechargeActivity";
    private ImageView ivBack;
    private Activity mActivity;
    private Context mcontext;
    private TextView rechage_user_name;
    private TextView rechage_vip_desc;
    private ImageView rechage_user_head;
    private ImageView rechage_vip_img;
    private RecyclerView rechageRecView;
    private RechageProductDataAdapter rechageAapter;
    /**
     * Starts empty and is passed to the adapter. A successful product response replaces it with
     * the server list, so every index into it is checked against its current size.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    /**
     * Index of the selected product in rechageList. It defaults to 0 so that the first product,
     * which getProductDataList sets up in the UI, is the one paid for without any click.
     */
    private int currentPosition = 0;
    private FrameLayout rechage_wxpay_btn;
    private FrameLayout rechage_alipay_btn;
    private ImageView rechage_wxpay_img;
    private ImageView rechage_alipay_img;
    private TextView pay_confirm_btn;
    private String userNameString = "开通会员服务";
    private String vipDescString = "专享服务 会员特权";
    /**
     * The %s is filled with the string from ResponseUtils.getExpiresDateDays(); for example "30"
     * gives the remaining-days text for 30 days.
     */
    private String vipDaysString = "你的会员还有%s天到期";
    private AppCompatCheckBox box;
    private PromptDialog promptDialog;
    /**
     * -1 means no channel is chosen, 1 is WeChat (H5 page or SDK) and 2 is Alipay. It is set by
     * the channel buttons, the item click and the product response, sent as the order's pay type,
     * and used to pick the branch that handles the order response.
     */
    private int payType = -1;

    /**
     * Set to true just before the order request. It is cleared in both callbacks and in the outer
     * catch of toPay; while it is true, toPay returns without doing anything.
     */
    private boolean creatingOrder; // 是否正在创建订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // This dialog shows the error prompts from toPay and its order callbacks.
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        mcontext = this;
        mActivity = this;
        //将该app注册到微信
        WXPayUtil.registerApp(this);
        initView();
    }

    private TextView renewalDescription;
    private TextView to_auto;
    private TextView tvService;
    /**
     * The %s is filled with the product's singleAmount. The text is shown only for products whose
     * signType is 1.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    private void initView() {
        this.ivBack = findViewById(R.id.iv_back);
        this.ivBack.setOnClickListener(this);
        this.rechage_user_name = findViewById(R.id.rechage_user_name);
        this.rechage_vip_desc = findViewById(R.id.rechage_vip_desc);
        this.rechage_vip_img = findViewById(R.id.rechage_vip_img);
        // These defaults stay on screen until the login branch below or getUserInfo replaces them.
        this.rechage_user_name.setText(userNameString);
        this.rechage_vip_desc.setText(vipDescString);
        this.box = findViewById(R.id.box);
        this.rechage_user_head = findViewById(R.id.rechage_user_head);
        //登录状态及头像信息设置
        if (ResponseUtils.isLogin()) {
            this.rechage_user_name.setText(ResponseUtils.getUserName());
            if (StringUtils.isEmpty(ResponseUtils.getUserAvatar())) {
                Glide.with(this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
            } else {
                Glide.with(this).load(ResponseUtils.getUserAvatar()).fitCenter().into(rechage_user_head);
            }
            // Only VIP users get the days-left text and the other badge image. A logged-in non-VIP
            // user keeps the default description and whatever image the layout sets.
            if (ResponseUtils.isVipUser()) {
                this.rechage_vip_desc.setText(String.format(vipDaysString, ResponseUtils.getExpiresDateDays()));
                Glide.with(this).load(R.mipmap.mem_jiangbei_s).fitCenter().into(rechage_vip_img);
            }
        } else {
            Glide.with(this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
            Glide.with(this).load(R.mipmap.mem_jiangbei_n).fitCenter().into(rechage_vip_img);
        }
        //商品列表初始化
        this.rechageRecView = findViewById(R.id.rechage_rec_view);
        // A span count of 1 with horizontal orientation lays the products out in one scrolling
        // row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL);
        rechageAapter = new RechageProductDataAdapter(this, rechageList);
        // The request is asynchronous. Its callback uses rechage_wxpay_btn, to_auto and other
        // views that are assigned later in this method, so it depends on the response arriving
        // after initView finishes.
        getProductDataList();
        rechageRecView.setLayoutManager(layoutManager);
        rechageRecView.setAdapter(rechageAapter);
        // The listener also uses views that are looked up further down. This works because a click
        // can only happen after initView has returned.
        rechageAapter.setOnItemClickListener(position -> {
            try {
                // Positions outside the current list are ignored, for example a click that arrives
                // while the list is being replaced.
                if (position >= 0 && position < rechageList.size()) {
                    currentPosition = position;
                    RechageBean bean = rechageList.get(position);
                    updatePriceDesc(bean);
                    // Unticks the agreement box on every product change, so toPay refuses to
                    // continue until the user ticks it again for the new product.
                    box.setChecked(false);
                    // signType 1 is the monthly branch: WeChat is hidden and unselected, and
                    // Alipay is chosen only when its SDK flag is set. If the Alipay flag is off,
                    // payType keeps its previous value.
                    if (bean.getSignType() != null && bean.getSignType() == 1) {
                        //包月显示
                        rechage_wxpay_btn.setVisibility(View.GONE);
                        rechage_wxpay_img.setImageResource(R.mipmap.unchecked);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            payType = 2;
                            rechage_alipay_btn.setVisibility(View.VISIBLE);
                            rechage_alipay_img.setImageResource(R.mipmap.select);
                        }
                        to_auto.setVisibility(View.VISIBLE);
                        tvService.setVisibility(View.GONE);
                        renewalDescription.setVisibility(View.VISIBLE);
                        renewalDescription.setText(String.format(renewal, bean.getSingleAmount()));
                    } else {
                        // For other products WeChat is preselected when either WeChat flag is set;
                        // otherwise payType is left unchanged. The visibility of the Alipay button
                        // is not changed here.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            rechage_wxpay_btn.setVisibility(View.VISIBLE);
                            rechage_wxpay_img.setImageResource(R.mipmap.select);
                            payType = 1;
                            rechage_alipay_img.setImageResource(R.mipmap.unchecked);
                        }
                        to_auto.setVisibility(View.GONE);
                        tvService.setVisibility(View.VISIBLE);
                        renewalDescription.setVisibility(View.GONE);

                    }
                }
            } catch (Exception e) {
                // Any failure in the click handling is only printed, so the screen stays as it
                // was.
                e.printStackTrace();
            }
        });
        //支付控件初始化
        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);
        pay_confirm_btn = findViewById(R.id.pay_confirm_btn);
        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn.setOnClickListener(this);
        pay_confirm_btn.setOnClickListener(this);
        //支付文本
        renewalDescription = findViewById(R.id.renewalDescription);
        tvService = findViewById(R.id.tvService);
        to_auto = findViewById(R.id.to_auto);
        //隐私政策
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens CommentActivity with a title and a config key, which that screen resolves
                // itself.
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class).putExtra("title",
                        "隐私政策").putExtra("keyword", "app.privacy.url"));
            }
        });
        //用户协议
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class).putExtra("title",
                        "用户协议").putExtra("keyword", "app.protocol.url"));
            }
        });
        //续订协议
        to_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no renewal agreement URL is stored, the local AutoActivity opens. Otherwise
                // FrequentlyActivity loads the stored URL.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("app.renewal.agreement"))) {
                    startActivity(new Intent(RechargeActivity.this, AutoActivity.class));
                } else {
                    startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class).putExtra(
                            "frequentlyBoole", true).putExtra("url", SPUtils.getInstance().getString(
                            "app.renewal.agreement")).putExtra("title",
                            "自动续订协议"));
                }
            }
        });
        //会员服务协议
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service agreement URL is read from SPUtils and passed on without an empty
                // check, unlike the renewal link.
                startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class).putExtra(
                        "frequentlyBoole", true).putExtra("url", SPUtils.getInstance().getString(
                        "app.vip.service.protocol")).putExtra("title",
                        "会员服务协议"));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Choosing a channel only updates the icons and payType. Payment starts only from
        // pay_confirm_btn, which passes the current payType to toPay.
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.rechage_wxpay_btn:
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                updatePayBtnCss(2);
                payType = 2;
                break;
            case R.id.pay_confirm_btn:
                toPay(payType);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Sets both channel icons with Glide. payWay 1 and any value other than 2 produce the same
     * assignment; only 2 swaps which view gets select_s1 and which gets select_s.
     */
    private void updatePayBtnCss(int payWay) {
        Integer icselect = R.mipmap.select_s1;
        Integer icunselect = R.mipmap.select_s;
        if (payWay == 1) {
            Glide.with(this).load(icunselect).into(rechage_wxpay_img);
            Glide.with(this).load(icselect).into(rechage_alipay_img);
        } else if (payWay == 2) {
            Glide.with(this).load(icunselect).into(rechage_alipay_img);
            Glide.with(this).load(icselect).into(rechage_wxpay_img);
        } else {
            Glide.with(this).load(icunselect).into(rechage_wxpay_img);
            Glide.with(this).load(icselect).into(rechage_alipay_img);
        }
    }

    /**
     * Requests the product list with use type "0" and app id "fish". On success it sets up the
     * price, the adapter and the channel UI for the first product, but it does not reset
     * currentPosition.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean productInfo = new ReqRechageBean();
            productInfo.setUseType("0");
            productInfo.setAppId("fish");
            RequestGetProductInfo.getData(productInfo, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error is only logged. rechageList stays as it was, so toPay later
                    // reports that products are not loaded and starts a new load.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    // The raw body is unwrapped before the success check and the Gson parse; both
                    // work on the unwrapped text.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        Gson json = new Gson();
                        RespRechageBean resp = json.fromJson(response, RespRechageBean.class);
                        // A null or empty data list leaves the previous list and UI as they were.
                        if (resp.getData() != null && resp.getData().size() > 0) {
                            rechageList = resp.getData();
                            RechageBean bean = rechageList.get(0);
                            updatePriceDesc(bean);
                            // The adapter receives the same list that rechageList now holds, so
                            // the indices the click listener reports match this field.
                            rechageAapter.updateData(resp.getData());
                            // The same channel and renewal-text rules as in the item click
                            // listener, applied to the first product.
                            if (bean.getSignType() != null && bean.getSignType() == 1) {
                                //包月显示
                                rechage_wxpay_btn.setVisibility(View.GONE);
                                rechage_wxpay_img.setImageResource(R.mipmap.unchecked);
                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    payType = 2;
                                    rechage_alipay_btn.setVisibility(View.VISIBLE);
                                    rechage_alipay_img.setImageResource(R.mipmap.select);
                                }
                                to_auto.setVisibility(View.VISIBLE);
                                tvService.setVisibility(View.GONE);
                                renewalDescription.setVisibility(View.VISIBLE);
                                renewalDescription.setText(String.format(renewal, bean.getSingleAmount()));
                            } else {
                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    rechage_wxpay_btn.setVisibility(View.VISIBLE);
                                    rechage_wxpay_img.setImageResource(R.mipmap.select);
                                    payType = 1;
                                    rechage_alipay_img.setImageResource(R.mipmap.unchecked);
                                }
                                to_auto.setVisibility(View.GONE);
                                tvService.setVisibility(View.VISIBLE);
                                renewalDescription.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    private void updatePriceDesc(RechageBean bean) {
        new BigDecimal(bean.getPrice()).subtract(new BigDecimal(bean.getSalePrice())).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The guards run in a fixed order: a channel must be chosen, no order may be pending, the user
     * must be logged in, the product index must be valid and the agreement box must be ticked.
     * Because of this order, a user who is not logged in goes to login before the product checks
     * run.
     */
    private void toPay(int payType) {
        try {
            //判断是否选择支付方式
            if (payType == -1) {
                ToastUtils.showShort("请选择支付方式");
                return;
            }
            if (creatingOrder) return; // 防止重复提交
            //如果用户未登录则需要弹出用户授权
            if (!ResponseUtils.isLogin()) {
                authLogin();
                return;
            }
            //判断产品数据是否存在
            if (rechageList == null || currentPosition < 0 || currentPosition >= rechageList.size()) {
                promptDialog.showError("商品尚未加载，请稍后重试");
                // Retries loading products so that a later tap can succeed.
                getProductDataList();
                return;
            }
            RechageBean rechageBean = rechageList.get(currentPosition);
            //判断协议是否确认
            if (!box.isChecked()) {
                pay_confirm_btn.setEnabled(true);
                Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            //判断用户是否登录
            if (ResponseUtils.isLogin()) {
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    //创建订单信息
                    ReqOrderBean info = new ReqOrderBean();
                    info.setPayType(payType);
                    info.setProductId(rechageBean.getProductId());
                    info.setAppId("fish");
                    info.setToken(ResponseUtils.getUserToken());
                    info.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    // The flag is set and the button disabled before the asynchronous request.
                    // Both are restored in each callback, and in the outer catch if the call
                    // throws.
                    creatingOrder = true;
                    pay_confirm_btn.setEnabled(false);
                    RequestGetOrderInfo.getData(info, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            creatingOrder = false;
                            // The flag is cleared before the destroyed check, so the duplicate
                            // guard is released even when the page is gone.
                            if (isFinishing() || isDestroyed()) return; // 页面已销毁，忽略回调
                            pay_confirm_btn.setEnabled(true);
                            promptDialog.showError("订单创建失败，请检查网络后重试");
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            creatingOrder = false;
                            if (isFinishing() || isDestroyed()) return; // 页面已销毁，忽略回调
                            pay_confirm_btn.setEnabled(true);
                            try {
                                response = ResponseBaseUtils.getRealResponse(response);
                                Log.d(TAG, "getPrepayId success=====" + response);
                                if (EmptyUtils.isNotEmpty(response)) {
                                    RespCommon resp = new Gson().fromJson(response, RespCommon.class);
                                    // Only code "0" counts as success. The same text is then
                                    // parsed again as RespOrderBean to read the order data.
                                    if (resp != null && "0".equals(resp.getCode())) {
                                        RespOrderBean orderBean = new Gson().fromJson(response, RespOrderBean.class);
                                        if (orderBean == null || orderBean.getData() == null) {
                                            promptDialog.showError("订单数据异常，请稍后重试");
                                            return;
                                        }
                                        // payType here is the method parameter captured when toPay
                                        // ran, so changing the channel while the request is in
                                        // flight does not change this branch.
                                        if (payType == 1) {
                                            // A non-blank mweb URL sends the user to the H5 page
                                            // in PayWebBaseActivity. Its return with request code
                                            // 2184 triggers a user info refresh in
                                            // onActivityResult. Without a URL, the WeChat SDK is
                                            // started instead.
                                            if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                                {
                                                    Intent intent = new Intent(mActivity, PayWebBaseActivity.class);
                                                    intent.putExtra("appId", "fish");
                                                    intent.putExtra("title", "正在支付...");
                                                    intent.putExtra("url", orderBean.getData().getMwebUrl());
                                                    intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                                    intent.putExtra("domain", orderBean.getData().getPayDomain());
                                                    intent.putExtra("requestCode", 2184);
                                                    intent.putExtra("resultKey", "resultKey");
                                                    startActivityForResult(intent, 2184);
                                                }
                                            } else {
                                                WXPayUtil.startPay(orderBean, rechageBean);
                                            }
                                        } else if (payType == 2) {
                                            // The listener receives the Alipay result. Both
                                            // outcomes show a confirm popup whose buttons do
                                            // nothing.
                                            AlipayUtils alipayUtils = new AlipayUtils(RechargeActivity.this, new NotifyListener() {

                                                @Override
                                                public void success(Object object) {
                                                    //向服务器通知支付成功订单成功
                                                    AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                    // The prepay id from the order response is reported
                                                    // first, then the login state is updated, and then
                                                    // the success popup is shown.
                                                    ResponseUtils.updateLogin();
                                                    new XPopup.Builder(mcontext)
                                                            .asConfirm("提示", "支付成功", "", "确定", new OnConfirmListener() {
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
                                                public void error(Object object) {
                                                    new XPopup.Builder(mcontext)
                                                            .asConfirm("提示", "支付失败", "", "确定", new OnConfirmListener() {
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
                                            alipayUtils.startPay(orderBean, rechageBean);
                                        }
                                    } else {
                                        // A non-"0" code shows the server's message, or a fallback
                                        // text when the parse returned null.
                                        new XPopup.Builder(mcontext)
                                                .asConfirm("提示", (resp != null) ? resp.getMsg() : "订单创建失败，请重试", "", "确定", new OnConfirmListener() {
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
                                } else {
                                    new XPopup.Builder(mcontext)
                                            .asConfirm("提示", "支付异常,请稍微重试", "", "确定", new OnConfirmListener() {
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
                            } catch (Exception e) {
                                // A parse or UI failure only shows a prompt; the flag and button
                                // were already restored at the top of this callback.
                                promptDialog.showError("订单数据异常，请稍后重试");
                            }
                        }
                    });
                }
            } else {
                authLogin();
            }
        } catch (Exception e) {
            // Restores the flag and button because the exception may come after they were set
            // before the request.
            creatingOrder = false;
            pay_confirm_btn.setEnabled(true);
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }

    }

    /**
     * 登录授权权限验证
     */
    public void authLogin() {
        // Opens LoginBaseActivity with request code 2457. The token comes back in the result under
        // "resultKey", which onActivityResult reads.
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "fish");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.1.0");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UMShareAPI before this screen checks its own request
        // codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A non-empty token from login is stored before getUserInfo runs, because getUserInfo only
        // sends a request when ResponseUtils reports a login.
        if (requestCode == 2457 && data != null) {
            try {
                String strTmp = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(strTmp)) {
                    ResponseUtils.setUserToken(strTmp);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning from the H5 payment page with data refreshes user info so that new VIP status
        // appears; a null data intent skips the refresh.
        if (requestCode == 2184 && data != null) {
            try {
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing unless the user is logged in. It sends the stored token and, on success, writes
     * the returned profile into ResponseUtils and onto the header views.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser user = new ReqUser();
                user.setAppId("fish");
                user.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(user, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request error logs the user out locally.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "getUserInfo resp:" + response);
                        response = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(response)) {
                            Gson json = new Gson();
                            RespUserInfoBean resp = json.fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userDatas = resp.getData();
                            // The returned name, avatar, user type and end date are stored in
                            // ResponseUtils as well as shown, so other screens read the same
                            // values.
                            rechage_user_name.setText(userDatas.getUserName());
                            ResponseUtils.setUserName(userDatas.getUserName());
                            ResponseUtils.setUserAvatar(userDatas.getAvatar());
                            ResponseUtils.setUserType(userDatas.getUserType());
                            ResponseUtils.setExpiresDate(userDatas.getEndDate());
                            if (StringUtils.isEmpty(userDatas.getAvatar())) {
                                Glide.with(RechargeActivity.this)
                                        .load(R.mipmap.default_avatar)
                                        .fitCenter()
                                        .into(rechage_user_head);
                            } else {
                                Glide.with(RechargeActivity.this)
                                        .load(userDatas.getAvatar())
                                        .fitCenter()
                                        .into(rechage_user_head);
                            }
                            // User type "1" shows the days left. Those days come from
                            // getExpiresDateDays after setExpiresDate above, so they reflect the
                            // new end date.
                            if ("1".equals(userDatas.getUserType())) {
                                String days = ResponseUtils.getExpiresDateDays();
                                rechage_vip_desc.setText(String.format(vipDaysString, days));
                            } else {
                                rechage_vip_desc.setText(vipDescString);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ---");
        // The update flag is handled once: the user is refreshed or shown as logged out, and then
        // the flag is cleared.
        if (ResponseUtils.isUserDataUpdate()) {
            if (ResponseUtils.isLogin()) {
                getUserInfo();
            } else {
                rechage_user_name.setText("请登录账号");
                Glide.with(this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
            }
            ResponseUtils.clearUserDataUpdate();
        }
        super.onResume();
        // This runs on every resume, so the channel buttons follow the current InitPayConfig flags;
        // WeChat stays hidden while a monthly product (signType 1) is selected.
        boolean monthly = currentPosition < rechageList.size() && Integer.valueOf(1).equals(rechageList.get(currentPosition).getSignType());
        findViewById(R.id.rechage_wxpay_btn).setVisibility((!monthly && (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) ? View.VISIBLE : View.GONE));
        findViewById(R.id.rechage_alipay_btn).setVisibility((InitPayConfig.ALI_INIT_FLAG ? View.VISIBLE : View.GONE));
    }

}
