/*
 * Signs outgoing GET, form POST and multipart POST requests. Each request's own parameters are
 * collected into a map, and a fixed set of common parameters (platform, version, time, app key) is
 * laid over them. computeSign then turns the sorted non-empty pairs plus a secret key into an
 * uppercase hash. The common parameters and the sign are added to the query string or to the
 * rebuilt body before the request proceeds.
 */
package net.garrobex;

import android.text.TextUtils;

import com.privinia.jnikey.SignKeyUtil;

import app.account.UserAccount;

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

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignInterceptor implements Interceptor {
    public String appKey = "APP_KEY_PLACEHOLDER";

    /**
     * A null or empty key keeps the default appKey.
     */
    public SignInterceptor(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        appKey = key;
    }

    /**
     * Builds "k1=v1&k2=v2&key=<secret>" from the keys in ascending String order, skipping null and
     * empty values, then strips every space and hashes the result. For example {b=2, a=1, c=""}
     * gives "a=1&b=2&key=" followed by the secret. Any exception yields an empty sign.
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
                // Once the first pair is written the builder contains '=', so every later pair
                // gets a leading '&'.
                if (!toSign.toString().contains("=")) {
                    toSign.append(keys.get(i)).append("=").append(paramsMap.get(keys.get(i)));
                } else {
                    toSign.append("&").append(keys.get(i)).append("=").append(paramsMap.get(keys.get(i)));
                }
            }
            toSign.append("&key=").append(SignKeyUtil.getInstance().getSignKey());
            // Spaces are removed from values and the secret alike, so "a b" and "ab" sign the
            // same.
            String sortStr = toSign.toString().replace(" ", "");
            return new StringBuilder(UserAccount.hash(sortStr).toUpperCase()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String host = httpUrl.host();
        String url = httpUrl.url().toString();
        // In each branch these common values overwrite request parameters of the same name before
        // signing.
        Map<String, String> map = new HashMap<>();
        map.put("f", "android");
        // getBaseHeaders only sets f, so v is null unless other code stores it, and computeSign
        // then leaves it out.
        map.put("v", RequestHeaders.headers.get("v"));
        map.put("weixin", "1");
        // getServerTime may block this thread for up to ten seconds while it resyncs a stale
        // clock.
        map.put("time", String.valueOf(ServerClock.getServerTime()));
        map.put("app_key", appKey);
        HttpUrl.Builder url_args = httpUrl.newBuilder();
        String method = request.method();
        //request may be GET or POST method
        if ("GET".equals(method)) {
            Map<String, String> params = new HashMap<>();
            // query parameter names, in order of first appearance
            Set<String> names;
            // the query's names and values, alternating
            List<String> queryNamesAndValues = null;
            // The query is flattened as name, value, name, value so that pairs can be walked in
            // steps of two.
            if (httpUrl.query() != null) {
                queryNamesAndValues = new ArrayList<>();
                for (int i = 0; i < httpUrl.querySize(); i++) {
                    queryNamesAndValues.add(httpUrl.queryParameterName(i));
                    queryNamesAndValues.add(httpUrl.queryParameterValue(i));
                }
            }
            if (queryNamesAndValues == null) {
                names = Collections.emptySet();
            } else {
                Set<String> uniqueNames = new LinkedHashSet<>();
                int size = queryNamesAndValues.size();
                for (int i = 0; i < size; i += 2) {
                    uniqueNames.add(queryNamesAndValues.get(i));
                }
                names = Collections.unmodifiableSet(uniqueNames);
            }
            for (String key : names) {
                List<String> namesAndValues = queryNamesAndValues;
                String value = null;
                if (namesAndValues != null) {
                    int size = namesAndValues.size();
                    // Only the first value of a repeated name is signed: ?id=5&id=6 contributes
                    // id=5.
                    for (int i = 0; i < size; i += 2) {
                        if (key.equals(queryNamesAndValues.get(i))) {
                            value = queryNamesAndValues.get(i + 1);
                            break;
                        }
                    }
                }
                params.put(key, value);
            }
            params.putAll(map);
            // The sign covers the query and common parameters together, but only the common map
            // gets the sign for appending.
            map.put("sign", computeSign(params, method));
            //append common parameters and sign to the query
            for (Map.Entry<String, String> entry : map.entrySet()) {
                url_args.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Request.Builder request_new = request.newBuilder();
            request_new.url(url_args.build());
            return chain.proceed(request_new.build());
        } else if ("POST".equals(method)) {
            RequestBody p = request.body();
            if (p instanceof FormBody) {
                Map<String, String> formParams = new HashMap<>();
                FormBody.Builder encodedForm = new FormBody.Builder();
                FormBody formBody = (FormBody) p;
                for (int i = 0; i < formBody.size(); i++) {
                    try {
                        // Values are URL-decoded so that the sign covers the plain text. A value
                        // that fails to decode is dropped.
                        String value = formBody.encodedValue(i);
                        formParams.put(formBody.encodedName(i), URLDecoder.decode(value, "utf-8"));
                    } catch (Exception e) {

                    }
                }
                formParams.putAll(map);
                formParams.put("sign", computeSign(formParams, method));

                // Every entry, original and common, is re-added, and FormBody.Builder.add encodes
                // each value again. A null value, such as a missing v, throws here.
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    if (name == null) {
                        throw new NullPointerException("name == null");
                    }
                    if (value == null) {
                        throw new NullPointerException("value == null");
                    }
                    encodedForm.add(name, value);
                }
                // form post body
                FormBody body = encodedForm.build();
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.method(method, body);
                return chain.proceed(requestBuilder.build());
            } else if (p instanceof MultipartBody) {
                Map<String, String> multipartParams = new HashMap<>();
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                MultipartBody multipartBody = (MultipartBody) p;
                // Each part is either passed through unsigned or read fully as UTF-8 text and
                // signed.
                for (int i = 0; i < multipartBody.parts().size(); i++) {
                    MultipartBody.Part part = multipartBody.parts().get(i);
                    MediaType contentType = part.body().contentType();
                    // Parts matching the builder's own content type, and file parts, are passed
                    // through unsigned.
                    if ((contentType != null && MultipartBody.FORM instanceof MediaType
                            && MultipartBody.FORM.subtype().equals(contentType.subtype()))
                            || (part.headers() != null && String.valueOf(
                            part.headers().get("Content-Disposition")).contains("filename="))) {
                        // Since MultipartBody.FORM is multipart/form-data, this matches nested
                        // form-data parts and any part whose Content-Disposition has a filename.
                        // These are kept as they are.
                        builder.addPart(part);
                        continue;
                    }
                    RequestBody requestBody = part.body();
                    Buffer buffer = new Buffer();
                    // The part itself is not re-added. Only its name and value come back below as
                    // a new form-data part.
                    requestBody.writeTo(buffer);
                    String value = buffer.readUtf8();
                    Headers headers = part.headers();
                    if (headers != null) {
                        // TreeSet 和 TreeMap，可以确保集合元素处于排序状态
                        TreeSet<String> headerNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                        for (int k = 0, size = headers.size(); k < size; k++) {
                            headerNames.add(headers.name(k));
                        }
                        Set<String> unmodifiableHeaderNames = Collections.unmodifiableSet(headerNames);
                        for (String headerName : unmodifiableHeaderNames) {
                            String header = headers.get(headerName);
                            if (TextUtils.isEmpty(header)) {
                                continue;
                            }
                            // The name comes from the first header, in case-insensitive name
                            // order, that splits on name=" into exactly two pieces. For example
                            // form-data; name="uid" gives uid. A part whose headers yield no name
                            // is left out of the new body.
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
                // Original values, common parameters and the sign are added as plain form-data
                // parts, and the rebuilt body always has the form-data type.
                for (Map.Entry<String, String> entry : multipartParams.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }

                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.method(method, builder.build());
                return chain.proceed(requestBuilder.build());
            }
        }
        // Other methods, and POST bodies that are neither form nor multipart, are sent without
        // common parameters or a sign.
        return chain.proceed(request);
    }
}
