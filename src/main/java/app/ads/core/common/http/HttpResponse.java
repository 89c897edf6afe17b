/*
 * Status code and body text of an HttpClient request. Code -1 with an empty body marks a request
 * that never got an answer.
 */
package app.ads.core.common.http;

public class HttpResponse {
    public int code;
    public String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
