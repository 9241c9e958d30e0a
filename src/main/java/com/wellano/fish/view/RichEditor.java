/*
 * WebView that shows the HTML it is given (ArticleDetailActivity uses it read-only to show an
 * article). With input enabled the page body is editable.
 */
package com.wellano.fish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RichEditor extends WebView {
    private boolean inputEnabled = true;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies to the HTML set afterwards. */
    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /** Default text size, in CSS pixels. */
    public void setEditorFontSize(int size) {
        getSettings().setDefaultFontSize(size);
    }

    public void setHtml(String html) {
        loadDataWithBaseURL(null, "<html><body contenteditable=\"" + inputEnabled + "\">" + html
                + "</body></html>", "text/html", "utf-8", null);
    }
}
