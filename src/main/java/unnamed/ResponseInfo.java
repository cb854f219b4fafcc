package unnamed;

import java.util.HashMap;

/**
 * A holder of response fields. Every field stays at its default until it is assigned.
 */
public final class ResponseInfo {

    public int length;

    public String url;



    public int type;

    public HashMap<String,String> headers;

}
