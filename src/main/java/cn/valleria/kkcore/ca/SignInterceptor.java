/*
 * OkHttp interceptor that rebuilds each request's form body with optional extra fields and a
 * "sign" field. The sign is the lowercase hex MD5 of all fields sorted by key, joined as key=value
 * with '&', followed by the secret. Every request passing through must carry a form body, since
 * the body is cast to FormBody.
 */
package cn.valleria.kkcore.ca;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    private String signSecret = "YOUR_SIGN_SECRET";
    /**
     * Added to both the signature and the sent form of every request.
     */
    private Map<String, String> extraParams;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        FormBody form = (FormBody) request.body();

        // A key sent twice keeps only its last value here, though both copies go into the body;
        // extra params overwrite same-named form fields in the signature.
        Map<String, String> signParams = new HashMap<>(form.size());
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < form.size(); i++) {
            String key = form.name(i);
            String value = form.value(i);
            signParams.put(key, value);
            builder.add(key, value);
        }
        if (extraParams != null) {
            for (String k : extraParams.keySet()) {
                String v = extraParams.get(k);
                signParams.put(k, v);
                builder.add(k, v);
            }
        }

        List<String> keys = new ArrayList<>(signParams.keySet());
        // E.g. fields b=2 and a=1 give "a=1&b=2" followed by the secret before hashing.
        Collections.sort(keys);

        // Sign over the sorted key=value pairs joined by '&', followed by the secret
        StringBuilder sb = new StringBuilder();
        for (String sortedKey : keys) {
            sb.append(sortedKey);
            sb.append("=");
            sb.append(signParams.get(sortedKey));
            sb.append("&");
        }
        String result = sb.toString();

        // Drops the trailing '&'; with no fields at all, the signed text is the secret alone.
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        result += signSecret;

        String sign = EncryptUtils.encryptMD5ToString(result).toLowerCase();
        builder.add("sign", sign);

        RequestBody signedBody = builder.build();
        Request.Builder requestBuilder = request.newBuilder();
        // post() keeps the URL and headers but always sends POST with the signed body.
        requestBuilder.post(signedBody);
        return chain.proceed(requestBuilder.build());
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setSignSecret(String signSecret) {
        this.signSecret = signSecret;
    }
}
