/* Stand-in for the com.zzhoujay.richtext library (no registry serves it): HTML text through Html.fromHtml. */
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public final class RichText {

    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mHtml));
    }
}
