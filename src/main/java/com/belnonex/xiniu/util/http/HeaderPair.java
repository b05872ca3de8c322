/*
 * Name and value of one request header; doGet and doPost apply it with setHeader.
 */
package com.belnonex.xiniu.util.http;

public class HeaderPair {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
