/*
 * Hands three conditions to one Dispatcher and records every phase reported for them. A condition
 * that is not ready reports nothing, a ready one reports both phases, and a ready pending one
 * stops at PRE_INIT_DONE until shutdown ends it. Once the shutdown flag is set, dispatch must
 * throw DispatchException.
 */
package com.garravik.core.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The startup conditions' phases, and no dispatch after shutdown. */
@RunWith(RobolectricTestRunner.class)
public class StartupDispatchTest {

	/**
	 * Copy-on-write, because phases arrive while the test thread sleeps, so the listener may run
	 * on another thread.
	 */
	private final List<String> phases = new CopyOnWriteArrayList<String>();

	private Condition condition(final String name, final boolean ready, final boolean pending) {
		return new Condition() {
			public boolean isReady() {
				return ready;
			}

			public boolean isPending() {
				return pending;
			}

			public String toString() {
				return name;
			}
		};
	}

	private final StateListener listener = new StateListener() {
		public void onPhaseChanged(Condition state, InitPhase phase) {
			phases.add(state + " " + phase);
		}
	};

	private void await(int count) throws InterruptedException {
		// Polls at most 250 times every 20 ms, about 5 s, and returns early once count phases are
		// in. It never fails by itself.
		for (int i = 0; i < 250 && phases.size() < count; i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void pendingConditionsEndAtShutdownAndNothingRunsAfter() throws Exception {
		Dispatcher dispatcher = new Dispatcher();
		dispatcher.dispatch(condition("late", false, false), listener);
		dispatcher.dispatch(condition("once", true, false), listener);
		dispatcher.dispatch(condition("live", true, true), listener);
		await(3);
		// The extra 100 ms gives a wrongly early fourth phase time to show before the exact list
		// is compared.
		Thread.sleep(100);
		assertEquals("[once PRE_INIT_DONE, once POST_INIT_DONE, live PRE_INIT_DONE]", phases.toString());
		dispatcher.shutdown();
		await(4);
		assertEquals("live POST_INIT_DONE", phases.get(3));
		for (int i = 0; i < 250 && !dispatcher.shutdown; i++) {
			Thread.sleep(20);
		}
		try {
			dispatcher.dispatch(condition("after", true, false), listener);
			fail();
		} catch (DispatchException expected) {
		}
	}
}
