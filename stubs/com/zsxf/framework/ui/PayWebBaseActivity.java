// Stand-in for com.zsxf.framework: the H5 pay page. No payment service is served: it says the
// order is unpaid and returns "unpaid" in the result extra named by the "resultKey" extra.
package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayWebBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(this);
        text.setText("支付未完成：订单 " + getIntent().getStringExtra("outTradeNo") + " 未支付");
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        root.addView(text);
        root.addView(back);
        setContentView(root);
        setTitle(getIntent().getStringExtra("title"));
        String key = getIntent().getStringExtra("resultKey");
        setResult(RESULT_CANCELED, new Intent().putExtra(key == null ? "resultKey" : key, "unpaid"));
    }
}
