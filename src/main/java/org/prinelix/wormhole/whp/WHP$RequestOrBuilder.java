package org.prinelix.wormhole.whp;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the Request message and its builder. The has* methods report presence
 * bits, not value comparisons.
 */
public abstract interface WHP$RequestOrBuilder extends MessageOrBuilder {
	public abstract ByteString getContent();

	public abstract WHP$Header getHeader();

	public abstract WHP$HeaderOrBuilder getHeaderOrBuilder();

	public abstract int getSeqNo();

	public abstract String getUri();

	public abstract boolean hasContent();

	public abstract boolean hasHeader();

	public abstract boolean hasSeqNo();

	public abstract boolean hasUri();
}
