package net.garrobex;

import android.text.TextUtils;

import com.privinia.jnikey.SignKeyUtil;

import common.util.UserAccount;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import o.A;
import o.C;
import o.D;
import o.E;
import o.F;
import o.G;
import o.L;
import o.P;
import o.Q;
import o.a.c.g_2;

import p.h_2;

public class SignInterceptor implements E {
    public String appKey = "APP_KEY_PLACEHOLDER";

    public SignInterceptor(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        appKey = key;
    }

    /**
     * Builds the sign from the parameters sorted by name, skipping null and empty values, e.g.
     * {b=2, a=1, c=""} gives "a=1&b=2&key=…", spaces removed, hashed and uppercased. Any exception
     * yields an empty sign.
     */
    public final String computeSign(Map<String, String> paramsMap, String method) {
        try {
            StringBuilder toSign = new StringBuilder();
            List<String> keys = new ArrayList<>();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                keys.add(entry.getKey());
            }
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                if (paramsMap.get(keys.get(i)) == null || "".equals(paramsMap.get(keys.get(i)))) {
                    continue;
                }
                // The first pair has no leading "&"; any "=" already present means a pair was
                // written.
                if (!toSign.toString().contains("=")) {
                    toSign.append(keys.get(i)).append("=").append(paramsMap.get(keys.get(i)));
                } else {
                    toSign.append("&").append(keys.get(i)).append("=").append(paramsMap.get(keys.get(i)));
                }
            }
            toSign.append("&key=").append(SignKeyUtil.getInstance().getSignKey());
            String sortStr = toSign.toString().replace(" ", "");
            return new StringBuilder(UserAccount.hash(sortStr).toUpperCase()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Q intercept(a_2 chain) throws IOException {
        g_2 realChain = (g_2) chain;
        L request = realChain.f;
        D httpUrl = request.a;
        String host = httpUrl.e;
        String url = httpUrl.h().toString();
        // Common parameters added to every request and included in the sign; "time" comes from the
        // server clock.
        Map<String, String> map = new HashMap<>();
        map.put("f", "android");
        map.put("v", RequestHeaders.headers.get("v"));
        map.put("weixin", "1");
        map.put("time", String.valueOf(ServerClock.getServerTime()));
        map.put("app_key", appKey);
        D.a_2 url_args = httpUrl.f();
        String method = request.b;
        //request may be GET or POST method
        if ("GET".equals(method)) {
            Map<String, String> params = new HashMap<>();
            // query parameter names, in order of first appearance
            Set<String> names;
            if (httpUrl.h == null) {
                names = Collections.emptySet();
            } else {
                Set<String> uniqueNames = new LinkedHashSet<>();
                int size = httpUrl.h.size();
                for (int i = 0; i < size; i += 2) {
                    uniqueNames.add(httpUrl.h.get(i));
                }
                names = Collections.unmodifiableSet(uniqueNames);
            }
            for (String key : names) {
                List<String> namesAndValues = httpUrl.h;
                String value = null;
                if (namesAndValues != null) {
                    int size = namesAndValues.size();
                    for (int i = 0; i < size; i += 2) {
                        if (key.equals(httpUrl.h.get(i))) {
                            value = httpUrl.h.get(i + 1);
                            break;
                        }
                    }
                }
                params.put(key, value);
            }
            // Common parameters overwrite query parameters of the same name before signing.
            params.putAll(map);
            map.put("sign", computeSign(params, method));
            //append common parameters and sign to the query
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Common parameters and the sign are appended to the query as well as signed, so
                // the server sees the same values.
                url_args.b(entry.getKey(), entry.getValue());
            }
            L.a_2 request_new = new L.a_2(request);
            request_new.a(url_args.a());
            return realChain.a(request_new.a(), realChain.b, realChain.c, realChain.d);
        } else if ("POST".equals(method)) {
            P p = request.d;
            if (p instanceof A) {
                Map<String, String> formParams = new HashMap<>();
                List<String> encodeNames = new ArrayList<>();
                List<String> encodeValues = new ArrayList<>();
                A formBody = (A) p;
                for (int i = 0; i < formBody.b.size(); i++) {
                    try {
                        // Form values are decoded before signing so the sign covers the plain
                        // text; a value that fails to decode is left out of both sign and body.
                        String value = formBody.c.get(i);
                        formParams.put(formBody.b.get(i), URLDecoder.decode(value, "utf-8"));
                    } catch (Exception e) {

                    }
                }
                formParams.putAll(map);
                formParams.put("sign", computeSign(formParams, method));

                // The form body is rebuilt from the signed map, so its field order follows the
                // map, not the original request.
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    if (name == null) {
                        throw new NullPointerException("name == null");
                    }
                    if (value == null) {
                        throw new NullPointerException("value == null");
                    }
                    encodeNames.add(D.a(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
                    encodeValues.add(D.a(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
                }
                // form post body
                A body = new A(encodeNames, encodeValues);
                L.a_2 requestBuilder = new L.a_2(request);
                requestBuilder.a(method, body);
                return realChain.a(requestBuilder.a(), realChain.b, realChain.c, realChain.d);
            } else if (p instanceof G) {
                Map<String, String> multipartParams = new HashMap<>();
                G.a_2 builder = new G.a_2();
                builder.a(G.b);
                G multipartBody = (G) p;
                for (int i = 0; i < multipartBody.h.size(); i++) {
                    G.b_2 part = multipartBody.h.get(i);
                    F contentType = part.b.contentType();
                    // Parts matching the builder's own content type are passed through unsigned.
                    if (contentType != null && G.b instanceof F
                            && G.b.c.equals(contentType.c)) {
                        builder.a(part);
                        continue;
                    }
                    P requestBody = part.b;
                    h_2 buffer = new h_2();
                    requestBody.writeTo(buffer);
                    String value = buffer.g();
                    C headers = part.a;
                    if (headers != null) {
                        // TreeSet 和 TreeMap，可以确保集合元素处于排序状态
                        TreeSet<String> headerNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                        for (int k = 0, size = headers.b(); k < size; k++) {
                            headerNames.add(headers.a(k));
                        }
                        Set<String> unmodifiableHeaderNames = Collections.unmodifiableSet(headerNames);
                        for (String headerName : unmodifiableHeaderNames) {
                            String header = headers.b(headerName);
                            if (TextUtils.isEmpty(header)) {
                                continue;
                            }
                            // The field name is taken from name="…" in a part header; parts
                            // without one are not signed or re-added.
                            String[] keyValue = header.split("name=\"");
                            if (keyValue.length == 2) {
                                multipartParams.put(keyValue[1].split("\"")[0], value);
                                break;
                            }
                        }
                    }
                }
                multipartParams.putAll(map);
                multipartParams.put("sign", computeSign(multipartParams, method));
                // Non-file parts are re-added as plain fields from the signed map, including the
                // common parameters and sign.
                for (Map.Entry<String, String> entry : multipartParams.entrySet()) {
                    builder.a(entry.getKey(), entry.getValue());
                }

                L.a_2 requestBuilder = new L.a_2(request);
                requestBuilder.a(method, builder.a());
                return realChain.a(requestBuilder.a(), realChain.b, realChain.c, realChain.d);
            }
        }
        // Other methods and other POST bodies pass through unsigned.
        return realChain.a(request, realChain.b, realChain.c, realChain.d);
    }
}
