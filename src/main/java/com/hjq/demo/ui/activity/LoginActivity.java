/*
 * Logs a user in either with a phone number plus SMS code or with a token returned by
 * OneKeyLoginActivity, then fetches the user profile before closing the screen. initView wires the
 * views, the agreement text and, on real devices, the one-key screen, while onClick routes code
 * requests, submit and the agreement toggle. Both login paths end in loginSuccess, which stores
 * the login info and calls requestUserInfo, and every failed request ends in loginFail. The check
 * flag, flipped by the agreement row, must be true before an SMS submit goes ahead. Keyboard
 * callbacks slide the form up and shrink the logo, and reverse this when the keyboard closes.
 */
package com.hjq.demo.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.OneKeyLoginActivity;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.GetCodeApi;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.demo.http.api.OneKeyLoginApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.manager.InputTextManager;
import com.hjq.demo.other.KeyboardWatcher;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.kancil.R;
import com.hjq.kancil.entity.User;
import com.hjq.kancil.util.UserDataManager;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import okhttp3.Call;

/**
 *    desc   : 验证码登录界面
 */
public final class LoginActivity extends AppActivity implements KeyboardWatcher.SoftKeyboardStateListener, TextView.OnEditorActionListener {

    /**
     * Pass true when context is not an Activity, because starting an activity from such a context
     * requires FLAG_ACTIVITY_NEW_TASK.
     */
    @Log
    public static void start(Context context, boolean isNeedNewTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (isNeedNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Scale the logo is reduced to while the keyboard is open; 0.8f shrinks it to 80% of its size.
     */
    private final float mLogoScale = 0.8f;
    /**
     * Duration in milliseconds shared by every keyboard open and close animation.
     */
    private final int mAnimTime = 300;

    private ImageView mLogoView;
    private ViewGroup mBodyLayout;
    private EditText mPhoneView;
    private EditText mSmsCodeView;
    CountdownView mCountdownView;
    private SubmitButton mCommitView;

    private View llAgreement;
    private ImageView ivAgreement;
    private TextView tvAgreement;

    private boolean checkedAgreement = false;
    /**
     * Agreement checkbox state; it starts false, so submit is refused until the user taps the
     * agreement row once.
     */
    boolean check = false;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        mLogoView = findViewById(R.id.iv_login_logo);
        mBodyLayout = findViewById(R.id.ll_login_body);
        mPhoneView = findViewById(R.id.et_login_phone);
        mSmsCodeView = findViewById(R.id.et_sms_code);
        mCountdownView = findViewById(R.id.cv_countdown);
        mCommitView = findViewById(R.id.btn_login_commit);

        llAgreement = findViewById(R.id.llAgreement);
        ivAgreement = findViewById(R.id.ivAgreement);
        tvAgreement = findViewById(R.id.tvAgreement);

        // All three views send their clicks to onClick, which tells them apart by identity.
        setOnClickListener(mCommitView, mCountdownView, llAgreement);
        // Pressing the IME action key in the code field reaches onEditorAction, which can trigger
        // a submit.
        mSmsCodeView.setOnEditorActionListener(this);

        // Links both input fields to the submit button; onEditorAction later relies on that
        // button's enabled state.
        InputTextManager.with(this)
                .addView(mPhoneView)
                .addView(mSmsCodeView)
                .setMain(mCommitView)
                .build();

        // Each setClickSpan applies to the text appended just before it, so only the two titles
        // are clickable, and each opens BrowserActivity with its URL from the app data.
        SpanUtils.with(tvAgreement).append("\u767b\u5f55\u6ce8\u518c\u5373\u540c\u610f\u7075\u9e7f")
                .append("\u300a\u7528\u6237\u534f\u8bae\u300b")
                .setClickSpan(ColorUtils.string2Int("#FFFBAF01"), false, view -> {
                    BrowserActivity.start(getContext(), UserDataManager.instance.getAppData().userAgreement);
                })
                .append("\u3001")
                .append("\u300a\u9690\u79c1\u653f\u7b56\u300b")
                .setClickSpan(ColorUtils.string2Int("#FFFBAF01"), false, view -> {
                    BrowserActivity.start(getContext(), UserDataManager.instance.getAppData().privacyAgreement);
                })
                .create();

        // One-key login is only offered on real devices
        if (!DeviceUtils.isEmulator()) {
            // Opens the one-key screen as soon as the login screen is built; any result code other
            // than 100 is ignored, leaving the SMS form in place.
            startActivityForResult(OneKeyLoginActivity.class, (resultCode, data) -> {
                // 100 means the one-key login screen returned a token
                if (resultCode == 100) {
                    oneKeyLogin(data.getStringExtra("token"));
                }
            });
        }
    }

    /**
     * {@link AppActivity}
     */
    @Override
    protected void initData() {
        // The keyboard listener is registered 500 ms after initData, so keyboard animations only
        // start once that delay has passed.
        postDelayed(() -> {
            KeyboardWatcher.with(this)
                    .setListener(this);
        }, 500);
    }

    /**
     * Each branch returns after handling its view, so at most one branch runs per click.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == mCountdownView) {
            // Only the length is checked: a 10-digit entry shakes the field and shows an error
            // toast without sending a request.
            if (mPhoneView.getText().toString().length() != 11) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // The countdown starts only in onSucceed, so a failed code request leaves the button
            // usable for another try.
            EasyHttp.post(this)
                    .api(new GetCodeApi().setPhone(mPhoneView.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast(R.string.common_code_send_hint);
                            mCountdownView.start();
                        }
                    });
            return;
        }
        if (v == mCommitView) {
            // The agreement is checked before the phone length, so a user with both problems is
            // told about the agreement first.
            if (!check) {
                llAgreement.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(300);
                toast("\u8bf7\u52fe\u9009\u9690\u79c1\u534f\u8bae");
                return;
            }
            if (mPhoneView.getText().toString().length() != 11) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                mCommitView.showError(300);
                toast(R.string.common_phone_input_error);
                return;
            }
            hideKeyboard(getCurrentFocus());
            // The SMS code is not checked here; the server decides whether it is valid.
            smsLogin(mPhoneView.getText().toString(), mSmsCodeView.getText().toString());
            return;
        }
        if (v == llAgreement) {
            // Flips the flag and swaps the icon to match, so the picture always shows the current
            // check value.
            check = !check;
            if (check) {
                ivAgreement.setImageResource(R.drawable.ic_checked);
            } else {
                ivAgreement.setImageResource(R.drawable.ic_unchecked);
            }
        }
    }

    /**
     * The submit button shows progress when the request starts; on failure the base callback runs
     * first and then loginFail shows the error state.
     */
    private void smsLogin(String phone, String smsCode) {
        EasyHttp.post(this)
                .api(new LoginApi().setPhone(phone).setSms(smsCode))
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        mCommitView.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        loginSuccess(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        loginFail();
                    }
                });
    }

    /**
     * Same flow as smsLogin, but it sends the one-key token and uses the same response type and
     * submit-button states.
     */
    private void oneKeyLogin(String token) {
        EasyHttp.post(this)
                .api(new OneKeyLoginApi().setToken(token))
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        mCommitView.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        loginSuccess(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        loginFail();
                    }
                });
    }

    private void loginSuccess(LoginApi.Bean bean) {
        // Login info is saved before the profile request, so it stays saved even if that request
        // fails.
        UserDataManager.instance.saveLoginInfo(bean);
        requestUserInfo();
    }

    void requestUserInfo() {
        EasyHttp.post(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<User>>(this) {
                    @Override
                    public void onSucceed(HttpData<User> data) {
                        super.onSucceed(data);
                        // The user info is saved first, then success is shown after 10 ms and the
                        // screen finishes about 10 ms after that.
                        UserDataManager.instance.saveUserInfo(data.getData(), true);
                        postDelayed(() -> {
                            mCommitView.showSucceed();
                            postDelayed(() -> finish(), 10);
                        }, 10);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A profile failure shows the same error state as a failed login.
                        loginFail();
                    }
                });
    }

    private void loginFail() {
        // Waits 1000 ms, then shows the error state for 1000 ms, so the button recovers about 2
        // seconds after the failure.
        postDelayed(() -> {
            mCommitView.showError(1000);
        }, 1000);
    }

    /**
     * {@link KeyboardWatcher.SoftKeyboardStateListener}
     */

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // The body moves up by the submit button's height; for a 48 px button it goes from 0 to
        // -48.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0, -mCommitView.getHeight());
        animator.setDuration(mAnimTime);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        // Scale the logo around its bottom center
        mLogoView.setPivotX(mLogoView.getWidth() / 2f);
        mLogoView.setPivotY(mLogoView.getHeight());

        // The logo rises by the same distance as the body and shrinks to mLogoScale, and all three
        // animations run together over mAnimTime.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(mLogoView, "scaleX", 1, mLogoScale);
        ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(mLogoView, "scaleY", 1, mLogoScale);
        ObjectAnimator logoTranslationY = ObjectAnimator.ofFloat(mLogoView, "translationY", 0, -mCommitView.getHeight());
        animatorSet.play(logoTranslationY).with(logoScaleX).with(logoScaleY);
        animatorSet.setDuration(mAnimTime);
        animatorSet.start();
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Starts from the current offset rather than a fixed value, so closing the keyboard
        // part-way through the opening animation moves smoothly back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.getTranslationY(), 0);
        animator.setDuration(mAnimTime);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        // The logo is already in its original position
        if (mLogoView.getTranslationY() == 0) {
            return;
        }

        // Scale the logo around its bottom center
        mLogoView.setPivotX(mLogoView.getWidth() / 2f);
        mLogoView.setPivotY(mLogoView.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();
        // Reverses the opening animation, scaling from mLogoScale back to full size while the logo
        // drops back to 0.
        ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(mLogoView, "scaleX", mLogoScale, 1);
        ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(mLogoView, "scaleY", mLogoScale, 1);
        ObjectAnimator logoTranslationY = ObjectAnimator.ofFloat(mLogoView, "translationY", mLogoView.getTranslationY(), 0);
        animatorSet.play(logoTranslationY).with(logoScaleX).with(logoScaleY);
        animatorSet.setDuration(mAnimTime);
        animatorSet.start();
    }

    /**
     * {@link TextView.OnEditorActionListener}
     */

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action counts, and only while the submit button is enabled; returning true
        // consumes the action, and false leaves it to the default IME handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mCommitView.isEnabled()) {
                onClick(mCommitView);
                return true;
            }
        }
        return false;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the base status bar setup and only sets the navigation bar to white.
        return super.createStatusBarConfig()
                .navigationBarColor(com.hjq.base.R.color.white);
    }

    @Override
    protected void onDestroy() {
        tvAgreement = null;
        // Stops the countdown before super.onDestroy so it does not keep running after the screen
        // is destroyed.
        mCountdownView.stop();
        super.onDestroy();
    }
}
