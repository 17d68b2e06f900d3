/*
 * Request for the app detail endpoint. It implements IRequestApi directly, so none of
 * BaseRequestApi's shared fields are sent, only appName. The nested Bean holds the returned app
 * settings, with two helpers that interpret them.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

public class AppInfoApi implements IRequestApi {
    /**
     * Fixed default value that is sent as the request's only parameter.
     */
    public String appName = "灵鹿";

    @Override
    public String getApi() {
        return "app/appDetail";
    }


    public final class Bean {

        public int id;
        public String createTime;
        public String updateTime;
        public String state;
        public String appName;
        public String applyNo;
        public String privacyAgreement;
        public String smsSign;
        public String appVerson;
        public String userAgreement;
        public String applyAdentity;
        public String applyCondition;
        public String businessQq;
        public String userTag;
        public String serviceQq;
        public String userSearchTag;
        public String businessType;
        public String checkInfo;

        public String liantongAgreement;

        public String tips;

        /**
         * True only when businessType is exactly the string "2"; any other value gives false.
         */
        public boolean isWx(){
            return businessType.equals("2");
        }

        /**
         * Callers get an empty string rather than null when the server returned no business QQ.
         */
        public String getBusinessQq() {
            if (businessQq == null)
                return "";
            else
                return businessQq;
        }
    }
}
