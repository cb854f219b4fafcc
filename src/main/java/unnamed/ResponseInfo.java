package unnamed;

import java.util.HashMap;

/**
 * Download settings: timeout in ms, file suffix and request headers. Unset fields keep their defaults.
 */
public final class ResponseInfo {

    public int length;

    public String suffix;



    public int timeout;

    public HashMap<String,String> headers;

}
