package com.garravik.biz.a;

import com.garravik.core.upgrade.UpgradeException;
import com.garravik.core.upgrade.UpgradeFactory;
import com.garravik.core.upgrade.UpgradeInfo;
import com.garravik.core.wormhole.WormholeChannels;
import com.google.protobuf.ByteString;

import org.json.JSONObject;
import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.whp.WHP;

/**
 * The upgrade check (loaded by name by UpgradeManager): asks the server over the wormhole RPC
 * channel for the latest version, telling it the user and the installed version code. An empty
 * version name means there is none.
 */
public class a implements UpgradeFactory {
    /**
     * Passed to openChannel on every check; each call to create opens its own channel.
     */
    private static final int TIMEOUT = 30000;

    @Override
    public UpgradeInfo create(String userName, int current) {
        WormholeOioRpcChannel channel = null;
        try {
            channel = WormholeChannels.openChannel(TIMEOUT);
            JSONObject query = new JSONObject();
            query.put("userName", userName);
            query.put("versionCode", current);
            WHP.Signaling reply = b.query(channel, WHP.SignalingCategory.MESSAGE, ByteString.copyFromUtf8(query.toString()));
            JSONObject latest = new JSONObject(reply.getSignaling().toStringUtf8());
            // A missing versionName reads as the empty string and a missing versionCode as 0, so a
            // reply without them means no upgrade.
            final String versionName = latest.optString("versionName");
            final int versionCode = latest.optInt("versionCode");
            return new UpgradeInfo() {
                @Override
                public String getVersionName() {
                    return versionName;
                }

                @Override
                public int getVersionCode() {
                    return versionCode;
                }
            };
        } catch (Exception e) {
            // Every failure becomes an UpgradeException carrying only the message. This includes a
            // reply that is not JSON or that holds no signaling. The original exception is not
            // attached as the cause.
            throw new UpgradeException(e.getMessage());
        } finally {
            // Runs on every path, with a null channel when openChannel itself threw.
            WormholeChannels.closeChannel(channel);
        }
    }
}
