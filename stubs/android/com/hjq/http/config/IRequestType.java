/* Stand-in for the com.hjq.http client (no registry serves it): a request's body type. */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    BodyType getType();
}
