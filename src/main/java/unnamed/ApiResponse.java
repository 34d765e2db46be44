/*
 * Holds one response's status code, message, header map and extra values. All four are set once in
 * the constructor and read back through getters.
 */
package unnamed;

import java.util.HashMap;

public class ApiResponse {
    private final int code;
    private final String message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;

    /**
     * Both maps are stored as passed, not copied, so later changes the caller makes to them show
     * through getHeaders and getExtras.
     */
    public ApiResponse(int code, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }
}
