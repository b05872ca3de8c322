package com.belnonex.xiniu.util.http;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * Messages sent to the handler: -2 on transport failure; -1 when the body is not Base64 or JSON or
 * lacks a field; 1 when response_code is 1; 0 with the "msg" string otherwise.
 */
final class AvatarUploadCallback extends RequestCallBack{

    AvatarUploadCallback( Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        System.out.println("上传头像失败");
        if (handler != null) {
            Message message = new Message();
            message.what = -2;
            message.obj = "";
            handler.sendMessage(message);
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        System.out.println("上传头像成功");
        String encoded = (String) responseInfo.result;

        if (handler != null) {
            try {
                // A body that is not Base64 text fails here and is reported as -1.
                String result = new String(Base64.decode(encoded, 0));
                JSONObject jsonObject = new JSONObject(result);
                int response_code = jsonObject.getInt("response_code");
                Message msg = new Message();
                if (response_code != 1) {
                    String refusal = jsonObject.getString("msg");
                    msg.what = 0;
                    msg.obj = refusal;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 1;
                    msg.obj = "";
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = -1;
                msg.obj = "";
                handler.sendMessage(msg);
            }
        }
    }

    final Handler handler;
}
