/*
 * Sends one request and, only for a 200 reply, reads the body as UTF-8 into HttpResponse2. Any
 * exception is printed, and the response is returned as far as it got, so callers must check
 * statusCode and a possibly null body. The connection is disconnected in finally on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests to the market's servers: POST with the form params when there are any, else GET.
 */
public final class HttpClient2
{
  public final HttpResponse2 request(String url, String params)
  {
    HttpResponse2 response = new HttpResponse2();
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(15000);
      // A null params gives a GET. An empty string still sends a POST, with an empty body.
      if (params != null)
      {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(params.getBytes("UTF-8"));
        out.close();
      }
      // For any status other than 200, body stays null and the error stream is not read.
      response.statusCode = connection.getResponseCode();
      if (response.statusCode == HttpURLConnection.HTTP_OK)
      {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
          bytes.write(buffer, 0, n);
        }
        in.close();
        response.body = bytes.toString("UTF-8");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (connection != null) {
        connection.disconnect();
      }
    }
    return response;
  }
}
