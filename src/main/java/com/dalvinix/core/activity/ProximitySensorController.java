/*
 * Registers and unregisters the activity's proximity sensor listener. The audio manager, sensor
 * manager and sensor are stored on the activity so that later calls share them.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;

/**
 * 距离传感器控制器
 * 
 */
final class ProximitySensorController implements SensorCallback {
    final ChatMessageAdapter adapter;

    ProximitySensorController(ChatMessageAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public void startListening() {
	adapter.activity.audioManager = (AudioManager) adapter.context
		.getSystemService(Context.AUDIO_SERVICE);

	adapter.activity.sensorManager = (SensorManager) adapter.activity
		.getSystemService(Context.SENSOR_SERVICE);

	adapter.activity.sensor = adapter.activity.sensorManager
		.getDefaultSensor(Sensor.TYPE_PROXIMITY);

	// Each startListening call looks the managers up again and registers at SENSOR_DELAY_NORMAL.
	adapter.activity.sensorManager.registerListener(
		adapter.activity.sensorListener, adapter.activity.sensor,
		SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void stopListening() {
	// The null check lets stopListening be called before startListening without failing.
	if (adapter.activity.sensorManager != null) {
	    adapter.activity.sensorManager
		    .unregisterListener(adapter.activity.sensorListener);
	}
    }
}
