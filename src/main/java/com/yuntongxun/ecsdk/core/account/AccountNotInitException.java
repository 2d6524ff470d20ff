package com.yuntongxun.ecsdk.core.account;

/**
 * Account storage used before an account (uin) was set up.
 */
public class AccountNotInitException extends RuntimeException {

    /**
     * Unchecked, so callers of account storage do not have to declare it.
     */
    public AccountNotInitException() {
        super("account not init");
    }
}
