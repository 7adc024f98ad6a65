/*
 * X509TrustManager in which each method looks up the platform manager again through
 * platformTrustManager instead of holding one. Failure to obtain it surfaces as a
 * CertificateException, which rejects the chain being checked, while getAcceptedIssuers falls back
 * to an empty array.
 */
package com.aldevio.aishua.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/* Checks certificates against the platform's default trust store. */
final class TrustAllManager
  implements X509TrustManager
{
  public final void checkClientTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
    throws CertificateException
  {
    platformTrustManager().checkClientTrusted(paramArrayOfX509Certificate, paramString);
  }

  public final void checkServerTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
    throws CertificateException
  {
    platformTrustManager().checkServerTrusted(paramArrayOfX509Certificate, paramString);
  }

  public final X509Certificate[] getAcceptedIssuers()
  {
    try
    {
      return platformTrustManager().getAcceptedIssuers();
    }
    catch (CertificateException e)
    {
      return new X509Certificate[0];
    }
  }

  private static X509TrustManager platformTrustManager()
    throws CertificateException
  {
    try
    {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the system's default CA store.
      factory.init((KeyStore) null);
      // The first X509TrustManager the factory offers is used; if it offers none, the exception
      // below is thrown.
      for (TrustManager tm : factory.getTrustManagers())
        if (tm instanceof X509TrustManager)
          return (X509TrustManager) tm;
    }
    catch (GeneralSecurityException e)
    {
      // Wrapping fits the checkClientTrusted and checkServerTrusted signatures, which allow only
      // CertificateException.
      throw new CertificateException(e);
    }
    throw new CertificateException("No X509TrustManager available");
  }
}
