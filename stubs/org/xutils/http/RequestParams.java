// Stand-in for xUtils3: URL, headers and form parameters of one request.
package org.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final String uri;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Sent form-encoded in the body of a POST.
     */
    public void addParameter(String name, Object value) {
        bodyParams.put(name, value == null ? null : String.valueOf(value));
    }

    String getUri() {
        return uri;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
