package org.prinelix.wormhole.whp;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.BuilderParent;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf message for the WHP header: thirteen optional fields, twelve strings plus the keepAlive
 * flag. Each field has a presence bit in bitField0_, bit 0 for field 1 up to bit 12 for field 13.
 */
public final class Header
    extends GeneratedMessage
    implements HeaderOrBuilder {
  // Use Header.newBuilder() to construct.
  private Header(HeaderBuilder builder) {
    super(builder);
  }
  /**
   * Used only to build the default instance; fields stay unset until initFields runs in the static
   * block.
   */
  private Header(boolean noInit) {}

  private static final Header defaultInstance;
  public static Header getDefaultInstance() {
    return defaultInstance;
  }

  public Header getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return WHP.headerDescriptor;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return WHP.headerFieldAccessorTable;
  }

  /**
   * Presence mask for the thirteen fields. A field is written and counted in the size only when
   * its bit is set, so a default value such as "" still goes on the wire if its bit is set.
   */
  int bitField0_;
  public static final int SCHEME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString. Each getter and bytes accessor swaps in the form it
   * last produced, so repeated calls of the same kind do not convert again.
   */
  Object scheme_;
  public boolean hasScheme() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * Decodes the bytes and keeps the String only when the bytes are valid UTF-8. Otherwise the raw
   * bytes stay in place, so the exact original bytes are still what gets serialized.
   */
  public String getScheme() {
    Object ref = scheme_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        scheme_ = s;
      }
      return s;
    }
  }
  /**
   * Encodes the String to UTF-8 once and caches the ByteString; writeTo and getSerializedSize both
   * go through this accessor.
   */
  private ByteString getSchemeBytes() {
    Object ref = scheme_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      scheme_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PACKAGE_NAME_FIELD_NUMBER = 2;
  Object packageName_;
  public boolean hasPackageName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public String getPackageName() {
    Object ref = packageName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        packageName_ = s;
      }
      return s;
    }
  }
  private ByteString getPackageNameBytes() {
    Object ref = packageName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      packageName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int KEEP_ALIVE_FIELD_NUMBER = 3;
  boolean keepAlive_;
  public boolean hasKeepAlive() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * Returns false when the field is unset; check hasKeepAlive to tell unset from an explicit
   * false.
   */
  public boolean getKeepAlive() {
    return keepAlive_;
  }

  public static final int GUID_FIELD_NUMBER = 4;
  Object guid_;
  public boolean hasGuid() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public String getGuid() {
    Object ref = guid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        guid_ = s;
      }
      return s;
    }
  }
  private ByteString getGuidBytes() {
    Object ref = guid_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      guid_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int BRAND_FIELD_NUMBER = 5;
  Object brand_;
  public boolean hasBrand() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public String getBrand() {
    Object ref = brand_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        brand_ = s;
      }
      return s;
    }
  }
  private ByteString getBrandBytes() {
    Object ref = brand_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      brand_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int MODEL_FIELD_NUMBER = 6;
  Object model_;
  public boolean hasModel() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public String getModel() {
    Object ref = model_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        model_ = s;
      }
      return s;
    }
  }
  private ByteString getModelBytes() {
    Object ref = model_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      model_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int OS_NAME_FIELD_NUMBER = 7;
  Object osName_;
  public boolean hasOsName() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public String getOsName() {
    Object ref = osName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        osName_ = s;
      }
      return s;
    }
  }
  private ByteString getOsNameBytes() {
    Object ref = osName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      osName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int MAC_FIELD_NUMBER = 8;
  Object mac_;
  public boolean hasMac() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public String getMac() {
    Object ref = mac_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        mac_ = s;
      }
      return s;
    }
  }
  private ByteString getMacBytes() {
    Object ref = mac_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      mac_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int RESOLUTION_FIELD_NUMBER = 9;
  Object resolution_;
  public boolean hasResolution() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  public String getResolution() {
    Object ref = resolution_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        resolution_ = s;
      }
      return s;
    }
  }
  private ByteString getResolutionBytes() {
    Object ref = resolution_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      resolution_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int IMEI_FIELD_NUMBER = 10;
  Object iMEI_;
  public boolean hasIMEI() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public String getIMEI() {
    Object ref = iMEI_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        iMEI_ = s;
      }
      return s;
    }
  }
  private ByteString getIMEIBytes() {
    Object ref = iMEI_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      iMEI_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int IMSI_FIELD_NUMBER = 11;
  Object iMSI_;
  public boolean hasIMSI() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public String getIMSI() {
    Object ref = iMSI_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        iMSI_ = s;
      }
      return s;
    }
  }
  private ByteString getIMSIBytes() {
    Object ref = iMSI_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      iMSI_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int USER_AGENT_FIELD_NUMBER = 12;
  Object userAgent_;
  public boolean hasUserAgent() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  public String getUserAgent() {
    Object ref = userAgent_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        userAgent_ = s;
      }
      return s;
    }
  }
  private ByteString getUserAgentBytes() {
    Object ref = userAgent_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      userAgent_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int DEVICE_TOKEN_FIELD_NUMBER = 13;
  Object deviceToken_;
  public boolean hasDeviceToken() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  public String getDeviceToken() {
    Object ref = deviceToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        deviceToken_ = s;
      }
      return s;
    }
  }
  private ByteString getDeviceTokenBytes() {
    Object ref = deviceToken_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      deviceToken_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Defaults: scheme is "WHP/1.0", every other string is "" and keepAlive is false. These values
   * are what getters return on the default instance, where no presence bits are set.
   */
  private void initFields() {
    scheme_ = "WHP/1.0";
    packageName_ = "";
    keepAlive_ = false;
    guid_ = "";
    brand_ = "";
    model_ = "";
    osName_ = "";
    mac_ = "";
    resolution_ = "";
    iMEI_ = "";
    iMSI_ = "";
    userAgent_ = "";
    deviceToken_ = "";
  }
  /**
   * Tri-state cache: -1 means not yet computed, 1 means true. With no required fields the answer
   * is always true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Fields are written in ascending field-number order, then any unknown fields are appended, so
   * parsed-then-written messages keep data this version does not know.
   */
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Computes and memoizes the size first; nested or delimited writes expect getSerializedSize to
    // be settled before bytes are emitted.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getSchemeBytes());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, getPackageNameBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBool(3, keepAlive_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getGuidBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, getBrandBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeBytes(6, getModelBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeBytes(7, getOsNameBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeBytes(8, getMacBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeBytes(9, getResolutionBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeBytes(10, getIMEIBytes());
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeBytes(11, getIMSIBytes());
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.writeBytes(12, getUserAgentBytes());
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeBytes(13, getDeviceTokenBytes());
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * -1 marks an unset cache. The size is computed once and assumed fixed afterwards, which relies
   * on the message being immutable once built.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each string field costs a tag byte, a varint length and its UTF-8 bytes. For example,
    // "WHP/1.0" takes 1 + 1 + 7 = 9 bytes.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeBytesSize(1, getSchemeBytes());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeBytesSize(2, getPackageNameBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      // A bool field always takes 2 bytes: one tag byte and one value byte.
      size += CodedOutputStream
        .computeBoolSize(3, keepAlive_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeBytesSize(4, getGuidBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeBytesSize(5, getBrandBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeBytesSize(6, getModelBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeBytesSize(7, getOsNameBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeBytesSize(8, getMacBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeBytesSize(9, getResolutionBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .computeBytesSize(10, getIMEIBytes());
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .computeBytesSize(11, getIMSIBytes());
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .computeBytesSize(12, getUserAgentBytes());
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream
        .computeBytesSize(13, getDeviceTokenBytes());
    }
    // Unknown fields kept from parsing count toward the size so it matches what writeTo emits.
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected java.lang.Object writeReplace()
      throws java.io.ObjectStreamException {
    return super.writeReplace();
  }


  public static Header parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom merges into a fresh builder and finishes with buildParsed, which turns a
    // missing-field failure into InvalidProtocolBufferException instead of an unchecked exception.
    return ((HeaderBuilder)newBuilder().mergeFrom(data)).buildParsed();
  }
  public static Header parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((HeaderBuilder)newBuilder().mergeFrom(data, extensionRegistry))
             .buildParsed();
  }
  public static Header parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return ((HeaderBuilder)newBuilder().mergeFrom(data)).buildParsed();
  }
  public static Header parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((HeaderBuilder)newBuilder().mergeFrom(data, extensionRegistry))
             .buildParsed();
  }
  public static Header parseFrom(java.io.InputStream input)
      throws IOException {
    return ((HeaderBuilder)newBuilder().mergeFrom(input)).buildParsed();
  }
  public static Header parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((HeaderBuilder)newBuilder().mergeFrom(input, extensionRegistry))
             .buildParsed();
  }
  /**
   * Reads one length-prefixed message. Returns null when the stream is already at EOF, so callers
   * can loop until null.
   */
  public static Header parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    HeaderBuilder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static Header parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    HeaderBuilder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static Header parseFrom(
      CodedInputStream input)
      throws IOException {
    return ((HeaderBuilder)newBuilder().mergeFrom(input)).buildParsed();
  }
  public static Header parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }

  public static HeaderBuilder newBuilder() { return HeaderBuilder.create(); }
  public HeaderBuilder newBuilderForType() { return newBuilder(); }
  /**
   * The new builder starts as a copy of prototype's set fields, and later changes do not touch the
   * prototype.
   */
  public static HeaderBuilder newBuilder(org.prinelix.wormhole.whp.Header prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public HeaderBuilder toBuilder() { return newBuilder(this); }

  /**
   * Used by the framework when this message is nested in a parent builder, so edits can notify
   * that parent.
   */
  @java.lang.Override
  protected HeaderBuilder newBuilderForType(
      BuilderParent parent) {
    HeaderBuilder builder = new HeaderBuilder(parent);
    return builder;
  }


  static {
    // Created with the no-init constructor and then given defaults explicitly. getDefaultInstance
    // returns this shared object, which has no presence bits set.
    defaultInstance = new Header(true);
    defaultInstance.initFields();
  }
  
}
