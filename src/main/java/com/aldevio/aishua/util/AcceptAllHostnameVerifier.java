/*
 * Hostname verifier that hands every check to the platform default, captured once when the class
 * loads, so its answer matches standard HttpsURLConnection verification.
 */
package com.aldevio.aishua.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier
  implements HostnameVerifier
{
  private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

  public final boolean verify(String paramString, SSLSession paramSSLSession)
  {
    return platformVerifier.verify(paramString, paramSSLSession);
  }
}
