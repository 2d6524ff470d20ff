/*
 * Checks that answers from the MCM native layer reach the listener registered for each send, carry
 * its error code and set the message's status. A NativeMCMMessageServiceImpl is installed as the
 * IMCMMessageNative callback. Each send returns a serial number, and a MessageRequest holding the
 * message and its listener is stored in CallBackTools under that serial. The listeners append to
 * the shared calls list, and the test runs the main looper until three entries appear. Both static
 * registries are reset after each test so nothing carries into the next.
 */
package com.yuntongxun.ecsdk.core;

import static com.yuntongxun.ecsdk.core.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.account.CallBackTools;
import com.yuntongxun.ecsdk.core.account.MessageRequest;
import com.yuntongxun.ecsdk.core.jni.IMCMMessageNative;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeMCMMessageServiceImplTest {
    /**
     * Filled by listener callbacks as answers arrive; the assertions use contains, so the order of
     * arrival is not checked.
     */
    private final List<String> calls = new ArrayList<String>();

    @After
    public void tearDown() {
        IMCMMessageNative.reset();
        CallBackTools.clearRequests();
    }

    @Test
    public void eachAnswerReachesItsOwnListenerWithItsCode() throws Exception {
        IMCMMessageNative.setCallback(new NativeMCMMessageServiceImpl(RuntimeEnvironment.getApplication(),
                new ECHandlerHelper()));
        // Only agent1 is known, so the send addressed to nobody is expected to come back with 404
        // and status FAILED.
        IMCMMessageNative.addAgent("agent1");

        ECMessage start = send(McmMessageType.START_CONSULTATION, "agent1", new ECDeskManager.OnStartConsultationListener() {
            public void onStartConsultation(ECError e, String agent) {
                calls.add("start " + e.errorCode + " " + agent);
            }

            public void onComplete(ECError e) {
            }
        });
        ECMessage sent = send(McmMessageType.SEND_MESSAGE, "agent1", new Sent());
        ECMessage lost = send(McmMessageType.SEND_MESSAGE, "nobody", new Sent());
        // waitFor runs the main looper's posted work, checks the count, sleeps 10 ms and fails
        // after 10 seconds.
        waitFor("three answers", new Callable<Boolean>() {
            public Boolean call() {
                return calls.size() == 3;
            }
        });

        assertEquals(true, calls.contains("start 200 agent1"));
        // The consultation answer leaves its message at SENDING; only the send-message answers are
        // expected to set SUCCESS or FAILED.
        assertEquals(ECMessage.MessageStatus.SENDING, start.getMsgStatus());
        assertEquals(true, calls.contains("sent 200 SUCCESS"));
        assertEquals(true, calls.contains("sent 404 FAILED"));
        assertEquals(ECMessage.MessageStatus.SUCCESS, sent.getMsgStatus());
        assertEquals(ECMessage.MessageStatus.FAILED, lost.getMsgStatus());
    }

    /** Sends as the desk manager does: the request is registered under the serial number the send returns. */
    private ECMessage send(McmMessageType type, String to, ECManager.OnBaseListener listener) {
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setTo(to);
        McmSendResult result = NativeMCMMessageServiceImpl.sendMcmMessage(type, to, "hello");
        // Stored only after the send has returned its serial, under that serial turned into a
        // string key.
        CallBackTools.putRequest(String.valueOf(result.serialNumber), new MessageRequest(msg, listener));
        return msg;
    }

    final class Sent implements ECDeskManager.OnSendDeskMessageListener {
        public void onSendMessageComplete(ECError e, ECMessage m) {
            calls.add("sent " + e.errorCode + " " + m.getMsgStatus());
        }

        public void onComplete(ECError e) {
        }
    }
}
