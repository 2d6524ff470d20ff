package com.yuntongxun.ecsdk.core.timing;

/**
 * Turns a user id into the account's uin: a positive number, never 0 (0 means no account).
 */
public final class UserIdConverter {

    public static int convert(String userId) {
        // Clearing the sign bit keeps the value non-negative. For example, a hashCode of -1
        // becomes 2147483647. Different ids may share a uin.
        int uin = userId.hashCode() & 0x7FFFFFFF;
        return uin == 0 ? 1 : uin;
    }
}
