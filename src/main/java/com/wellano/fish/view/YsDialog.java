/*
 * Privacy consent dialog shown at launch: agreeing calls success(), declining calls error(). It
 * cannot be dismissed without choosing.
 */
package com.wellano.fish.view;

import android.app.AlertDialog;
import android.content.Context;

import com.wellano.fish.R;

public class YsDialog {

    public interface YsDialogListener {
        void success();

        void error();
    }

    public static void showYsDialog(Context context, YsDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.views_ys_title)
                .setMessage(R.string.views_ys_message)
                .setCancelable(false)
                .setPositiveButton(R.string.views_ys_agree, (dialog, which) -> listener.success())
                .setNegativeButton(R.string.views_ys_disagree, (dialog, which) -> listener.error())
                .show();
    }
}
