/*
 * Defines the protocol buffer messages, enums and the one RPC service of a request/response and
 * signaling protocol, all nested in one outer class. The static block at the end builds the file
 * descriptor from its serialized form, and an assigner then fills the per-message descriptor and
 * accessor-table fields that every nested type reads. Each message pairs a message class with a
 * Builder: the builder gathers field values plus a presence bitfield, buildPartial copies them
 * into a new message, and the message writes them out with writeTo after caching its size. Parsing
 * runs the other way, from parseFrom through the builder's tag loop, which keeps fields it does
 * not recognize as unknown fields. Header sits inside Request and Response, Signaling is repeated
 * inside Signalings, and SignalingService exchanges Signalings through stubs and adapters over an
 * RpcChannel.
 */
package org.prinelix.wormhole.whp;

import com.google.protobuf.BlockingRpcChannel;
import com.google.protobuf.BlockingService;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.MethodDescriptor;
import com.google.protobuf.Descriptors.ServiceDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcChannel;
import com.google.protobuf.RpcController;
import com.google.protobuf.RpcUtil;
import com.google.protobuf.Service;
import com.google.protobuf.ServiceException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Holds the descriptor statics that every nested type resolves its descriptor through, so the
 * first call to any nested getDescriptor or accessor-table method runs this class's static block
 * before it returns.
 */
public final class WHP {
  /**
   * Each constant carries two numbers: the first is its position in the descriptor's list of
   * values, used by getValueDescriptor, and the second is the number written to the wire, returned
   * by getNumber. EXCEPTION, for example, sits at position 4 but encodes as 800.
   */
  public enum ResponseStatus implements ProtocolMessageEnum {
    OK(0, 0),

    OUTOFCONNECTIONS(1, 1),

    NOTFOUND(2, 2),

    NOTLOGIN(3, 3),

    /**
     * Wire numbers need not be contiguous; 800 and 999 each take two varint bytes on the wire,
     * while 0 to 3 fit in one byte.
     */
    EXCEPTION(4, 800),

    ERROR(5, 999);

    /**
     * Lookup object the protobuf runtime uses to find a constant by wire number; it is assigned in
     * the static block below, which runs only after every constant has been built.
     */
    private static EnumLiteMap internalValueMap;
    /**
     * Indexed by descriptor position, so its order must match the first constructor argument of
     * each constant, OK at 0 through ERROR at 5; valueOf(EnumValueDescriptor) indexes straight
     * into it.
     */
    private static final ResponseStatus[] VALUES;
    private final int index;
    private final int value;
    public static final int ERROR_VALUE = 999;
    public static final int EXCEPTION_VALUE = 800;
    public static final int NOTFOUND_VALUE = 2;
    public static final int NOTLOGIN_VALUE = 3;
    public static final int OK_VALUE = 0;
    public static final int OUTOFCONNECTIONS_VALUE = 1;

    /**
     * Relies on ResponseStatus being the first enum type, index 0, in the file descriptor built at
     * the end of WHP; SignalingCategory and SignalingType use indexes 1 and 2 the same way.
     */
    public static final EnumDescriptor getDescriptor() {
      return (EnumDescriptor) WHP.getDescriptor().getEnumTypes()
          .get(0);
    }

    public static EnumLiteMap internalGetValueMap() {
      return internalValueMap;
    }

    /**
     * Turns a wire number back into a constant; a number with no case, such as 4 or 801, yields
     * null, which the Response parser uses to send the value into unknown fields. Case 999 has no
     * return of its own and falls out of the switch to the final return of ERROR.
     */
    public static ResponseStatus valueOf(int value) {
      switch (value) {
      default:
        return null;
      case 0:
        return OK;
      case 1:
        return OUTOFCONNECTIONS;
      case 2:
        return NOTFOUND;
      case 3:
        return NOTLOGIN;
      case 800:
        return EXCEPTION;
      case 999:
      }
      return ERROR;
    }

    public static ResponseStatus valueOf(
        EnumValueDescriptor descriptor) {
      // Compares descriptors by identity, so a value descriptor belonging to any other enum type
      // is rejected even if its names happen to match.
      if (descriptor.getType() != getDescriptor())
        throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
      // Uses the descriptor's position, not its number: ERROR's value descriptor has index 5,
      // which selects VALUES[5] although its wire number is 999.
      return VALUES[descriptor.getIndex()];
    }

    public final EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }

    public final int getNumber() {
      return this.value;
    }

    /**
     * Looks up by position, because a wire number such as 800 would be far outside the range of
     * the six-entry values list.
     */
    public final EnumValueDescriptor getValueDescriptor() {
      return (EnumValueDescriptor) getDescriptor().getValues()
          .get(this.index);
    }

    static {
      // Runs after all constants exist, so the value map and the positional array can refer to
      // them safely.
      internalValueMap = new ResponseStatusValueMap();
      VALUES = new ResponseStatus[] { OK, OUTOFCONNECTIONS, NOTFOUND,
          NOTLOGIN, EXCEPTION, ERROR };
    }

    private ResponseStatus(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }

