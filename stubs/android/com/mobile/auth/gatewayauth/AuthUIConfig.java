/* Stand-in for the one-key sign-in SDK com.mobile.auth.gatewayauth (no registry serves it): the sign-in page look, which this stand-in never shows. */
package com.mobile.auth.gatewayauth;

public final class AuthUIConfig {

    private AuthUIConfig() {}

    /**
     * Each setter here drops its arguments, and create() returns a config that holds none of them;
     * the SDK's own Builder keeps every setting to lay out and style its sign-in page.
     */
    public static final class Builder {

        public Builder setAppPrivacyOne(String name, String url) { return this; }

        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }

        public Builder setSwitchAccText(String text) { return this; }

        public Builder setSwitchAccHidden(boolean hidden) { return this; }

        public Builder setNumberSizeDp(int size) { return this; }

        public Builder setNumFieldOffsetY(int offset) { return this; }

        public Builder setSloganOffsetY(int offset) { return this; }

        public Builder setLogBtnToastHidden(boolean hidden) { return this; }

        public Builder setNavColor(int color) { return this; }

        public Builder setStatusBarColor(int color) { return this; }

        public Builder setWebViewStatusBarColor(int color) { return this; }

        public Builder setLightColor(boolean light) { return this; }

        public Builder setBottomNavColor(int color) { return this; }

        public Builder setWebNavTextSizeDp(int size) { return this; }

        public Builder setAuthPageActIn(String in, String out) { return this; }

        public Builder setAuthPageActOut(String in, String out) { return this; }

        public Builder setProtocolShakePath(String path) { return this; }

        public Builder setVendorPrivacyPrefix(String prefix) { return this; }

        public Builder setVendorPrivacySuffix(String suffix) { return this; }

        public Builder setPageBackgroundPath(String path) { return this; }

        public Builder setLogoImgPath(String path) { return this; }

        public Builder setLogoWidth(int width) { return this; }

        public Builder setLogoHeight(int height) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnTextColor(int color) { return this; }

        public Builder setLogBtnBackgroundPath(String path) { return this; }

        public Builder setScreenOrientation(int orientation) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
