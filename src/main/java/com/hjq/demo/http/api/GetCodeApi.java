/*
 * Requests an SMS verification code for a phone number. The phone is set through the chained
 * setter, and the sign name is fixed.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi  implements IRequestApi {

    private String phone;
    private String signName = "一铭云昇";

    /**
     * Returns this for chaining.
     */
    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/sendSms";
    }
}
