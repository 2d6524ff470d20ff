package com.garravik.core.dispatch;

/**
 * Pairs a condition with its state listener
 *
 */
class DispatchHolder {

	/**
	 * state
	 */
	private Condition state;

	/**
	 * state listener
	 */
	private StateListener listener;

	/**
	 * Both values are stored as given; this class never checks them for null.
	 */
	public DispatchHolder(Condition state, StateListener listener) {
		this.state = state;
		this.listener = listener;
	}

	public Condition getState() {
		return state;
	}

	public StateListener getListener() {
		return listener;
	}
}
