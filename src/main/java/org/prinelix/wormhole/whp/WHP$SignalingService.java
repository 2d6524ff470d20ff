package org.prinelix.wormhole.whp;

import com.google.protobuf.BlockingRpcChannel;
import com.google.protobuf.BlockingService;
import com.google.protobuf.Descriptors$MethodDescriptor;
import com.google.protobuf.Descriptors$ServiceDescriptor;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcChannel;
import com.google.protobuf.RpcController;
import com.google.protobuf.RpcUtil;
import com.google.protobuf.Service;

/**
 * Server-side base: subclasses implement signal, and callMethod dispatches incoming calls to it by
 * method index.
 */
public abstract class WHP$SignalingService implements Service {

    protected WHP$SignalingService() {}

    public abstract void signal(
	    RpcController controller,
	    WHP$Signalings request,
	    RpcCallback<WHP$Signalings> done);

   public static final Descriptors$ServiceDescriptor
     getDescriptor() {
     // First service in the file; the index must match the schema's service order.
     return WHP.getDescriptor().getServices().get(0);
   }
   @Override
   public final Descriptors$ServiceDescriptor
     getDescriptorForType() {
     return getDescriptor();
   }

   @Override
   public final void callMethod(
     Descriptors$MethodDescriptor method,
     RpcController controller,
     Message request,
     RpcCallback<Message> done) {
     // Identity check on descriptors, so a method from another service is rejected even if its
     // index matches.
     if (method.getService() != getDescriptor()) {
       throw new java.lang.IllegalArgumentException(
        "Service.callMethod() given method descriptor for wrong " +
        "service type.");
     }
     // Index 0 is the only method; any other index throws AssertionError since the descriptor
     // check above already passed.
     switch(method.getIndex()) {
       case 0:
         // The cast relies on callers passing a request built from getRequestPrototype; other
         // types throw ClassCastException.
         this.signal(controller, (WHP$Signalings)request,
           RpcUtil. specializeCallback(
             done));
         return;
       default:
         throw new java.lang.AssertionError("Can't get here.");
     }
   }

   @Override
   public final Message
     getRequestPrototype(
     Descriptors$MethodDescriptor method) {
     if (method.getService() != getDescriptor()) {
       throw new java.lang.IllegalArgumentException(
        "Service.getRequestPrototype() given method " +
        "descriptor for wrong service type.");
     }
     switch(method.getIndex()) {
       case 0:
         // Request and response are both WHP$Signalings; the default instance serves as the parse
         // prototype.
         return WHP$Signalings.getDefaultInstance();
       default:
         throw new java.lang.AssertionError("Can't get here.");
     }
   }

   @Override
   public final Message
     getResponsePrototype(
     Descriptors$MethodDescriptor method) {
     if (method.getService() != getDescriptor()) {
       throw new java.lang.IllegalArgumentException(
        "Service.getResponsePrototype() given method " +
        "descriptor for wrong service type.");
     }
     switch(method.getIndex()) {
       case 0:
         return WHP$Signalings.getDefaultInstance();
       default:
         throw new java.lang.AssertionError("Can't get here.");
     }
   }

   public static WHP$SignalingService$Stub newStub(
     RpcChannel channel) {
     return new WHP$SignalingService$Stub(channel);
   }

   public static SignalingBlockingInterface newBlockingStub(
     BlockingRpcChannel channel) {
     return new SignalingBlockingStub(channel);
   }

    public static Service newReflectiveService(
      final SignalingServiceInterface impl) {
      return new ReflectiveSignalingService(impl);
    }

    public static BlockingService newReflectiveBlockingService(final SignalingBlockingInterface blockingImpl) {
	return new ReflectiveSignalingBlockingService(blockingImpl);
    }
}
