/*
 * Finishes the confirm flow on the handler's thread: it wraps the path list in a Bundle under
 * "pics", passes it to the picker's finishWithResult and hides the progress overlay that the
 * confirm click showed.
 */
package com.garravik.biz.page.choosepics;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DeliverResultRunnable implements Runnable {

	final BuildSelectedPathsRunnable parent;
	private final List paths;

	DeliverResultRunnable(BuildSelectedPathsRunnable parent, List paths) {
		this.parent = parent;
		this.paths = paths;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		// The cast succeeds for BuildSelectedPathsRunnable's list, which it builds as an
		// ArrayList.
		bundle.putStringArrayList("pics", (ArrayList<String>) this.paths);
		parent.picker.finishWithResult(bundle);
		parent.picker.progressLayout.setVisibility(View.GONE);
	}
}
