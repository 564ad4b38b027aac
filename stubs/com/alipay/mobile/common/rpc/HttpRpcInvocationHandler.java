// Stand-in for the mPaaS RPC transport: sends each proxy call to the gateway as an HTTP POST.
package com.alipay.mobile.common.rpc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.common.rpc.util.RpcInvokerUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The handler behind an RPC proxy. A call to a method annotated {@code @OperationType("op")} is
 * POSTed to the gateway address with the headers {@code Operation-Type: op},
 * {@code Content-Type: application/json}, the context's request headers and, when those have no
 * Cookie, the session cookies the gateway set earlier; the body is the
 * JSON array of the call's arguments ({@code []} for none). An HTTP 200 answer's body is returned
 * as the method's String result; any other status, or a failed connection, throws
 * {@link RpcException}. Interceptors registered for an annotation the method carries run around
 * the call.
 * <p>
 * The gateway address is the Java system property {@code mpaas.gateway} when set, else the
 * application meta-data {@code mpaas.gateway} of the manifest.
 */
public class HttpRpcInvocationHandler implements RpcInvocationHandler {

    public static final String GATEWAY_KEY = "mpaas.gateway";

    private static final Gson GSON = new Gson();

    private final Class<?> mInterface;
    private final Map<Class<? extends Annotation>, RpcInterceptor> mInterceptors;
    private final RpcInvokeContext mContext = new RpcInvokeContext();
    /** The gateway's session cookies (Set-Cookie), kept by the transport for every proxy. */
    private static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    /**
     * @param interceptors the service's live interceptor table, read at each call
     */
    public HttpRpcInvocationHandler(Class<?> rpcInterface, Map<Class<? extends Annotation>, RpcInterceptor> interceptors) {
        mInterface = rpcInterface;
        mInterceptors = interceptors;
    }

    @Override
    public RpcInvokeContext getRpcInvokeContext() {
        return mContext;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return mInterface.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        }

        List<Annotation> annotations = new ArrayList<Annotation>();
        List<RpcInterceptor> interceptors = new ArrayList<RpcInterceptor>();
        for (Annotation annotation : method.getAnnotations()) {
            RpcInterceptor interceptor = mInterceptors.get(annotation.annotationType());
            if (interceptor != null) {
                annotations.add(annotation);
                interceptors.add(interceptor);
            }
        }

        ThreadLocal<Object> retValue = new ThreadLocal<Object>();
        ThreadLocal<Map<String, Object>> extParams = new ThreadLocal<Map<String, Object>>();
        extParams.set(new HashMap<String, Object>());
        try {
            for (int i = 0; i < interceptors.size(); i++) {
                if (!interceptors.get(i).preHandle(proxy, retValue, null, mInterface, method, args,
                        annotations.get(i), extParams)) {
                    return retValue.get();
                }
            }
            String operationType = RpcInvokerUtil.getOperationTypeValue(method, args);
            if (operationType == null) {
                throw new RpcException(RpcException.CLIENT_ERROR, method.getName() + " 没有 @OperationType");
            }
            byte[] raw = post(operationType, args);
            for (int i = 0; i < interceptors.size(); i++) {
                if (!interceptors.get(i).postHandle(proxy, retValue, raw, mInterface, method, args,
                        annotations.get(i))) {
                    return retValue.get();
                }
            }
            return new String(raw, StandardCharsets.UTF_8);
        } catch (RpcException e) {
            for (int i = 0; i < interceptors.size(); i++) {
                if (!interceptors.get(i).exceptionHandle(proxy, retValue, null, mInterface, method, args, e,
                        annotations.get(i))) {
                    return retValue.get();
                }
            }
            throw e;
        }
    }

    private byte[] post(String operationType, Object[] args) {
        String gateway = gatewayUrl();
        if (gateway == null || gateway.length() == 0) {
            throw new RpcException(RpcException.CLIENT_ERROR, "未设置网关地址 (" + GATEWAY_KEY + ")");
        }
        byte[] body = GSON.toJson(args == null ? new Object[0] : args).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(gateway).openConnection();
            int timeout = (int) Math.min(Integer.MAX_VALUE, Math.max(0, mContext.getTimeout()));
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Operation-Type", operationType);
            connection.setRequestProperty("Content-Type", "application/json");
            for (Map.Entry<String, String> header : mContext.getRequestHeaders().entrySet()) {
                // A header without a value is left out.
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A call whose caller sets no Cookie header carries the session cookies of the gateway.
            List<String> cookies = COOKIES.get(connection.getURL().toURI(), new HashMap<String, List<String>>()).get("Cookie");
            if (!mContext.getRequestHeaders().containsKey("Cookie") && cookies != null && !cookies.isEmpty()) {
                connection.setRequestProperty("Cookie", String.join("; ", cookies));
            }
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            mContext.setResponseHeaders(responseHeaders(connection));
            COOKIES.put(connection.getURL().toURI(), connection.getHeaderFields());
            byte[] answer = readAll(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (status != HttpURLConnection.HTTP_OK) {
                String text = new String(answer, StandardCharsets.UTF_8).trim();
                throw new RpcException(status, text.length() > 0 ? text : "网关错误 (HTTP " + status + ")");
            }
            return answer;
        } catch (SocketTimeoutException e) {
            throw new RpcException(RpcException.TIMEOUT_ERROR, "网络请求超时");
        } catch (IOException | URISyntaxException e) {
            throw new RpcException(RpcException.NETWORK_ERROR, "网络连接失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Header names as the gateway sent them; repeated headers are joined with ", ". */
    private static Map<String, String> responseHeaders(HttpURLConnection connection) {
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() == null) {
                continue; // the status line
            }
            StringBuilder value = new StringBuilder();
            for (String part : header.getValue()) {
                if (value.length() > 0) {
                    value.append(", ");
                }
                value.append(part);
            }
            headers.put(header.getKey(), value.toString());
        }
        return headers;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static String gatewayUrl() {
        String gateway = System.getProperty(GATEWAY_KEY);
        if (gateway != null && gateway.length() > 0) {
            return gateway;
        }
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(GATEWAY_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
