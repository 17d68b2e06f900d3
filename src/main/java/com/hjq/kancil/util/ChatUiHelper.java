package com.hjq.kancil.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Input area of the chat screen: the edit text, the send button, the content above them and the
 * panel below them, which gives way to the soft keyboard.
 */
public class ChatUiHelper {
    private final InputMethodManager mInputManager;
    private EditText mEditText;
    private RelativeLayout mBottomLayout;

    private ChatUiHelper(Activity activity) {
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window shrinks for the keyboard, so the content above the input keeps the newest messages in view.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static ChatUiHelper with(Activity activity) {
        return new ChatUiHelper(activity);
    }

    /** The content resizes with the window, so nothing more is done with it. */
    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        return this;
    }

    /** The activity handles the send button's clicks itself. */
    public ChatUiHelper bindSendButton(View sendButton) {
        return this;
    }

    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        // Touching the field closes the panel below and opens the keyboard in its place.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideBottomLayout(true);
            }
            return false;
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    /** Hides the panel below the input; with showSoftInput the keyboard takes its place. */
    public void hideBottomLayout(boolean showSoftInput) {
        mBottomLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            mEditText.requestFocus();
            mInputManager.showSoftInput(mEditText, 0);
        }
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
