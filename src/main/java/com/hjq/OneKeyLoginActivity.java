package com.hjq;

import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.demo.app.AppActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * One-key sign-in: the auth SDK shows its page over this activity and answers with a token, which
 * goes back to the login screen as result 100. Any failure closes this screen, leaving the SMS
 * login underneath.
 */
public final class OneKeyLoginActivity extends AppActivity {

    private PhoneNumberAuthHelper mAuthHelper;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        mAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                TokenRet tokenRet = GsonUtils.fromJson(ret, TokenRet.class);
                // 600001 only says the auth page is showing; the token comes with 600000
                if (ResultCode.CODE_SUCCESS.equals(tokenRet.code)) {
                    setResult(100, new Intent().putExtra("token", tokenRet.token));
                    mAuthHelper.quitLoginPage();
                    finish();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                TokenRet tokenRet = GsonUtils.fromJson(ret, TokenRet.class);
                toast("一键登录不可用（" + tokenRet.msg + "），请使用验证码登录");
                mAuthHelper.quitLoginPage();
                finish();
            }
        });
        new FullPortConfig(this, mAuthHelper).configAuthPage();
    }

    @Override
    protected void initData() {
        mAuthHelper.getLoginToken(this, 5000);
    }

    private static final class TokenRet {
        String code;
        String msg;
        String token;
    }
}
