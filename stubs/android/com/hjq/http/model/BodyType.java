/* Stand-in for the com.hjq.http client (no registry serves it): request body types. */
package com.hjq.http.model;

public enum BodyType {
    JSON,
    FORM
}
