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
import java.io.ObjectStreamException;

/**
 * Protobuf message with one optional string field, scheme; unset reads return "WHP/1.0" while
 * hasScheme() stays false.
 */
public final class WHP$Scheme extends
    GeneratedMessage implements
        WHP$SchemeOrBuilder {
  // Use WHP$Scheme.newBuilder() to construct.
  private WHP$Scheme(final WHP$Scheme$Builder builder) {
    super(builder);
  }
  /**
   * Used only by the static block for the default instance; it skips builder state, so
   * initFields() must run right after.
   */
  private WHP$Scheme(final boolean noInit) { }
  
  private static final WHP$Scheme defaultInstance;
  
  public static WHP$Scheme getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public WHP$Scheme getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptors$Descriptor getDescriptor() {
    return WHP.schemeDescriptor;
  }
  
  @Override
  protected GeneratedMessage$FieldAccessorTable
      internalGetFieldAccessorTable() {
    return WHP.schemeFieldAccessorTable;
  }
  
  /**
   * Presence bits: bit 0x1 means scheme was set explicitly; writeTo and getSerializedSize emit the
   * field only when it is on.
   */
  int bitField0_;
  // optional string scheme = 1 [default = "WHP/1.0"];
  public static final int SCHEME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString; the getters below swap it to whichever form was
   * last asked for.
   */
  Object scheme_;
  @Override
  public boolean hasScheme() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  @Override
  public String getScheme() {
    final Object ref = scheme_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      final ByteString bs = (ByteString) ref;
      final String s = bs.toStringUtf8();
      // The decoded String is cached only when the bytes are valid UTF-8, so invalid input keeps
      // its raw bytes for re-serialising unchanged.
      if (Internal.isValidUtf8(bs)) {
        scheme_ = s;
      }
      return s;
    }
  }
  private ByteString getSchemeBytes() {
    final Object ref = scheme_;
    if (ref instanceof String) {
      // Encoding is cached so repeated writes do not re-encode; getScheme() will decode it again
      // on the next string read.
      final ByteString b = ByteString.copyFromUtf8((String) ref);
      scheme_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  private void initFields() {
    scheme_ = "WHP/1.0";
  }
  /**
   * -1 means not yet computed, 1 true, 0 false; with no required fields the answer is always true.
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
    // Called for its side effect of filling memoizedSerializedSize before any bytes are written.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getSchemeBytes());
    }
    getUnknownFields().writeTo(output);
  }
  
  /**
   * Cached on first call; safe only because the message is immutable once built.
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
        .computeBytesSize(1, getSchemeBytes());
    }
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
  
  public static WHP$Scheme parseFrom(
      final ByteString data)
      throws InvalidProtocolBufferException {
    // Every parseFrom goes through a fresh builder; buildParsed raises
    // InvalidProtocolBufferException instead of an unchecked error on bad data.
    return WHP$Scheme.newBuilder().mergeFrom(data).buildParsed();
  }
  public static WHP$Scheme parseFrom(
      final ByteString data,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return WHP$Scheme.newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static WHP$Scheme parseFrom(final byte[] data)
      throws InvalidProtocolBufferException {
    return WHP$Scheme.newBuilder().mergeFrom(data).buildParsed();
  }
  public static WHP$Scheme parseFrom(
      final byte[] data,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return WHP$Scheme.newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static WHP$Scheme parseFrom(final InputStream input)
      throws IOException {
    return WHP$Scheme.newBuilder().mergeFrom(input).buildParsed();
  }
  public static WHP$Scheme parseFrom(
      final InputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return WHP$Scheme.newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  public static WHP$Scheme parseDelimitedFrom(final InputStream input)
      throws IOException {
    final WHP$Scheme$Builder builder = WHP$Scheme.newBuilder();
    // A false return means the stream was at end before any length prefix, so null marks a clean
    // end of input rather than an error.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static WHP$Scheme parseDelimitedFrom(
      final InputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws IOException {
    final WHP$Scheme$Builder builder = WHP$Scheme.newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static WHP$Scheme parseFrom(final CodedInputStream input)
      throws IOException {
    return WHP$Scheme.newBuilder().mergeFrom(input).buildParsed();
  }
  public static WHP$Scheme parseFrom(
      final CodedInputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return WHP$Scheme.newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static WHP$Scheme$Builder newBuilder() { return WHP$Scheme$Builder.create(); }
  @Override
  public WHP$Scheme$Builder newBuilderForType() { return newBuilder(); }
  public static WHP$Scheme$Builder newBuilder(final WHP$Scheme prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public WHP$Scheme$Builder toBuilder() { return newBuilder(this); }
  
  @Override
  protected WHP$Scheme$Builder newBuilderForType(
      final GeneratedMessage$BuilderParent parent) {
    final WHP$Scheme$Builder builder = new WHP$Scheme$Builder(parent);
    return builder;
  }
  
  static {
    // The default instance holds field defaults with every presence bit clear, so it serialises to
    // zero bytes.
    defaultInstance = new WHP$Scheme(true);
    defaultInstance.initFields();
  }
}
