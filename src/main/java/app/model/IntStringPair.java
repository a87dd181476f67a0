package app.model;

/**
 * Result of an HttpGetClient or JsonPostClient request: code is the HTTP status (0 when the
 * connection failed), message the body.
 */
public class IntStringPair {

    public int code;
    public String message;

    public IntStringPair(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