  /**
   * Category of one Signaling entry; positions and wire numbers agree for 0 to 5, while HEART_BEAT
   * sits at position 6 but is written as 999.
   */
  public enum SignalingCategory
      implements ProtocolMessageEnum {
    MESSAGE(0, 0),
    CACHE(1, 1),
    DISK(2, 2),
    SQLDB(3, 3),
    ANTH(4, 4),
    PUSH_MESSAGE(5, 5),
    HEART_BEAT(6, 999),
    ;

    public static final int MESSAGE_VALUE = 0;
    public static final int CACHE_VALUE = 1;
    public static final int DISK_VALUE = 2;
    public static final int SQLDB_VALUE = 3;
    public static final int ANTH_VALUE = 4;
    public static final int PUSH_MESSAGE_VALUE = 5;
    public static final int HEART_BEAT_VALUE = 999;


    @Override
    public final int getNumber() { return value; }

    /**
     * Returns null for any number without a case, such as 6 or 1000; the Signaling parser then
     * stores the raw number as an unknown varint instead of failing.
     */
    public static SignalingCategory valueOf(final int value) {
      switch (value) {
        case 0: return MESSAGE;
        case 1: return CACHE;
        case 2: return DISK;
        case 3: return SQLDB;
        case 4: return ANTH;
        case 5: return PUSH_MESSAGE;
        case 999: return HEART_BEAT;
        default: return null;
      }
    }

    public static EnumLiteMap
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Initialized inline; enum static fields are set after the constants, so the map can already
     * return them when the runtime asks.
     */
    private static EnumLiteMap
        internalValueMap = new SignalingCategoryMap();

    @Override
    public final EnumValueDescriptor
        getValueDescriptor() {
      // Uses the stored position; HEART_BEAT therefore resolves to the seventh value descriptor,
      // not to entry 999.
      return getDescriptor().getValues().get(index);
    }
    @Override
    public final EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final EnumDescriptor
        getDescriptor() {
      return WHP.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Must list the constants in position order 0 to 6, because valueOf(EnumValueDescriptor) reads
     * it by descriptor index.
     */
    private static final SignalingCategory[] VALUES = {
      MESSAGE, CACHE, DISK, SQLDB, ANTH, PUSH_MESSAGE, HEART_BEAT, 
    };

    public static SignalingCategory valueOf(
        final EnumValueDescriptor desc) {
      // Identity check: only value descriptors taken from this enum's own descriptor are accepted.
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private SignalingCategory(final int index, final int value) {
      this.index = index;
      this.value = value;
    }
  }

  /**
   * Operation kind of one Signaling entry; here position and wire number coincide for all six
   * constants, 0 through 5.
   */
  public enum SignalingType
      implements ProtocolMessageEnum {
    ADD(0, 0),
    DELETE(1, 1),
    MODIFY(2, 2),
    LOCAL_QUERY(3, 3),
    REMOTE_QUERY(4, 4),
    KICK_OUT(5, 5),
    ;

    public static final int ADD_VALUE = 0;
    public static final int DELETE_VALUE = 1;
    public static final int MODIFY_VALUE = 2;
    public static final int LOCAL_QUERY_VALUE = 3;
    public static final int REMOTE_QUERY_VALUE = 4;
    public static final int KICK_OUT_VALUE = 5;

    public final int getNumber() { return value; }

    /**
     * Any number outside 0 to 5 gives null, which sends the value into unknown fields when a
     * Signaling is parsed.
     */
    public static SignalingType valueOf(int value) {
      switch (value) {
        case 0: return ADD;
        case 1: return DELETE;
        case 2: return MODIFY;
        case 3: return LOCAL_QUERY;
        case 4: return REMOTE_QUERY;
        case 5: return KICK_OUT;
        default: return null;
      }
    }

    public final EnumValueDescriptor getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }
    public static final EnumDescriptor getDescriptor() {
      // Third enum type in the file descriptor, index 2; this index and the order in the
      // descriptor must stay in step.
      return WHP.getDescriptor().getEnumTypes().get(2);
    }

    /**
     * Positional table for valueOf(EnumValueDescriptor); its order follows the first constructor
     * argument, ADD at 0 to KICK_OUT at 5.
     */
    private static final SignalingType[] VALUES = {
      ADD, DELETE, MODIFY, LOCAL_QUERY, REMOTE_QUERY, KICK_OUT,
    };

    public static SignalingType valueOf(EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private SignalingType(int index, int value) {
      this.index = index;
      this.value = value;
    }
  }

  /**
   * Adapter handed to the runtime through ResponseStatus.internalGetValueMap; it only delegates to
   * valueOf, so unknown numbers come back as null.
   */
  private static final class ResponseStatusValueMap
      implements EnumLiteMap<ResponseStatus> {
    public ResponseStatus findValueByNumber(int number) {
      return ResponseStatus.valueOf(number);
    }
  }

  /**
   * Same role for SignalingCategory: a lookup by wire number that returns null for numbers with no
   * constant.
   */
  private static final class SignalingCategoryMap
      implements EnumLiteMap<SignalingCategory> {
    public SignalingCategory findValueByNumber(int number) {
      return SignalingCategory.valueOf(number);
    }
  }

  /**
   * Read view shared by Scheme and its builder.
   */
  public interface SchemeOrBuilder extends MessageOrBuilder {

    // optional string scheme = 1 [default = "WHP/1.0"];
    /**
     * <code>optional string scheme = 1 [default = "WHP/1.0"];</code>
     */
    boolean hasScheme();
    /**
     * <code>optional string scheme = 1 [default = "WHP/1.0"];</code>
     */
    String getScheme();
  }

  /**
   * Message with one optional string field whose default is WHP/1.0; getScheme returns that
   * default even when hasScheme is false, and only the presence bit decides whether the field is
   * written.
   */
  public static final class Scheme extends
      GeneratedMessage implements
          SchemeOrBuilder {
    // Use Scheme.newBuilder() to construct.
    private Scheme(final Builder builder) {
      super(builder);
    }
    /**
     * Used only for the default instance; it bypasses the builder, and the static block then sets
     * the field default through initFields.
     */
    private Scheme(final boolean noInit) { }

    private static final Scheme defaultInstance;

    public static Scheme getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public Scheme getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Scheme_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Scheme_fieldAccessorTable;
    }

    /**
     * Presence bits; bit 0x1 records that scheme was set or parsed, which is what writeTo,
     * getSerializedSize and mergeFrom consult.
     */
    int bitField0_;
    // optional string scheme = 1 [default = "WHP/1.0"];
    public static final int SCHEME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or the UTF-8 ByteString form of it; getScheme and getSchemeBytes swap
     * in whichever form they last produced, so repeated calls avoid converting again.
     */
    Object scheme_;
    @Override
    public boolean hasScheme() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    @Override
    public String getScheme() {
      // Decodes lazily: a parsed message holds raw bytes until the first call here.
      final Object ref = scheme_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        final ByteString bs = (ByteString) ref;
        final String s = bs.toStringUtf8();
        // Keeps the decoded String only when the bytes are valid UTF-8; otherwise the ByteString
        // stays, so serialization writes back exactly the bytes that were read and every later
        // call decodes again.
        if (Internal.isValidUtf8(bs)) {
          scheme_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String once and caches the bytes, so getSerializedSize and writeTo share a single
     * encoding.
     */
    private ByteString getSchemeBytes() {
      final Object ref = scheme_;
      if (ref instanceof String) {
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
     * Memo for isInitialized: -1 means not yet computed and 1 means initialized. With no required
     * fields the check can only settle on true.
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
      // Computes and caches the size before writing, so any size lookups made while writing hit
      // the memo.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Written only when the presence bit is set; a message whose scheme was never set puts
        // nothing on the wire even though getScheme reports WHP/1.0.
        output.writeBytes(1, getSchemeBytes());
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Worked size: WHP/1.0 is 7 bytes, so the field costs 1 tag byte plus 1 length byte plus
        // 7, giving 9 bytes when present.
        size += CodedOutputStream
          .computeBytesSize(1, getSchemeBytes());
      }
      size += getUnknownFields().getSerializedSize();
      // The memo is kept because a built message's fields are never reassigned through its public
      // methods; the String and ByteString swaps leave the encoded bytes the same.
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Every parseFrom overload goes through a fresh builder and buildParsed, so a failed
     * initialization check would surface as InvalidProtocolBufferException instead of the
     * unchecked exception build() throws.
     */
    public static Scheme parseFrom(
        final ByteString data)
        throws InvalidProtocolBufferException {
      return Scheme.newBuilder().mergeFrom(data).buildParsed();
    }
    public static Scheme parseFrom(
        final ByteString data,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return Scheme.newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static Scheme parseFrom(final byte[] data)
        throws InvalidProtocolBufferException {
      return Scheme.newBuilder().mergeFrom(data).buildParsed();
    }
    public static Scheme parseFrom(
        final byte[] data,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return Scheme.newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static Scheme parseFrom(final InputStream input)
        throws IOException {
      return Scheme.newBuilder().mergeFrom(input).buildParsed();
    }
    public static Scheme parseFrom(
        final InputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return Scheme.newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads one length-prefixed message; returns null when the stream ends before a message
     * starts, so callers can loop until null to read a sequence.
     */
    public static Scheme parseDelimitedFrom(final InputStream input)
        throws IOException {
      final Builder builder = Scheme.newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Scheme parseDelimitedFrom(
        final InputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      final Builder builder = Scheme.newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Scheme parseFrom(final CodedInputStream input)
        throws IOException {
      return Scheme.newBuilder().mergeFrom(input).buildParsed();
    }
    public static Scheme parseFrom(
        final CodedInputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return Scheme.newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from defaults and copies only the fields the prototype marks present, plus its
     * unknown fields.
     */
    public static Builder newBuilder(final Scheme prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        final BuilderParent parent) {
      final Builder builder = new Builder(parent);
      return builder;
    }

    static {
      // Built without a builder and then given field defaults; the typed mergeFrom compares
      // against this exact object to skip merging it.
      defaultInstance = new Scheme(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart of Scheme; buildPartial copies its field and bits into a new message, so
     * the builder can keep changing afterwards without affecting messages already built.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements SchemeOrBuilder {
      public static final Descriptor getDescriptor() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Scheme_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Scheme_fieldAccessorTable;
      }

      // Construct using Scheme.newBuilder()
      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Returns every field to its default and clears all presence bits; super.clear() also resets
       * the unknown fields.
       */
      public Builder clear() {
        super.clear();
        scheme_ = "WHP/1.0";
        bitField0_ = 0;
        return this;
      }

      public Builder clone() {
        // Copies through buildPartial and mergeFrom, so only present fields and unknown fields
        // carry over; an unset scheme in the copy still reads as WHP/1.0.
        return create().mergeFrom(buildPartial());
      }

      public Descriptor getDescriptorForType() {
        return Scheme.getDescriptor();
      }

      public Scheme getDefaultInstanceForType() {
        return Scheme.getDefaultInstance();
      }

      public Scheme build() {
        Scheme result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Used by the parse methods only; isInitialized cannot fail here, so in practice this
       * returns buildPartial's result directly.
       */
      private Scheme buildParsed()
          throws InvalidProtocolBufferException {
        Scheme result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public Scheme buildPartial() {
        Scheme result = new Scheme(this);
        // The reference is shared, not converted; String and ByteString are both immutable, so the
        // message and the builder cannot disturb each other through it.
        result.scheme_ = scheme_;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Takes the typed path for a Scheme; any other Message type goes through the superclass's
       * descriptor-driven merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof Scheme) {
          return mergeFrom((Scheme)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(Scheme other) {
        // Merging the default instance changes nothing, so it returns at once.
        if (other == Scheme.getDefaultInstance()) return this;
        if (other.hasScheme()) {
          // Goes through setScheme, so the presence bit is set and listeners hear of the change
          // through onChanged.
          setScheme(other.getScheme());
        }
        // Unknown fields of both sides are combined rather than replaced.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Reads tags until readTag returns 0 at end of input. Each tag is the field number shifted
       * left three bits plus the wire type, so scheme (field 1, length-delimited type 2) arrives
       * as 8 + 2 = 10.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            // Any unrecognized tag is copied into unknownFields; parseUnknownField returns false
            // on an end-group tag, which ends this message as well.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 10: {
              // Stores the raw bytes; decoding waits until getScheme is called. A second field-1
              // occurrence overwrites the first, so the last value read wins.
              bitField0_ |= 0x00000001;
              scheme_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      /**
       * Starts at the default value; clear and clearScheme put the same value back.
       */
      private Object scheme_ = "WHP/1.0";
      public boolean hasScheme() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, this keeps the decoded String without a UTF-8 validity check,
       * so the builder's cached form is always a String after the first call.
       */
      public String getScheme() {
        Object ref = scheme_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          scheme_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected; clearScheme is the way to unset the field.
       */
      public Builder setScheme(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        scheme_ = value;
        onChanged();
        return this;
      }
      public Builder clearScheme() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets to the default instance's value, WHP/1.0, not to an empty string.
        scheme_ = getDefaultInstance().getScheme();
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read view shared by Header and its builder: thirteen optional fields, twelve strings and one
   * boolean, each with a has-method for presence.
   */
  public interface HeaderOrBuilder extends
      MessageOrBuilder {

    boolean hasScheme();
    String getScheme();

    boolean hasPackageName();
    String getPackageName();

    boolean hasKeepAlive();
    boolean getKeepAlive();

    boolean hasGuid();
    String getGuid();

    boolean hasBrand();
    String getBrand();

    boolean hasModel();
    String getModel();

    boolean hasOsName();
    String getOsName();

    boolean hasMac();
    String getMac();

    boolean hasResolution();
    String getResolution();

    boolean hasIMEI();
    String getIMEI();

    boolean hasIMSI();
    String getIMSI();

    boolean hasUserAgent();
    String getUserAgent();

    boolean hasDeviceToken();
    String getDeviceToken();
  }

  /**
   * Describes the sending client; field number n uses presence bit 1 << (n - 1) and wire tag (n <<
   * 3) | wire type, so the last field, 13, uses bit 0x1000 and tag 106.
   */
  public static final class Header
      extends GeneratedMessage
      implements HeaderOrBuilder {
    // Use Header.newBuilder() to construct.
    private Header(Builder builder) {
      super(builder);
    }
    private Header(boolean noInit) {}

    private static final Header defaultInstance;
    public static Header getDefaultInstance() {
      return defaultInstance;
    }

    public Header getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Header_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Header_fieldAccessorTable;
    }

    /**
     * One int is enough for thirteen presence bits, 0x1 through 0x1000.
     */
    int bitField0_;
    public static final int SCHEME_FIELD_NUMBER = 1;
    Object scheme_;
    public boolean hasScheme() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns WHP/1.0 when the field was never set, because both initFields and the builder start
     * scheme_ at that value.
     */
    public String getScheme() {
      Object ref = scheme_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // Valid UTF-8 is cached as a String; invalid bytes stay a ByteString so they are written
        // back unchanged.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          scheme_ = s;
        }
        return s;
      }
    }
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

    /**
     * packageName uses bit 0x2 and tag 18, which is 2 << 3 plus length-delimited type 2.
     */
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

    /**
     * keepAlive is the only non-string field: bit 0x4 and varint tag 24 (3 << 3 plus type 0). When
     * present it always costs 2 bytes, one for the tag and one for the value, whether true or
     * false.
     */
    public static final int KEEP_ALIVE_FIELD_NUMBER = 3;
    boolean keepAlive_;
    public boolean hasKeepAlive() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public boolean getKeepAlive() {
      return keepAlive_;
    }

    /**
     * guid uses bit 0x8 and tag 34 (4 << 3 plus 2).
     */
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

    /**
     * brand uses bit 0x10 and tag 42 (5 << 3 plus 2).
     */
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

    /**
     * model uses bit 0x20 and tag 50 (6 << 3 plus 2).
     */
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

    /**
     * osName uses bit 0x40 and tag 58 (7 << 3 plus 2).
     */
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

    /**
     * mac uses bit 0x80 and tag 66 (8 << 3 plus 2).
     */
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

    /**
     * resolution uses bit 0x100 and tag 74 (9 << 3 plus 2).
     */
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

    /**
     * IMEI uses bit 0x200 and tag 82 (10 << 3 plus 2).
     */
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

    /**
     * IMSI uses bit 0x400 and tag 90 (11 << 3 plus 2).
     */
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

    /**
     * userAgent uses bit 0x800 and tag 98 (12 << 3 plus 2).
     */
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

    /**
     * deviceToken uses bit 0x1000 and tag 106 (13 << 3 plus 2), the highest field in Header.
     */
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
    /**
     * Like the other byte accessors, the encoded form replaces the String in the field, so the
     * next getter call may decode it again.
     */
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
     * Defaults of the default instance: scheme WHP/1.0, keepAlive false and every other string
     * empty; getters return these whenever a presence bit is clear.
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
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      // With no required fields, the memo can only hold 1 once set, so every call returns true.
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the fields in ascending field number, 1 to 13, skipping any whose bit is clear, and
     * appends unknown fields last.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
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

    private int memoizedSerializedSize = -1;
    /**
     * Worked size: a header with only scheme WHP/1.0 and keepAlive set costs 9 + 2 = 11 bytes plus
     * any unknown fields; unset fields add nothing.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getSchemeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getPackageNameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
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
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static Header parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static Header parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static Header parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static Header parseFrom(java.io.InputStream input)
        throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static Header parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return ((Builder)newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    public static Header parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      // Returns null at clean end of stream; a truncated prefix or body surfaces as an IOException
      // from mergeDelimitedFrom.
      Builder builder = newBuilder();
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
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Header parseFrom(
        CodedInputStream input)
        throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static Header parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Header prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }


    static {
      // Built without a builder and filled with defaults; Request, Response and their builders use
      // this instance as the value of an absent header.
      defaultInstance = new Header(true);
      defaultInstance.initFields();
    }


    /**
     * Mutable counterpart of Header; buildPartial copies all thirteen fields and the bitfield into
     * each new message.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements HeaderOrBuilder {
      public static final Descriptor getDescriptor() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Header_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Header_fieldAccessorTable;
      }

      // Construct using Header.newBuilder()
      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Restores the same defaults as initFields and clears all thirteen presence bits at once by
       * zeroing bitField0_.
       */
      public Builder clear() {
        super.clear();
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
        bitField0_ = 0;
        return this;
      }

      /**
       * Round-trips through buildPartial, so the clone holds only fields marked present plus
       * unknown fields.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptor getDescriptorForType() {
        return Header.getDescriptor();
      }

      public Header getDefaultInstanceForType() {
        return Header.getDefaultInstance();
      }

      public Header build() {
        Header result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private Header buildParsed()
          throws InvalidProtocolBufferException {
        Header result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies field references and the bitfield; strings are shared as String or ByteString
       * references, both immutable, so later builder changes do not reach the built message.
       */
      public Header buildPartial() {
        Header result = new Header(this);
        result.scheme_ = scheme_;
        result.packageName_ = packageName_;
        result.keepAlive_ = keepAlive_;
        result.guid_ = guid_;
        result.brand_ = brand_;
        result.model_ = model_;
        result.osName_ = osName_;
        result.mac_ = mac_;
        result.resolution_ = resolution_;
        result.iMEI_ = iMEI_;
        result.iMSI_ = iMSI_;
        result.userAgent_ = userAgent_;
        result.deviceToken_ = deviceToken_;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof Header) {
          return mergeFrom((Header)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Present fields of other overwrite this builder's values and absent ones leave them alone;
       * merging a header with only brand set, for example, changes brand and nothing else.
       */
      public Builder mergeFrom(Header other) {
        if (other == Header.getDefaultInstance()) return this;
        if (other.hasScheme()) {
          setScheme(other.getScheme());
        }
        if (other.hasPackageName()) {
          setPackageName(other.getPackageName());
        }
        if (other.hasKeepAlive()) {
          setKeepAlive(other.getKeepAlive());
        }
        if (other.hasGuid()) {
          setGuid(other.getGuid());
        }
        if (other.hasBrand()) {
          setBrand(other.getBrand());
        }
        if (other.hasModel()) {
          setModel(other.getModel());
        }
        if (other.hasOsName()) {
          setOsName(other.getOsName());
        }
        if (other.hasMac()) {
          setMac(other.getMac());
        }
        if (other.hasResolution()) {
          setResolution(other.getResolution());
        }
        if (other.hasIMEI()) {
          setIMEI(other.getIMEI());
        }
        if (other.hasIMSI()) {
          setIMSI(other.getIMSI());
        }
        if (other.hasUserAgent()) {
          setUserAgent(other.getUserAgent());
        }
        if (other.hasDeviceToken()) {
          setDeviceToken(other.getDeviceToken());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Dispatches on tags 10, 18, 24, 34, ... 106, one per field in numeric order; anything else,
       * including a known field number sent with an unexpected wire type, lands in unknown fields.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              scheme_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              packageName_ = input.readBytes();
              break;
            }
            // keepAlive arrives as a varint; readBool treats any nonzero value as true.
            case 24: {
              bitField0_ |= 0x00000004;
              keepAlive_ = input.readBool();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              guid_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              brand_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              model_ = input.readBytes();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              osName_ = input.readBytes();
              break;
            }
            case 66: {
              bitField0_ |= 0x00000080;
              mac_ = input.readBytes();
              break;
            }
            case 74: {
              bitField0_ |= 0x00000100;
              resolution_ = input.readBytes();
              break;
            }
            case 82: {
              bitField0_ |= 0x00000200;
              iMEI_ = input.readBytes();
              break;
            }
            case 90: {
              bitField0_ |= 0x00000400;
              iMSI_ = input.readBytes();
              break;
            }
            case 98: {
              bitField0_ |= 0x00000800;
              userAgent_ = input.readBytes();
              break;
            }
            case 106: {
              bitField0_ |= 0x00001000;
              deviceToken_ = input.readBytes();
              break;
            }
          }
        }
      }

      /**
       * Tracks which of the thirteen fields have been set in this builder; buildPartial copies it
       * as is.
       */
      private int bitField0_;

      private Object scheme_ = "WHP/1.0";
      public boolean hasScheme() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getScheme() {
        Object ref = scheme_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          scheme_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Stores the String and sets bit 0x1; the value stays a String until a built message encodes
       * it.
       */
      public Builder setScheme(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        scheme_ = value;
        onChanged();
        return this;
      }
      public Builder clearScheme() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets to WHP/1.0, the default instance's value, not to empty.
        scheme_ = getDefaultInstance().getScheme();
        onChanged();
        return this;
      }

      private Object packageName_ = "";
      public boolean hasPackageName() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getPackageName() {
        Object ref = packageName_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          packageName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setPackageName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        packageName_ = value;
        onChanged();
        return this;
      }
      public Builder clearPackageName() {
        bitField0_ = (bitField0_ & ~0x00000002);
        packageName_ = getDefaultInstance().getPackageName();
        onChanged();
        return this;
      }

      /**
       * Only primitive field in Header; it needs no String/ByteString handling.
       */
      private boolean keepAlive_ = false;
      public boolean hasKeepAlive() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public boolean getKeepAlive() {
        return keepAlive_;
      }
      /**
       * Setting false still marks the field present, so false is written to the wire.
       */
      public Builder setKeepAlive(boolean value) {
        bitField0_ |= 0x00000004;
        keepAlive_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores false directly instead of asking the default instance.
       */
      public Builder clearKeepAlive() {
        bitField0_ = (bitField0_ & ~0x00000004);
        keepAlive_ = false;
        onChanged();
        return this;
      }

      private Object guid_ = "";
      public boolean hasGuid() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getGuid() {
        Object ref = guid_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          guid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setGuid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        guid_ = value;
        onChanged();
        return this;
      }
      public Builder clearGuid() {
        // Clearing the bit is what keeps the field off the wire; resetting the value only makes
        // the getter return the default.
        bitField0_ = (bitField0_ & ~0x00000008);
        guid_ = getDefaultInstance().getGuid();
        onChanged();
        return this;
      }

      private Object brand_ = "";
      public boolean hasBrand() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getBrand() {
        Object ref = brand_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          brand_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setBrand(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        brand_ = value;
        onChanged();
        return this;
      }
      public Builder clearBrand() {
        bitField0_ = (bitField0_ & ~0x00000010);
        brand_ = getDefaultInstance().getBrand();
        onChanged();
        return this;
      }

      private Object model_ = "";
      public boolean hasModel() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getModel() {
        Object ref = model_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          model_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setModel(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        model_ = value;
        onChanged();
        return this;
      }
      public Builder clearModel() {
        bitField0_ = (bitField0_ & ~0x00000020);
        model_ = getDefaultInstance().getModel();
        onChanged();
        return this;
      }

      private Object osName_ = "";
      public boolean hasOsName() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getOsName() {
        Object ref = osName_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          osName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setOsName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        osName_ = value;
        onChanged();
        return this;
      }
      public Builder clearOsName() {
        bitField0_ = (bitField0_ & ~0x00000040);
        osName_ = getDefaultInstance().getOsName();
        onChanged();
        return this;
      }

      private Object mac_ = "";
      public boolean hasMac() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getMac() {
        Object ref = mac_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          mac_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setMac(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000080;
        mac_ = value;
        onChanged();
        return this;
      }
      public Builder clearMac() {
        bitField0_ = (bitField0_ & ~0x00000080);
        mac_ = getDefaultInstance().getMac();
        onChanged();
        return this;
      }

      private Object resolution_ = "";
      public boolean hasResolution() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getResolution() {
        Object ref = resolution_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          resolution_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setResolution(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        resolution_ = value;
        onChanged();
        return this;
      }
      public Builder clearResolution() {
        bitField0_ = (bitField0_ & ~0x00000100);
        resolution_ = getDefaultInstance().getResolution();
        onChanged();
        return this;
      }

      private Object iMEI_ = "";
      public boolean hasIMEI() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getIMEI() {
        Object ref = iMEI_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          iMEI_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setIMEI(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000200;
        iMEI_ = value;
        onChanged();
        return this;
      }
      public Builder clearIMEI() {
        bitField0_ = (bitField0_ & ~0x00000200);
        iMEI_ = getDefaultInstance().getIMEI();
        onChanged();
        return this;
      }

      private Object iMSI_ = "";
      public boolean hasIMSI() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public String getIMSI() {
        Object ref = iMSI_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          iMSI_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setIMSI(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000400;
        iMSI_ = value;
        onChanged();
        return this;
      }
      public Builder clearIMSI() {
        bitField0_ = (bitField0_ & ~0x00000400);
        iMSI_ = getDefaultInstance().getIMSI();
        onChanged();
        return this;
      }

      private Object userAgent_ = "";
      public boolean hasUserAgent() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getUserAgent() {
        Object ref = userAgent_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          userAgent_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setUserAgent(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000800;
        userAgent_ = value;
        onChanged();
        return this;
      }
      public Builder clearUserAgent() {
        bitField0_ = (bitField0_ & ~0x00000800);
        userAgent_ = getDefaultInstance().getUserAgent();
        onChanged();
        return this;
      }

      private Object deviceToken_ = "";
      public boolean hasDeviceToken() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public String getDeviceToken() {
        Object ref = deviceToken_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          deviceToken_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setDeviceToken(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00001000;
        deviceToken_ = value;
        onChanged();
        return this;
      }
      public Builder clearDeviceToken() {
        // Same clearing pattern as the other string fields: drop bit 0x1000 and restore the
        // default instance's empty value.
        bitField0_ = (bitField0_ & ~0x00001000);
        deviceToken_ = getDefaultInstance().getDeviceToken();
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read view shared by Request and its builder; getHeaderOrBuilder exists so callers can read the
   * header without asking for a built Header.
   */
  public interface RequestOrBuilder extends MessageOrBuilder {
    public abstract ByteString getContent();

    public abstract Header getHeader();

    public abstract HeaderOrBuilder getHeaderOrBuilder();

    public abstract int getSeqNo();

    public abstract String getUri();

    public abstract boolean hasContent();

    public abstract boolean hasHeader();

    public abstract boolean hasSeqNo();

    public abstract boolean hasUri();
  }

  /**
   * Carries a Header (field 1), a sequence number (field 2), a uri string (field 3) and raw
   * content bytes (field 4); presence bits 0x1 to 0x8 follow the same order.
   */
  public static final class Request extends GeneratedMessage implements RequestOrBuilder {
    /**
     * Declared before the static block, so the block sees a constructed instance when it calls
     * initFields.
     */
    private static final Request defaultInstance = new Request(true);
    private static final long serialVersionUID = 0L;
    public static final int CONTENT_FIELD_NUMBER = 4;
    public static final int HEADER_FIELD_NUMBER = 1;
    public static final int SEQ_NO_FIELD_NUMBER = 2;
    public static final int URI_FIELD_NUMBER = 3;
    /**
     * Bit 0x1 header, 0x2 seqNo, 0x4 uri, 0x8 content; each has-method tests one of these bits.
     */
    int bitField0_;
    ByteString content_;
    Header header_;
    int seqNo_;
    /**
     * Holds either a String or its UTF-8 ByteString, swapped by getUri and getUriBytes.
     */
    Object uri_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
      // Calls Header.getDefaultInstance, which first initializes Header if needed, so the default
      // header is ready before any request exists.
      defaultInstance.initFields();
    }

    private Request(Builder builder) {
      super(builder);
    }

    private Request(boolean noInit) {
    }

    public static Request getDefaultInstance() {
      return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Request_descriptor;
    }

    /**
     * Returns null when the stream ends before a message begins, letting callers read a stream of
     * delimited requests until null.
     */
    public static Request parseDelimitedFrom(InputStream input)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input))
        return builder.buildParsed();
      return null;
    }

    public static Request parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      Builder builder = newBuilder();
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
      // An absent header reads as Header's default instance, with scheme WHP/1.0 and empty
      // strings, rather than as null.
      this.header_ = Header.getDefaultInstance();
      this.seqNo_ = 0;
      this.uri_ = "";
      this.content_ = ByteString.EMPTY;
    }

    public static Builder newBuilder() {
      return Builder.create();
    }

    public static Builder newBuilder(Request prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static Request parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Request parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder()
          .mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static Request parseFrom(CodedInputStream input)
        throws IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Request parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return newBuilder()
          .mergeFrom(input, extensionRegistry)
          .buildParsed();
    }

    public static Request parseFrom(InputStream input)
        throws IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Request parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return ((Builder) newBuilder()
          .mergeFrom(input, extensionRegistry))
          .buildParsed();
    }

    public static Request parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Request parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder()
          .mergeFrom(data, extensionRegistry))
          .buildParsed();
    }

    public ByteString getContent() {
      return this.content_;
    }

    public Request getDefaultInstanceForType() {
      return defaultInstance;
    }

    public Header getHeader() {
      return this.header_;
    }

    /**
     * Returns the same object as getHeader; the message holds only built Header values.
     */
    public HeaderOrBuilder getHeaderOrBuilder() {
      return this.header_;
    }

    public int getSeqNo() {
      return this.seqNo_;
    }

    /**
     * Worked size: with no header, seqNo 5 and uri /a, seqNo costs 1 + 1 = 2 bytes and uri 1 + 1 +
     * 2 = 4 bytes, giving 6 plus unknown fields.
     */
    public int getSerializedSize() {
      int i = this.memoizedSerializedSize;
      if (i != -1)
        return i;
      i = 0;
      // The header's size includes its own tag and length prefix and relies on
      // Header.getSerializedSize, which is memoized on the Header.
      if ((0x1 & this.bitField0_) == 1)
        i = 0 + CodedOutputStream.computeMessageSize(1,
            this.header_);
      // A negative seqNo is sign-extended as an int32 varint and costs 10 bytes, plus 1 for the
      // tag.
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

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Request_fieldAccessorTable;
    }

    public final boolean isInitialized() {
      byte b = this.memoizedIsInitialized;
      if (b != -1)
        return b == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    protected Builder newBuilderForType(
        BuilderParent parent) {
      return new Builder(parent);
    }

    public Builder toBuilder() {
      return newBuilder(this);
    }

    protected Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Caches sizes first, then writes fields 1 to 4 in order; the header goes out as a
     * length-delimited nested message.
     */
    public void writeTo(CodedOutputStream output)
        throws IOException {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeMessage(1, this.header_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeInt32(2, this.seqNo_);
      if ((0x4 & this.bitField0_) == 4)
        output.writeBytes(3, getUriBytes());
      if ((0x8 & this.bitField0_) == 8)
        output.writeBytes(4, this.content_);
      getUnknownFields().writeTo(output);
    }

    /**
     * Mutable counterpart of Request; a header can be replaced with setHeader or combined field by
     * field with mergeHeader.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements RequestOrBuilder {
      public static final Descriptor getDescriptor() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Request_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Request_fieldAccessorTable;
      }

      // Construct using Request.newBuilder()
      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets to an absent default header, seqNo 0, empty uri and empty content, and clears all
       * four bits.
       */
      public Builder clear() {
        super.clear();
        header_ = Header.getDefaultInstance();
        seqNo_ = 0;
        uri_ = "";
        content_ = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptor getDescriptorForType() {
        return Request.getDescriptor();
      }

      public Request getDefaultInstanceForType() {
        return Request.getDefaultInstance();
      }

      public Request build() {
        Request result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private Request buildParsed()
          throws InvalidProtocolBufferException {
        Request result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * The header reference is shared with the built message; Header values are never modified
       * through their public methods, so sharing is harmless.
       */
      public Request buildPartial() {
        Request result = new Request(this);
        result.header_ = header_;
        result.seqNo_ = seqNo_;
        result.uri_ = uri_;
        result.content_ = content_;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof Request) {
          return mergeFrom((Request)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * The header is merged field by field through mergeHeader, while seqNo, uri and content are
       * replaced whenever other has them.
       */
      public Builder mergeFrom(Request other) {
        if (other == Request.getDefaultInstance()) return this;
        if (other.hasHeader()) {
          mergeHeader(other.getHeader());
        }
        if (other.hasSeqNo()) {
          setSeqNo(other.getSeqNo());
        }
        if (other.hasUri()) {
          setUri(other.getUri());
        }
        if (other.hasContent()) {
          setContent(other.getContent());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // If a header is already present, the new bytes are merged onto a copy of it, so a
            // header split across two field-1 occurrences combines instead of replacing the first.
            case 10: {
              Header.Builder subBuilder = Header.newBuilder();
              if (hasHeader()) {
                subBuilder.mergeFrom(getHeader());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setHeader(subBuilder.buildPartial());
              break;
            }
            // seqNo arrives as a varint under tag 16, which is 2 << 3 plus type 0.
            case 16: {
              bitField0_ |= 0x00000002;
              seqNo_ = input.readInt32();
              break;
            }
            // uri arrives under tag 26 (3 << 3 plus 2) and stays raw bytes until getUri.
            case 26: {
              bitField0_ |= 0x00000004;
              uri_ = input.readBytes();
              break;
            }
            // content arrives under tag 34 (4 << 3 plus 2) and is kept as bytes without decoding.
            case 34: {
              bitField0_ |= 0x00000008;
              content_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      private Header header_ = Header.getDefaultInstance();
      public boolean hasHeader() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public Header getHeader() {
        return header_;
      }
      public HeaderOrBuilder getHeaderOrBuilder() {
        return header_;
      }
      public Builder setHeader(Header value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        header_ = value;
        onChanged();
        return this;
      }
      /**
       * If a non-default header is already set, the fields present in value overlay it through a
       * temporary Header builder; otherwise value is taken whole. Example: an existing brand A
       * merged with an incoming model B gives brand A and model B.
       */
      public Builder mergeHeader(Header value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            header_ != Header.getDefaultInstance()) {
          header_ =
            Header.newBuilder(header_).mergeFrom(value).buildPartial();
        } else {
          header_ = value;
        }
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * Restores the shared default header and clears bit 0x1, so writeTo skips field 1.
       */
      public Builder clearHeader() {
        bitField0_ = (bitField0_ & ~0x00000001);
        header_ = Header.getDefaultInstance();
        onChanged();
        return this;
      }

      private int seqNo_ = 0;
      public boolean hasSeqNo() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getSeqNo() {
        return seqNo_;
      }
      /**
       * Setting 0 still marks seqNo present, so it is written; only clearSeqNo removes it from the
       * wire.
       */
      public Builder setSeqNo(int value) {
        bitField0_ |= 0x00000002;
        seqNo_ = value;
        onChanged();
        return this;
      }
      public Builder clearSeqNo() {
        bitField0_ = (bitField0_ & ~0x00000002);
        seqNo_ = 0;
        onChanged();
        return this;
      }

      private Object uri_ = "";
      public boolean hasUri() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getUri() {
        Object ref = uri_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          uri_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected; the String is kept and only encoded when a built message needs bytes.
       */
      public Builder setUri(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        uri_ = value;
        onChanged();
        return this;
      }
      public Builder clearUri() {
        bitField0_ = (bitField0_ & ~0x00000004);
        uri_ = getDefaultInstance().getUri();
        onChanged();
        return this;
      }

      private ByteString content_ = ByteString.EMPTY;
      public boolean hasContent() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public ByteString getContent() {
        return content_;
      }
      /**
       * Stores the ByteString reference as given and sets bit 0x8; an empty ByteString is still
       * written as a present, zero-length field.
       */
      public Builder setContent(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        content_ = value;
        onChanged();
        return this;
      }
      public Builder clearContent() {
        bitField0_ = (bitField0_ & ~0x00000008);
        content_ = getDefaultInstance().getContent();
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read view shared by Response and its builder; same shape as the request view, with a status in
   * place of the uri.
   */
  public interface ResponseOrBuilder extends MessageOrBuilder {
    public abstract ByteString getContent();

    public abstract Header getHeader();

    public abstract HeaderOrBuilder getHeaderOrBuilder();

    public abstract int getSeqNo();

    public abstract ResponseStatus getStatus();

    public abstract boolean hasContent();

    public abstract boolean hasHeader();

    public abstract boolean hasSeqNo();

    public abstract boolean hasStatus();
  }

  /**
   * Reply counterpart of Request: header (1), seqNo (2), a ResponseStatus enum (3) defaulting to
   * OK, and content bytes (4), with presence bits 0x1 to 0x8.
   */
  public static final class Response extends GeneratedMessage implements
      ResponseOrBuilder {
    /**
     * Declared before the static block so initFields runs on an existing instance.
     */
    private static final Response defaultInstance = new Response(true);
    private static final long serialVersionUID = 0L;
    public static final int CONTENT_FIELD_NUMBER = 4;
    public static final int HEADER_FIELD_NUMBER = 1;
    public static final int SEQ_NO_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 3;
    int bitField0_;
    ByteString content_;
    Header header_;
    int seqNo_;
    ResponseStatus status_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
      defaultInstance.initFields();
    }

    private Response(Builder builder) {
      super(builder);
    }

    private Response(boolean noInit) {
    }

    public static Response getDefaultInstance() {
      return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Response_descriptor;
    }

    /**
     * Returns null when the stream ends before a reply begins, so delimited replies can be read in
     * a loop.
     */
    public static Response parseDelimitedFrom(InputStream input)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input))
        return builder.buildParsed();
      return null;
    }

    public static Response parseDelimitedFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input,
          extensionRegistry))
        return builder.buildParsed();
      return null;
    }

    private void initFields() {
      this.header_ = Header.getDefaultInstance();
      this.seqNo_ = 0;
      // OK is the default, so an absent status reads as OK even though hasStatus is false.
      this.status_ = ResponseStatus.OK;
      this.content_ = ByteString.EMPTY;
    }

    public static Builder newBuilder() {
      return Builder.create();
    }

    public static Builder newBuilder(Response prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static Response parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Response parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder()
          .mergeFrom(data, extensionRegistry))
          .buildParsed();
    }

    public static Response parseFrom(CodedInputStream input)
        throws IOException {
      return ((Builder) newBuilder()
          .mergeFrom(input)).buildParsed();
    }

    public static Response parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder()
          .mergeFrom(input, extensionRegistry)
          .buildParsed();
    }

    public static Response parseFrom(InputStream input)
        throws IOException {
      return ((Builder) newBuilder()
          .mergeFrom(input)).buildParsed();
    }

    public static Response parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return ((Builder) newBuilder()
          .mergeFrom(input, extensionRegistry))
          .buildParsed();
    }

    public static Response parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder()
          .mergeFrom(data)).buildParsed();
    }

    public static Response parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((Builder) newBuilder()
          .mergeFrom(data, extensionRegistry))
          .buildParsed();
    }

    public ByteString getContent() {
      return this.content_;
    }

    public Response getDefaultInstanceForType() {
      return defaultInstance;
    }

    public Header getHeader() {
      return this.header_;
    }

    public HeaderOrBuilder getHeaderOrBuilder() {
      return this.header_;
    }

    public int getSeqNo() {
      return this.seqNo_;
    }

    /**
     * Worked size: status ERROR (999) costs 1 tag byte plus 2 varint bytes, 3 in all, while OK (0)
     * costs 2; seqNo and content are sized as in Request.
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
      if ((0x4 & this.bitField0_) == 4)
        i += CodedOutputStream
            .computeEnumSize(3, this.status_.getNumber());
      if ((0x8 & this.bitField0_) == 8)
        i += CodedOutputStream.computeBytesSize(4, this.content_);
      i += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = i;
      return i;
    }

    public ResponseStatus getStatus() {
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

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Response_fieldAccessorTable;
    }

    public final boolean isInitialized() {
      byte b = this.memoizedIsInitialized;
      if (b != -1)
        return b == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    protected Builder newBuilderForType(
        BuilderParent parent) {
      return new Builder(parent);
    }

    public Builder toBuilder() {
      return newBuilder(this);
    }

    protected Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    public void writeTo(CodedOutputStream output)
        throws IOException {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeMessage(1, this.header_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeInt32(2, this.seqNo_);
      // Writes the wire number, so EXCEPTION goes out as 800, not as its position 4.
      if ((0x4 & this.bitField0_) == 4)
        output.writeEnum(3, this.status_.getNumber());
      if ((0x8 & this.bitField0_) == 8)
        output.writeBytes(4, this.content_);
      getUnknownFields().writeTo(output);
    }

    /**
     * Mutable counterpart of Response; field handling matches the Request builder except for the
     * status enum.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements ResponseOrBuilder {
      public static final Descriptor getDescriptor() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Response_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Response_fieldAccessorTable;
      }

      // Construct using Response.newBuilder()
      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets status to OK and clears all bits, together with the header, seqNo and content
       * defaults.
       */
      public Builder clear() {
        super.clear();
        header_ = Header.getDefaultInstance();
        seqNo_ = 0;
        status_ = ResponseStatus.OK;
        content_ = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptor getDescriptorForType() {
        return Response.getDescriptor();
      }

      public Response getDefaultInstanceForType() {
        return Response.getDefaultInstance();
      }

      public Response build() {
        Response result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private Response buildParsed()
          throws InvalidProtocolBufferException {
        Response result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public Response buildPartial() {
        Response result = new Response(this);
        result.header_ = header_;
        result.seqNo_ = seqNo_;
        result.status_ = status_;
        result.content_ = content_;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof Response) {
          return mergeFrom((Response)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Header is merged through mergeHeader; seqNo, status and content are replaced when other
       * marks them present.
       */
      public Builder mergeFrom(Response other) {
        if (other == Response.getDefaultInstance()) return this;
        if (other.hasHeader()) {
          mergeHeader(other.getHeader());
        }
        if (other.hasSeqNo()) {
          setSeqNo(other.getSeqNo());
        }
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        if (other.hasContent()) {
          setContent(other.getContent());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // Merges a repeated header occurrence into any header already read, as in the Request
            // parser.
            case 10: {
              Header.Builder subBuilder = Header.newBuilder();
              if (hasHeader()) {
                subBuilder.mergeFrom(getHeader());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setHeader(subBuilder.buildPartial());
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              seqNo_ = input.readInt32();
              break;
            }
            // An unrecognized status number, such as 5, becomes an unknown varint on field 3 and
            // hasStatus stays unchanged, so getStatus keeps its earlier or default value; the
            // number is still written back later among the unknown fields.
            case 24: {
              int rawValue = input.readEnum();
              ResponseStatus value = ResponseStatus.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(3, rawValue);
              } else {
                bitField0_ |= 0x00000004;
                status_ = value;
              }
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              content_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      private Header header_ = Header.getDefaultInstance();
      public boolean hasHeader() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public Header getHeader() {
        return header_;
      }
      public HeaderOrBuilder getHeaderOrBuilder() {
        return header_;
      }
      public Builder setHeader(Header value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        header_ = value;
        onChanged();
        return this;
      }
      public Builder mergeHeader(Header value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            header_ != Header.getDefaultInstance()) {
          header_ =
            Header.newBuilder(header_).mergeFrom(value).buildPartial();
        } else {
          header_ = value;
        }
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      public Builder clearHeader() {
        bitField0_ = (bitField0_ & ~0x00000001);
        header_ = Header.getDefaultInstance();
        onChanged();
        return this;
      }

      private int seqNo_ = 0;
      public boolean hasSeqNo() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getSeqNo() {
        return seqNo_;
      }
      public Builder setSeqNo(int value) {
        bitField0_ |= 0x00000002;
        seqNo_ = value;
        onChanged();
        return this;
      }
      public Builder clearSeqNo() {
        bitField0_ = (bitField0_ & ~0x00000002);
        seqNo_ = 0;
        onChanged();
        return this;
      }

      /**
       * Starts at OK, matching the message default.
       */
      private ResponseStatus status_ = ResponseStatus.OK;
      public boolean hasStatus() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public ResponseStatus getStatus() {
        return status_;
      }
      /**
       * Null is rejected, since an enum field has no null wire form.
       */
      public Builder setStatus(ResponseStatus value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        status_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores OK directly and clears bit 0x4, so the status is no longer written.
       */
      public Builder clearStatus() {
        bitField0_ = (bitField0_ & ~0x00000004);
        status_ = ResponseStatus.OK;
        onChanged();
        return this;
      }

      private ByteString content_ = ByteString.EMPTY;
      public boolean hasContent() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public ByteString getContent() {
        return content_;
      }
      /**
       * Stores the reference as given and marks the content present, even when it is empty.
       */
      public Builder setContent(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        content_ = value;
        onChanged();
        return this;
      }
      public Builder clearContent() {
        bitField0_ = (bitField0_ & ~0x00000008);
        content_ = getDefaultInstance().getContent();
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read view shared by Signaling and its builder; each getter returns its default when the
   * matching has-method is false.
   */
  public interface SignalingOrBuilder extends MessageOrBuilder {

    // optional .SignalingCategory signaling_category = 1;
    /**
     * <code>optional .SignalingCategory signaling_category = 1;</code>
     */
    boolean hasSignalingCategory();
    /**
     * <code>optional .SignalingCategory signaling_category = 1;</code>
     */
    SignalingCategory getSignalingCategory();

    // optional .SignalingType signaling_type = 2;
    /**
     * <code>optional .SignalingType signaling_type = 2;</code>
     */
    boolean hasSignalingType();
    /**
     * <code>optional .SignalingType signaling_type = 2;</code>
     */
    SignalingType getSignalingType();

    // optional bytes signaling = 3;
    /**
     * <code>optional bytes signaling = 3;</code>
     */
    boolean hasSignaling();
    /**
     * <code>optional bytes signaling = 3;</code>
     */
    ByteString getSignaling();
  }

  /**
   * One signaling entry: a category enum (field 1), a type enum (field 2) and opaque payload bytes
   * (field 3), defaulting to MESSAGE, ADD and empty.
   */
  public static final class Signaling extends
      GeneratedMessage implements
          SignalingOrBuilder {
    // Use Signaling.newBuilder() to construct.
    private Signaling(final Builder builder) {
      super(builder);
    }
    private Signaling(final boolean noInit) { }

    private static final Signaling defaultInstance;

    public static Signaling getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public Signaling getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Signaling_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Signaling_fieldAccessorTable;
    }

    /**
     * Bit 0x1 category, 0x2 type, 0x4 payload.
     */
    int bitField0_;
    // optional .SignalingCategory signaling_category = 1;
    public static final int SIGNALING_CATEGORY_FIELD_NUMBER = 1;
    SignalingCategory signalingCategory_;
    @Override
    public boolean hasSignalingCategory() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    @Override
    public SignalingCategory getSignalingCategory() {
      return signalingCategory_;
    }

    // optional .SignalingType signaling_type = 2;
    public static final int SIGNALING_TYPE_FIELD_NUMBER = 2;
    SignalingType signalingType_;
    @Override
    public boolean hasSignalingType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    @Override
    public SignalingType getSignalingType() {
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
      return signaling_;
    }

    /**
     * Defaults for the default instance; an entry that omits category and type therefore reads as
     * MESSAGE and ADD.
     */
    private void initFields() {
      signalingCategory_ = SignalingCategory.MESSAGE;
      signalingType_ = SignalingType.ADD;
      signaling_ = ByteString.EMPTY;
    }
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

    /**
     * Enums are written by wire number, so HEART_BEAT goes out as 999 and takes a two-byte varint.
     */
    @Override
    public void writeTo(final CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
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

    private int memoizedSerializedSize = -1;
    /**
     * Worked size: category HEART_BEAT, type ADD and a 3-byte payload give (1 + 2) + (1 + 1) + (1
     * + 1 + 3) = 10 bytes, plus unknown fields.
     */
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

    public static Signaling parseFrom(
        final ByteString data)
        throws InvalidProtocolBufferException {
      return Signaling.newBuilder().mergeFrom(data).buildParsed();
    }
    public static Signaling parseFrom(
        final ByteString data,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return Signaling.newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static Signaling parseFrom(final byte[] data)
        throws InvalidProtocolBufferException {
      return Signaling.newBuilder().mergeFrom(data).buildParsed();
    }
    public static Signaling parseFrom(
        final byte[] data,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return Signaling.newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static Signaling parseFrom(final InputStream input)
        throws IOException {
      return Signaling.newBuilder().mergeFrom(input).buildParsed();
    }
    public static Signaling parseFrom(
        final InputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return Signaling.newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null at a clean end of stream, which ends a read loop over delimited entries.
     */
    public static Signaling parseDelimitedFrom(final InputStream input)
        throws IOException {
      final Builder builder = Signaling.newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Signaling parseDelimitedFrom(
        final InputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      final Builder builder = Signaling.newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static Signaling parseFrom(final CodedInputStream input)
        throws IOException {
      return Signaling.newBuilder().mergeFrom(input).buildParsed();
    }
    public static Signaling parseFrom(
        final CodedInputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return Signaling.newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(final Signaling prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        final BuilderParent parent) {
      final Builder builder = new Builder(parent);
      return builder;
    }

    static {
      // Built without a builder and given defaults; merging this exact instance is skipped.
      defaultInstance = new Signaling(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart of Signaling; Signalings' parser fills one of these per list entry and
     * calls buildPartial on it.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements SignalingOrBuilder {
      public static final Descriptor getDescriptor() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Signaling_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Signaling_fieldAccessorTable;
      }

      // Construct using Signaling.newBuilder()
      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets to MESSAGE, ADD and empty payload and clears all three bits.
       */
      public Builder clear() {
        super.clear();
        signalingCategory_ = SignalingCategory.MESSAGE;
        signalingType_ = SignalingType.ADD;
        signaling_ = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptor getDescriptorForType() {
        return Signaling.getDescriptor();
      }

      public Signaling getDefaultInstanceForType() {
        return Signaling.getDefaultInstance();
      }

      public Signaling build() {
        Signaling result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private Signaling buildParsed()
          throws InvalidProtocolBufferException {
        Signaling result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies the three fields and the bitfield; enum constants and the ByteString are shared
       * references.
       */
      public Signaling buildPartial() {
        Signaling result = new Signaling(this);
        result.signalingCategory_ = signalingCategory_;
        result.signalingType_ = signalingType_;
        result.signaling_ = signaling_;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof Signaling) {
          return mergeFrom((Signaling)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Replaces each field that other marks present and keeps the rest.
       */
      public Builder mergeFrom(Signaling other) {
        if (other == Signaling.getDefaultInstance()) return this;
        if (other.hasSignalingCategory()) {
          setSignalingCategory(other.getSignalingCategory());
        }
        if (other.hasSignalingType()) {
          setSignalingType(other.getSignalingType());
        }
        if (other.hasSignaling()) {
          setSignaling(other.getSignaling());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // Category arrives as a varint under tag 8 (1 << 3 plus 0); a number with no constant
            // is kept as an unknown field and leaves hasSignalingCategory false.
            case 8: {
              int rawValue = input.readEnum();
              SignalingCategory value = SignalingCategory.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                bitField0_ |= 0x00000001;
                signalingCategory_ = value;
              }
              break;
            }
            // Type arrives under tag 16 (2 << 3 plus 0) with the same fallback to unknown fields
            // for numbers outside 0 to 5.
            case 16: {
              int rawValue = input.readEnum();
              SignalingType value = SignalingType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                bitField0_ |= 0x00000002;
                signalingType_ = value;
              }
              break;
            }
            // Payload arrives under tag 26 (3 << 3 plus 2) and is kept as raw bytes.
            case 26: {
              bitField0_ |= 0x00000004;
              signaling_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      /**
       * Starts at MESSAGE, the same default the message uses.
       */
      private SignalingCategory signalingCategory_ = SignalingCategory.MESSAGE;
      public boolean hasSignalingCategory() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public SignalingCategory getSignalingCategory() {
        return signalingCategory_;
      }
      public Builder setSignalingCategory(SignalingCategory value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        signalingCategory_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores MESSAGE directly and clears bit 0x1.
       */
      public Builder clearSignalingCategory() {
        bitField0_ = (bitField0_ & ~0x00000001);
        signalingCategory_ = SignalingCategory.MESSAGE;
        onChanged();
        return this;
      }

      private SignalingType signalingType_ = SignalingType.ADD;
      public boolean hasSignalingType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public SignalingType getSignalingType() {
        return signalingType_;
      }
      public Builder setSignalingType(SignalingType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        signalingType_ = value;
        onChanged();
        return this;
      }
      public Builder clearSignalingType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        signalingType_ = SignalingType.ADD;
        onChanged();
        return this;
      }

      private ByteString signaling_ = ByteString.EMPTY;
      public boolean hasSignaling() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public ByteString getSignaling() {
        return signaling_;
      }
      /**
       * Null is rejected; an empty ByteString is a valid payload and still marks the field
       * present.
       */
      public Builder setSignaling(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        signaling_ = value;
        onChanged();
        return this;
      }
      public Builder clearSignaling() {
        bitField0_ = (bitField0_ & ~0x00000004);
        signaling_ = getDefaultInstance().getSignaling();
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read view shared by Signalings and its builder, exposing the repeated field as a list, an
   * indexed getter and a count.
   */
  public interface SignalingsOrBuilder extends MessageOrBuilder {

    // repeated .Signaling signalings = 1;
    List<Signaling> getSignalingsList();
    Signaling getSignalings(int index);
    int getSignalingsCount();
  }

  /**
   * A list of Signaling: the content of every signal request and of every push frame.
   */
  public static final class Signalings extends
      GeneratedMessage implements
          SignalingsOrBuilder {
    // Use Signalings.newBuilder() to construct.
    private Signalings(Builder builder) {
      super(builder);
    }
    private Signalings(boolean noInit) {}

    private static final Signalings defaultInstance;
    public static Signalings getDefaultInstance() {
      return defaultInstance;
    }

    public Signalings getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Signalings_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return WHP.internal_static_org_prinelix_wormhole_whp_Signalings_fieldAccessorTable;
    }

    // repeated .Signaling signalings = 1;
    public static final int SIGNALINGS_FIELD_NUMBER = 1;
    /**
     * Either the empty list or an unmodifiable wrapper handed over by the builder's buildPartial.
     */
    private List<Signaling> signalings_;
    /**
     * Returns the stored list itself; since it is the empty list or an unmodifiable wrapper,
     * callers cannot change the message through it.
     */
    public List<Signaling> getSignalingsList() {
      return signalings_;
    }
    public int getSignalingsCount() {
      return signalings_.size();
    }
    /**
     * An index outside 0 to count - 1 throws IndexOutOfBoundsException from the list.
     */
    public Signaling getSignalings(int index) {
      return signalings_.get(index);
    }

    private void initFields() {
      signalings_ = Collections.emptyList();
    }
    /**
     * Has no memo field like the other messages; with no required fields the answer is fixed at
     * true.
     */
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Each entry is written as its own field-1 occurrence with a length prefix, in list order.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      for (int i = 0; i < signalings_.size(); i++) {
        output.writeMessage(1, signalings_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Worked size: two entries of 10 and 4 bytes give (1 + 1 + 10) + (1 + 1 + 4) = 18 bytes, plus
     * unknown fields; an empty list gives 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < signalings_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, signalings_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Signalings prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements SignalingsOrBuilder {
      public static final Descriptor getDescriptor() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Signalings_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return WHP.internal_static_org_prinelix_wormhole_whp_Signalings_fieldAccessorTable;
      }

      // Construct using Signalings.newBuilder()
      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Drops the list and its bit, so the next change starts a fresh ArrayList.
       */
      public Builder clear() {
        super.clear();
        signalings_ = Collections.emptyList();
        bitField0_ = 0;
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptor getDescriptorForType() {
        return Signalings.getDescriptor();
      }

      public Signalings getDefaultInstanceForType() {
        return Signalings.getDefaultInstance();
      }

      public Signalings build() {
        Signalings result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Its only bit concerns list ownership, so there is no presence bitfield to copy into the
       * message.
       */
      public Signalings buildPartial() {
        Signalings result = new Signalings(this);
        // The list is frozen and handed over; the next change here copies it again.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          signalings_ = Collections.unmodifiableList(signalings_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.signalings_ = signalings_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof Signalings) {
          return mergeFrom((Signalings)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Appends the other message's entries after the existing ones; duplicates are kept and
       * nothing is deduplicated.
       */
      public Builder mergeFrom(Signalings other) {
        if (other == Signalings.getDefaultInstance()) return this;
        if (!other.signalings_.isEmpty()) {
          ensureSignalingsIsMutable();
          signalings_.addAll(other.signalings_);
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // Each field-1 occurrence is parsed into a fresh Signaling and appended, so entries
            // accumulate in wire order.
            case 10: {
              Signaling.Builder subBuilder = Signaling.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addSignalings(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      /**
       * Bit 0x1 here is not presence: it records that signalings_ is this builder's own ArrayList
       * and may be changed in place.
       */
      private int bitField0_;

      // repeated .Signaling signalings = 1;
      private List<Signaling> signalings_ =
        Collections.emptyList();
      /**
       * Copy-on-write: the first change after creation, clear or buildPartial copies the current
       * list into a new ArrayList, and later changes reuse that copy.
       */
      private void ensureSignalingsIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          signalings_ = new ArrayList<Signaling>(signalings_);
          bitField0_ |= 0x00000001;
        }
      }

      /**
       * Wraps the live list, so the view reflects later builder changes but rejects writes.
       */
      public List<Signaling> getSignalingsList() {
        return Collections.unmodifiableList(signalings_);
      }
      public int getSignalingsCount() {
        return signalings_.size();
      }
      public Signaling getSignalings(int index) {
        return signalings_.get(index);
      }
      /**
       * Replaces an existing entry; an index outside the list throws IndexOutOfBoundsException
       * from ArrayList.set.
       */
      public Builder setSignalings(
          int index, Signaling value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSignalingsIsMutable();
        signalings_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addSignalings(Signaling value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSignalingsIsMutable();
        signalings_.add(value);
        onChanged();
        return this;
      }
      /**
       * Builds the given Signaling builder before adding it; a null builder fails at the build()
       * call.
       */
      public Builder addSignalings(
          Signaling.Builder builderForValue) {
        ensureSignalingsIsMutable();
        signalings_.add(builderForValue.build());
        onChanged();
        return this;
      }
      /**
       * Goes back to the shared empty list and clears the ownership bit, so the next add copies
       * again.
       */
      public Builder clearSignalings() {
        signalings_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
        return this;
      }
    }

    static {
      // Built without a builder; its list is the empty list and it serves as the prototype for
      // signal requests and replies.
      defaultInstance = new Signalings(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Abstract service with one method, signal, taking and returning Signalings; callMethod routes
   * generic calls to it by method index, and the static factories produce client stubs and
   * adapters.
   */
  public static abstract class SignalingService implements Service {

    protected SignalingService() {}

    public abstract void signal(
        RpcController controller,
        Signalings request,
        RpcCallback<Signalings> done);

    public static final ServiceDescriptor
        getDescriptor() {
      // The first and only service in the file descriptor, index 0.
      return WHP.getDescriptor().getServices().get(0);
    }
    @Override
    public final ServiceDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }

    @Override
    public final void callMethod(
        MethodDescriptor method,
        RpcController controller,
        Message request,
        RpcCallback<Message> done) {
      // Identity check on the service descriptor: a method descriptor from any other service is
      // rejected.
      if (method.getService() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
            "Service.callMethod() given method descriptor for wrong " +
            "service type.");
      }
      // Index 0 is signal; the request is cast to Signalings, so any other request type raises
      // ClassCastException, and the callback is narrowed to RpcCallback<Signalings> through
      // RpcUtil.specializeCallback.
      switch(method.getIndex()) {
        case 0:
        this.signal(controller, (Signalings)request,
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
        MethodDescriptor method) {
      if (method.getService() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
            "Service.getRequestPrototype() given method " +
            "descriptor for wrong service type.");
      }
      switch(method.getIndex()) {
        case 0:
        // Request and response are both Signalings; the default instance serves as the parse
        // prototype.
        return Signalings.getDefaultInstance();
        default:
        throw new java.lang.AssertionError("Can't get here.");
      }
    }

    @Override
    public final Message
        getResponsePrototype(
        MethodDescriptor method) {
      // Same prototype as the request, since signal both takes and returns Signalings.
      if (method.getService() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
            "Service.getResponsePrototype() given method " +
            "descriptor for wrong service type.");
      }
      switch(method.getIndex()) {
        case 0:
        return Signalings.getDefaultInstance();
        default:
        throw new java.lang.AssertionError("Can't get here.");
      }
    }

    /**
     * Asynchronous client over an RpcChannel; replies arrive through the callback passed to
     * signal.
     */
    public static Stub newStub(
        RpcChannel channel) {
      return new Stub(channel);
    }

    /**
     * Synchronous client over a BlockingRpcChannel; signal returns the reply or throws
     * ServiceException.
     */
    public static SignalingBlockingInterface newBlockingStub(
        BlockingRpcChannel channel) {
      return new SignalingBlockingStub(channel);
    }

    /**
     * Wraps an interface implementation so it can be served as a Service without subclassing
     * SignalingService.
     */
    public static Service newReflectiveService(
        final SignalingServiceInterface impl) {
      return new ReflectiveSignalingService(impl);
    }

    /**
     * Wraps a blocking implementation so it can be served as a BlockingService.
     */
    public static BlockingService newReflectiveBlockingService(final SignalingBlockingInterface blockingImpl) {
      return new ReflectiveSignalingBlockingService(blockingImpl);
    }

    /**
     * Client side of the service: signal sends the request through the channel and passes the
     * Signalings default instance as the reply prototype.
     */
    public static final class Stub extends SignalingService implements SignalingServiceInterface {
      private final RpcChannel channel;

      Stub(RpcChannel channel) {
        this.channel = channel;
      }

      public RpcChannel getChannel() {
        return channel;
      }

      @Override
      public void signal(RpcController controller,
          Signalings request,
          RpcCallback<Signalings> done) {
        // Method 0 is signal; generalizeCallback wraps done so the channel can deliver a plain
        // Message, with the class and default instance used to turn a reply of another type into
        // Signalings.
        channel.callMethod(getDescriptor()
            .getMethods()
            .get(0),
            controller,
            request,
            Signalings.getDefaultInstance(),
            RpcUtil.generalizeCallback(
            done,
            Signalings.class,
            Signalings.getDefaultInstance()));
      }
    }

    public interface SignalingServiceInterface {
      public abstract void signal(
          RpcController controller,
          Signalings request,
          RpcCallback<Signalings> done);
    }

    public interface SignalingBlockingInterface {
      public Signalings signal(
          RpcController controller,
          Signalings request)
          throws ServiceException;
    }

    /**
     * Blocking client: each call goes to the channel for method 0 and casts the returned Message
     * to Signalings.
     */
    private static final class SignalingBlockingStub implements SignalingBlockingInterface {
      private SignalingBlockingStub(BlockingRpcChannel channel) {
        this.channel = channel;
      }

      private final BlockingRpcChannel channel;

      public Signalings signal(
          RpcController controller,
          Signalings request)
          throws ServiceException {
        return (Signalings) channel.callBlockingMethod(
            getDescriptor().getMethods().get(0),
            controller,
            request,
            Signalings.getDefaultInstance());
      }
    }

    /**
     * Subclass whose signal only delegates to the wrapped implementation; dispatch and prototypes
     * come from SignalingService.
     */
    private static final class ReflectiveSignalingService extends SignalingService {
      private final SignalingServiceInterface impl;

      ReflectiveSignalingService(SignalingServiceInterface impl) {
        this.impl = impl;
      }

      @Override
      public void signal(
          RpcController controller,
          Signalings request,
          RpcCallback<Signalings> done) {
        impl.signal(controller, request, done);
      }
    }

    /**
     * Blocking server adapter: callBlockingMethod checks the service, dispatches index 0 to the
     * implementation and returns its reply.
     */
    private static final class ReflectiveSignalingBlockingService implements BlockingService {
      private final SignalingBlockingInterface impl;

      ReflectiveSignalingBlockingService(SignalingBlockingInterface impl) {
        this.impl = impl;
      }

      public final ServiceDescriptor getDescriptorForType() {
        return getDescriptor();
      }

      public final Message callBlockingMethod(
          MethodDescriptor method,
          RpcController controller,
          Message request) throws ServiceException {
        // Identity check on the service descriptor, as in SignalingService.callMethod.
        if (method.getService() != getDescriptor()) {
          throw new IllegalArgumentException(
              "Service.callBlockingMethod() given method descriptor for " +
              "wrong service type.");
        }
        switch(method.getIndex()) {
          case 0:
          return impl.signal(controller, (Signalings)request);
          default:
          throw new AssertionError("Can't get here.");
        }
      }

      /**
       * Returns the Signalings default instance for whatever method is passed.
       */
      public final Message getRequestPrototype(
          MethodDescriptor method) {
        return Signalings.getDefaultInstance();
      }

      public final Message getResponsePrototype(
          MethodDescriptor method) {
        return Signalings.getDefaultInstance();
      }
    }
  }


  /**
   * Filled once by WHPDescriptorAssigner while the static block runs; until then these fields are
   * null, and the nested getDescriptor and internalGetFieldAccessorTable methods return them.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_org_prinelix_wormhole_whp_Scheme_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_prinelix_wormhole_whp_Scheme_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_org_prinelix_wormhole_whp_Header_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_prinelix_wormhole_whp_Header_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_org_prinelix_wormhole_whp_Request_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_prinelix_wormhole_whp_Request_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_org_prinelix_wormhole_whp_Response_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_prinelix_wormhole_whp_Response_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_org_prinelix_wormhole_whp_Signaling_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_prinelix_wormhole_whp_Signaling_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_org_prinelix_wormhole_whp_Signalings_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_prinelix_wormhole_whp_Signalings_fieldAccessorTable;
  /**
   * Descriptor of a message type with no Java class in this file, at index 6 of the message types.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_org_prinelix_wormhole_whp_Void_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_prinelix_wormhole_whp_Void_fieldAccessorTable;
  
  /**
   * Returns the FileDescriptor the assigner stored; the enum and service getDescriptor methods
   * index into it.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor split into string chunks that the runtime joins and parses; the
    // order of message types, enums and services inside it is what every get(index) lookup in this
    // class depends on.
    java.lang.String[] descriptorData = {
      "\n\twhp.proto\022\031org.prinelix.wormhole.whp\"!" +
      "\n\006Scheme\022\027\n\006scheme\030\001 \001(\t:\007WHP/1.0\"\366\001\n\006He" +
      "ader\022\027\n\006scheme\030\001 \001(\t:\007WHP/1.0\022\024\n\fpackage" +
      "_name\030\002 \001(\t\022\031\n\nkeep_alive\030\003 \001(\010:\005false\022\f" +
      "\n\004guid\030\004 \001(\t\022\r\n\005brand\030\005 \001(\t\022\r\n\005model\030\006 \001" +
      "(\t\022\017\n\007os_name\030\007 \001(\t\022\013\n\003mac\030\010 \001(\t\022\022\n\nresol" +
      "ution\030\t \001(\t\022\f\n\004IMEI\030\n \001(\t\022\f\n\004IMSI\030\013 \001(\t\022\022" +
      "\n\nuser_agent\030\014 \001(\t\022\024\n\014device_token\030\r \001(\t\"j" +
      "\n\007Request\0221\n\006header\030\001 \001(\0132!.org.prinelix.w" +
      "ormhole.whp.Header\022\016\n\006seq_no\030\002 \001(\005\022\013\n\003uri\030\003" +
      " \001(\t\022\017\n\007content\030\004 \001(\014\"\235\001\n\010Response\0221\n\006head" +
      "er\030\001 \001(\0132!.org.prinelix.wormhole.whp.Heade" +
      "r",
      "\022\016\n\006seq_no\030\002 \001(\005\022=\n\006status\030\003 \001(\0162).org.pr" +
      "inelix.wormhole.whp.ResponseStatus:\002OK\022\017\n\007c" +
      "ontent\030\004 \001(\014\"\252\001\n\tSignaling\022H\n\022signaling_ca" +
      "tegory\030\001 \001(\0162,.org.prinelix.wormhole.whp.S" +
      "ignalingCategory\022@\n\016signaling_type\030\002 \001(\0162(" +
      ".org.prinelix.wormhole.whp.SignalingType\022\021" +
      "\n\tsignaling\030\003 \001(\014\"F\n\nSignalings\0228\n\nsignalin" +
      "gs\030\001 \003(\0132$.org.prinelix.wormhole.whp.Signa" +
      "ling\"\006\n\004Void*f\n\016ResponseStatus\022\006\n\002OK\020\000\022\024\n\020" +
      "OUTOFCONNECTIONS\020\001\022\014\n\010NOTFOUND\020\002\022\014\n\010NOTLOGIN" +
      "\020\003\022\016\n\tEXCEPTION\020\240\006\022\n\n\005ERROR\020\347\007*m\n\021Signaling",
      "Category\022\013\n\007MESSAGE\020\000\022\t\n\005CACHE\020\001\022\010\n\004DISK\020\002\022" +
      "\t\n\005SQLDB\020\003\022\010\n\004ANTH\020\004\022\020\n\fPUSH_MESSAGE\020\005\022\017\n\nHE" +
      "ART_BEAT\020\347\007*a\n\rSignalingType\022\007\n\003ADD\020\000\022\n\n\006DE" +
      "LETE\020\001\022\n\n\006MODIFY\020\002\022\017\n\013LOCAL_QUERY\020\003\022\020\n\fREMO" +
      "TE_QUERY\020\004\022\014\n\010KICK_OUT\020\0052j\n\020SignalingServic" +
      "e\022V\n\006signal\022%.org.prinelix.wormhole.whp.Si" +
      "gnalings\032%.org.prinelix.wormhole.whp.Signal" +
      "ingsB#\n\031org.prinelix.wormhole.whpB\003WHP\210\001\001"
    };
    // Fills in the descriptor and accessor-table fields of this class once the file is built.
    WHPDescriptorAssigner assigner = new WHPDescriptorAssigner();
    // Builds the FileDescriptor with no dependencies, the empty array, and then calls
    // assigner.assignDescriptors with the result.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }

  /**
   * Takes the built file descriptor: keeps it, and makes each message's descriptor and its
   * reflection accessor table.
   */
  private static final class WHPDescriptorAssigner
      implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    /**
     * Assigns descriptor first, because the getDescriptor() calls below read that field.
     */
    public ExtensionRegistry assignDescriptors(
        Descriptors.FileDescriptor root) {
      descriptor = root;
      internal_static_org_prinelix_wormhole_whp_Scheme_descriptor =
        getDescriptor().getMessageTypes().get(0);
      // Field names here are the camel-case bases of the reflective accessors, so Scheme maps to
      // getScheme, hasScheme and setScheme; their order must follow the field order in the
      // descriptor.
      internal_static_org_prinelix_wormhole_whp_Scheme_fieldAccessorTable = new
        FieldAccessorTable(
          internal_static_org_prinelix_wormhole_whp_Scheme_descriptor,
          new String[] { "Scheme", },
          Scheme.class,
          Scheme.Builder.class);
      internal_static_org_prinelix_wormhole_whp_Header_descriptor =
        getDescriptor().getMessageTypes().get(1);
      // Thirteen names in field-number order 1 to 13; a mismatch with the accessor methods of
      // Header or its builder would break reflective access.
      internal_static_org_prinelix_wormhole_whp_Header_fieldAccessorTable = new
        FieldAccessorTable(
          internal_static_org_prinelix_wormhole_whp_Header_descriptor,
          new String[] { "Scheme", "PackageName", "KeepAlive", "Guid", "Brand", "Model", "OsName", "Mac", "Resolution", "IMEI", "IMSI", "UserAgent", "DeviceToken", },
          Header.class,
          Header.Builder.class);
      internal_static_org_prinelix_wormhole_whp_Request_descriptor =
        getDescriptor().getMessageTypes().get(2);
      // Header, SeqNo, Uri and Content, in field-number order 1 to 4.
      internal_static_org_prinelix_wormhole_whp_Request_fieldAccessorTable = new
        FieldAccessorTable(
          internal_static_org_prinelix_wormhole_whp_Request_descriptor,
          new String[] { "Header", "SeqNo", "Uri", "Content", },
          Request.class,
          Request.Builder.class);
      internal_static_org_prinelix_wormhole_whp_Response_descriptor =
        getDescriptor().getMessageTypes().get(3);
      // Status takes the place of Uri at field 3 for replies.
      internal_static_org_prinelix_wormhole_whp_Response_fieldAccessorTable = new
        FieldAccessorTable(
          internal_static_org_prinelix_wormhole_whp_Response_descriptor,
          new String[] { "Header", "SeqNo", "Status", "Content", },
          Response.class,
          Response.Builder.class);
      internal_static_org_prinelix_wormhole_whp_Signaling_descriptor =
        getDescriptor().getMessageTypes().get(4);
      // The three Signaling fields in field-number order.
      internal_static_org_prinelix_wormhole_whp_Signaling_fieldAccessorTable = new
        FieldAccessorTable(
          internal_static_org_prinelix_wormhole_whp_Signaling_descriptor,
          new String[] { "SignalingCategory", "SignalingType", "Signaling", },
          Signaling.class,
          Signaling.Builder.class);
      internal_static_org_prinelix_wormhole_whp_Signalings_descriptor =
        getDescriptor().getMessageTypes().get(5);
      // A single repeated field, so the runtime looks for list accessors such as getSignalingsList
      // and getSignalingsCount.
      internal_static_org_prinelix_wormhole_whp_Signalings_fieldAccessorTable = new
        FieldAccessorTable(
          internal_static_org_prinelix_wormhole_whp_Signalings_descriptor,
          new String[] { "Signalings", },
          Signalings.class,
          Signalings.Builder.class);
      // Void has no class here; only its descriptor is kept.
      internal_static_org_prinelix_wormhole_whp_Void_descriptor =
        getDescriptor().getMessageTypes().get(6);
      // Returning null tells the runtime there is no extension registry to parse the descriptor
      // again with.
      return null;
    }
  }
}
