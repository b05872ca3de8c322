/*
 * Callback that doGet and doPost call with event codes 4097 to 4102 and per-event data.
 */
package com.belnonex.xiniu.util.http;

public interface ProgressListener {

    void onProgress(BaseRequest request, int event, Object data);
}
