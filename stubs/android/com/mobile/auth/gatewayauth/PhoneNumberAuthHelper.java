/* Stand-in for the one-key sign-in SDK com.mobile.auth.gatewayauth (no registry serves it): answers, as a device with no carrier network would, that one-key sign-in is unavailable; it never issues a token. */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    private static final String UNAVAILABLE = "{\"code\":\"" + ResultCode.CODE_ERROR_NO_MOBILE_NETWORK_FAIL
            + "\",\"msg\":\"移动网络未开启\"}";

    private TokenResultListener mListener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        mListener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    public void setAuthSDKInfo(String info) {}

    public void checkEnvAvailable(int type) {
        fail();
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    private void fail() {
        TokenResultListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(UNAVAILABLE));
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {}

    public void setAuthUIConfig(AuthUIConfig config) {}

    public void removeAuthRegisterXmlConfig() {}

    public void removeAuthRegisterViewConfig() {}

    public void quitLoginPage() {}
}
