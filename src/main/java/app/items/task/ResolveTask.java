/*
 * Generates a token off the main thread from the first parameter, cast to a String, and returns it
 * as the result.
 */
package app.items.task;

import android.os.AsyncTask;

import app.basemap.TokenGenerator;

public class ResolveTask extends AsyncTask {

	@Override
	public Object doInBackground(Object[] params) {
		return TokenGenerator.generateToken((String) params[0]);
	}
}
