package org.prinelix.wormhole.whp;

import com.google.protobuf.Descriptors$EnumDescriptor;
import com.google.protobuf.Descriptors$EnumValueDescriptor;
import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Enum constructors take (index, wire number); index is the position in the descriptor and wire
 * number is what goes on the wire. They differ for HEART_BEAT (6 vs 999).
 */
public enum WHP$SignalingCategory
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
   * Maps a wire number to a constant; unknown numbers give null so parsers can keep them as
   * unknown fields.
   */
  public static WHP$SignalingCategory valueOf(final int value) {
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
  
  public static Internal$EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  private static Internal$EnumLiteMap
      internalValueMap = new SignalingCategoryMap();
  
  @Override
  public final Descriptors$EnumValueDescriptor
      getValueDescriptor() {
    // Looks up by descriptor position (index), not by wire number; using value here would fail for
    // HEART_BEAT.
    return getDescriptor().getValues().get(index);
  }
  @Override
  public final Descriptors$EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors$EnumDescriptor
      getDescriptor() {
    // Position 1 in the file's enum list; reordering enums in the schema changes this index.
    return WHP.getDescriptor().getEnumTypes().get(1);
  }
  
  /**
   * Must stay in descriptor order because valueOf(desc) indexes it by desc.getIndex().
   */
  private static final WHP$SignalingCategory[] VALUES = {
    MESSAGE, CACHE, DISK, SQLDB, ANTH, PUSH_MESSAGE, HEART_BEAT, 
  };
  
  public static WHP$SignalingCategory valueOf(
      final Descriptors$EnumValueDescriptor desc) {
    // Rejects descriptors from another enum, whose index would pick the wrong constant.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }
  
  private final int index;
  private final int value;
  
  private WHP$SignalingCategory(final int index, final int value) {
    this.index = index;
    this.value = value;
  }
}
