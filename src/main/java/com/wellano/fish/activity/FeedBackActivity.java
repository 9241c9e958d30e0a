/*
 * Collects a contact, which must be a phone number or an email, plus a feedback text, and submits
 * them with the device UUID and user token through RequsetFeedBack.addData. On a server code of 0
 * it clears the form and opens FeedBackResultActivity. submitFeedBack validates the input, then
 * sets submitting and disables the button before calling sendMsg. Each callback that runs while
 * the activity is alive resets both, and so does a synchronous failure in sendMsg. The "more"
 * button opens the result list directly, without submitting.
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellano.fish.R;
import com.wellano.fish.base.DeviceUuidFactory;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.request.RequsetFeedBack;
import com.zsxf.framework.util.ValidUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "FeedBackActivity";
    private PromptDialog promptDialog;
    private Context context;
    private ImageView ivBack;
    private EditText feedbackContact;
    private EditText feedbackComment;
    private TextView feedbackSubmit;
    private TextView feedback_more_btn;
    /**
     * Prevents duplicate submissions while a request is outstanding. It is set in submitFeedBack
     * and cleared by each callback or by a synchronous failure in sendMsg.
     */
    private boolean submitting=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        context = this;
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        feedbackContact = findViewById(R.id.feedback_contact);
        feedbackComment = findViewById(R.id.feedback_comment);
        feedbackSubmit = findViewById(R.id.feedback_submit);
        feedbackSubmit.setOnClickListener(this);
        feedback_more_btn = findViewById(R.id.feedback_more_btn);
        feedback_more_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.feedback_submit:
                submitFeedBack();
                break;
            case R.id.feedback_more_btn:
                Intent toDetail=new Intent(this, FeedBackResultActivity.class);
                startActivity(toDetail);
                break;
        }


    }
    @Override
    public void onBackPressed() {
        // The back key uses the same transition-aware finish as the back icon.
        supportFinishAfterTransition();
    }
    /**
     * Checks run in this order: contact empty, contact format, comment empty. The first check that
     * fails shows its error and stops.
     */
    private void submitFeedBack() {
        Log.d("submitFeedBack -- ", "=====");
        if (TextUtils.isEmpty(feedbackContact.getText())) {
            promptDialog.showError("联系方式不能为空");
            return;
        }
        String contact = feedbackContact.getText().toString();
        // A contact passes if ValidUtils accepts it as either a phone number or an email.
        if (!ValidUtils.isPhone(contact) && !ValidUtils.isEmail(contact)) {
            promptDialog.showError("请输入正确的联系方式");
            return;
        }

        if (TextUtils.isEmpty(feedbackComment.getText())) {
            promptDialog.showError("意见描述不能为空");
            return;
        }

        // This check comes after validation, so taps made while a request is pending are dropped
        // silently, without showing an error.
        if(submitting){
            return;
        }
        submitting=true;
        feedbackSubmit.setEnabled(false);
        sendMsg();
    }

    /**
     * Shows a loading prompt, then sends the field values as they are at the moment of sending.
     * The callbacks replace that prompt with the result.
     */
    private void sendMsg() {
        try {
            promptDialog.showLoading("提交中...");
            ReqFeedBack bean = new ReqFeedBack();
            bean.setApp_id("fish");
            bean.setPhone_num(feedbackContact.getText().toString());
            bean.setFeed_back(feedbackComment.getText().toString());
            bean.setImei(String.valueOf(DeviceUuidFactory.getInstance(FeedBackActivity.this).getDeviceUuid()));
            bean.setAppId("fish");
            bean.setToken(ResponseUtils.getUserToken());
            RequsetFeedBack.addData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The callbacks skip all UI work once the activity is finishing or destroyed,
                    // because the views and the dialog belong to it.
                    if(isFinishing()||isDestroyed()){
                        return;
                    }
                    submitting=false;
                    feedbackSubmit.setEnabled(true);
                    promptDialog.showError("反馈失败，请检查网络后重试");
                    Log.e(TAG, "errr:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    if(isFinishing()||isDestroyed()){
                        return;
                    }
                    submitting=false;
                    feedbackSubmit.setEnabled(true);
                    // The loading prompt is dismissed before parsing, so exactly one success or
                    // error prompt follows it.
                    promptDialog.dismiss();
                    try {
                        response= ResponseBaseUtils.getRealResponse(response);
                        Log.e(TAG, "resp : " + response);
                        if (!EmptyUtils.isEmpty(response)) {
                            JsonObject jsonObject = new Gson().fromJson(response,JsonObject.class);
                            // Counts as success only when the unwrapped body is a JSON object
                            // whose "code" is 0. For example, {"code":1} shows "反馈失败". A code that
                            // is not numeric makes getAsInt throw and lands in the catch.
                            if (jsonObject!=null && jsonObject.has("code") && jsonObject.get("code").getAsInt() == 0) {
                                promptDialog.showSuccess("反馈成功");
                                // The fields are cleared before switching to the result list, so
                                // returning to this screen shows an empty form.
                                feedbackContact.setText("");
                                feedbackComment.setText("");
                                Intent toFeedBackListPage = new Intent(context,FeedBackResultActivity.class);
                                startActivity(toFeedBackListPage);
                            }else{
                                promptDialog.showError("反馈失败");
                            }
                        }else{
                            promptDialog.showError("反馈失败");
                        }
                    }catch (Exception e){
                        promptDialog.showError("反馈失败，请稍后重试");
                    }
                }
            });
        }catch (Exception e){
            // Reached if building or sending the request throws synchronously, and it restores the
            // submit button.
            submitting=false;
            feedbackSubmit.setEnabled(true);
            promptDialog.showError("反馈失败");
        }
    }

}
