/*
 * Finishes sending an outgoing file message. doInBackground uploads the local file off the main
 * thread, and onPostExecute sends the message over XMPP with the server file name and thumbnail
 * name. The resulting send status is then written to the database.
 */
package com.dalvinix.core.im.messaging;

import android.os.AsyncTask;

import com.dalvinix.core.api.FileApi;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.common.FileList;
import com.dalvinix.core.model.common.MessageFile;
import com.dalvinix.core.model.im.ChatFileMessage;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatImageMessage;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageSendStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.StringUtil;
import com.dalvinix.core.utils.Tool;

/**
 * 发送文件的线程
 */
final class SendFileTask extends AsyncTask {
    final MessageManager owner;
	private ChatFileMessage message;

    SendFileTask(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		message = ((ChatFileMessage[]) params)[0];
		// A group id is passed to the upload only for group chats; for one-to-one chats it is
		// null.
		String groupId = null;
		if (message.getMessageType() == MessageType.GROUP_CHAT) {
			ChatGroup chatGroup = message.getChatGroup();
			groupId = chatGroup.getId();
		} 
		return FileApi.getInstance().uploadFile(message.getLocalPath(), groupId, null);
	}
	 
	@Override
	protected final void onPostExecute(Object result) {
		 FileList ret = (FileList) result;
		 super.onPostExecute(ret);
		 // Only a result code of 0 counts as a successful upload; any other code marks the message
		 // SEND_FAILED.
		 boolean isSuccess = ret.getCode().intValue() == 0;
		 if (isSuccess) {
			 
			 MessageFile mf = ret.first();
			 String localPath = message.getLocalPath();
			
			 if(message.getMessageContentType() == MessageContentType.IMAGE){
				Tool.replaceThumbPhoto(localPath, null, false, 100);
			 }
			
			 // The local path is null only while toMessage builds the packet. The finally block
			 // restores it, so the database update below keeps the local file path.
			 message.setLocalPath(null);
			 message.setServerFileName(mf.getFilename());
			 if(message instanceof ChatImageMessage){
				((ChatImageMessage) message).setThumbImageName(mf.getThumbfile());
			 }
	
			 //send file
			 try {
				if(!XmppConnectionManager.getInstance().getConnection().isAuthenticated()){ 
					throw new Exception("XMPPConnection is not Authenticated");
				}   
		        // Sent the same way as text messages; an unauthenticated connection or any send
		        // error gives SEND_FAILED.
		        XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(StringUtil.getJidByName(message.getToUser().getUid()), null).sendMessage(message.toMessage());
		        message.setSendStatus(MessageSendStatus.SEND_SUCCESSFUL);
			 }catch(Exception e){
				  message.setSendStatus(MessageSendStatus.SEND_FAILED);
				  LogUtils.e("MessageManager", "sendFileMessage Exception = " + e.getMessage());
			 }finally{
				 message.setLocalPath(localPath);
			 }
		 } else {
			 message.setSendStatus(MessageSendStatus.SEND_FAILED);
		 }

		 // Runs after both success and failure, so the stored row always leaves the SENDING state.
		 MessageDBOperator.getInstance().updateMessage(message);
	 }
}
