package com.garravik.core.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs startup conditions one after another on its own thread. A ready condition reports
 * PRE_INIT_DONE; one that is not pending is done at once (POST_INIT_DONE), a pending one stays
 * live until the dispatcher shuts down.
 */
public class Dispatcher {

	Looper looper;
	/**
	 * Pending conditions are kept here until shutdown and only touched on the dispatcher thread.
	 */
	final List pending = new ArrayList();
	volatile boolean shutdown;
	private final Handler handler;

	Dispatcher() {
		// There is a single thread, so conditions run in dispatch order and never concurrently.
		HandlerThread thread = new HandlerThread(InitPhase.DISPATCHER_NAME.name());
		thread.start();
		looper = thread.getLooper();
		handler = new Handler(looper);
	}

	public static Dispatcher getInstance() {
		return DispatcherHolder.instance;
	}

	public void dispatch(Condition condition, StateListener listener) {
		// Once this is set, every later dispatch throws instead of queueing.
		if (shutdown) {
			throw new DispatchException("dispatcher is shut down");
		}
		final DispatchHolder holder = new DispatchHolder(condition, listener);
		// Posting means isReady and isPending run on the dispatcher thread, not the caller's.
		handler.post(new Runnable() {
			public void run() {
				execute(holder);
			}
		});
	}

	private void execute(DispatchHolder holder) {
		Condition condition = holder.getState();
		// A condition that is not ready is dropped without reporting any phase.
		if (!condition.isReady()) {
			return;
		}
		notify(holder, InitPhase.PRE_INIT_DONE);
		if (condition.isPending()) {
			pending.add(holder);
		} else {
			notify(holder, InitPhase.POST_INIT_DONE);
		}
	}

	private void notify(DispatchHolder holder, InitPhase phase) {
		// The listener may be null; the phase is then just not reported.
		if (holder.getListener() != null) {
			holder.getListener().onPhaseChanged(holder.getState(), phase);
		}
	}

	/** Ends the pending conditions; called on the dispatcher thread by ShutdownTask. */
	void release() {
		for (Object o : pending) {
			notify((DispatchHolder) o, InitPhase.POST_INIT_DONE);
		}
	}

	public void shutdown() {
		// Queued behind the conditions already dispatched, so they run before the pending ones are
		// released.
		handler.post(new ShutdownTask(this));
	}
}
