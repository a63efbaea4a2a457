/*
 * Abstract base for chat messages backed by a file, holding the local path and the server file
 * name. Subclasses call these overrides first and then add their own keys. The extra-property map
 * therefore collects entries from every level of the class chain. Each field maps to a key of the
 * same name.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

//文件消息类
public abstract class ChatFileMessage extends ChatMessage {
	/** 本地文件路径 */
	protected String localPath;

	/** 服务器文件名称 */
	protected String serverFileName;

	public ChatFileMessage(MessageType messageType) {
		super(messageType);
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> extraProperty = super.getExtraProperty();
		// Null fields are left out, so the map holds only the paths that were set.
		if (localPath != null) {
			extraProperty.put("localPath", localPath);//设置本地地址
		}
		if (serverFileName != null) {
			extraProperty.put("serverFileName", serverFileName);//设置服务器文件名
		}
		return extraProperty;
	}

	public String getLocalPath() {
		return localPath;
	}//获取本地地址

	public String getServerFileName() {
		return serverFileName;
	}//获取服务器地址

	@Override
	protected void setExtraProperty(HashMap<String, String> hashMap) {
		super.setExtraProperty(hashMap);

		// Missing keys set the fields to null, clearing any value set before the restore.
		localPath = hashMap.get("localPath");//获取本地地址
		serverFileName = hashMap.get("serverFileName");//获取服务器地址
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}//设置本地地址

	public void setServerFileName(String serverFileName) {
		this.serverFileName = serverFileName;
	}//设置服务器地址
}
