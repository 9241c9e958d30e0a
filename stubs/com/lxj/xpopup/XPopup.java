/*
 * Stand-in for XPopup (com.lxj): Builder.asConfirm(...).show() shows a confirm dialog
 * (android.app.AlertDialog) with a title, a message, a confirm button and, unless hidden, a
 * cancel button ("取消" when its caption is empty); each button calls its listener, if any.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelBtnText, CharSequence confirmBtnText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                          boolean isHideCancel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(TextUtils.isEmpty(confirmBtnText) ? "确定" : confirmBtnText, (d, w) -> {
                        if (confirmListener != null) confirmListener.onConfirm();
                    });
            if (!isHideCancel) {
                builder.setNegativeButton(TextUtils.isEmpty(cancelBtnText) ? "取消" : cancelBtnText, (d, w) -> {
                    if (cancelListener != null) cancelListener.onCancel();
                });
            }
            return new ConfirmPopupView(builder);
        }
    }

    /** The built confirm popup; show() puts it on screen. */
    public static class ConfirmPopupView {
        private final AlertDialog.Builder builder;

        ConfirmPopupView(AlertDialog.Builder builder) {
            this.builder = builder;
        }

        public ConfirmPopupView show() {
            builder.show();
            return this;
        }
    }
}
