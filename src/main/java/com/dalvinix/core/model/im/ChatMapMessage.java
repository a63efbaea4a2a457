/*
 * Location chat message holding an address plus latitude and longitude as doubles. The constructor
 * fixes the MAP content type and placeholder content. Coordinates are always written to the
 * extra-property map as decimal strings, and the address only when set. On restore each coordinate
 * is parsed only when its key exists; the address becomes null when its key is missing.
 */
package com.dalvinix.core.model.im;

import java.util.HashMap;
import java.util.Map;

/**
 * 地图消息
 */
public class ChatMapMessage extends ChatMessage {
	//地址
	private String address;
	//纬度
	private double latitude;
	//经度
	private double longitude;

	//初始化地图消息
	public ChatMapMessage(MessageType messageType) {
		super(messageType);
		this.setMessageContentType(MessageContentType.MAP);
		this.setContent("[位置]");
	}

	//返回地址
	public String getAddress() {
		return address;
	}

	//返回附加参数
	@Override
	public Map<String, String> getExtraProperty() {
		Map<String, String> extraProperty = super.getExtraProperty();
		// Unset coordinates are written as "0.0"; a longitude of 121.47 becomes "121.47".
		extraProperty.put("longitude", String.valueOf(longitude));
		extraProperty.put("latitude", String.valueOf(latitude));
		if (address != null) {
			extraProperty.put("address", address);
		}
		return extraProperty;
	}

	//返回纬度
	public double getLatitude() {
		return latitude;
	}

	//返回经度
	public double getLongitude() {
		return longitude;
	}

	//设置地址
	public void setAddress(String address) {
		this.address = address;
	}

	//设置经度，纬度
	@Override
	protected void setExtraProperty(HashMap<String, String> hashMap) {
		super.setExtraProperty(hashMap);
		String lon = hashMap.get("longitude");
		if (lon != null) {
			// Double.valueOf throws NumberFormatException on text that is not a number, such as
			// "abc"; a missing key keeps the current value.
			this.longitude = Double.valueOf(lon);
		}
		String lat = hashMap.get("latitude");
		if (lat != null) {
			this.latitude = Double.valueOf(lat);
		}
		// A missing key clears the address to null.
		this.address = hashMap.get("address");
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
