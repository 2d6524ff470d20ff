package com.yuntongxun.ecsdk.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yuntongxun.ecsdk.core.config.UserAgentConfig;
import com.yuntongxun.ecsdk.core.storage.UinManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Logs a user in and out the way the SDK's login does, and waits for its threads. */
public final class SdkTestSupport {

    /**
     * Values derive from the user id; for example alice gives key-alice and token-alice.
     */
    public static UserAgentConfig login(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccp_key_appkey", "key-" + userId);
        params.put("ccp_key_token", "token-" + userId);
        params.put("ccp_key_userid", userId);
        return new UserAgentConfig(params);
    }

    /**
     * Uin and sync version go back to 0, so the next login starts without the old account.
     */
    public static void logout(UserAgentConfig config) {
        config.release();
        UinManager.getInstance().setUin(0);
        SyncVersionStore.getInstance().setVersion(0);
    }

    /** Runs the UI thread's posts until done holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> done) throws Exception {
        // Ten-second deadline; done is checked only after idling, so callbacks just posted count.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Lets the SDK's own threads run between checks.
            Thread.sleep(10);
        }
    }
}
