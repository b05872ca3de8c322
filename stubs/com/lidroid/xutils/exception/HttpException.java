// Stand-in for xUtils' HttpException: a transport failure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
