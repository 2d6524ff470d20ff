/*
 * Loads wormhole.properties from the classpath once, on first use of the class, and serves host,
 * port and scan-package lookups from it. Any absent key falls back to a built-in default. A
 * missing file is not an error, because the properties simply stay empty.
 */
package org.prinelix.wormhole.core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Wormhole相关配置信息的获取<br>
 * 未配置的项使用默认值
 */
public class WormholeConfig {
	private static final Properties properties = new Properties();
	private static final String[] packagesToScan;

	static {
		InputStream input = null;
		try {
			input = WormholeConfig.class.getClassLoader().getResourceAsStream("wormhole.properties");
			if (input != null) {
				properties.load(input);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// 取得要扫描的包路径
		String scanPackages = properties.getProperty("wormhole.packagesToScan", "org.prinelix.wormhole.handler");
		// An empty value gives no packages; otherwise it splits on commas without trimming, so "a,
		// b" yields "a" and " b".
		packagesToScan = scanPackages.isEmpty() ? new String[] {} : scanPackages.split(",");
	}

	/**
	 * 取得Wormhole服务的主机
	 * 
	 * @return Wormhole服务主机
	 */
	public static String getServerHost() {
		return properties.getProperty("wormhole.server.host", "127.0.0.1");
	}

	/**
	 * 取得Wormhole服务的端口
	 * 
	 * @return Wormhole服务端口
	 */
	public static int getServerPort() {
		return Integer.parseInt(properties.getProperty("wormhole.server.port", "8080"));
	}
}
