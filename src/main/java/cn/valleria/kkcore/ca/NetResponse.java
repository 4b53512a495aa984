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

    public boolean isSuccess() {
        return code == 200;
    }
}
