package org.prinelix.wormhole.whp;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by WHP$Scheme and its builder.
 */
public interface WHP$SchemeOrBuilder extends MessageOrBuilder {
  
  // optional string scheme = 1 [default = "WHP/1.0"];
  /**
   * <code>optional string scheme = 1 [default = "WHP/1.0"];</code>
   */
  boolean hasScheme();
  /**
   * <code>optional string scheme = 1 [default = "WHP/1.0"];</code>
   */
  String getScheme();
}
