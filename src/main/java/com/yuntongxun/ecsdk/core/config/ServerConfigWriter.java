/*
 * Writes the sdk_server_config XML file into the SDK base directory, but only if that file does
 * not already exist. The root ServerAddr element, version 1, holds Connector, LoginServer and
 * FileServer sections. Each section lists server elements built from the matching static array,
 * with host and port as child text nodes. An entry is added only when it splits on ':' into
 * exactly two parts; anything else is silently skipped.
 */
package com.yuntongxun.ecsdk.core.config;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.yuntongxun.ecsdk.core.account.AccountManager;
import com.yuntongxun.ecsdk.core.account.AccountStorage;

public final class ServerConfigWriter {

	public static final String[] connectorServers = {
			"", "" };
	public static final String[] loginServers = { "" };
	public static final String[] fileServers = {
			"" };
	
	private static void appendServers(Document doc, Element parentEle, String... servers) {
		if (servers == null || servers.length == 0) {
			return;
		}
		
		for (String string: servers) {
			String[] slots = string.split(":");
			if (slots == null || slots.length != 2) {
				continue;
			}
			Element serverEle = doc.createElement("server");
			Element hostEle = doc.createElement("host");
			hostEle.setTextContent(slots[0]);
			serverEle.appendChild(hostEle);
			Element portEle = doc.createElement("port");
			portEle.setTextContent(slots[1]);
			serverEle.appendChild(portEle);
			parentEle.appendChild(serverEle);
		}

	}
	
	public static boolean writeServerConfig() {
		AccountManager.getAccountStorage();
		File serverCfg = new File(AccountStorage.getBaseDir(), "sdk_server_config");
		// An existing file is never overwritten, and this is the only path that returns false.
		if(serverCfg.exists())
			return false;
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

			Document doc = dBuilder.newDocument();
			Element topEle = doc.createElement("ServerAddr");
			topEle.setAttribute("version", "1");
			Element connectorEle = doc.createElement("Connector");
			
			appendServers(doc, connectorEle, connectorServers);
			
			topEle.appendChild(connectorEle);

			Element httpEle = doc.createElement("LoginServer");
			appendServers(doc, httpEle, loginServers);
			topEle.appendChild(httpEle);
			
			Element fileEle = doc.createElement("FileServer");
			appendServers(doc, fileEle, fileServers);
			topEle.appendChild(fileEle);
			
			doc.appendChild(topEle);
			
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(serverCfg);
			 transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			 // This is the Xalan property key for two-space indentation. It takes effect only
			 // alongside INDENT yes.
			 transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			 transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			 transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// StreamResult on a File writes straight to the config file. Any failure up to here
			// lands in the catch below.
			transformer.transform(source, result);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 配置文件不存在时返回true，即使写入失败
		return true;
	}
}
