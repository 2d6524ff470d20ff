package com.yuntongxun.ecsdk;

/**
 * Stand-in for the IM SDK's public ECMessageBody, the base of every message body.
 */
public abstract class ECMessageBody {
}
