/*
 * Rebuilds device frames from Bluetooth chunks and decodes them off the UI thread. enqueue takes
 * chunks from any thread. run takes them in arrival order under lock and feeds each one to
 * processBytes, which appends it to a 128-byte buffer and calls parseFrame for as long as complete
 * frames are removed. parseFrame decodes the frame at the start of the buffer by its function code
 * and posts the result to HomeFragment.handler, so UI work runs on the handler's thread. The queue
 * is touched only under lock, while buffer and bufferLength are used only from processBytes.
 */
package com.garravik.biz.page;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议数据处理，根据串口蓝牙返回的数据在这里进行数据处理
 */
public class ProtocolParser implements Runnable {

    /**
     * The buffer holds 128 bytes, and a frame takes 11 bytes plus its data, so any frame with a
     * data length above 117 can never be completed.
     */
    public ProtocolParser(HomeFragment HomeFragment){
        this.HomeFragment = HomeFragment ;

        this.header = (byte) 0xA5 ;

        queue = new ArrayList<byte[]>() ;
        this.lock = new Object() ;

        writing = false ;
        buffer = new byte[128] ;
        bufferLength = 0 ;
        stopped = false ;
    }

    private Integer validateHeader(byte h1 , byte h2 , byte h3 , byte h4){
        return 1 ;
    }

    private Integer validateTrailer(byte h1 , byte h2 , byte h3 , byte h4){
        return 1 ;
    }

    /**
     * Frame layout from buffer[0]: one leading byte, bytes 1 to 4 go to validateTrailer, bytes 5
     * to 8 go to validateHeader, byte 9 is the function code, byte 10 is the data length, and the
     * data follows. With fewer than 11 bytes buffered nothing is consumed.
     */
    private void parseFrame() {
        int protocolDataLength = 4;

        if (((bufferLength - 1) >= protocolDataLength) && (null != validateTrailer(buffer[1] , buffer[2] , buffer[3] , buffer[4]))
                && ((bufferLength - 1 - protocolDataLength) >= protocolDataLength) && (null != validateHeader(buffer[5] , buffer[6] , buffer[7] , buffer[8]))
                && ((bufferLength - 10) >= 1) ) {   // 对应 byte[9]

            byte peerFuncionCode = buffer[9];// 功能码
            // & 0xFF reads the length as unsigned, so 0x80 gives 128, not -128.
            int dataLength = buffer[10] & 0xFF ;// 有效数据长度
            // If the data part is still incomplete the buffer is left as it is, and a later chunk
            // completes the frame.
            if ((bufferLength - 11) >= dataLength) {
                byte[] uploadContentArray = new byte[dataLength];
                if (dataLength > 0) {
                    System.arraycopy(buffer, 11, uploadContentArray, 0, dataLength);
                }
                // Only this frame's bytes are dropped; the bytes after it stay for the next frame.
                bufferLength -= 11 + dataLength;
                // Example: with 20 bytes buffered and a data length of 5, the 16-byte frame is
                // dropped and the remaining 4 bytes move to index 0.
                System.arraycopy(buffer, 11 + dataLength, buffer, 0, bufferLength);

                StringBuilder sb = new StringBuilder();
                for ( int i=0 ; i<uploadContentArray.length ; i++ ){
                    sb.append(uploadContentArray[i] + ";");
                }

                // 高4位与低4位功能码
                byte CodeHigh4 = (byte) (peerFuncionCode >> 4);
                // The shift keeps the sign, so a code with its top bit set gives a negative high
                // part that matches no branch below (0xA5 gives -6); such a frame is consumed and
                // nothing is posted. For 0x1F the high part is 1 and the low part is 0x0F.
                byte low4 = (byte) (peerFuncionCode & 0x0F);
                Message msg ;
                // A high nibble of 1 carries device data; only low nibble 0x0F, the sensor values,
                // is decoded.
                if (CodeHigh4 == 1) {
                    switch (low4) {
                        case 0x0F:  // 传感器数据
                            // A sensor payload needs 12 bytes; a shorter one posts nothing.
                            if (uploadContentArray.length < 12) {
                                break;
                            }
                            // Each pair is read big-endian and unsigned: 0x01, 0x2C gives 300,
                            // which divided by 10 is 30.0. via3 and via5 stay raw, via4 is divided
                            // by 100, via6 is byte 11 on its own, and byte 10 is not read.
                            double via1 = ((uploadContentArray[0] & 0x00FF) * 256 + (uploadContentArray[1] & 0x00FF)) / 10.0;
                            double via2 = ((uploadContentArray[2] & 0x00FF) * 256 + (uploadContentArray[3] & 0x00FF)) / 10.0;
                            double via3 = (uploadContentArray[4] & 0x00FF) * 256 + (uploadContentArray[5] & 0x00FF);
                            double via4 = ((uploadContentArray[6] & 0x00FF) * 256 + (uploadContentArray[7] & 0x00FF)) / 100.0;
                            double via5 = (uploadContentArray[8] & 0x00FF) * 256 + (uploadContentArray[9] & 0x00FF);
                            double via6 = uploadContentArray[11] & 0xff ;
                            ArrayList<Double> list = new ArrayList<Double>() ;
                            list.add(via1) ;
                            list.add(via2) ;
                            list.add(via3) ;
                            list.add(via4) ;
                            list.add(via5) ;
                            list.add(via6) ;

                            // Posted as what 0, with the values in the order via1 to via6.
                            msg = Message.obtain(HomeFragment.handler,
                                    0,
                                    list);
                            msg.sendToTarget();
                            break;
                    }
                    return;
                }

                // A high nibble of 2 answers a command. Low nibbles 1 to 8 map to what codes 3, 2,
                // 4, 5, 6, 7, 8 and 9, each carrying the first data byte.
                if (CodeHigh4 == 2) {
                    // A reply with no payload posts nothing.
                    if (uploadContentArray.length < 1) {
                        return;
                    }
                    switch (low4) { // 对应下发功能码
                        case 0x01:
                            // & ~0 is & -1, so the byte keeps its sign when widened to int: 0xFF
                            // arrives as -1 and 0x01 as 1.
                            msg = Message.obtain(HomeFragment.handler, 3, uploadContentArray[0] & ~0);
                            msg.sendToTarget();
                            break;
                        case 0x02:
                            msg = Message.obtain(HomeFragment.handler, 2, uploadContentArray[0] & ~0);
                            msg.sendToTarget();
                            break;
                        case 0x03:
                            msg = Message.obtain(HomeFragment.handler, 4, uploadContentArray[0] & ~0);
                            msg.sendToTarget();
                            break;
                        case 0x04:
                            msg = Message.obtain(HomeFragment.handler, 5, uploadContentArray[0] & ~0);
                            msg.sendToTarget();
                            break;
                        case 0x05:
                            msg = Message.obtain(HomeFragment.handler, 6, uploadContentArray[0] & ~0);
                            msg.sendToTarget();
                            break;
                        case 0x06:
                            msg = Message.obtain(HomeFragment.handler, 7, uploadContentArray[0] & ~0);
                            msg.sendToTarget();
                            break;
                        case 0x07:
                            msg = Message.obtain(HomeFragment.handler, 8, uploadContentArray[0] & ~0);
                            msg.sendToTarget();
                            break;
                        case 0x08:

                            int value = uploadContentArray[0] & ~0 ;
                            // A zero status closes the Bluetooth service before the what 9 message
                            // is posted.
                            if ( value == 0x00 ){
                                HomeFragment.bluetoothService.close();
                            }

                            msg = Message.obtain(HomeFragment.handler, 9, uploadContentArray[0] & ~0);
                            msg.sendToTarget();
                            break;
                        default:
                            break;
                    }
                    return;
                }

                // Any other low nibble posts nothing.
                if (CodeHigh4 == 0) {
                    // 握手结果
                    if (low4 == 1) {
                        msg = Message.obtain(HomeFragment.handler, 10);
                        msg.sendToTarget();
                    }
                    else if (low4 == 2) {
                        msg = Message.obtain(HomeFragment.handler, 11);
                        msg.sendToTarget();
                    }
                    return;
                }

            }
        }
    }

