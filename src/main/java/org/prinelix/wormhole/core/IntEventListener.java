package org.prinelix.wormhole.core;

/**
 * 用于Integer型的事件监听
 */
public interface IntEventListener {
	/**
	 * 事件执行
	 * 
	 * @param firstValue
	 *            第一个值
	 * @param secondValue
	 *            第二个值
	 * @param thirdValue
	 *            第三个值
	 */
	void onEvent(int firstValue, int secondValue, int thirdValue);
}
