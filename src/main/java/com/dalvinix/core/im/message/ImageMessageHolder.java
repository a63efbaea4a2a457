/*
 * Displays an image message inside a bubble whose arrow and background follow the message
 * direction. On each bind it shows the image from a local file when one exists and otherwise loads
 * it from the server. Tapping opens a full-screen image browser. Both the tap and the long press
 * are attached to the inner bubble.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.AChatActivity;
import com.dalvinix.core.activity.ImageBrowserActivity;
import com.dalvinix.core.model.im.ChatImageMessage;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.OperateListener;

import java.io.File;

/**
 * 图片类型
 */
public final class ImageMessageHolder extends BaseMessageHolder implements
        View.OnClickListener {

    public ImageMessageHolder(Context context, ChatImageMessage message,
                              OperateListener listener, long current) {
        super(context, message, listener, current);
        this.message6 = message;
    }

    private ImageView imageView;
    /**
     * The decoded local image, kept after onBindExtra puts it on the view.
     */
    private Bitmap bitmap;
    private ChatImageMessage message6;
    private RelativeLayout contentLayout;

    @Override
    protected void onBindView() {
        View view = inflater.inflate(R.layout.im_message_image, null);
        contentContainer.addView(view);
        imageView = (ImageView) view.findViewById(R.id.message_iv_msgimage);
        leftArrow = (ImageView) view.findViewById(R.id.message_item_left_arrow);
        rightArrow = (ImageView) view.findViewById(R.id.message_item_right_arrow);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
        // Sent images point the bubble to the right with the send background; received ones point
        // left with the receive background.
        if (message6.isSend(UserSession.getInstance().getCurrentUser().getUid())) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            contentLayout.setBackgroundResource(R.drawable.btn_message_item_send_bg);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            contentLayout.setBackgroundResource(R.drawable.btn_message_item_receive_bg);
        }
        // Long presses on the bubble go to the base class popup, the same as long presses on the
        // container.
        contentLayout.setOnLongClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected void onBindExtra() {
        // 首先查看是否本地有
        File file = new File(message6.getLocalPath());
        // isFile is false for a missing path or a directory, which falls through to the server
        // copy. If there is no server file name either, the image view is left unchanged.
        if (file.isFile()) {
            bitmap = PhotoUtils.getBitmapFromFile(message6.getLocalPath());
            imageView.setImageBitmap(bitmap);
        } else {
            // 本地没有就从服务器拉取
            if (message6.getServerFileName() != null) {
                // This is the same URI call onClick makes, so the row and the browser load the
                // same address.
                String imagePath = Tool.getChatImageUri(message6, true);
                PhotoUtils.showPhoto(imageView, imagePath);
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra("image_type", "image_photo");
        // The browser always gets the server URI, even when the row shows the image from a local
        // file.
        intent.putExtra("path", Tool.getChatImageUri(message6, true));
        // The cast that follows requires the context to be an AChatActivity; any other context
        // throws ClassCastException after the browser has been started.
        context.startActivity(intent);
        ((AChatActivity) context).overridePendingTransition(R.anim.zoom_enter, 0);
    }
}
