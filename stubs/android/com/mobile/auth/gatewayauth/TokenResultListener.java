/* Stand-in for the one-key sign-in SDK com.mobile.auth.gatewayauth (no registry serves it): token results as JSON. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
