// Stand-in for the WeChat SDK: a share request and the scenes it can go to.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}
}
