/*
 * Callback that receives its result as an array of ints.
 */
package com.garravik.biz.page;

public interface ArrayCallback {

	void onResult(int ints[]);
}
