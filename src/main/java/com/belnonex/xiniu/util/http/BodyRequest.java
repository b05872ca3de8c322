/*
 * Adds a body; doPost sends a Map as a form and a String as raw bytes.
 */
package com.belnonex.xiniu.util.http;

public class BodyRequest extends BaseRequest {

    public Object body;
}
