/*
 * Shows a centred dialog with optional title and content texts and two buttons. Title and content
 * become visible only when set, so a caller can show either or both. Cancel just closes; confirm
 * calls the listener with the tapped view, then closes.
 */
package com.hjq.kancil.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hjq.kancil.R;

/** Dialog with a title and/or content, 取消 and 确定; 确定 runs the listener and closes. */
public class ConfirmPopup {

    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvContent;
    /**
     * Read when confirm is tapped, so it should be set before the dialog is shown.
     */
    private View.OnClickListener listener;

    public ConfirmPopup(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_confirm);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        tvContent = dialog.findViewById(R.id.tvContent);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
    }

    public ConfirmPopup setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmPopup setContent(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmPopup setConfirmClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        dialog.show();
    }
}
