/* Stand-in for the com.hjq.http client (no registry serves it): a request's path relative to the server. */
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
