/*
 * Uploads the contact numbers from ContactsOperator as one phonebook text and yields the server's
 * reply message; the result is not acted on after the task finishes.
 */
package com.dalvinix.core.task;

import android.os.AsyncTask;

import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.ContactsOperator;

public final class MessageFetchTask extends AsyncTask {
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object[] a) {
		String numbers = ContactsOperator.getInstance().getNumbersText();
		return UserApi.getInstance().uploadPhonebook(numbers).getMessage();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String)result);
	}
	
	public static MessageFetchTask create() {return new MessageFetchTask();}

}
