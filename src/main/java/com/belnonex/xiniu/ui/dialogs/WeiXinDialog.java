/*
 * Shows a share sheet that sends a link, title, description and thumbnail from the launching
 * intent to a WeChat chat, the WeChat timeline or Weibo, and closes after each choice. onCreate
 * reads the extras, optionally loads the image, builds the view and registers both SDK clients
 * before wiring the buttons. WeChat sends go through one static IWXAPI, which the static shareLink
 * helper also uses. Weibo sends go through mWeiboShareAPI with a stored access token and report
 * back through the auth listener, or through onNewIntent to onResponse. finish plays the close
 * animations that initView reads from the theme.
 */
package com.belnonex.xiniu.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.ui.main.AccessTokenStore;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class WeiXinDialog extends Activity implements IWeiboHandler.Response {

  public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
  public static String WEIBO_APP_ID = "YOUR_WEIBO_APP_KEY";
  public static String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

  /**
   * Static, so getApi creates and registers it once per process, and both shareLink methods and
   * every instance of this activity reuse it.
   */
  private static IWXAPI api;
  private String _title;
  private String _desc;
  private String _url;
  private String _imageUrl;
  /**
   * Loaded from _imageUrl in onCreate and null without that extra; every sender falls back to a
   * bundled drawable whenever it is null.
   */
  private Bitmap _bitmap;

  /**
   * Shares without opening the dialog: it sets the static api through getApi, always uses the
   * sharehongbao drawable as thumbnail, and picks the timeline scene when timeLine is true and the
   * one-to-one chat scene otherwise.
   */
  public static void shareLink(Context context, String url, String title,
      String desc, final boolean timeLine) {
    api = getApi(context);
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;
    msg.description = desc;
    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.sharehongbao);
    msg.thumbData = Util.bmpToByteArray(thumb, true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("webpage");
    req.message = msg;
    req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline
        : SendMessageToWX.Req.WXSceneSession;
    api.sendReq(req);
  }

  /**
   * Creates and registers the client only on first use; later calls return the cached instance
   * whatever context they pass.
   */
  private static IWXAPI getApi(Context context) {
    if (api == null) {
      api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID);
      api.registerApp(WEIXIN_APP_ID);
    }
    return api;
  }

  /**
   * Request id is type followed by the current time in milliseconds, e.g. "webpage" at 1234 ms
   * gives "webpage1234"; a null type gives just the digits.
   */
  private static String buildTransaction(final String type) {
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
        + System.currentTimeMillis();
  }

  private IWeiboShareAPI mWeiboShareAPI;
  /**
   * Filled by initView from the theme; 0 when the theme defines none, which
   * overridePendingTransition treats as no animation.
   */
  protected int activityCloseEnterAnimation;
  protected int activityCloseExitAnimation;

  /**
   * overridePendingTransition must come right after super.finish() to apply to this close.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(activityCloseEnterAnimation,
        activityCloseExitAnimation);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _title = getIntent().getStringExtra("title");
    _desc = getIntent().getStringExtra("desc");
    _url = getIntent().getStringExtra("url");
    _imageUrl = getIntent().getStringExtra("imageUrl");

    // loadImageSync is synchronous, so onCreate waits here until the image is fetched or loading
    // gives up.
    if (_imageUrl != null) {
	    _bitmap = ImageLoader.getInstance().loadImageSync(_imageUrl);
    }

    // initView calls setContentView, so it must run before any findViewById below.
    initView();
    // The instance shareLink uses the static api without calling getApi, so it has to be set
    // before any button can be pressed.
    api = getApi(this);
    mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WEIBO_APP_ID);
    mWeiboShareAPI.registerApp();
    LinearLayout ll = (LinearLayout)findViewById(R.id.share_bg);
    // 拦截背景区域的点击，不关闭对话框
    ll.setOnClickListener(new View.OnClickListener() {

      // Having a listener makes the panel consume taps, so they never reach onTouchEvent, which
      // would finish the activity.
      @Override
      public void onClick(View v) {
      }
    });
    findViewById(R.id.sendToWeixinBtn).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            shareLink(false);
            finish();
          }
        });
    findViewById(R.id.shareToTimeLine).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            shareLink(true);
            finish();
          }
        });
    findViewById(R.id.shareToSina).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // With hasText true, sendMultiMessage attaches the web page object from getWebpageObj.
        sendMultiMessage(true, true, true, false, false, false);
        finish();
      }
    });
    findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private TextObject getTextObj() {
    TextObject textObject = new TextObject();
    textObject.title = _title;
    textObject.description = _desc;
    Bitmap thumb = BitmapFactory.decodeResource(getResources(),
        R.drawable.xiniu_helper);
    textObject.thumbData = Util
        .bmpToByteArray(_bitmap != null ? _bitmap : thumb, true);
    textObject.actionUrl = _url;
    textObject.text = _desc;
    return textObject;
  }

  /**
   * A fresh GUID identifies each object, description is set before _desc is shortened, and
   * actionUrl packs title, description and link on three lines.
   */
  private WebpageObject getWebpageObj() {
    WebpageObject mediaObject = new WebpageObject();
    mediaObject.identify = Utility.generateGUID();
    mediaObject.title = _title;
    mediaObject.description = _desc;

    Bitmap bmp = BitmapFactory.decodeResource(getResources(),
    		R.drawable.xiniu_helper);
    // Shortens the field itself, so later shares from this instance see it too: a 150-character
    // description becomes its first 100 characters plus "...", 103 in all.
    if (_desc != null && _desc.length() > 100) {
        _desc = _desc.substring(0, 100) + "...";
    }
    mediaObject.actionUrl = _title +"\n" + _desc + "\n" + _url;
    mediaObject.defaultText = "示例应用 www.sample.example";

    mediaObject.setThumbImage(_bitmap != null ? _bitmap : bmp);

    return mediaObject;
  }

  /**
   * Two-step theme lookup: first the resource id of the theme's windowAnimationStyle, then the
   * close enter and exit animations inside that style; getResourceId yields 0 for any absent
   * attribute.
   */
  private void initView() {
    setContentView(R.layout.share_dialog);
    // 读取主题中的关闭动画
    TypedArray windowAnim = getTheme().obtainStyledAttributes(
        new int[] { android.R.attr.windowAnimationStyle });
    int windowAnimId = windowAnim.getResourceId(0, 0);
    windowAnim.recycle();
    TypedArray windowAnimStyle = getTheme().obtainStyledAttributes(
        windowAnimId, new int[] {
            android.R.attr.activityCloseEnterAnimation,
            android.R.attr.activityCloseExitAnimation });
    activityCloseEnterAnimation = windowAnimStyle.getResourceId(0, 0);
    activityCloseExitAnimation = windowAnimStyle.getResourceId(1, 0);
    windowAnimStyle.recycle();
  }

  /**
   * Runs only for touches no view consumed, i.e. outside the share panel; any such touch, even the
   * first down event, closes the dialog.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    finish();
    return true;
  }

  /**
   * Reached through handleWeiboResponse in onNewIntent; error codes other than the three listed
   * show nothing.
   */
  @Override
  public void onResponse(BaseResponse baseResp) {
    switch (baseResp.errCode) {
    case WBConstants.ErrorCode.ERR_OK:
      Toast.makeText(this, "", Toast.LENGTH_LONG).show();
      break;
    case WBConstants.ErrorCode.ERR_CANCEL:
      Toast.makeText(this, "", Toast.LENGTH_LONG).show();
      break;
    case WBConstants.ErrorCode.ERR_FAIL:
      Toast.makeText(this, "Error Message: " + baseResp.errMsg,
          Toast.LENGTH_LONG).show();
      break;
    }
  }

  /**
   * Same request as the static variant, but built from this dialog's extras with the loaded image
   * or the xiniu_helper drawable as thumbnail.
   */
  public void shareLink(final boolean timeLine) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = _url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = _title;
    msg.description = _desc;

    Bitmap bmp = BitmapFactory.decodeResource(getResources(),
    		R.drawable.xiniu_helper);
    msg.thumbData = Util.bmpToByteArray(_bitmap != null ? _bitmap : bmp, true);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("webpage");
    req.message = msg;
    req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline
        : SendMessageToWX.Req.WXSceneSession;
    api.sendReq(req);
  }

  /**
   * Passes AuthInfo, the stored token and an auth listener along with the request; the token is an
   * empty string when none is stored.
   */
  final void sendMultiMessage(boolean hasText, boolean hasImage,
                              boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {

    // 1. 初始化微博的分享消息
    AuthInfo authInfo = new AuthInfo(this, WEIBO_APP_ID, "http://www.sample.example", WEIBO_SCOPE);
    Oauth2AccessToken accessToken = AccessTokenStore.readAccessToken(getApplicationContext());
    String token = "";
    if (accessToken != null) {
        token = accessToken.getToken();
    }
    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
    if (hasText) {
        weiboMessage.mediaObject = getWebpageObj();
    }
    // 2. 初始化从第三方到微博的消息请求
    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
    // 用transaction唯一标识一个请求
    request.transaction = String.valueOf(System.currentTimeMillis());
    request.multiMessage = weiboMessage;
    
    mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
        @Override
        public void onWeiboException( WeiboException e ) {
            Toast.makeText( getApplicationContext(), "异常错误", Toast.LENGTH_SHORT).show();
            finish();
        }
        
        @Override
        public void onComplete( Bundle bundle ) {
            // Stores the token returned in the bundle so the next share reads it from
            // AccessTokenStore.
            Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
            AccessTokenStore.writeAccessToken(getApplicationContext(), newToken);
            Toast.makeText( getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancel() {
            Toast.makeText( getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            finish();
        }
    });
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The Weibo client returns its result as a new intent; the SDK hands it to onResponse on this
    // activity.
    mWeiboShareAPI.handleWeiboResponse(intent, this);
  }
}
