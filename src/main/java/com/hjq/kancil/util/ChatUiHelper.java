package com.hjq.kancil.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
    private LinearLayout mContentLayout;
    private View mSendButton;
    private EditText mEditText;
    private RelativeLayout mBottomLayout;

    private ChatUiHelper(Activity activity) {
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window shrinks for the keyboard, so the newest messages stay above it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static ChatUiHelper with(Activity activity) {
        return new ChatUiHelper(activity);
    }

    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        mContentLayout = contentLayout;
        return this;
    }

    public ChatUiHelper bindttToSendButton(View sendButton) {
        mSendButton = sendButton;
        return this;
    }

    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        updateSendButton(editText.getText());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton(s);
            }
        });
        // Touching the field closes the panel below and opens the keyboard in its place.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideBottomLayout(true);
                }
                return false;
            }
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    /** Hides the panel below the input; with showSoftInput the keyboard takes its place. */
    public void hideBottomLayout(boolean showSoftInput) {
        if (mBottomLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!showSoftInput) {
            mBottomLayout.setVisibility(View.GONE);
            return;
        }
        // The content keeps its height until the keyboard is up, so the list does not jump.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
        params.height = mContentLayout.getHeight();
        params.weight = 0;
        mBottomLayout.setVisibility(View.GONE);
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                params.height = 0;
                params.weight = 1;
                mContentLayout.requestLayout();
            }
        }, 200);
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /** The send button is dimmed while there is nothing to send (a tap still says so). */
    private void updateSendButton(CharSequence text) {
        mSendButton.setAlpha(text.length() > 0 ? 1f : 0.5f);
    }
}
