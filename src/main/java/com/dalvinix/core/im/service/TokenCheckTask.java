/*
 * Re-sends the device token to the server off the main thread and stores the result in the
 * service's tokenValid flag. It then schedules a connection attempt two seconds later, whatever
 * the result.
 */
package com.dalvinix.core.im.service;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.utils.Tool;

final class TokenCheckTask extends AsyncTask {
    final IMCoreService service;

	TokenCheckTask(IMCoreService service) {
		this.service = service;
	}

	@Override
	protected final Boolean doInBackground(Object... arg0) {
		Bundle param = new Bundle();
		param.putString("token", Tool.getDeviceToken(service.context));
		// A response code of 0 counts as valid, and any other code marks the token invalid.
		return UserApi2.getInstance().updateDeviceToken(param).getCode() == 0;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		service.tokenValid = (Boolean) result;
		if (service.timer != null) {
			service.timer.schedule(new ReconnectTask(service), 2000L);
		}
    }

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
