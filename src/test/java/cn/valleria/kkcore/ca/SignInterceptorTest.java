/*
 * Checks that SignInterceptor adds a sign field to a form POST. A dynamic proxy implements
 * OkHttp's Interceptor.Chain: it returns the request and captures the request passed on to
 * proceed. The expected MD5 is then rebuilt from the fields sorted by name, a=1&b=2, followed by
 * the secret.
 */
package cn.valleria.kkcore.ca;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class SignInterceptorTest {

    @Test
    public void signsTheSortedFieldsFollowedByTheSecret() throws Exception {
        SignInterceptor interceptor = new SignInterceptor();
        interceptor.setSignSecret("s3cret");
        Request request = new Request.Builder().url("http://localhost/app/device/report")
                .post(new FormBody.Builder().add("b", "2").add("a", "1").build()).build();
        // A one-element array lets the lambda hold on to the forwarded request.
        Request[] sent = new Request[1];
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> {
                    // Any call other than request() is treated as proceed(request), whose argument
                    // is the signed request.
                    if (method.getName().equals("request")) {
                        return request;
                    }
                    sent[0] = (Request) args[0];
                    return new Response.Builder().request(sent[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
                });
        interceptor.intercept(chain);

        FormBody body = (FormBody) sent[0].body();
        // Index 2 comes right after the two original fields.
        assertEquals("sign", body.name(2));
        byte[] digest = MessageDigest.getInstance("MD5").digest("a=1&b=2s3cret".getBytes(StandardCharsets.UTF_8));
        // %032x keeps the leading zeros of the 128-bit digest, giving 32 hex digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), body.value(2));
    }
}
