/*
 * Supplies the server address, API version and user credentials, including an access token, for
 * requests.
 */
package com.garvolix.libs.http;

public interface IHttpConfig {

  String getServerAddress();

  String getCurrentVersion();

  void setCurrentVersion(String version);

  String getUserName();

  String getEncryptPassword();

  String getAccessToken();

}
