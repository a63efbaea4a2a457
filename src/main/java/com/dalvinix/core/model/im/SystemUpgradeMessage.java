/*
 * Holds the details of an app upgrade notice (download path, version code and name, change log,
 * file size and date) and carries them through the string-only extra-property map. The constructor
 * tags each instance with the UPGRADE content type. getExtraProperty adds these fields to the
 * parent's map, and setExtraProperty reads the same keys back, so the two must agree on key names.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

public class SystemUpgradeMessage extends SystemMessage {
	private String path;
	private int versionCode;
	private String versionName;
	private String upgradeLog;
	private String fileSize;
	private String upgradeDate;

	public SystemUpgradeMessage() {
		setMessageContentType(MessageContentType.UPGRADE);
	}

	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> map = super.getExtraProperty();
		// Null string fields are left out of the map, but versionCode is always written, so an
		// unset code goes out as "0".
		if(path != null)
			map.put("path", path);
		map.put("versionCode", String.valueOf(versionCode));
		if(versionName != null)
			map.put("versionName", versionName);
		if(upgradeLog != null)
			map.put("upgradeLog", upgradeLog);
		if(fileSize != null)
			map.put("fileSize", fileSize);
		if(upgradeDate != null)
			map.put("upgradeDate", upgradeDate);

		return map;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getPath() {
		return path;
	}

	public String getUpgradeDate() {
		return upgradeDate;
	}

	public String getUpgradeLog() {
		return upgradeLog;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	@Override
	protected void setExtraProperty(HashMap<String, String> map) {
		super.setExtraProperty(map);
		// A missing key sets the matching string field to null, replacing any earlier value.
		path = map.get("path");
		String tempVersionCode = map.get("versionCode");
		// A missing versionCode keeps the current value; a non-numeric one makes Integer.parseInt
		// throw NumberFormatException.
		if(tempVersionCode != null)
			versionCode = Integer.parseInt(tempVersionCode);
		versionName = map.get("versionName");
		upgradeLog = map.get("upgradeLog");
		fileSize = map.get("fileSize");
		upgradeDate = map.get("upgradeDate");
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setUpgradeDate(String upgradeDate) {
		this.upgradeDate = upgradeDate;
	}

	public void setUpgradeLog(String upgradeLog) {
		this.upgradeLog = upgradeLog;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
