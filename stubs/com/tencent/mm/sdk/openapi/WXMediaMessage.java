// Stand-in for the WeChat SDK: a shared message, its title, description, thumbnail and content.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** The content of a message: a web page or an image. */
	public interface IMediaObject {
	}
}
