package com.garravik.core.app;

/**
 * A Holder For The ActivityStack static instance. Initialization on demand holder. Thread safe.
 *
 */
class ActivityStackHolder {
	/**
	 * Created once when the holder class loads, on the first getInstance call.
	 */
	static ActivityStack instance = new ActivityStack();
}
