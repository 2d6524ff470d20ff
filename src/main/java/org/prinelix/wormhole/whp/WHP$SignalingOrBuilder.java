package org.prinelix.wormhole.whp;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by WHP$Signaling and its builder; each getter returns its default when the
 * matching has-method is false.
 */
public interface WHP$SignalingOrBuilder extends MessageOrBuilder {
  
  // optional .SignalingCategory signaling_category = 1;
  /**
   * <code>optional .SignalingCategory signaling_category = 1;</code>
   */
  boolean hasSignalingCategory();
  /**
   * <code>optional .SignalingCategory signaling_category = 1;</code>
   */
  WHP$SignalingCategory getSignalingCategory();
  
  // optional .SignalingType signaling_type = 2;
  /**
   * <code>optional .SignalingType signaling_type = 2;</code>
   */
  boolean hasSignalingType();
  /**
   * <code>optional .SignalingType signaling_type = 2;</code>
   */
  WHP$SignalingType getSignalingType();
  
  // optional bytes signaling = 3;
  /**
   * <code>optional bytes signaling = 3;</code>
   */
  boolean hasSignaling();
  /**
   * <code>optional bytes signaling = 3;</code>
   */
  ByteString getSignaling();
}
