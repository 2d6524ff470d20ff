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
import java.io.ObjectStreamException;

/**
 * Protobuf message carrying a category, a type and an opaque byte payload; all three are optional.
 */
public final class WHP$Signaling extends
    GeneratedMessage implements
        WHP$SignalingOrBuilder {
  // Use WHP$Signaling.newBuilder() to construct.
  private WHP$Signaling(final WHP$Signaling$Builder builder) {
    super(builder);
  }
  /**
   * Only the static block uses this; it leaves fields null until initFields() assigns the
   * defaults.
   */
  private WHP$Signaling(final boolean noInit) { }
  
  private static final WHP$Signaling defaultInstance;
  
  public static WHP$Signaling getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public WHP$Signaling getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptors$Descriptor getDescriptor() {
    return WHP.signalingDescriptor;
  }
  
  @Override
  protected GeneratedMessage$FieldAccessorTable
      internalGetFieldAccessorTable() {
    return WHP.signalingFieldAccessorTable;
  }
  
  /**
   * Presence bits: 0x1 signaling_category, 0x2 signaling_type, 0x4 signaling. A clear bit means
   * the field is not written even if its value differs from null.
   */
  int bitField0_;
  // optional .SignalingCategory signaling_category = 1;
  public static final int SIGNALING_CATEGORY_FIELD_NUMBER = 1;
  WHP$SignalingCategory signalingCategory_;
  @Override
  public boolean hasSignalingCategory() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  @Override
  public WHP$SignalingCategory getSignalingCategory() {
    // Returns MESSAGE when unset, so use hasSignalingCategory() to tell an explicit MESSAGE from
    // an absent one.
    return signalingCategory_;
  }
  
  // optional .SignalingType signaling_type = 2;
  public static final int SIGNALING_TYPE_FIELD_NUMBER = 2;
  WHP$SignalingType signalingType_;
  @Override
  public boolean hasSignalingType() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  @Override
  public WHP$SignalingType getSignalingType() {
    // Returns ADD when unset; check hasSignalingType() to tell the two apart.
    return signalingType_;
  }
  
  // optional bytes signaling = 3;
  public static final int SIGNALING_FIELD_NUMBER = 3;
  ByteString signaling_;
  @Override
  public boolean hasSignaling() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  @Override
  public ByteString getSignaling() {
    // Returns ByteString.EMPTY when unset, never null.
    return signaling_;
  }
  
  private void initFields() {
    // Defaults are the enum constants with wire number 0 for category, and ADD for type.
    signalingCategory_ = WHP$SignalingCategory.MESSAGE;
    signalingType_ = WHP$SignalingType.ADD;
    signaling_ = ByteString.EMPTY;
  }
  /**
   * -1 unknown, 1 true, 0 false; no required fields, so it is always true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    final byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public void writeTo(final CodedOutputStream output)
                      throws IOException {
    // Fills the size cache before writing, in the same field order as getSerializedSize below.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Enums go on the wire by number, so HEART_BEAT is written as 999, not as its index 6.
      output.writeEnum(1, signalingCategory_.getNumber());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeEnum(2, signalingType_.getNumber());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, signaling_);
    }
    getUnknownFields().writeTo(output);
  }
  
  /**
   * Memoised once; valid because built messages do not change.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeEnumSize(1, signalingCategory_.getNumber());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeEnumSize(2, signalingType_.getNumber());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeBytesSize(3, signaling_);
    }
    // Unknown fields kept from parsing are counted and re-emitted, so a round trip preserves data
    // this version does not understand.
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace()
      throws ObjectStreamException {
    return super.writeReplace();
  }
  
  public static WHP$Signaling parseFrom(
      final ByteString data)
      throws InvalidProtocolBufferException {
    return WHP$Signaling.newBuilder().mergeFrom(data).buildParsed();
  }
  public static WHP$Signaling parseFrom(
      final ByteString data,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return WHP$Signaling.newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static WHP$Signaling parseFrom(final byte[] data)
      throws InvalidProtocolBufferException {
    return WHP$Signaling.newBuilder().mergeFrom(data).buildParsed();
  }
  public static WHP$Signaling parseFrom(
      final byte[] data,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return WHP$Signaling.newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static WHP$Signaling parseFrom(final InputStream input)
      throws IOException {
    return WHP$Signaling.newBuilder().mergeFrom(input).buildParsed();
  }
  public static WHP$Signaling parseFrom(
      final InputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return WHP$Signaling.newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  public static WHP$Signaling parseDelimitedFrom(final InputStream input)
      throws IOException {
    final WHP$Signaling$Builder builder = WHP$Signaling.newBuilder();
    // mergeDelimitedFrom returns false only at end of stream before a length prefix; that case
    // yields null instead of an exception.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static WHP$Signaling parseDelimitedFrom(
      final InputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws IOException {
    final WHP$Signaling$Builder builder = WHP$Signaling.newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static WHP$Signaling parseFrom(final CodedInputStream input)
      throws IOException {
    return WHP$Signaling.newBuilder().mergeFrom(input).buildParsed();
  }
  public static WHP$Signaling parseFrom(
      final CodedInputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return WHP$Signaling.newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static WHP$Signaling$Builder newBuilder() { return WHP$Signaling$Builder.create(); }
  @Override
  public WHP$Signaling$Builder newBuilderForType() { return newBuilder(); }
  public static WHP$Signaling$Builder newBuilder(final WHP$Signaling prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public WHP$Signaling$Builder toBuilder() { return newBuilder(this); }
  
  @Override
  protected WHP$Signaling$Builder newBuilderForType(
      final GeneratedMessage$BuilderParent parent) {
    final WHP$Signaling$Builder builder = new WHP$Signaling$Builder(parent);
    return builder;
  }
  
  static {
    // Default instance: defaults in every field and no presence bits, so its serialised size is 0.
    defaultInstance = new WHP$Signaling(true);
    defaultInstance.initFields();
  }
}
