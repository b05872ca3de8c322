/*
 * Tells Apache HttpClient whether to resend a request after an IOException. HttpHelper sets one
 * shared instance on each client it builds.
 */
package com.belnonex.xiniu.util.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler {


    @Override
    public boolean retryRequest(IOException exception, int executionCount,
                                HttpContext context) {
        // executionCount counts the attempts made so far, so at most three run: a failure on
        // attempt 1 or 2 may be retried, and a failure on the third never is.
        if (executionCount >= 3) {
            // 如果超过最大重试次数, 那么就不要继续了
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            // 如果服务器丢掉了连接, 那么就重试
            return true;
        }
        if (exception instanceof SSLHandshakeException) {
            // 不要重试SSL握手异常
            return false;
        }
        // A POST with a body is entity-enclosing, so it is not retried here, although a dropped
        // connection was already retried above.
        HttpRequest request = (HttpRequest) context.getAttribute("http.request");
        boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
        if (idempotent) {
            // 如果请求被认为是幂等的, 那么就重试
            return true;
        }
        return false;
    }
}
