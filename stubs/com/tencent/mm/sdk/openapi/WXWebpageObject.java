// Stand-in for the WeChat SDK's WXWebpageObject: the link a share carries.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
