/*
 * Lists request outcomes, each carrying an integer status code that code() returns; the entries
 * for 300 to 305 and 350 are given no named meaning here.
 */
package cn.valleria.kkcore.constant;

/**
 * 请求结果状态码
 */
public enum RequestResultCode {

    SUCCESS(200), // 请求成功
    FAIL(400), // 请求失败
    FAIL_LOGIN(100), // 登录失败

    UNAUTHORIZED(401), // 未登录
    APP_TOKEN_ERROR(410), // TOKEN 出现错误
    NOT_FOUND(404), // 请求不存在

    RESULT_CODE_300(300),
    RESULT_CODE_301(301),
    RESULT_CODE_302(302),
    RESULT_CODE_303(303),
    RESULT_CODE_304(304),
    RESULT_CODE_305(305),
    RESULT_CODE_TOKEN_ERROR(350),

    INTERNAL_SERVER_ERROR(500);

    private final int code;

    RequestResultCode(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
