package com.yuntongxun.ecsdk;

/**
 * Stand-in for the IM SDK's public ECInitParams: the login auth type stored with the account.
 */
public final class ECInitParams {

    public enum LoginAuthType {
        NORMAL_AUTH(1);

        private final int value;

        LoginAuthType(int value) {
            this.value = value;
        }

        public int getAuthTypeValue() {
            return value;
        }

        /** Null for an id that names no type. */
        public static LoginAuthType fromId(int id) {
            for (LoginAuthType type : values()) {
                if (type.value == id) {
                    return type;
                }
            }
            return null;
        }
    }
}
