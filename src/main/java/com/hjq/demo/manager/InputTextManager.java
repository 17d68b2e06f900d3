/*
 * Keeps one view enabled only while every registered EditText holds at least one character. Each
 * added field reports its text changes here, and build() sets the first state. The calls go in
 * this order: addView for each field, then setMain, then build, since notifyChanged needs mMain.
 */
package com.hjq.demo.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 输入框联动：所有输入框都有内容时主视图才可点击
 */
public final class InputTextManager implements TextWatcher {

    private final List<EditText> mViews = new ArrayList<>();
    private View mMain;

    public static InputTextManager with(Activity activity) {
        // The activity argument is not used; each call makes a fresh manager.
        return new InputTextManager();
    }

    public InputTextManager addView(EditText view) {
        mViews.add(view);
        view.addTextChangedListener(this);
        return this;
    }

    public InputTextManager setMain(View view) {
        mMain = view;
        return this;
    }

    public InputTextManager build() {
        notifyChanged();
        return this;
    }

    private void notifyChanged() {
        boolean enabled = true;
        for (EditText view : mViews) {
            // Whitespace counts as content: a field holding only spaces has a length above 0.
            if (view.getText().length() == 0) {
                enabled = false;
                break;
            }
        }
        mMain.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before setMain are ignored; build() computes the state afterwards.
        if (mMain != null) {
            notifyChanged();
        }
    }
}
