/*
 * Base for image upload requests, sent as a form body. A subclass supplies only the endpoint path,
 * and the caller attaches the file through the chained setImage. The nested Bean reports the
 * upload status and resulting URL.
 */
package com.hjq.demo.http.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

public abstract class BaseUploadImageApi extends BaseRequestApi implements IRequestType {

    private File file;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BaseUploadImageApi setImage(File file) {
        this.file = file;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    /**
     * Excluded from the sent parameters by the HttpIgnore annotation.
     */
    @HttpIgnore
    public String uploadParams ;

    public static final class UploadParams{
        public String category = "company";
    }

    public static final class Bean {
        private String status;
        private String url;

        /**
         * Compares the status string to "200", so a missing status gives false instead of an
         * error.
         */
        public boolean isSuccess() {
            return "200".equals(status);
        }

        public String getUrl() {
            return url;
        }
    }
}
