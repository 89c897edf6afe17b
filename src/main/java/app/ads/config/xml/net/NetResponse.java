/*
 * Result of one network request: a status code and the response text, both public and changeable.
 */
package app.ads.config.xml.net;

public class NetResponse {
    public int code;
    public String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
