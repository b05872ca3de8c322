// Stand-in for the Weibo SDK's WebpageObject: a link share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
	public String defaultText;
}
