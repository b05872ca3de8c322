/*
 * Sends blocking GET and POST requests with the Apache client and returns the body of a 200
 * response as bytes, or null on another status, an exception or a stopped read. httpGet, httpPost
 * and httpPostWithParams fill a BodyRequest for doGet or doPost. Those build a new client per
 * call, send through a retry loop, copy the body in 1024-byte chunks and report each stage to the
 * request's ProgressListener. uploadAvatar instead posts a JPEG asynchronously through xUtils and
 * reports through a Handler. All clients share the one static RetryHandler.
 */
package com.belnonex.xiniu.util.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;

import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpHelper {

    private static final String TAG = HttpHelper.class.getSimpleName();
    private static HttpRequestRetryHandler retryHandler;
    /**
     * Fixed path on external storage; each uploadAvatar call deletes and rewrites this same file
     * before sending it.
     */
    private static final File tempImageFile;
    static {
        retryHandler = new RetryHandler();
        tempImageFile = new File(Environment.getExternalStorageDirectory() + "/xn_temp.jpg");
    }

    public HttpHelper() {
    }

    // Retries on NoHttpResponseException; the last attempt uses a freshly created client.
    private static HttpResponse executeGetWithRetry(HttpClient client, HttpGet get, Context context) throws IOException {
        HttpResponse httpResponse = null;
        int count = 0;
        // Trace: the given client gets four tries. Each NoHttpResponseException adds one to count,
        // and tries 1 to 3 are logged. The fourth failure makes count 4, so a fifth try runs on a
        // new client, and whatever that try throws reaches the caller. A success sets count to 4,
        // so the next pass breaks. Any other IOException leaves at once.
        do {
            if (count >= 4) {
                break;
            }
            try {
                httpResponse = client.execute(get);
                count = 4;
            } catch (NoHttpResponseException e) {
                // This exception only reaches the loop after the client's RetryHandler has
                // declined a further internal retry, so each try here can span several executions.
                count++;
                if (count < 4) {
                    Logger.logInfo(TAG, "重复第" + count + "次请求！");
                }
                if (count == 4) {
                    client = createHttpClient(context);
                    httpResponse = client.execute(get);
                }
            }
        } while (true);
        return httpResponse;
    }

    /**
     * Same loop as executeGetWithRetry. Running the same HttpPost again works because the form and
     * byte-array entities doPost sets can be written more than once.
     */
    private static HttpResponse executePostWithRetry(HttpClient client, HttpPost post, Context context) throws IOException {
        HttpResponse httpResponse = null;
        int count = 0;
        do {
            if (count >= 4) {
                break;
            }
            try {
                httpResponse = client.execute(post);
                count = 4;
            } catch (NoHttpResponseException e) {
                count++;
                if (count < 4) {
                    Logger.logInfo(TAG, "重复第" + count + "次请求！");
                }
                if (count == 4) {
                    client = createHttpClient(context);
                    httpResponse = client.execute(post);
                }
            }
        } while (true);
        return httpResponse;
    }

    /**
     * synchronized serializes client construction across threads. The client is not cached, so
     * each call gets its own connection pool.
     */
    private synchronized static HttpClient createHttpClient(Context context) {
        HttpParams params = new BasicHttpParams();
        // The system's default proxy is applied only while Wi-Fi is switched off; with Wi-Fi on,
        // requests go direct. getDefaultHost returns null when no proxy is configured, and then no
        // proxy is set.
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        if (!wifiManager.isWifiEnabled()) {
            String proxyHost = Proxy.getDefaultHost();
            if (proxyHost != null) {
                HttpHost proxy = new HttpHost(proxyHost, Proxy.getDefaultPort());
                params.setParameter("http.route.default-proxy", proxy);
            }
        }
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // Expect: 100-continue makes a POST wait for the server's interim reply before it sends
        // its body.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        // All three waits are 30 seconds: getting a pooled connection, opening the TCP connection,
        // and each socket read. A timeout throws, and doGet or doPost then returns null with a
        // 4101 event.
        ConnManagerParams.setTimeout(params, 30000L);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        // The limits of 30 connections per route and 200 in total apply only to this client's own
        // manager, which serves a single doGet or doPost call.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
        ConnManagerParams.setMaxTotalConnections(params, 200);
        HttpProtocolParams.setUseExpectContinue(params, true);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // The library's default factory checks the server's certificate and host name. If it
        // cannot be built, only "http" is registered and https URLs fail at execute time.
        try {
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadSafeClientConnManager conn_mgr = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient client = new DefaultHttpClient(conn_mgr, params);
        client.setHttpRequestRetryHandler(retryHandler);
        return client;
    }

    /**
     * Writes bm to the shared temp file, then posts it together with the form fields. The method
     * returns before the upload finishes.
     */
    public static void uploadAvatar(String uploadUrl, Map map, Bitmap bm, Handler uploadHandler) {
        // Deleting and recreating gives each upload a fresh empty file. Failures here are only
        // printed; the later open reports its own error.
        if (tempImageFile.exists()) {
            tempImageFile.delete();
        }
        try {
            tempImageFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempImageFile);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // JPEG at quality 100. Nothing is written when the file could not be opened (storage not
        // mounted or not writable).
        if (fos != null) {
            bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        if (map != null) {
            // The file part is named "card" when extra fields are given and "image_1" otherwise.
            params.addBodyParameter("card", tempImageFile, "image/png");
        } else {
            params.addBodyParameter("image_1", tempImageFile, "image/png");
        }

        List nvlist = new ArrayList();
        if (map != null) {
            // Each key and value is cast to String, so any other type throws ClassCastException to
            // the caller before anything is sent.
            for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
                String key = (String) i.next();
                String value = (String) map.get(key);
                nvlist.add(new BasicNameValuePair(key, value));
            }
        }
        // Requires a stored user, since getUser() is dereferenced here without a null check. The
        // "" + prefix turns each value into a String.
        nvlist.add(new BasicNameValuePair("mobile", "" + PrefsManager.getInstance().getUser().mobile));
        nvlist.add(new BasicNameValuePair("pwd", "" + PrefsManager.getInstance().getUser().password));
        nvlist.add(new BasicNameValuePair("user_id", "" + PrefsManager.getInstance().getUser().userId));
        params.addBodyParameter(nvlist);
        com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
        // send returns at once. AvatarUploadCallback receives the outcome later and forwards it to
        // uploadHandler as a message.
        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, uploadUrl, params, new AvatarUploadCallback(uploadHandler));
    }

    public static byte[] httpGet(Context context, String Url) {
        BodyRequest request = new BodyRequest();
        request.context = context;
        request.url = Url;
        return doGet(request);
    }

    public static byte[] doGet(BodyRequest request) {
        Context context = request.context;
        String Url = request.url;
        // params holds HeaderPair items used as request headers, not query parameters. setHeader
        // replaces an earlier header of the same name, so the last duplicate wins.
        List headers = request.params;
        ProgressListener listener = request.listener;
        Logger.logInfo(TAG, "httpGet url =" + Url);
        byte[] result = null;
        // Built outside the try, so a malformed URL throws IllegalArgumentException to the caller
        // instead of returning null.
        HttpGet hg = new HttpGet(Url);
        if (headers != null && headers.size() > 0) {
            for (int ih = 0; ih < headers.size(); ih++) {
                hg.setHeader(((HeaderPair) headers.get(ih)).getName(), ((HeaderPair) headers.get(ih)).getValue());
            }

        }
        if (listener != null) {
            // Event codes: 4097 before sending; 4098 with the content length on status 200; 4099
            // with each chunk's byte count; 4100 with the full body; 4101 with the status code or
            // a stack trace; 4102 after a stopped read.
            listener.onProgress(request, 4097, null);
        }
        HttpClient client;
        InputStream inputStream;
        ByteArrayOutputStream baos;
        HttpResponse httpResponse;
        long length;
        inputStream = null;
        baos = null;
        httpResponse = null;
        length = 0L;
        try {
            client = createHttpClient(context);
            httpResponse = executeGetWithRetry(client, hg, context);
            // Only 200 is read. Any other final status, such as 404 or 500, sends 4101 with that
            // code and returns null.
            int httpCode = httpResponse.getStatusLine().getStatusCode();
            Logger.logInfo(TAG, "httpGet httpCode =" + httpCode);
            if (httpCode == 200) {
                inputStream = httpResponse.getEntity().getContent();
                // getContentLength is -1 when the server sends no length, as with chunked replies.
                // The value only feeds the 4098 event and does not limit the read.
                length = httpResponse.getEntity().getContentLength();
                if (listener != null) {
                    listener.onProgress(request, 4098, Long.valueOf(length));
                }
                if (inputStream != null) {
                    baos = new ByteArrayOutputStream();
                    byte buf[] = new byte[1024];
                    int len = -1;
                    // keepReading is checked before every read, so a listener that clears it
                    // during a 4099 event stops the loop before the next chunk.
                    while (request.keepReading && (len = inputStream.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                        if (listener != null) {
                            listener.onProgress(request, 4099, Integer.valueOf(len));
                        }
                    }
                    // After a stop, the bytes already read are dropped: result stays null and 4102
                    // is sent. Example: a 5000-byte body stopped after the second chunk reports
                    // 4099 twice, then 4102, and returns null.
                    if (request.keepReading) {
                        result = baos.toByteArray();
                        if (listener != null) {
                            listener.onProgress(request, 4100, result);
                        }
                    } else if (listener != null) {
                        listener.onProgress(request, 4102, null);
                    }
                }
            } else if (listener != null) {
                listener.onProgress(request, 4101, Integer.valueOf(httpCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(TAG, "httpGet Exception =" + e);
            Logger.logInfo(TAG, "httpGet Exception =" + e.getMessage());
            if (listener != null) {
                listener.onProgress(request, 4101, e.getStackTrace());
            }
            result = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (hg != null) {
                // abort releases the connection even when the body was not read to its end, as
                // after a non-200 status or a stop.
                hg.abort();
            }
        }
        return result;
    }

    /**
     * With a null map, a new map holding only the credentials is sent, and a stored user is
     * required. With a map, the credentials go into the caller's own map, but only if a user
     * exists and the map has no "mobile" key. Example: {page=1} is sent with page, mobile, pwd and
     * user_id; {mobile=123} is sent unchanged, with no pwd or user_id.
     */
    public static byte[] httpPostWithParams(Context context, String Url, Map map) {
        BodyRequest request = new BodyRequest();
        request.context = context;
        request.url = Url;
        if (map == null) {
            Map cachedParams = new HashMap();
            cachedParams.put("mobile", "" + PrefsManager.getInstance().getUser().mobile);
            cachedParams.put("pwd", PrefsManager.getInstance().getUser().password);
            cachedParams.put("user_id", "" + PrefsManager.getInstance().getUser().userId);
            request.body = cachedParams;
        } else {
            if (PrefsManager.getInstance().getUser() != null && !map.containsKey("mobile")) {
                map.put("mobile", "" + PrefsManager.getInstance().getUser().mobile);
                map.put("pwd", PrefsManager.getInstance().getUser().password);
                map.put("user_id", "" + PrefsManager.getInstance().getUser().userId);
            }
            request.body = map;
        }
        return doPost(request);
    }

    /**
     * Posts a form holding only the stored user's mobile, pwd and user_id; a stored user is
     * required.
     */
    public static byte[] httpPost(Context context, String Url) {
        Map cachedParams = new HashMap();
        cachedParams.put("mobile", "" + PrefsManager.getInstance().getUser().mobile);
        cachedParams.put("pwd", PrefsManager.getInstance().getUser().password);
        cachedParams.put("user_id", "" + PrefsManager.getInstance().getUser().userId);
        BodyRequest request = new BodyRequest();
        request.context = context;
        request.url = Url;
        request.body = cachedParams;
        return doPost(request);
    }

    public static byte[] doPost(BodyRequest request) {
        Context context = request.context;
        String Url = request.url;
        Object obj = request.body;
        ProgressListener listener = request.listener;
        List headers = request.params;
        Logger.logInfo(TAG, "httpPost Map<String, String> url =" + Url);
        byte[] result = null;
        HttpPost hp = null;
        HttpClient client;
        InputStream inputStream;
        ByteArrayOutputStream baos;
        HttpResponse httpResponse;
        long length;
        inputStream = null;
        baos = null;
        httpResponse = null;
        length = 0L;
        try {
            // Created inside the try, unlike in doGet, so a malformed URL becomes a 4101 event and
            // a null result. hp then stays null, which the finally block checks.
            hp = new HttpPost(Url);
            if (headers != null && headers.size() > 0) {
                for (int ih = 0; ih < headers.size(); ih++) {
                    hp.setHeader(((HeaderPair) headers.get(ih)).getName(), ((HeaderPair) headers.get(ih)).getValue());
                }

            }
            // A Map becomes a UTF-8 URL-encoded form. A String is sent as its bytes in the
            // platform's default charset, with no content type of its own. Any other body type, or
            // null, sends the POST without an entity.
            if (obj != null) {
                if (obj instanceof Map) {
                    Map m = (Map) obj;
                    List nvlist = new ArrayList();
                    String key;
                    // The loop body reads the key and logs it at error level, then the update
                    // clause adds that key's pair. Values are cast to String, so another type
                    // throws and ends in the 4101 path.
                    for (Iterator it = m.keySet().iterator(); it.hasNext(); nvlist.add(new BasicNameValuePair(key, (String) m.get(key)))) {
                        key = (String) it.next();
                        Logger.logError(TAG, "----->" + key);
                    }

                    hp.setEntity(new UrlEncodedFormEntity(nvlist, "UTF-8"));
                } else if (obj instanceof String) {
                    String sentity = (String) obj;
                    ByteArrayEntity entity = new ByteArrayEntity(sentity.getBytes());
                    hp.setEntity(entity);
                }
            }
            if (listener != null) {
                // 4097 comes after the entity is built, so a body error is reported as 4101 with
                // no 4097 before it.
                listener.onProgress(request, 4097, null);
            }
            client = createHttpClient(context);
            // Same status handling, chunked read, keepReading stop and event codes as doGet.
            httpResponse = executePostWithRetry(client, hp, context);
            int httpCode = httpResponse.getStatusLine().getStatusCode();
            Logger.logInfo(TAG, "httpPost httpCode =" + httpCode);
            if (httpCode == 200) {
                inputStream = httpResponse.getEntity().getContent();
                length = httpResponse.getEntity().getContentLength();
                if (listener != null) {
                    listener.onProgress(request, 4098, Long.valueOf(length));
                }
                if (inputStream != null) {
                    baos = new ByteArrayOutputStream();
                    byte buf[] = new byte[1024];
                    int len = -1;
                    while (request.keepReading && (len = inputStream.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                        if (listener != null) {
                            listener.onProgress(request, 4099, Integer.valueOf(len));
                        }
                    }
                    if (request.keepReading) {
                        result = baos.toByteArray();
                        if (listener != null) {
                            listener.onProgress(request, 4100, result);
                        }
                    } else if (listener != null) {
                        listener.onProgress(request, 4102, null);
                    }
                }
            } else if (listener != null) {
                listener.onProgress(request, 4101, Integer.valueOf(httpCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(TAG, "httpPost Exception =" + e);
            Logger.logInfo(TAG, "httpPost Exception =" + e.getMessage());
            if (listener != null) {
                listener.onProgress(request, 4101, e.getStackTrace());
            }
            result = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (hp != null) {
                hp.abort();
            }
        }
        return result;
    }

}
