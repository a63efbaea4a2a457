// Stand-in for the Baidu location SDK: hands one fix to a LocationClient's listeners, rescheduling itself for periodic fixes.
package com.baidu.location;

final class FixReport implements Runnable {

	final LocationClient client;
	final boolean periodic;

	FixReport(LocationClient client, boolean periodic) {
		this.client = client;
		this.periodic = periodic;
	}

	@Override
	public void run() {
		if (!client.started) {
			return;
		}
		BDLocation fix = LocationClient.currentFix();
		for (BDLocationListener listener : client.listeners.toArray(new BDLocationListener[0])) {
			listener.onReceiveLocation(fix);
		}
		if (periodic && client.option.scanSpan >= 1000) {
			client.handler.postDelayed(this, client.option.scanSpan);
		}
	}
}
