/*
 * Finds the file path of an image the user picked or shot, compresses that file on a background
 * thread, and then sends it as an image message through the chat activity. onPreExecute shows a
 * progress dialog. doInBackground resolves the path and returns false or the compression result.
 * onPostExecute casts that result to Boolean and either builds and sends the message or shows a
 * failure toast. imagePath is written on the worker thread and read afterwards on the UI thread.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dalvinix.core.R;
import com.dalvinix.core.model.im.ChatImageMessage;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class ChatImageSendTask extends AsyncTask<Object, Integer, Object> {

    final AChatActivity activity;

    final Intent data;

    final int requestCode;

    /**
     * Local path of the outgoing image; it stays null when the gallery lookup finds no row or no
     * DATA column.
     */
    private String imagePath;

    ChatImageSendTask(AChatActivity activity, int requestCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.showProgress(activity.context, activity.getString(R.string.send_message_loading));
    }

    @Override
    protected Object doInBackground(Object... args) {
        // Request code 6: image picked from the gallery; otherwise taken by the camera
        if (requestCode == 6) {
            Uri uri = data.getData();
            String[] proj = { MediaStore.Images.Media.DATA };
            // Asks the media store for the DATA column of the picked URI; a null cursor fails the
            // send.
            Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return false;
            }
            // With no rows or a missing column, imagePath stays null and the check below returns
            // false.
            int column_index = 0;
            if (cursor.moveToFirst()) {
                column_index = cursor.getColumnIndex(proj[0]);
                if (column_index >= 0) {
                    imagePath = cursor.getString(column_index);
                }
            }
            cursor.close();
            if (imagePath == null) {
                return false;
            }
        } else {
            // The camera branch reads only the first entry of cameraUris; an empty list fails the
            // send.
            if (((AChatActivity) activity).cameraUris.isEmpty()) {
                return false;
            }
            imagePath = ((AChatActivity) activity).cameraUris.get(0).getPath();
        }
        // The output is written back to the source path, so the message sends the compressed file.
        return Tool.compressImage(imagePath, 720, imagePath, 95);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        if ((Boolean) result) {
            ChatImageMessage imageMessage = (ChatImageMessage) activity
                    .createMessage(MessageContentType.IMAGE);
            imageMessage.setLocalPath(imagePath);
            activity.sendMessage(imageMessage);
        } else {
            ToastUtils.show(activity.context, "信息发送失败");
        }
        // The dialog is closed on both outcomes.
        DialogHelper.closeProgress();
    }

}