    /**
     * Logs the chunk as hex, appends it and parses it. If the chunk would overflow the 128-byte
     * buffer, the buffered bytes are dropped first. A chunk longer than 128 bytes is then skipped
     * as well, which leaves the buffer empty.
     */
    private void processBytes(byte[] bytes) {
        String hex = HomeFragment.bytesToHex(bytes) ;
        System.out.println(hex) ;

        writing = true ;
        try {
            if (bufferLength + bytes.length > buffer.length) {
                resetBuffer();
            }
            if (bytes.length <= buffer.length) {
                System.arraycopy(bytes , 0 , buffer ,  bufferLength , bytes.length);// 追加到buffer末尾
                bufferLength += bytes.length;
                // A chunk may complete more than one frame; each parse drops the frame it read.
                int length ;
                // Example: a 30-byte chunk holding two 15-byte frames. The first pass drops 15
                // bytes and the length shrinks, so the loop runs again. The second pass drops the
                // other 15. The third pass finds 0 bytes, leaves the length unchanged, and the
                // loop ends.
                do {
                    length = bufferLength ;
                    parseFrame() ;
                } while (bufferLength < length) ;
            }
        } finally {
            // finally clears the flag even if parsing throws.
            writing = false ;
        }
    }

    /**
     * A fresh array replaces the old one, so any partial frame is lost.
     */
    private void resetBuffer(){
        buffer = null ;
        buffer = new byte [128] ;
        bufferLength = 0 ;
    }

    /**
     * Sets stopped only once and wakes a waiting run loop so it sees the flag; the pass it wakes
     * in may still process one queued chunk.
     */
    public void stop(){
        if ( !stopped ) {
            stopped = true ;
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /**
     * notifyAll wakes run if it is waiting on an empty queue; the array is stored as passed, not
     * copied.
     */
    public void enqueue(byte[] data){
        synchronized (lock) {
            queue.add(data);
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        // Any exception in a pass, an interrupted wait included, is printed and the loop goes on.
        while ( !stopped ){
            try{
                // 没有数据的话线程就一直处于等待状态
                synchronized (lock) {
                    // After a wakeup the next block checks the queue again, so a wake with nothing
                    // queued gives null bytes and the loop simply goes round again.
                    if (queue.size() <= 0 && !stopped) {
                        lock.wait();
                    }
                }

                byte [] bytes = null ;
                synchronized (lock) {
                    if ( queue.size() > 0 ) {
                        // remove(0) gives first-in, first-out order.
                        bytes = (byte[]) queue.remove(0);
                    }
                }

                if ( null != bytes ) {
                    // 数据未处理完成之前等待
                    synchronized (lock) {
                        if (writing == true) {
                            lock.wait();
                        }
                    }
                    processBytes(bytes);
                }

            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private final HomeFragment HomeFragment;

    // header
    private final byte header  ;

    /**
     * Raw list of byte[] chunks, read and written only inside synchronized(lock).
     */
    private List queue ;
    private Object lock ;

    // current writing
    private boolean writing ;

    // cache for buffer
    private volatile byte [] buffer ;
    private volatile int bufferLength ;

    private boolean stopped ;
}
