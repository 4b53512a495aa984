package cn.valleria.kkcore.ca;

/**
 * The server's answer envelope: {code, message, data}; code 200 is success.
 */
public class NetResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * An answer made on this side when the server gave none (no connection, no body).
     */
    public static <T> NetResponse<T> failure(String message) {
        NetResponse<T> response = new NetResponse<>();
        // The code 500 makes isSuccess false. Data stays null, so callers get no payload.
        response.code = 500;
        response.message = message;
        return response;
    }

    /**
     * Only exactly 200 counts; any other 2xx code is a failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
