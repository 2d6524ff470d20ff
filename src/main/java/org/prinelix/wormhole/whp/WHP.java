package org.prinelix.wormhole.whp;

/**
 * Holds the schema descriptors for the whp protocol messages; the class is final and only exposes
 * static members.
 */
public final class WHP {

  /**
   * Each message type has a descriptor and a reflection accessor table, assigned once during
   * static initialization and shared by all instances of that message.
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
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_org_prinelix_wormhole_whp_Void_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_org_prinelix_wormhole_whp_Void_fieldAccessorTable;
  
  /**
   * Returns the descriptor for the whole schema file, from which the descriptor of each message,
   * enum and service can be looked up by name.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The schema is split across several string literals because a single Java string constant is
    // limited in length; the pieces are joined back in order, so their order must not change.
    java.lang.String[] descriptorData = {
      "\n\twhp.proto\022\027org.prinelix.wormhole.whp\"!\n\006S" +
      "cheme\022\027\n\006scheme\030\001 \001(\t:\007WHP/1.0\"\366\001\n\006Head" +
      "er\022\027\n\006scheme\030\001 \001(\t:\007WHP/1.0\022\024\n\014package_" +
      "name\030\002 \001(\t\022\031\n\nkeep_alive\030\003 \001(\010:\005false\022\014" +
      "\n\004guid\030\004 \001(\t\022\r\n\005brand\030\005 \001(\t\022\r\n\005model\030\006 " +
      "\001(\t\022\017\n\007os_name\030\007 \001(\t\022\013\n\003mac\030\010 \001(\t\022\022\n\nres" +
      "olution\030\t \001(\t\022\f\n\004IMEI\030\n \001(\t\022\f\n\004IMSI\030\013 \001" +
      "(\t\022\022\n\nuser_agent\030\014 \001(\t\022\024\n\014device_token\030\r" +
      " \001(\t\"h\n\007Request\022/\n\006header\030\001 \001(\0132\037.org.t" +
      "imern.wormhole.whp.Header\022\016\n\006seq_no\030\002 \001(" +
      "\005\022\013\n\003uri\030\003 \001(\t\022\017\n\007content\030\004 \001(\014\"\231\001\n\010Resp" +
      "onse\022/\n\006header\030\001 \001(\0132\037.org.prinelix.wormho",
      "le.whp.Header\022\016\n\006seq_no\030\002 \001(\005\022;\n\006status" +
      "\030\003 \001(\0162\'.org.prinelix.wormhole.whp.Respons" +
      "eStatus:\002OK\022\017\n\007content\030\004 \001(\014\"\246\001\n\tSignal" +
      "ing\022F\n\022signaling_category\030\001 \001(\0162*.org.ti" +
      "mern.wormhole.whp.SignalingCategory\022>\n\016s" +
      "ignaling_type\030\002 \001(\0162&.org.prinelix.wormhole" +
      ".whp.SignalingType\022\021\n\tsignaling\030\003 \001(\014\"D\n" +
      "\nSignalings\0226\n\nsignalings\030\001 \003(\0132\".org.ti" +
      "mern.wormhole.whp.Signaling\"\006\n\004Void*f\n\016R" +
      "esponseStatus\022\006\n\002OK\020\000\022\024\n\020OUTOFCONNECTIO" +
      "NS\020\001\022\014\n\010NOTFOUND\020\002\022\014\n\010NOTLOGIN\020\003\022\016\n\tEXCE",
      "PTION\020\240\006\022\n\n\005ERROR\020\347\007*m\n\021SignalingCategor" +
      "y\022\013\n\007MESSAGE\020\000\022\t\n\005CACHE\020\001\022\010\n\004DISK\020\002\022\t\n\005S" +
      "QLDB\020\003\022\010\n\004ANTH\020\004\022\020\n\014PUSH_MESSAGE\020\005\022\017\n\nHEA" +
      "RT_BEAT\020\347\007*a\n\rSignalingType\022\007\n\003ADD\020\000\022\n\n\006D" +
      "ELETE\020\001\022\n\n\006MODIFY\020\002\022\017\n\013LOCAL_QUERY\020\003\022\020\n\f" +
      "REMOTE_QUERY\020\004\022\014\n\010KICK_OUT\020\0052f\n\020Signaling" +
      "Service\022R\n\006signal\022#.org.prinelix.wormhole.w" +
      "hp.Signalings\032#.org.prinelix.wormhole.whp.S" +
      "ignalingsB!\n\027org.prinelix.wormhole.whpB\003WHP" +
      "\210\001\001"
    };
    // Fills in the descriptor and accessor-table fields of this class once the file is built.
    WHPDescriptorAssigner assigner = new WHPDescriptorAssigner();
    // The descriptor fields stay null until this call returns and the assigner has run, so nothing
    // may read them from another static initializer before this class is initialized.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
