package org.prinelix.wormhole.whp;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protocol message with four optional fields. Presence is tracked in bitField0_, so a field set to
 * its default is still written.
 */
public final class WHP$Response extends GeneratedMessage implements
		WHP$ResponseOrBuilder {
	private static final WHP$Response defaultInstance = new WHP$Response(true);
	private static final long serialVersionUID = 0L;
	public static final int CONTENT_FIELD_NUMBER = 4;
	public static final int HEADER_FIELD_NUMBER = 1;
	public static final int SEQ_NO_FIELD_NUMBER = 2;
	public static final int STATUS_FIELD_NUMBER = 3;
	/**
	 * Presence bits: 0x1 header, 0x2 seqNo, 0x4 status, 0x8 content. The has* methods,
	 * getSerializedSize and writeTo must agree on this mapping.
	 */
	int bitField0_;
	ByteString content_;
	WHP$Header header_;
	int seqNo_;
	/**
	 * Defaults to OK. Only the enum's wire number is serialized.
	 */
	WHP$ResponseStatus status_;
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

	private WHP$Response(WHP$Response$Builder builder) {
		super(builder);
	}

	/**
	 * Leaves every field at its Java default. It is only used for the shared default instance.
	 */
	private WHP$Response(boolean noInit) {
	}

	public static WHP$Response getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors$Descriptor getDescriptor() {
		return WHP.responseDescriptor;
	}

	/**
	 * Returns null instead of a message when mergeDelimitedFrom returns false.
	 */
	public static WHP$Response parseDelimitedFrom(InputStream input)
			throws IOException {
		WHP$Response$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input))
			return builder.buildParsed();
		return null;
	}

	public static WHP$Response parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		WHP$Response$Builder builder = newBuilder();
		if (builder.mergeDelimitedFrom(input,
				extensionRegistry))
			return builder.buildParsed();
		return null;
	}

	private void initFields() {
		this.header_ = WHP$Header.getDefaultInstance();
		this.seqNo_ = 0;
		this.status_ = WHP$ResponseStatus.OK;
		this.content_ = ByteString.EMPTY;
	}

	public static WHP$Response$Builder newBuilder() {
		return WHP$Response$Builder.create();
	}

	public static WHP$Response$Builder newBuilder(WHP$Response prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	public static WHP$Response parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return ((WHP$Response$Builder) newBuilder().mergeFrom(data)).buildParsed();
	}

	public static WHP$Response parseFrom(ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((WHP$Response$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry))
				.buildParsed();
	}

	public static WHP$Response parseFrom(CodedInputStream input)
			throws InvalidProtocolBufferException {
		return ((WHP$Response$Builder) newBuilder()
				.mergeFrom(input)).buildParsed();
	}

	public static WHP$Response parseFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return newBuilder()
				.mergeFrom(input, extensionRegistry)
				.buildParsed();
	}

	public static WHP$Response parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return ((WHP$Response$Builder) newBuilder()
				.mergeFrom(input)).buildParsed();
	}

	public static WHP$Response parseFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((WHP$Response$Builder) newBuilder()
				.mergeFrom(input, extensionRegistry))
				.buildParsed();
	}

	public static WHP$Response parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return ((WHP$Response$Builder) newBuilder()
				.mergeFrom(data)).buildParsed();
	}

	public static WHP$Response parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return ((WHP$Response$Builder) newBuilder()
				.mergeFrom(data, extensionRegistry))
				.buildParsed();
	}

	public ByteString getContent() {
		return this.content_;
	}

	public WHP$Response getDefaultInstanceForType() {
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
	 * built.
	 */
	public int getSerializedSize() {
		int i = this.memoizedSerializedSize;
		if (i != -1)
			return i;
		i = 0;
		if ((0x1 & this.bitField0_) == 1)
			i = 0 + CodedOutputStream.computeMessageSize(1,
					this.header_);
		if ((0x2 & this.bitField0_) == 2)
			i += CodedOutputStream.computeInt32Size(2, this.seqNo_);
		// The status is sized by its wire number, not its ordinal. For example, EXCEPTION writes
		// 800, which is a 2-byte varint plus a 1-byte tag, so 3 bytes.
		if ((0x4 & this.bitField0_) == 4)
			i += CodedOutputStream
					.computeEnumSize(3, this.status_.getNumber());
		if ((0x8 & this.bitField0_) == 8)
			i += CodedOutputStream.computeBytesSize(4, this.content_);
		i += getUnknownFields().getSerializedSize();
		this.memoizedSerializedSize = i;
		return i;
	}

	public WHP$ResponseStatus getStatus() {
		return this.status_;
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

	public boolean hasStatus() {
		return (0x4 & this.bitField0_) == 4;
	}

	protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable() {
		return WHP.responseFieldAccessorTable;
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

	public WHP$Response$Builder newBuilderForType() {
		return newBuilder();
	}

	protected WHP$Response$Builder newBuilderForType(
			GeneratedMessage$BuilderParent parent) {
		return new WHP$Response$Builder(parent);
	}

	public WHP$Response$Builder toBuilder() {
		return newBuilder(this);
	}

	protected Object writeReplace() {
		return super.writeReplace();
	}

	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Computes and caches the sizes before any field is written.
		getSerializedSize();
		if ((0x1 & this.bitField0_) == 1)
			output.writeMessage(1, this.header_);
		if ((0x2 & this.bitField0_) == 2)
			output.writeInt32(2, this.seqNo_);
		if ((0x4 & this.bitField0_) == 4)
			output.writeEnum(3, this.status_.getNumber());
		if ((0x8 & this.bitField0_) == 8)
			output.writeBytes(4, this.content_);
		// Fields that were unknown when parsed are written back out unchanged after the known
		// ones.
		getUnknownFields().writeTo(output);
	}
}
