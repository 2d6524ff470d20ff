/*
 * Blocking RPC channel with progress listeners, an integer tag passed along with each progress
 * event, and a factory for controllers.
 */
package org.prinelix.wormhole.client.oio;

import com.google.protobuf.BlockingRpcChannel;
import com.google.protobuf.RpcController;

import org.prinelix.wormhole.core.IntEventListener;

public interface WormholeOioRpcChannel extends BlockingRpcChannel{
    /**
     * 添加监听器
     * @param listener
     */
    void addObserver(IntEventListener listener);
    
    /**
     * 关闭连接
     */
    void close();
    
    
    /**
     * In DefaultOioRpcChannel, this value is sent with each progress event.
     */
    int getTag();
    
    /**
     * 创建RpcController
     * @return
     */
    RpcController newRpcController();
    
    /**
     * 移除监听器
     * @param listener
     */
    void removeObserver(IntEventListener listener);
    
    /**
     * 删除所有监听器
     */
    void removeObservers();
    
    
    void setTag(int tag);
}
