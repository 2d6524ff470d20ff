package com.garravik.core.dispatch;

/**
 * state listener
 * Listen dispatcher option result
 *
 */
public interface StateListener {

	/**
	 * state change
	 *
	 * @param state Target state
	 * @param phase State variation stages
	 */
	public void onPhaseChanged(Condition state, InitPhase phase);
}
