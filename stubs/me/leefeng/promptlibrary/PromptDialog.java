/*
 * Stand-in for PromptLibrary (me.leefeng): showLoading shows a non-cancelable AlertDialog with
 * its text until dismiss() or the next prompt; showError/showInfo/showSuccess close it and show
 * their text as a Toast.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

public class PromptDialog {
    private final Activity activity;
    private AlertDialog loading;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** The real library animates its views; the stand-in shows them at once. */
    public PromptDialog setViewAnimDuration(long duration) {
        return this;
    }

    public void showLoading(String text) {
        dismiss();
        loading = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false).show();
    }

    public void showError(String text) {
        tip(text);
    }

    public void showInfo(String text) {
        tip(text);
    }

    public void showSuccess(String text) {
        tip(text);
    }

    private void tip(String text) {
        dismiss();
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void dismiss() {
        if (loading != null && loading.isShowing()) loading.dismiss();
        loading = null;
    }
}
