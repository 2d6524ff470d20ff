package com.garravik.core.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garravik.core.app.Application;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.wormhole.Headers;

import org.prinelix.wormhole.client.oio.OioClient;
import org.prinelix.wormhole.whp.WHP.Header;

public class PushNotificationService extends Service {
    private PushMessageHandler messageHandler;
    private OioClient client;

    /**
     * Not bindable; the service only runs started.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = Application
                .getInstance()
                .getApplicationContext();
        // Server, port and timeout come from string resources; a non-numeric port or timeout makes
        // Integer.valueOf throw and aborts onCreate before the try block.
        String WHP_Server = context.getString(ResourceIds
                .getStringId("WHP_Server"));
        Integer WHP_Port = Integer.valueOf(context.getString(ResourceIds
                .getStringId("WHP_Port")));
        Integer WHP_Timeout = Integer.valueOf(context.getString(ResourceIds
                .getStringId("WHP_Timeout")));
        Header keepAliveHeader = Headers.getKeepAliveHeader();
        this.messageHandler = new PushMessageHandler(this);
        PushLogAdapter log = new PushLogAdapter();
        try {
            client = new OioClient(WHP_Server, WHP_Port.intValue(),
                    keepAliveHeader, WHP_Timeout.intValue());
            // Incoming signaling frames go to PushMessageHandler.run; connection failures are only
            // printed, so the service keeps running without a connection.
            client.start(this.messageHandler, log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the client started in onCreate; a new start of the service starts a new one.
     */
    public void onDestroy() {
        client.stop();
    }

}
