/*
 * Request for the activate endpoint; it sends only the shared fields inherited from
 * BaseRequestApi, and its Bean is empty.
 */
package com.hjq.demo.http.api;

/**
 * @Desc :    激活App
 */
public final class ActiveApi extends BaseRequestApi {

    @Override
    public String getApi() {
        return "job/activate";
    }

    public static final class Bean{
    }
}
