package unnamed;

/**
 * Receives the outcome of an HttpClient2 request: the body of a 200 reply, or an error.
 */
public interface ResponseCallback
{
  void handleResponse(Object result);

  void handleError();
}
