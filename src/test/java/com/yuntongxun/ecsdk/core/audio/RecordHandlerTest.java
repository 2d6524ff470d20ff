/*
 * Drives RecordHandler on the main looper with a hand-built AudioRecordManager. Message 2 starts
 * amplitude polling, which depends on the recorder's state. Message 3 reports completion or
 * timeout according to the manager's isTimeout flag. Each listener call is added to the events
 * list. A second test checks that RecordQueue hands back start, data and end messages in the order
 * they were queued.
 */
package com.yuntongxun.ecsdk.core.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordHandlerTest {
    private final List<String> events = new ArrayList<String>();

    @Test
    public void amplitudeIsPolledWhileRecordingThenTimeoutOrCompletionReported() {
        AudioRecordManager manager = new AudioRecordManager();
        manager.recorder = new CCPAudioRecorder();
        manager.listener = new AudioRecordManager.OnRecordListener() {
            public void onAmplitudeChanged(double amplitude) {
                events.add("amp " + (int) amplitude);
            }

            public void onRecordTimeout() {
                events.add("timeout");
            }

            public void onRecordComplete() {
                events.add("complete");
            }
        };
        RecordHandler handler = new RecordHandler(manager);

        manager.recorder.state = RecordState.RECORDING;
        manager.recorder.maxAmplitude = 1234;
        // State RECORDING with maxAmplitude 1234 is expected to give a first event of 12 after the
        // listener's int cast.
        handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        manager.recorder.state = RecordState.IDLE;
        // After the state goes IDLE a full second of looper time passes, yet the assertion allows
        // only one more amplitude event in all, reported as 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // isTimeout is still false here, so this message reports completion; the same message sent
        // after setting the flag reports a timeout.
        handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        manager.isTimeout = true;
        handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[amp 12, amp 0, complete, timeout]", events.toString());
    }

    @Test
    public void recordedDataQueuesInOrder() throws Exception {
        ProductMessage data = new ProductMessage(ProductType.ProductData);
        data.payload = new byte[320];
        RecordQueue queue = RecordQueue.getInstance();
        queue.enqueue(new ProductMessage(ProductType.ProductStart));
        queue.enqueue(data);
        queue.enqueue(new ProductMessage(ProductType.ProductEnd));
        // take blocks on an empty queue, so three successful takes also show that all three
        // enqueues landed.
        assertEquals(ProductType.ProductStart, ((ProductMessage) queue.queue.take()).type);
        assertEquals(data, queue.queue.take());
        assertEquals(ProductType.ProductEnd, ((ProductMessage) queue.queue.take()).type);
    }
}
