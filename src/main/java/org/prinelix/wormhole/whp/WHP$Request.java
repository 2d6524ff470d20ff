package org.prinelix.wormhole.whp;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protocol message with four optional fields. Presence is tracked in bitField0_, not by comparing
 * values with their defaults, so a field set to its default is still written.
 */
public final class WHP$Request extends GeneratedMessage implements WHP$RequestOrBuilder {
	private static final WHP$Request defaultInstance = new WHP$Request(true);
	private static final long serialVersionUID = 0L;
	public static final int CONTENT_FIELD_NUMBER = 4;
	public static final int HEADER_FIELD_NUMBER = 1;
	public static final int SEQ_NO_FIELD_NUMBER = 2;
	public static final int URI_FIELD_NUMBER = 3;
	/**
	 * Presence bits: 0x1 header, 0x2 seqNo, 0x4 uri, 0x8 content. The has* methods,
	 * getSerializedSize and writeTo must agree on this mapping.
	 */
	int bitField0_;
	ByteString content_;
	WHP$Header header_;
	int seqNo_;
	/**
	 * Holds either a String or a ByteString. getUri and getUriBytes swap it between the two forms
	 * and cache the result.
	 */
	Object uri_;
	/**
	 * -1 means not yet computed, 0 means false and 1 means true.
	 */
	private byte memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	static {
		// The shared default instance is built with the noInit constructor, so its field defaults
		// are filled in here.
		defaultInstance.initFields();
	}

	private WHP$Request(WHP$Request$Builder builder) {
		super(builder);
	}

	/**
	 * Leaves every field at its Java default. It is only used for the shared default instance,
	 * which the static block then initialises.
	 */
	private WHP$Request(boolean noInit) {
	}

	public static WHP$Request getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return WHP.requestDescriptor;
	}

	/**
	 * Returns null instead of a message when mergeDelimitedFrom returns false.
	 */
	public static WHP$Request parseDelimitedFrom(InputStream input)
			throws IOException {
		WHP$Request$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input))
			return builder.buildParsed();
		return null;
	}

	public static WHP$Request parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		WHP$Request$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input,
				extensionRegistry))
			return builder.buildParsed();
		return null;
	}

	// Replaces a String uri with its UTF-8 bytes so later calls reuse them.
	private ByteString getUriBytes() {
		Object ref = this.uri_;
		if ((ref instanceof String)) {
			ByteString bytes = ByteString.copyFromUtf8((String) ref);
			this.uri_ = bytes;
			return bytes;
		}
		return (ByteString) ref;
	}

	private void initFields() {
		this.header_ = WHP$Header.getDefaultInstance();
		this.seqNo_ = 0;
		this.uri_ = "";
		this.content_ = ByteString.EMPTY;
	}

	public static WHP$Request$Builder newBuilder() {
		return WHP$Request$Builder.create();
	}

	public static WHP$Request$Builder newBuilder(WHP$Request prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public static WHP$Request parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return ((WHP$Request$Builder) newBuilder().mergeFrom(data)).buildParsed();
	}

	public static WHP$Request parseFrom(ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((WHP$Request$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry)).buildParsed();
	}

	public static WHP$Request parseFrom(CodedInputStream input)
			throws InvalidProtocolBufferException {
		return ((WHP$Request$Builder) newBuilder().mergeFrom(input)).buildParsed();
	}

	public static WHP$Request parseFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return newBuilder()
				.mergeFrom(input, extensionRegistry)
				.buildParsed();
	}

	public static WHP$Request parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return ((WHP$Request$Builder) newBuilder().mergeFrom(input)).buildParsed();
	}

	public static WHP$Request parseFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return ((WHP$Request$Builder) newBuilder()
				.mergeFrom(input, extensionRegistry))
				.buildParsed();
	}

	public static WHP$Request parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return ((WHP$Request$Builder) newBuilder().mergeFrom(data)).buildParsed();
	}

	public static WHP$Request parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((WHP$Request$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry))
				.buildParsed();
	}

	public ByteString getContent() {
		return this.content_;
	}

	public WHP$Request getDefaultInstanceForType() {
		return defaultInstance;
	}

	public WHP$Header getHeader() {
		return this.header_;
	}

	public WHP$HeaderOrBuilder getHeaderOrBuilder() {
		return this.header_;
	}

	public int getSeqNo() {
		return this.seqNo_;
	}

	/**
	 * The size is cached after the first call, which relies on the message not changing once
	 * built. For example, with only seqNo = 5 set, the size is 1 tag byte plus 1 varint byte, so
	 * 2.
	 */
	public int getSerializedSize() {
		int i = this.memoizedSerializedSize;
		if (i != -1)
			return i;
		i = 0;
		// Only fields whose presence bit is set count toward the size. The uri branch may convert
		// uri_ to bytes as a side effect.
		if ((0x1 & this.bitField0_) == 1)
			i = 0 + CodedOutputStream.computeMessageSize(1,
					this.header_);
		if ((0x2 & this.bitField0_) == 2)
			i += CodedOutputStream.computeInt32Size(2, this.seqNo_);
		if ((0x4 & this.bitField0_) == 4)
			i += CodedOutputStream.computeBytesSize(3, getUriBytes());
		if ((0x8 & this.bitField0_) == 8)
			i += CodedOutputStream.computeBytesSize(4, this.content_);
		i += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = i;
		return i;
	}

	// Decodes the uri and keeps the String only when the bytes are valid UTF-8.
	public String getUri() {
		Object ref = this.uri_;
		if ((ref instanceof String))
			return (String) ref;
		ByteString bytes = (ByteString) ref;
		String s = bytes.toStringUtf8();
		if (Internal.isValidUtf8(bytes))
			this.uri_ = s;
		return s;
	}

	public boolean hasContent() {
		return (0x8 & this.bitField0_) == 8;
	}

	public boolean hasHeader() {
		return (0x1 & this.bitField0_) == 1;
	}

	public boolean hasSeqNo() {
		return (0x2 & this.bitField0_) == 2;
	}

	public boolean hasUri() {
		return (0x4 & this.bitField0_) == 4;
	}

	protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
		return WHP.requestFieldAccessorTable;
	}

	/**
	 * With no required fields, the check always passes and caches 1.
	 */
	public final boolean isInitialized() {
		byte b = this.memoizedIsInitialized;
		if (b != -1)
			return b == 1;
		this.memoizedIsInitialized = 1;
		return true;
	}

	public WHP$Request$Builder newBuilderForType() {
		return newBuilder();
	}

	protected WHP$Request$Builder newBuilderForType(
			GeneratedMessage$BuilderParent parent) {
		return new WHP$Request$Builder(parent);
	}

	public WHP$Request$Builder toBuilder() {
		return newBuilder(this);
	}

	protected Object writeReplace() {
		return super.writeReplace();
	}

	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Computes and caches the sizes before writing, so that length-prefixed output matches
		// getSerializedSize.
		getSerializedSize();
		if ((0x1 & this.bitField0_) == 1)
			output.writeMessage(1, this.header_);
		if ((0x2 & this.bitField0_) == 2)
			output.writeInt32(2, this.seqNo_);
		// The uri goes on the wire as its UTF-8 bytes, under field 3.
		if ((0x4 & this.bitField0_) == 4)
			output.writeBytes(3, getUriBytes());
		if ((0x8 & this.bitField0_) == 8)
			output.writeBytes(4, this.content_);
		// Fields that were unknown when parsed are written back out unchanged after the known
		// ones.
		getUnknownFields().writeTo(output);
	}
}
