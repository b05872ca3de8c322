// Stand-in for xUtils' RequestParams: collects file and text fields for a multipart body (httpmime).
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class RequestParams {
    private final MultipartEntityBuilder builder = MultipartEntityBuilder.create()
            .setCharset(StandardCharsets.UTF_8);

    public void addBodyParameter(String name, File file, String mimeType) {
        builder.addBinaryBody(name, file, ContentType.create(mimeType), file.getName());
    }

    public void addBodyParameter(List<NameValuePair> pairs) {
        ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
        for (NameValuePair pair : pairs) {
            builder.addTextBody(pair.getName(), pair.getValue(), text);
        }
    }

    public HttpEntity build() {
        return builder.build();
    }
}
