package com.garravik.biz.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on first use with the application context.
 */
public class RequestQueueProvider {

	private static RequestQueue requestQueue;

	/**
	 * Synchronized so that two first callers cannot create two queues. The application context
	 * keeps the queue from holding an activity.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}
}
