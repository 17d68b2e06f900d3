/* Stand-in for the one-key sign-in SDK com.mobile.auth.gatewayauth (no registry serves it): result codes. */
package com.mobile.auth.gatewayauth;

public final class ResultCode {

    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_ERROR_NO_MOBILE_NETWORK_FAIL = "600008";

    private ResultCode() {}
}
