/*
 * Shared key strings, one per stored value, so every reader and writer uses the same spelling.
 */
package com.hjq.kancil.constant;

public interface SpConstant {

    String appData = "appData";
    String isLogin = "isLogin";
    String hideJianli = "hideJianli";
    String checkPrivateAgreement = "checkPrivateAgreement";
    String loginUser = "loginUser";
    String push = "push";

}
