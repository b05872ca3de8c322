/*
 * Class with no fields or methods beyond a public no-argument constructor.
 */
package com.belnonex.xiniu.util.http;

public class EmptyHolder {

    public EmptyHolder() {
    }
}
