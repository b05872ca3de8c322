// Stand-in for the Weibo SDK's WeiboMultiMessage: the item a share sends.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public BaseMediaObject mediaObject;
}
