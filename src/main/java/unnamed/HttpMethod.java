/*
 * Maps the two HTTP verbs to their method strings and applies one to a connection. Connections
 * that are not HttpURLConnection are silently left unchanged.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;

public enum HttpMethod {
    Get("GET"),
    Post("POST");

    private final String methodString;
    
    HttpMethod(String methodString) {
        this.methodString = methodString;
    }

    public final void applyTo(URLConnection connection) throws ProtocolException {
        if(connection instanceof HttpURLConnection) {
            ((HttpURLConnection)connection).setRequestMethod(methodString);
        }
    }
}
