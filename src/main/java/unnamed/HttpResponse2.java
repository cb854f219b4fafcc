package unnamed;

/**
 * A reply of HttpClient2. statusCode stays 0 when the request failed before a reply came.
 */
public final class HttpResponse2
{
  public int statusCode;
  public String body;
}
