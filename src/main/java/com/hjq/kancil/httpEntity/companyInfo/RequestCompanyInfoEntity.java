/*
 * Request for one company's details, identified by the numeric id set through setId.
 */
package com.hjq.kancil.httpEntity.companyInfo;

import com.hjq.demo.http.api.BaseRequestApi;

public class RequestCompanyInfoEntity extends BaseRequestApi {
    @Override
    public String getApi() {
        return "job/companyDetail";
    }

    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
