/*
 * Builds a bottom-anchored, full-width dialog with a title and a plain text list. Callers chain
 * setTitle, setList and setCallback, then call showDialog. A row tap passes that row's string to
 * the callback and dismisses the dialog.
 */
package com.hjq.kancil.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.hjq.kancil.R;

import java.util.List;

/** Bottom sheet listing values; a tap hands the value to the callback and closes. */
public class BottomChoosePopup {

    private final Dialog dialog;
    private final TextView tvTitle;
    private final ListView lv;
    /**
     * Read at tap time, so it can be set after the list, but it must be in place before the user
     * taps a row.
     */
    private Observer<String> callback;

    public BottomChoosePopup(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_bottom_choose);
        Window window = dialog.getWindow();
        // Gravity and size are set on the window after setContentView, so the sheet spans the
        // screen width and sits at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        lv = dialog.findViewById(R.id.lv);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // The cast holds because setList backs the list with an ArrayAdapter of strings.
            callback.onChanged((String) parent.getItemAtPosition(position));
            dialog.dismiss();
        });
    }

    public BottomChoosePopup setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public BottomChoosePopup setList(List<String> list) {
        lv.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_1, list));
        return this;
    }

    public BottomChoosePopup setCallback(Observer<String> callback) {
        this.callback = callback;
        return this;
    }

    public void showDialog() {
        dialog.show();
    }
}
