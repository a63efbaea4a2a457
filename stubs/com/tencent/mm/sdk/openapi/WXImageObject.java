// Stand-in for the WeChat SDK: an image file as the content of a shared message.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	String imagePath;

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
