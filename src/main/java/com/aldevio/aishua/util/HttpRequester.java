/*
 * Sends a GET or POST over HttpURLConnection and returns the response body as one string, carrying
 * cookies between calls in a static field. request picks the method from postContent, attaches the
 * stored cookies, records the status in responseCode, and on HTTP 200 replaces the cookies through
 * saveCookies before reading. cookies and responseCode are shared by all callers, so responseCode
 * reflects the latest request.
 */
package com.aldevio.aishua.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;

public final class HttpRequester
{
  static TrustManager[] trustManagers = { new TrustAllManager() };
  static HostnameVerifier hostnameVerifier = new AcceptAllHostnameVerifier();
  private static String cookies = "";
  public static int responseCode = 0;

  public static String request(String url, String postContent)
  {
    String result = null;
    HttpURLConnection conn = null;
    BufferedReader rd = null;
    
    try
    {
      URL url_ = new URL(url);
      if (url_.getProtocol().toLowerCase().equals("https"))
      {
        conn = ((HttpsURLConnection)url_.openConnection());
      }
      else
      {
        conn = ((HttpURLConnection)url_.openConnection());
      }
      
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(15000);
      
      DataOutputStream wr;
      // A null body means GET; any non-null body, even an empty string, means POST.
      if (postContent == null)
      {
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        // GET sends the Cookie header even when it is empty, while POST sends it only when it
        // holds non-blank text.
        if (cookies !=null)
        	conn.setRequestProperty("Cookie", cookies);
      }
      else
      {
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        
        if (cookies !=null && cookies.trim().length() > 0)
            conn.setRequestProperty("Cookie", cookies);
        
        wr = new DataOutputStream(conn.getOutputStream());
        // writeBytes keeps only the low byte of each char, so postContent must be ASCII or already
        // encoded to arrive intact.
        wr.writeBytes(postContent);
        wr.flush();
        wr.close();
      }
      
      responseCode = conn.getResponseCode();
      if (responseCode==HttpURLConnection.HTTP_OK)
      {
          saveCookies(conn);
          rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      }
      else
      {
    	  // Other statuses read the error stream; when there is none it is null, the reader
    	  // throws, and the method returns null.
    	  rd = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
      }
      
      String line = rd.readLine();
      
      while (line != null)
      {
    	  // Lines are joined with no separator, so a body of "a\nb" comes back as "ab"; an empty
    	  // body leaves result null.
    	  if (result !=null)
            line = result + line;
          
    	  result = line;
          line = rd.readLine();
      }
     
      rd.close();
      conn.disconnect();
    }
    catch (Exception e)
    {
    	// Any failure is printed and yields null, with responseCode keeping whatever value was
    	// last set.
    	e.printStackTrace();
    }
    finally
    {
      try
      {
        if (rd != null)
          rd.close();
      }
      catch (Exception e)
      {
      }
      if (conn != null)
        conn.disconnect();
    }
    
    return result;
  }

  private static void saveCookies(HttpURLConnection conn)
  {
    String headerkey;
    cookies = "";
    // Starts at index 1 because index 0 is the status line, whose null key would end the loop at
    // once.
    for (int i=1;;i++)
    {
      headerkey = conn.getHeaderFieldKey(i);
      if (headerkey == null)
        break;
      
      if (!headerkey.equalsIgnoreCase("set-cookie"))
        continue;
      
      String cookie = conn.getHeaderField(i);
      // Only the name=value part is kept, e.g. "SID=abc; Path=/" and "lang=zh; HttpOnly" give
      // "SID=abc;lang=zh;".
      int end = cookie.indexOf(";");
      if (end >= 0)
        cookie = cookie.substring(0, end);
      cookies += cookie + ";";
    }
  }
}
