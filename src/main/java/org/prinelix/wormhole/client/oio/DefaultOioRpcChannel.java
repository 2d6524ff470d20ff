/*
 * Sends one protobuf request over a blocking socket and reads back its reply. Each message on the
 * wire is a 4-byte little-endian length followed by a serialized WHP Request or Response.
 * buildRequest wraps the caller's message with the shared header, a "service.method" URI and a
 * process-wide sequence number. callBlockingMethod writes that request, then reads the reply in
 * segments and reports progress to the listeners after each segment, together with the channel's
 * tag. It then turns a non-OK status into an exception, or parses OK content with the caller's
 * prototype.
 */
package org.prinelix.wormhole.client.oio;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.MethodDescriptor;
import com.google.protobuf.Message;
import com.google.protobuf.RpcController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.prinelix.wormhole.core.EventDispatcher;
import org.prinelix.wormhole.core.IntEventListener;
import org.prinelix.wormhole.core.WormholeException;
import org.prinelix.wormhole.core.WormholeKickOffException;
import org.prinelix.wormhole.whp.WHP;
import org.prinelix.wormhole.whp.WHP.Request;
import org.prinelix.wormhole.whp.WHP.Response;
import org.prinelix.wormhole.whp.WHP.ResponseStatus;

/**
 * <ul>
 * <li>不支持自动重连</li>
 * <li>如果连接异常,使用此链接的Service应该抛出相应的WormholeException</li>
 * </ul>
 */
public class DefaultOioRpcChannel implements WormholeOioRpcChannel {
	private static final int DEFAULT_TAG = 0;
	private static final int SEGMENT_SIZE = 1024;
	/**
	 * Static, so sequence numbers are distinct across all channels in the process; the first
	 * request gets 1.
	 */
	private static final AtomicInteger seqCounter = new AtomicInteger(0);	
	private EventDispatcher observers = new EventDispatcher();
	private int tag = DEFAULT_TAG;
	private Socket socket;
	private WHP.Header header;

	public DefaultOioRpcChannel(Socket socket, WHP.Header header) {
		this.socket = socket;
		this.header = header;
	}

	private Request buildRequest(MethodDescriptor method, Message request) {
		Request.Builder builder = Request.newBuilder();
		// Example: method "Find" of service "pkg.UserService" gives the URI
		// "pkg.UserService.Find".
		String uri = String.format("%s.%s", method.getService().getFullName(),
				method.getName());
		return builder.setHeader(this.header).setUri(uri)
				.setSeqNo(seqCounter.incrementAndGet())
				.setContent(request.toByteString()).build();
	}
	
	@Override
	public void addObserver(IntEventListener listener) {
		this.observers.addListener(listener);
	}
	
	@Override
	public Message callBlockingMethod(MethodDescriptor method,
			RpcController controller, Message request, Message responsePrototype)
			throws WormholeException {
		Request req = buildRequest(method, request);
		Response response = null;
		
		OutputStream socketOut = null;
		InputStream socketIn = null;
		try {
			socketOut = socket.getOutputStream();
			socketIn = socket.getInputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(socketOut);
			CodedInputStream in = CodedInputStream.newInstance(socketIn);
			
			int size = req.getSerializedSize();
			// writeFixed32NoTag writes the length little-endian, which is the order the reply
			// length is read back in.
			out.writeFixed32NoTag(size);
			out.writeRawBytes(req.toByteString());
			out.flush();
			int rspBytes = in.readRawLittleEndian32();
			// A length with its top bit set reads as negative; the IOException makes it a network
			// error in the catch below.
			if (rspBytes < 0) {
				throw new IOException();
			}
			
			// Initial capacity is capped at one segment; the buffer grows as segments arrive.
			ByteArrayOutputStream rspOut = new ByteArrayOutputStream(
					Math.min(rspBytes, SEGMENT_SIZE));
			int endIdx = 0;
			while (endIdx < rspBytes) {
				// Example: rspBytes 2500 is read as 1024, 1024 and 452, with progress events at
				// 1024, 2048 and 2500.
				int segSize = rspBytes - endIdx > SEGMENT_SIZE ? SEGMENT_SIZE : rspBytes
						- endIdx;
				byte[] tmpBuf = in.readRawBytes(segSize);
				rspOut.write(tmpBuf, 0, tmpBuf.length);
				endIdx += tmpBuf.length;
				//更新进度
				observers.onEvent(endIdx, rspBytes, this.getTag());
			}
			response = Response.parseFrom(rspOut.toByteArray());
			
			// NOTLOGIN becomes a kick-off exception; any other non-OK status uses the reply
			// content as the message, or a fixed text when there is none.
			if (response != null&&!ResponseStatus.OK.equals(response.getStatus())) {
				if(ResponseStatus.NOTLOGIN.equals(response.getStatus())){
					throw new WormholeKickOffException();
				}
				if(response.hasContent()){
					throw new WormholeException(response.getContent().toStringUtf8());
				}else{
					throw new WormholeException("业务异常");
				}
			}
			// An OK reply with no content returns null, not an empty message.
			if(response != null&&response.hasContent()&&ResponseStatus.OK.equals(response.getStatus())){
				return responsePrototype.getDefaultInstanceForType()
						.newBuilderForType().mergeFrom(response.getContent()).build();
			}else{
				return null;
			}
		} catch (IOException e) {
			// Malformed reply bytes also land here, because protobuf's parse exception is an
			// IOException.
			throw new WormholeException("网络异常");
		} catch (WormholeException e){
			// Rethrown unchanged so the status messages above are not replaced by the generic one
			// in the next catch.
			throw e;
		} catch (Exception e){
			throw new WormholeException("系统异常");
		} finally {
			if(socketOut != null){
				try{socketOut.close();}catch(Exception e){}
			}
			if(socketIn != null){
				try{socketIn.close();}catch(Exception e){}
			}
		}
	}

	@Override
	public void close() {
		try {
			// Failures while closing are printed, not thrown.
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getTag() {
		return tag;
	}

	@Override
	public RpcController newRpcController() {
		return new WormholeOioRpcController();
	}

	@Override
	public void removeObserver(IntEventListener listener) {
		this.observers.removeListener(listener);
	}
	
	@Override
	public void removeObservers() {
		this.observers.clearListeners();		
	}

	@Override
	public void setTag(int tag) {
		this.tag = tag;
	}
}
