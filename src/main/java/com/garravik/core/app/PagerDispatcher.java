/*
 * Maps a page name string to the BaseFragment shown for it.
 */
package com.garravik.core.app;

public interface PagerDispatcher {
	public BaseFragment translatePageNameToFrg(String pageName);
}
