package c.c.a;

/**
 * Stand-in for the shrunk image loader's request manager (the type {@link c_2#a} returns).
 */
public class RequestManager {

    RequestManager() {
    }

    /** Starts a load of the image at url. */
    public RequestBuilder a(String url) {
        return new RequestBuilder(url);
    }
}
