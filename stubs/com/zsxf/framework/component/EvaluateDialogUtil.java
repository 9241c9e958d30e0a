// Stand-in for com.zsxf.framework: asks the user to rate the app in a plain AlertDialog; "去评价"
// opens the app's page in a market app when one is installed.
package com.zsxf.framework.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class EvaluateDialogUtil {

    /**
     * @param packageName the app to rate; null means the activity's own package
     */
    public static void showEvaluateDialog(Activity activity, String packageName) {
        String pkg = packageName == null ? activity.getPackageName() : packageName;
        new AlertDialog.Builder(activity)
                .setTitle("评价")
                .setMessage("喜欢这个应用吗？给我们一个好评吧")
                .setPositiveButton("去评价", (d, w) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                    } catch (Exception e) {
                        Toast.makeText(activity, "未安装应用市场", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
