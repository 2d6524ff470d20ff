/*
 * Checks CallBackTools' static requests keyed by serial. peek leaves an entry in place, remove
 * returns it and drops it, and clearRequests empties everything, even while a caller is still
 * waiting. tearDown clears the requests so entries never reach other tests.
 */
package com.yuntongxun.ecsdk.core.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.yuntongxun.ecsdk.ECMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallBackToolsTest {

    @After
    public void tearDown() {
        CallBackTools.clearRequests();
    }

    @Test
    public void requestsAreFoundByTheirSerialUntilRemoved() {
        MessageRequest first = new MessageRequest(ECMessage.createECMessage(ECMessage.Type.TXT), null);
        MessageRequest second = new MessageRequest(ECMessage.createECMessage(ECMessage.Type.TXT), null);
        CallBackTools.putRequest("1", first);
        CallBackTools.putRequest("2", second);
        // peek returns the entry without removing it, so the remove that follows still finds the
        // same object.
        assertSame(second, CallBackTools.peekRequest("2"));
        assertSame(second, CallBackTools.removeRequest("2"));
        assertFalse(CallBackTools.hasRequest("2"));
        assertSame(first, CallBackTools.removeRequest("1"));

        // after a clear, a late callback finds nothing instead of failing
        CallBackTools.putRequest("3", first);
        CallBackTools.clearRequests();
        assertNull(CallBackTools.removeRequest("3"));
    }

    @Test
    public void aCallbackWaitingWhileTheRequestsAreClearedFindsNothing() throws Exception {
        final Object[] found = {"nothing yet"};
        // Nothing is stored under serial 4, so this remove on another thread is expected to wait
        // instead of returning at once.
        Thread callback = new Thread(new Runnable() {
            public void run() {
                try {
                    found[0] = CallBackTools.removeRequest("4");
                } catch (RuntimeException e) {
                    found[0] = e;
                }
            }
        });
        callback.start();
        // Spins until the thread is in a timed wait, so the clear comes while removeRequest is
        // waiting and not before it starts.
        while (callback.getState() != Thread.State.TIMED_WAITING) {
            Thread.yield();
        }
        CallBackTools.clearRequests();
        callback.join();
        // Null, not an exception, is expected: the waiting remove ends with nothing once the
        // requests are cleared.
        assertNull(found[0]);
    }
}
