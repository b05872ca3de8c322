/*
 * Shared request settings that doGet and doPost read: context, header list, URL, listener, and
 * keepReading, which starts true.
 */
package com.belnonex.xiniu.util.http;

import android.content.Context;

import java.util.List;

public abstract class BaseRequest {

    public Context context;
    public List params;
    public String url;
    public boolean keepReading;
    public ProgressListener listener;

    public BaseRequest() {
        keepReading = true;
    }
}
