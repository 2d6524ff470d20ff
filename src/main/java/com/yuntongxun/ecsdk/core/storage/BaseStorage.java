package com.yuntongxun.ecsdk.core.storage;

/**
 * Base of the storages an account's database holds.
 */
public class BaseStorage {
}
