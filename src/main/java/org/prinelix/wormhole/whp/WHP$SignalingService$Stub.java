package org.prinelix.wormhole.whp;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcChannel;
import com.google.protobuf.RpcController;
import com.google.protobuf.RpcUtil;

/**
 * Asynchronous client: each call is handed to the RpcChannel, and the reply comes back through the
 * callback.
 */
public final class WHP$SignalingService$Stub extends WHP$SignalingService implements SignalingServiceInterface {
    private final RpcChannel channel;

    WHP$SignalingService$Stub(RpcChannel channel) {
     this.channel = channel;
   }

   public RpcChannel getChannel() {
     return channel;
   }

   @Override
   public void signal(RpcController controller,
       WHP$Signalings request,
       RpcCallback<WHP$Signalings> done) {
     // Method 0 is signal; the response prototype tells the channel which message type to parse
     // the reply into.
     channel.callMethod(getDescriptor()
          .getMethods()
          .get(0),
           controller,
           request,
           WHP$Signalings.getDefaultInstance(),
           RpcUtil.generalizeCallback(
           done,
           WHP$Signalings.class,
           WHP$Signalings.getDefaultInstance()));
     }
}
