/*
 * Builds the "my" profile screen: it inflates the layout, binds the views, shows or hides the
 * payment-related entries according to the pay flag, and fills in the user name, avatar and
 * membership tip. When the user is logged out these come from fixed defaults; when logged in they
 * come from a user-info request. A successful user-info response stores the user type and end date
 * through ResponseUtils and then chains a request for the remaining "cube" uses, which saves a
 * count and a function id into SPUtils. Two config keywords are fetched at creation, and setValue
 * routes each result into a contact text view. Login is opened for a result with code 2457,
 * onActivityResult stores the returned token, and onResume runs the logged-in path again.
 */
package com.wellano.fish.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.TipDialog;
import com.wellano.fish.R;
import com.wellano.fish.activity.FeedBackActivity;
import com.wellano.fish.activity.FrequentlyActivity;
import com.wellano.fish.activity.RechargeActivity;
import com.wellano.fish.activity.SetActivity;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.wellano.fish.util.EmptyUtils;
import com.wellano.fish.util.SafeStringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * me_shizhe opens settings, toUContact_us starts the group join, and rlVip opens recharge;
     * only rlVip and cl_login go through this fragment's own onClick.
     */
    private ConstraintLayout toUContact_us, me_shizhe, rlVip;
    private TextView text_userName;
    private TextView mineQq, mineUs;
    private ImageView me_handimage, vip_img;
    private TextView tips;
    private PromptDialog promptDialog;
    /**
     * These rows change visibility, and problem also changes its layout weight, depending on the
     * pay flag and the frequently-asked switch.
     */
    private LinearLayout customerService, problem, feedback;
    private ConstraintLayout cl_login;
    private String TAG = "MyFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because initData, initListen and onOperation all use the fields
        // it assigns; a logged-in user also triggers getUserInfo from inside initView.
        View root = inflater.inflate(R.layout.fragment_my, container, false);
        initView(root);
        initData();
        initListen();
        return root;
    }

    private void initView(View view) {
        rlVip = view.findViewById(R.id.rl_vip);
        rlVip.setOnClickListener(this);
        text_userName = view.findViewById(R.id.text_userName);
        me_handimage = view.findViewById(R.id.me_handimage);
        me_shizhe = view.findViewById(R.id.me_shizhe);
        cl_login = view.findViewById(R.id.cl_login);
        cl_login.setOnClickListener(this);
        mineQq = view.findViewById(R.id.mine_qq);
        mineUs = view.findViewById(R.id.mine_us);
        toUContact_us = view.findViewById(R.id.toUContact_us);
        tips = view.findViewById(R.id.tips);
        vip_img = view.findViewById(R.id.vip_img);
        customerService = view.findViewById(R.id.customerService);
        problem = view.findViewById(R.id.problem);
        feedback = view.findViewById(R.id.feedback);
        // onOperation runs before setFrequently, so the problem row gets its weight here and its
        // final visibility from the switch afterwards.
        onOperation();
        setFrequently();
    }

    private void onOperation() {
        if (InitAdConfig.isOpenPayFlag()) {//支付开关
            rlVip.setVisibility(View.VISIBLE);
            customerService.setVisibility(View.VISIBLE);
            // With payments on, the customer-service row is visible and problem takes weight 4 in
            // the row, so feedback is pushed to the end; with payments off, problem's weight drops
            // to 1 and feedback is centred.
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4));
            feedback.setGravity(Gravity.END);
        } else {
            rlVip.setVisibility(View.GONE);
            customerService.setVisibility(View.GONE);
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            feedback.setGravity(Gravity.CENTER);
        }
        // The logged-out defaults set here are set again by onResume, which runs after
        // onCreateView when the fragment is first shown.
        if (ResponseUtils.isLogin()) {//是否登录
            getUserInfo();
        } else {
            text_userName.setText("登录/注册");
            Glide.with(requireActivity())
                    .load(R.mipmap.default_avatar)
                    .fitCenter()
                    .into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        try {
            // Login is checked again here because onResume also calls this method, and the request
            // needs a stored token.
            if (ResponseUtils.isLogin()) {
                ReqUser requestBean = new ReqUser();
                requestBean.setAppId("fish");
                requestBean.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(requestBean, new SafeStringCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        // The response can arrive after the fragment has left its activity;
                        // without this check, requireActivity and the view updates below would
                        // fail.
                        if (isAdded() && getView() != null) {
                            String realResponse = ResponseBaseUtils.getRealResponse(response);
                            if (ResponseUtils.isSuccess(realResponse)) {
                                RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                                RespUserInfoBean.UserInfo data = respUserInfoBean.getData();
                                // Type and end date are saved before the VIP check below runs, and
                                // the tip text reads the end date back through ResponseUtils.
                                ResponseUtils.setUserType(data.getUserType());
                                ResponseUtils.setExpiresDate(data.getEndDate());
                                text_userName.setText(data.getUserName());
                                if (EmptyUtils.isEmpty(data.getAvatar())) {//头像为空
                                    Glide.with(requireActivity())
                                            .load(R.mipmap.default_avatar)
                                            .fitCenter()
                                            .into(me_handimage);
                                } else {
                                    Glide.with(getContext())
                                            .load(data.getAvatar())
                                            .fitCenter()
                                            .into(me_handimage);
                                }
                                if (ResponseUtils.isVipUser()) { //VIP会员
                                    // The stored end date is formatted as yyyy-MM-dd, so for
                                    // example a date of 5 March 2025 shows as 2025-03-05.
                                    tips.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                    vip_img.setVisibility(View.VISIBLE);
                                } else {//不是会员,判断支付的开关
                                    // A non-member sees the "become a member" tip only when
                                    // payments are on; otherwise the tip and the badge are both
                                    // hidden.
                                    if (InitAdConfig.isOpenPayFlag()) {
                                        tips.setVisibility(View.VISIBLE);
                                        tips.setText("成为会员享受更多特权");
                                        vip_img.setVisibility(View.GONE);
                                    } else {
                                        tips.setVisibility(View.GONE);
                                        vip_img.setVisibility(View.GONE);
                                    }
                                }
                                // The remaining-uses request only runs after a successful
                                // user-info response, so it always has a current token and user
                                // state.
                                getCubeData();//获取剩余次数的接口。
                            }
                        }
                    }

                    // A failed request leaves whatever the screen was already showing.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initData() {
        // The two requests run independently and may return in either order; setValue uses the
        // keyword, not the arrival order, to pick the target view.
        getValue("app.contact.qq.url");
        getValue("app.contact.url");
    }

    private void initListen() {
        me_shizhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SetActivity.class);
                startActivity(intent);
            }
        });

        toUContact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored group key is used when present, and the same built-in key is the
                // fallback when it is absent.
                String url=SPUtils.getInstance().getString("app.qq.group.switch", "jIpJeOd8X160KXJZaLxDjBGn509gEuAK");
                joinQQGroup(url);
            }
        });

        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is passed as is; setVipUri decides whether to use it or open
                // recharge instead.
                setVipUri(SPUtils.getInstance().getString("app.wx.group.switch"));
            }
        });

        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a frequently-asked URL is stored, it is passed with the flag set to true;
                // otherwise the flag is false and no URL extra is sent.
                if (!StringUtils.isEmpty(SPUtils.getInstance().getString("frequently"))) {
                    startActivity(new Intent(getContext(), FrequentlyActivity.class)
                            .putExtra("frequentlyBoole", true)
                            .putExtra("url", SPUtils.getInstance().getString("frequently"))
                            .putExtra("title", "常见问题"));
                } else {
                    startActivity(new Intent(getActivity(), FrequentlyActivity.class)
                            .putExtra("frequentlyBoole", false)
                            .putExtra("title", "常见问题"));
                }
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 从参数管理获取
     */
    public void getValue(String keyword) {
        try {
            ReqConfig requestBean = new ReqConfig();
            requestBean.setAppId("fish");
            // The channel comes from SPUtils with a fixed default, and the app code is hard-coded,
            // so each config lookup is scoped to this app, channel and version.
            requestBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            requestBean.setAppCode("1.1.0");
            requestBean.setKeyword(keyword);
            RequestConfig.getData(requestBean, new SafeStringCallback() {
                @Override
                public void onSuccess(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean respConfigBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        if (respConfigBean != null) {
                            if (respConfigBean.getData() != null) {
                                // Only the first config entry's value is used; a null body or
                                // empty data list leaves the text view unchanged, and errors are
                                // dropped silently.
                                if (respConfigBean.getData().size() > 0) {
                                    String configValue = respConfigBean.getData().get(0).getConfigValue();
                                    setValue(keyword, configValue);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Any key other than the contact QQ URL goes to mineUs. With the two keywords from initData,
     * "app.contact.url" lands there.
     */
    public void setValue(String Key, String value) {
        if ("app.contact.qq.url".equals(Key)) {
            mineQq.setText(value);
        } else {
            mineUs.setText(value);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the login area while logged in does nothing.
            case R.id.cl_login:
                if (!ResponseUtils.isLogin()) {//未登录
                    authLogin();
                }
                break;
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The request code 2457 is sent both as an extra and as the result request code, and
     * "resultKey" names the extra that onActivityResult reads the token from.
     */
    public void authLogin() {
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", "fish");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.1.0");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onResume() {
        super.onResume();
        // clearUserDataUpdate is called right after the asynchronous request starts, so it runs
        // before the response is handled.
        if (ResponseUtils.isLogin()) {//是否登录
            getUserInfo();
            ResponseUtils.clearUserDataUpdate();
        } else {//未登录刷新
            //判断支付的开关
            if (InitAdConfig.isOpenPayFlag()) {//展示支付的View
                rlVip.setVisibility(View.VISIBLE);
                customerService.setVisibility(View.VISIBLE);
            } else {
                rlVip.setVisibility(View.GONE);
                customerService.setVisibility(View.GONE);
            }
            text_userName.setText("登录/注册");
            Glide.with(requireActivity())
                    .load(R.mipmap.default_avatar)
                    .fitCenter()
                    .into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    /**
     * 登录和注册页面的跳转，保存返回的用户token
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any non-empty resultKey extra under request code 2457
        // becomes the stored token, and a null intent or empty value leaves the token unchanged.
        if (requestCode == 2457) {
            try {
                if (data != null) {
                    String resultKey = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(resultKey)) {
                        ResponseUtils.setUserToken(resultKey);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean joinQQGroup(String key) {
        // A stored value of "0" or an empty value both fall back to the built-in key, so "0" acts
        // as "use the default".
        if (StringUtils.equals("0", key) || StringUtils.isEmpty(key)) {
            key = "jIpJeOd8X160KXJZaLxDjBGn509gEuAK";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The key is appended raw to an already URL-encoded link, so it must not need encoding
        // itself.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // Returns true once an activity accepts the intent; any exception, including a missing
            // handler, shows a toast and returns false, and the click listener ignores the result.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            Toast.makeText(getContext(), "未安装QQ或当前版本不支持加群", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void setVipUri(String url) {
        try {
            // A non-member with payments on is sent to recharge and the URL is ignored; everyone
            // else gets the external link.
            if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {//不是会员，并且有支付的功能
                startActivity(new Intent(getContext(), RechargeActivity.class));
            } else {
                // An empty URL, or one equal to the built-in group key, is replaced by the fixed
                // support link.
                if (StringUtils.isEmpty(url) || StringUtils.equals(url, "jIpJeOd8X160KXJZaLxDjBGn509gEuAK")) {
                    url = "https://work.weixin.qq.com/kfid/kfc1564e53364fbd076";
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // 未安装微信或当前版本不支持
            TipDialog.show(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", 1, 1);
        }
    }

    private void setFrequently() {
        try {
            // A missing switch defaults to "1", which hides the problem row; only an exact "0"
            // shows it.
            String switchStr = SPUtils.getInstance().getString("app.frequently.switch", "1");
            Log.d("getConfig", "app.frequently.switch     " + switchStr);
            if ("0".equals(switchStr)) {
                problem.setVisibility(View.VISIBLE);
            } else {
                problem.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 获取cube使用情况
     */
    private void getCubeData() {
        try {
            ReqUserFuction requestBean = new ReqUserFuction();
            requestBean.setAppId("fish");
            requestBean.setToken(ResponseUtils.getUserToken());
            requestBean.setProductCode("cube");

            RequestUserFuction.getUserFunction(requestBean, new SafeStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error leaves the stored count and id as they were.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onSuccess(String response, int id) {
                    // Both values start at 0 and are written even when the response is not a
                    // success, so an unsuccessful reply resets the stored count and id to 0.
                    long maxNum = 0;
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    long funcId = 0;
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespReqUserFuctionBean functionBean = new Gson().fromJson(realResponse, RespReqUserFuctionBean.class);
                        // The remaining count is max minus used; for example, a max of 10 with 3
                        // used stores 7.
                        maxNum = functionBean.getData().getMaxNum() - functionBean.getData().getUseNum();// 剩余的次数。
                        funcId = functionBean.getData().getId();
                    }
                    Log.d("eeeeeeeee", "  cube：" + maxNum + " ");
                    SPUtils.getInstance().put("cube", maxNum);
                    SPUtils.getInstance().put("funcId", funcId);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
