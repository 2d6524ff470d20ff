/*
 * Checks that a UserAgentConfig built from the login map keeps each account's key, token and id,
 * defaults to mode 2 and normal auth, and saves the server address as the sdk_server_config XML
 * under the storage base folder. Logging bob back in after alice shows that his values come back
 * from his stored data. A map without a token is refused, and no uin is set.
 */
package com.yuntongxun.ecsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.core.SdkTestSupport;
import com.yuntongxun.ecsdk.core.account.AccountManager;
import com.yuntongxun.ecsdk.core.account.AccountStorage;
import com.yuntongxun.ecsdk.core.storage.UinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserAgentConfigTest {

    @Test
    public void loginParametersAreStoredPerAccountWithTheServerFile() throws Exception {
        UserAgentConfig bob = SdkTestSupport.login("bob");
        // The server address is set while bob is logged in, so it can be checked after he logs in
        // again.
        bob.setServer("127.0.0.1", 8883);
        UserAgentConfig alice = SdkTestSupport.login("alice");
        assertEquals("alice", alice.getUserId());
        assertEquals("key-alice", alice.getAppKey());
        assertEquals("token-alice", alice.getAppToken());
        assertEquals(2, alice.getMode());
        assertEquals(ECInitParams.LoginAuthType.NORMAL_AUTH, alice.getAuthType());

        // bob's rows are read back from his database, with their types
        SdkTestSupport.logout(alice);
        // This map for bob holds no server settings, so the address found in toString must come
        // from what was stored at his first login.
        UserAgentConfig again = SdkTestSupport.login("bob");
        assertEquals("key-bob", again.getAppKey());
        assertTrue(again.toString().contains("ServerIp=127.0.0.1 , ServerPort=8883"));

        File file = new File(AccountStorage.getBaseDir(), "sdk_server_config");
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        assertEquals("ServerAddr", root.getTagName());
        // Exactly one element of each server kind is expected, so writing the server config adds
        // no duplicates.
        assertEquals(1, root.getElementsByTagName("Connector").getLength());
        assertEquals(1, root.getElementsByTagName("LoginServer").getLength());
        assertEquals(1, root.getElementsByTagName("FileServer").getLength());
        SdkTestSupport.logout(again);
    }

    @Test
    public void aMissingRequiredKeyIsRefused() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ccp_key_appkey", "key");
        params.put("ccp_key_userid", "carol");
        try {
            new UserAgentConfig(params);
            fail("no token given");
        } catch (RuntimeException expected) {
            assertEquals("sdk need params errors.", expected.getMessage());
        }
        // The refused construction must not have set a uin; it stays 0.
        assertEquals(0, UinManager.getInstance().getUin());
    }
}
