/*
 * Wraps the WeChat SDK's IWXAPI to share a webpage, a webpage with a thumbnail, or a prepared
 * image. A shareType of 1 targets a chat session and 2 targets the timeline. Each method checks
 * that WeChat or the image files are present, builds a WXMediaMessage, picks the scene and sends
 * it. Accepted webpage shares can call syncRelation, which turns relationOn on in the stored user
 * setting and pushes it through RelationSyncTask. For the timeline, a supported API level below
 * 0x21020001 shows a toast and leaves req.scene unassigned, but the request is still sent.
 */
package com.dalvinix.core.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.FeelShareActivity;
import com.dalvinix.core.model.common.UserSetting;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

import java.io.File;

@SuppressWarnings("all")
public class WeChatShare {
	@SuppressWarnings("unused")
	private static final String TAG = WeChatShare.class.getSimpleName();
	private Context context;
	private IWXAPI api;
	private String appId = "YOUR_WECHAT_APP_ID";
	/**
	 * Fixed paths taken from FeelShareActivity; shareImage checks whether they exist at send time,
	 * not here.
	 */
	private File imageFile = new File(FeelShareActivity.SHARE_IMAGE_PATH);
	private File thumbFile = new File(FeelShareActivity.SHARE_THUMB_PATH);

	/**
	 * Creates and registers the API with appId before any share method can call it.
	 */
	public WeChatShare(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
	}

	/**
	 * Saves the local setting with relationOn true first, then starts the background task that
	 * pushes the same flag to the server.
	 */
	private void syncRelation() {
		UserSetting userSetting = UserSession.getInstance().getUser()
				.getSetting();
		userSetting.setRelationOn(true);
		UserSession.getInstance().saveSetting(userSetting);
		RelationSyncTask task = new RelationSyncTask(this);
		task.execute();
	}

	public final void shareWebpage(int shareType, String url) {
		if (api.isWXAppInstalled()) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "伙伴圈";
			msg.description = context.getResources().getString(
					R.string.invite_dialog_title);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A millisecond timestamp serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;

			// A shareType other than 1 or 2 leaves req.scene unassigned.
			if (1 == shareType) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else if (2 == shareType) {
				int wxSdkVersion = api.getWXAppSupportAPI();
				if (wxSdkVersion < 0x21020001) {
					ToastUtils.show(context, "版本过低,不支持分享到朋友圈。微信4.2以上支持");
				} else {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
			}

			// Only an accepted timeline share (shareType 2) triggers syncRelation here.
			if (api.sendReq(req))
				if (2 == shareType)
					syncRelation();
		} else {
			ToastUtils.show(context, "未安装微信,请安装后再分享");
		}
	}

	public final void shareWebpageWithThumb(int shareType, String url,
			String title, String description, String iconUrl) {
		if (api.isWXAppInstalled()) {
			WXWebpageObject webpage = new WXWebpageObject();
			// A null or empty url falls back to the fixed invite page, and an empty title falls
			// back to the app name.
			webpage.webpageUrl = TextUtils.isEmpty(url) ? "www.share.example/invite/codeUrl.html"
					: url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = TextUtils.isEmpty(title) ? "伙伴圈" : title;
			msg.description = description;

			// The thumbnail comes from ImageLoader's disk cache for iconUrl. If no cached file
			// exists, the message is sent without thumbData.
			File picFile = ImageLoader.getInstance().getDiskCache().get(iconUrl);
			String smallPath = Config.IMAGE_FILE_CACHE_DIR + "wx_share.jpg";
			Bitmap bmp = null;
			if (picFile.exists()) {
				// Writes a reduced copy to smallPath, which is then decoded and converted to the
				// thumbnail bytes.
				Tool.replaceThumbPhoto(picFile.getAbsolutePath(), smallPath,
						true, 80);
				bmp = BitmapFactory.decodeFile(smallPath);
				msg.thumbData = PhotoUtils.getBitmapBytes(bmp);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;

			if (1 == shareType) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else if (2 == shareType) {
				int wxSdkVersion = api.getWXAppSupportAPI();
				if (wxSdkVersion < 0x21020001) {
					ToastUtils.show(context, "版本过低,不支持分享到朋友圈。微信4.2以上支持");
				} else {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
			}

			// Unlike shareWebpage, any accepted send calls syncRelation, including shareType 1.
			if (api.sendReq(req))
				syncRelation();
		} else {
			ToastUtils.show(context, "未安装微信,请安装后再分享");
		}
	}

	public final boolean shareImage(int shareType) {
		WXImageObject imgObj = new WXImageObject();
		// Both the image and its thumbnail must exist; otherwise it shows a toast and returns
		// false without sending.
		if (imageFile.exists() && thumbFile.exists()) {
			imgObj.setImagePath(FeelShareActivity.SHARE_IMAGE_PATH);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap bmp = BitmapFactory
					.decodeFile(FeelShareActivity.SHARE_THUMB_PATH);
			msg.thumbData = PhotoUtils.getBitmapBytes(bmp);
			// The bitmap is recycled after its bytes are copied into thumbData, because only the
			// bytes are needed.
			bmp.recycle();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.message = msg;

			if (1 == shareType) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else if (2 == shareType) {
				int wxSdkVersion = api.getWXAppSupportAPI();
				if (wxSdkVersion < 0x21020001) {
					ToastUtils.show(context, "版本过低,不支持分享到朋友圈。微信4.2以上支持");
				} else {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
			}

			// Returns whether sendReq accepted the request; image shares never call syncRelation.
			return api.sendReq(req);
		} else {
			ToastUtils.show(context, "抱歉，分享失败");
			return false;
		}
	}
}
