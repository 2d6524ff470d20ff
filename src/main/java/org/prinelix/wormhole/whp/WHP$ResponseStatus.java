package org.prinelix.wormhole.whp;

import com.google.protobuf.Descriptors$EnumDescriptor;
import com.google.protobuf.Descriptors$EnumValueDescriptor;
import com.google.protobuf.Internal$EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Each constant carries two numbers: its position in the descriptor (index) and its wire number
 * (value). These differ for EXCEPTION (4 vs 800) and ERROR (5 vs 999).
 */
public enum WHP$ResponseStatus implements ProtocolMessageEnum {
	OK(0, 0),

	OUTOFCONNECTIONS(1, 1),

	NOTFOUND(2, 2),

	NOTLOGIN(3, 3),

	EXCEPTION(4, 800),

	ERROR(5, 999);

	private static Internal$EnumLiteMap internalValueMap;
	private static final WHP$ResponseStatus[] VALUES;
	private final int index;
	private final int value;
	public static final int ERROR_VALUE = 999;
	public static final int EXCEPTION_VALUE = 800;
	public static final int NOTFOUND_VALUE = 2;
	public static final int NOTLOGIN_VALUE = 3;
	public static final int OK_VALUE = 0;
	public static final int OUTOFCONNECTIONS_VALUE = 1;

	public static final Descriptors$EnumDescriptor getDescriptor() {
		return (Descriptors$EnumDescriptor) WHP.getDescriptor().getEnumTypes()
				.get(0);
	}

	public static Internal$EnumLiteMap internalGetValueMap() {
		return internalValueMap;
	}

	/**
	 * Maps a wire number to a constant. Any number without a case, such as 4 or 5, returns null.
	 */
	public static WHP$ResponseStatus valueOf(int value) {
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
		// Case 999 falls out of the switch to the return below, so it yields ERROR.
		case 999:
		}
		return ERROR;
	}

	public static WHP$ResponseStatus valueOf(
			Descriptors$EnumValueDescriptor descriptor) {
		if (descriptor.getType() != getDescriptor())
			throw new IllegalArgumentException(
					"EnumValueDescriptor is not for this type.");
		// VALUES must list the constants in descriptor index order, because the lookup goes by
		// index.
		return VALUES[descriptor.getIndex()];
	}

	public final Descriptors$EnumDescriptor getDescriptorForType() {
		return getDescriptor();
	}

	public final int getNumber() {
		return this.value;
	}

	/**
	 * Looks up by index, not by wire number.
	 */
	public final Descriptors$EnumValueDescriptor getValueDescriptor() {
		return (Descriptors$EnumValueDescriptor) getDescriptor().getValues()
				.get(this.index);
	}

	static {
		internalValueMap = new ResponseStatusValueMap();
		VALUES = new WHP$ResponseStatus[] { OK, OUTOFCONNECTIONS, NOTFOUND,
				NOTLOGIN, EXCEPTION, ERROR };
	}

	private WHP$ResponseStatus(int index, int value) {
		this.index = index;
		this.value = value;
	}
}
