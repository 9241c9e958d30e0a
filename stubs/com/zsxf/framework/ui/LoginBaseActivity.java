// Stand-in for com.zsxf.framework: the sign-in page. A small form sends mobile and password to the
// stand-in backend, which checks them; only a token it issues is handed back, in the result extra
// named by the "resultKey" extra. Closing the page returns nothing.
package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        EditText mobile = new EditText(this);
        mobile.setHint("手机号");
        mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        EditText password = new EditText(this);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        TextView status = new TextView(this);
        Button login = new Button(this);
        login.setText("登录");
        root.addView(mobile);
        root.addView(password);
        root.addView(login);
        root.addView(status);
        setContentView(root);
        setTitle("登录");

        login.setOnClickListener(v -> {
            Map<String, String> req = new HashMap<>();
            req.put("appId", getIntent().getStringExtra("myAppId"));
            req.put("mobile", mobile.getText().toString().trim());
            req.put("password", password.getText().toString());
            login.setEnabled(false);
            RequestConfig.post("login", req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    login.setEnabled(true);
                    status.setText("登录失败，请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    login.setEnabled(true);
                    RespLoginBean resp = new Gson().fromJson(response, RespLoginBean.class);
                    if (resp != null && "0".equals(resp.getCode()) && resp.getData() != null) {
                        String key = getIntent().getStringExtra("resultKey");
                        setResult(RESULT_OK, new Intent().putExtra(key == null ? "resultKey" : key, resp.getData()));
                        finish();
                    } else {
                        status.setText(resp != null && resp.getMsg() != null ? resp.getMsg() : "登录失败");
                    }
                }
            });
        });
    }
}
