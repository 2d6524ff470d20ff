/*
 * Saves the login parameters from the params map into the account's ConfigTable and reads them
 * back. The integer keys are 2 userid, 3 appkey, 4 token, 5 server ip, 6 port, 7 mode, 8 extra and
 * 9 auth type. init checks the required keys, converts the user id to a uin and passes it to
 * UinManager, then fetches the AccountStorage, writes the values and writes the server config
 * file. Every getter goes through storage.getConfigTable(), so init must have succeeded first and
 * the getters must not be used after release.
 */
package com.yuntongxun.ecsdk.core.config;

import com.yuntongxun.ecsdk.ECInitParams.LoginAuthType;
import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.core.SdkConfig;
import com.yuntongxun.ecsdk.core.account.AccountManager;
import com.yuntongxun.ecsdk.core.account.AccountStorage;
import com.yuntongxun.ecsdk.core.storage.ConfigTable;
import com.yuntongxun.ecsdk.core.storage.UinManager;
import com.yuntongxun.ecsdk.core.timing.UserIdConverter;
import com.yuntongxun.ecsdk.platformtools.ParamUtils;

import java.util.Map;

/**
 * UserAgent的配置
 */
public final class UserAgentConfig {
	private AccountStorage storage;

	/**
	 * Leaves storage null until init is called.
	 */
	public UserAgentConfig() {

	}
	public UserAgentConfig(Map params) {
		init(params);
	}

	public final String getUserId() {
		return ParamUtils.getString((String) storage.getConfigTable().get(
				2));
	}

	public final void setServer(String ip, int port) {
		ConfigTable config = storage.getConfigTable();
		config.put(5,
				ParamUtils.getString(ip));
		config.put(6, port);
		SdkConfig.serverAddress = ip+":"+port;
	}

	public final void init(Map params) {
		if (params == null || params.size() == 0) {
			throw new RuntimeException("sdk need params is null.");
		}
		// Only appkey, token and userid are required. Mode and auth type fall back to defaults
		// below.
		if (!params.containsKey("ccp_key_appkey")
				|| !params.containsKey("ccp_key_token")
				|| !params.containsKey("ccp_key_userid")) {
			throw new RuntimeException("sdk need params errors.");
		}

		try {
			String userid = ParamUtils.getString((String) params.get("ccp_key_userid"));
			int uin = UserIdConverter.convert(userid);
			ECLog.debug("ECSDK.UserAgentConfig", "convert userid to uin "+uin);
			// The uin is set before the storage is fetched, because the storage's config table
			// throws while its uin is 0.
			UinManager.getInstance().setUin(uin);
			
			storage = AccountManager.getAccountStorage();
			ConfigTable config = storage.getConfigTable();
			
			config.put(2, userid);
			config.put(3, ParamUtils.getString((String) params.get("ccp_key_appkey")));
			config.put(4, ParamUtils.getString((String) params.get("ccp_key_token")));
			// Mode falls back to 2, the value passed to ParamUtils.getInt, when the key is
			// missing.
			config.put(7, new Integer(ParamUtils.getInt((String) params.get("ccp_key_mode"), 2)));
			config.put(8, ParamUtils.getString((String) params.get("")));
			// Auth type falls back to the NORMAL_AUTH value when the key is missing.
			config.put(9, new Integer(ParamUtils.getInt((String) params.get("ccp_key_authType"), LoginAuthType.NORMAL_AUTH.getAuthTypeValue())));
			
			ServerConfigWriter.writeServerConfig();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(
					"create UserAgentConfig failed. params is incorrect." + e.toString());
		}
	}

	/**
	 * 获得appKey
	 */
	public final String getAppKey() {
		return ParamUtils.getString((String) storage.getConfigTable().get(
				3));
	}

	/**
	 * 获得appToken
	 */
	public final String getAppToken() {
		return ParamUtils.getString((String) storage.getConfigTable().get(
				4));
	}
	
	/**
	 * 获得extra
	 */
	public final String getExtra() {
		return ParamUtils.getString((String) storage.getConfigTable().get(
				8));
	}

	/**
	 * 获得模式
	 */
	public final int getMode() {
		return ParamUtils.getInt((Integer) storage.getConfigTable().get(
				7));
	}
	
	public final void resetMode() {
		// Writes back 2, the same value init uses when ccp_key_mode is absent.
		storage.getConfigTable().put(7, 2);
	}

	public final LoginAuthType getAuthType() {
		return LoginAuthType.fromId(ParamUtils.getInt((Integer) storage.getConfigTable().get(9)));
	}

	public final void release() {
		if (storage != null) {
			// Zeroing the account's uin makes its config getters throw again, for any holder of
			// that storage.
			storage.resetAccount();
		}
		this.storage = null;

	}

	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder();
		b.append("[UserAgentConfig=");
		b.append("{userid=").append(getUserId());
		b.append(" , Appkey=").append(getAppKey());
		b.append(" , AppToken=").append(getAppToken());
		// Server ip and port are read straight from keys 5 and 6, because no getters exist for
		// them.
		b.append(" , ServerIp=").append(ParamUtils.getString((String) storage.getConfigTable().get(5)));
		b.append(" , ServerPort=").append(ParamUtils.getInt((Integer) storage.getConfigTable().get(6)));
		b.append(" , mode=").append(getMode());
		b.append(" , AuthType=").append(getAuthType());
		b.append("}]");
		return b.toString();
	}

}
