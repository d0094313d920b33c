// Stand-in for the school platform (not on this machine): one request as the platform reads it,
// with the sub-system prefix taken off and encrypted parameters opened.
package platform.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求：方法、子系统编号（地址的第一段，平台发出的子系统地址都带它）、接口路径、参数与正文。
 * <p>
 * 加密接口（带 platform、timestamp、sign 请求头）：参数串或正文是 EncryptUtil.EncryptCode(platform, 明文)，
 * sign 是 MD5(platform + timestamp + 密文)；这里校验签名后用 EncryptUtil.DecryptCode 解开。
 */
class PlatformRequest {

    final String method;
    /** 子系统编号，基础平台的接口为空串 */
    final String sysID;
    /** 去掉子系统前缀后的接口路径，不以 / 开头 */
    final String path;
    /** 查询参数、表单字段与 JSON 正文的顶层字段，名字不分大小写 */
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** JSON 正文，没有时为 null */
    JsonElement body;
    /** 加密接口的签名不符 */
    boolean badSign;
    private final HttpExchange exchange;

    private PlatformRequest(HttpExchange exchange, String sysID, String path) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.sysID = sysID;
        this.path = path;
    }

    static PlatformRequest read(HttpExchange exchange, byte[] rawBody, PlatformData data) {
        String raw = exchange.getRequestURI().getRawPath();
        String full = decode(raw.replace("+", "%2B")).replaceAll("/+", "/");
        if (full.startsWith("/")) {
            full = full.substring(1);
        }
        String sysID = "";
        int slash = full.indexOf('/');
        if (slash > 0 && data.isSubSystem(full.substring(0, slash))) {
            sysID = full.substring(0, slash);
            full = full.substring(slash + 1);
        }
        PlatformRequest request = new PlatformRequest(exchange, sysID, full);

        String platform = exchange.getRequestHeaders().getFirst("platform");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        boolean encrypted = platform != null && sign != null;
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");

        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && !query.isEmpty()) {
            if (encrypted && !query.contains("=")) {
                request.checkSign(platform, timestamp, query, sign);
                query = EncryptUtil.DecryptCode(platform, query);
            }
            request.putQuery(query);
        }

        String text = new String(rawBody, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            if (encrypted && !text.startsWith("{") && !text.startsWith("[")) {
                request.checkSign(platform, timestamp, text, sign);
                text = EncryptUtil.DecryptCode(platform, text);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                request.putQuery(text);
            } else {
                request.body = PlatformServer.parseJson(text);
                if (request.body != null && request.body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : request.body.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            request.params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        }
        return request;
    }

    private void checkSign(String platform, String timestamp, String cipher, String sign) {
        if (!EncryptUtil.MD5(platform + (timestamp == null ? "" : timestamp) + cipher).equalsIgnoreCase(sign)) {
            badSign = true;
        }
    }

    private void putQuery(String query) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(name, value);
        }
    }

    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * 用户令牌：参数 token，或请求头 Authorization: X-Token=令牌
     */
    String token() {
        String token = params.get("token");
        if (token == null || token.isEmpty()) {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("X-Token=")) {
                token = auth.substring(8).trim();
            }
        }
        return token == null ? "" : token;
    }

    /**
     * 请求里能找出的参数，作为 JSON 对象（保存接口存下它）
     */
    JsonElement sent() {
        if (body != null) {
            return body;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            o.add(e.getKey(), new JsonPrimitive(e.getValue()));
        }
        return o;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return method + " " + (sysID.isEmpty() ? "" : sysID + "/") + path + " " + params;
    }
}
