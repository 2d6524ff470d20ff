/*
 * Contract for a page container: jump to a named page with a PageJumper, save and restore state in
 * a Bundle, and report page indexes.
 */
package com.garravik.core.app;

import android.os.Bundle;

public abstract interface PageHost
{
  public abstract void jumpToPage(String paramString, PageJumper paramPageJumper);

  public abstract void restoreState(Bundle paramBundle);

  public abstract void saveState(Bundle paramBundle);

  public abstract int[] getPageIndexes();
}
