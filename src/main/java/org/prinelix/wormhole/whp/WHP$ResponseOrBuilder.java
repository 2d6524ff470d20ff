package org.prinelix.wormhole.whp;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the Response message and its builder. The has* methods report presence
 * bits, not value comparisons.
 */
public abstract interface WHP$ResponseOrBuilder extends MessageOrBuilder {
	public abstract ByteString getContent();

	public abstract WHP$Header getHeader();

	public abstract WHP$HeaderOrBuilder getHeaderOrBuilder();

	public abstract int getSeqNo();

	public abstract WHP$ResponseStatus getStatus();

	public abstract boolean hasContent();

	public abstract boolean hasHeader();

	public abstract boolean hasSeqNo();

	public abstract boolean hasStatus();
}
