package com.garravik.core.dispatch;

/**
 * for initializing singleton
 *
 */
class DispatcherHolder {
	/**
	 * Built once when this holder class is first loaded, so the instance is created lazily on
	 * first use.
	 */
	static Dispatcher instance = new Dispatcher();

}
