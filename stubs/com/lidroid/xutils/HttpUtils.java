// Stand-in for xUtils' HttpUtils: sends a multipart POST through httpmime and calls back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    DefaultHttpClient client = new DefaultHttpClient();
                    HttpPost post = new HttpPost(url);
                    post.setEntity(params.build());
                    HttpResponse response = client.execute(post);
                    final int status = response.getStatusLine().getStatusCode();
                    final String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                    mainHandler.post(new Runnable() {
                        public void run() {
                            if (status == 200) {
                                callBack.onSuccess(new ResponseInfo(body));
                            } else {
                                callBack.onFailure(new HttpException("HTTP " + status), body);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e.toString()), e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}
