/*
 * Start and stop hooks that ChatMessageAdapter hands to each message holder.
 */
package com.dalvinix.core.activity;

/**
 * 传感器控制接口
 * 
 */
public interface SensorCallback {
	public void startListening();

	public void stopListening();
}
