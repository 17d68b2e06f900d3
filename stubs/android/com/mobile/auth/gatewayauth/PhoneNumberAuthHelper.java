/* Stand-in for the one-key sign-in SDK com.mobile.auth.gatewayauth (no registry serves it): answers, as a device with no carrier network would, that one-key sign-in is unavailable; it never issues a token. */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PhoneNumberAuthHelper {

    private static final String UNAVAILABLE = "{\"code\":\"" + ResultCode.CODE_ERROR_NO_MOBILE_NETWORK_FAIL
            + "\",\"msg\":\"移动网络未开启\"}";

    private final TokenResultListener mListener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        mListener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void getLoginToken(Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onTokenFailed(UNAVAILABLE));
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {}

    public void setAuthUIConfig(AuthUIConfig config) {}

    public void removeAuthRegisterXmlConfig() {}

    public void removeAuthRegisterViewConfig() {}

    public void quitLoginPage() {}
}
