package org.prinelix.wormhole.whp;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by Header and its builder. For each field, has* reports presence and get*
 * returns the value or its default when the field is unset.
 */
public interface HeaderOrBuilder extends
    MessageOrBuilder {

  boolean hasScheme();
  String getScheme();

  boolean hasPackageName();
  String getPackageName();

  boolean hasKeepAlive();
  boolean getKeepAlive();

  boolean hasGuid();
  String getGuid();

  boolean hasBrand();
  String getBrand();

  boolean hasModel();
  String getModel();

  boolean hasOsName();
  String getOsName();

  boolean hasMac();
  String getMac();

  boolean hasResolution();
  String getResolution();

  boolean hasIMEI();
  String getIMEI();

  boolean hasIMSI();
  String getIMSI();

  boolean hasUserAgent();
  String getUserAgent();

  boolean hasDeviceToken();
  String getDeviceToken();
}
