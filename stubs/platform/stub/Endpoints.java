// Stand-in for the school platform (not on this machine): every other endpoint — answered from
// the data the run gives for it, or from what the app saved earlier, in the app's envelope;
// billing answers unpaid unless a test set a purchase.
package platform.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.util.Locale;
import java.util.Map;

/**
 * 其余接口。
 * <ul>
 * <li>加密接口签名不符、BaseApi 应用签名不符、带着失效令牌的请求：按外壳答失败；</li>
 * <li>计费（api/pay/*，路径含 Purchase 的套餐接口）：测试用 PlatformServer.setPurchase 设了就答它，否则答空（未付费）；</li>
 * <li>保存：数据文件 keeps 里 {save: 保存接口, read: 读取接口, by: 区分记录的参数, append: 是否追加}，
 *   保存时记下 app 发来的内容，之后读取接口答它（append 时追加在数据给的列表后）；</li>
 * <li>其余按数据文件 endpoints 里给该接口的数据作答，键为 [子系统/]路径[?参数=值&…]，最具体的键优先；
 *   没有数据时答外壳的空形式，连外壳也不知道的接口答 404；</li>
 * <li>服务器时间（api/Public/GetServerTime）没有数据时答本机当前时间。</li>
 * </ul>
 */
class Endpoints {

    static PlatformServer.Answer answer(PlatformRequest request, PlatformData data) {
        Envelopes envelope = Envelopes.of(request, data);
        if (request.badSign || !Account.signed(request)) {
            return json(envelope.fail(403, "签名错误"));
        }
        String token = request.token();
        if (!token.isEmpty() && !data.isSession(token)) {
            return json(envelope.fail(401, "令牌无效"));
        }
        String path = request.path.toLowerCase(Locale.ROOT);
        if (path.startsWith("api/pay/") || path.contains("purchase")) {
            JsonObject user = data.sessionUser(token);
            String userID = user != null ? PlatformData.string(user, "UserID") : request.param("UserID");
            return json(envelope.ok(data.purchase(request.path, userID), request.sysID));
        }

        for (JsonElement e : data.array("keeps")) {
            JsonObject rule = e.getAsJsonObject();
            if (samePath(PlatformData.string(rule, "save"), request)) {
                String key = keptKey(PlatformData.string(rule, "read"), rule, request);
                JsonElement sent = request.sent();
                if (rule.has("append") && rule.get("append").getAsBoolean()) {
                    JsonElement before = data.kept(key);
                    JsonArray list = before != null ? before.getAsJsonArray() : new JsonArray();
                    list.add(sent);
                    sent = list;
                }
                data.keep(key, sent);
            }
        }
        for (JsonElement e : data.array("keeps")) {
            JsonObject rule = e.getAsJsonObject();
            if (samePath(PlatformData.string(rule, "read"), request)) {
                JsonElement kept = data.kept(keptKey(PlatformData.string(rule, "read"), rule, request));
                if (kept != null) {
                    if (rule.has("append") && rule.get("append").getAsBoolean()) {
                        JsonArray list = new JsonArray();
                        JsonElement given = given(request, data);
                        if (given != null && given.isJsonArray()) {
                            list.addAll(given.getAsJsonArray());
                        }
                        list.addAll(kept.getAsJsonArray());
                        kept = list;
                    }
                    return json(envelope.ok(kept, request.sysID));
                }
            }
        }

        JsonElement given = data.pointHere(given(request, data));
        if (given == null && path.equals("api/public/getservertime")) {
            given = new JsonPrimitive(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        if (given == null && envelope == Envelopes.Plain && !Envelopes.known(request, data)) {
            return PlatformServer.Answer.notFound(request.toString());
        }
        if (given == null && envelope == Envelopes.Plain) {
            given = new JsonObject();
        }
        if (envelope == Envelopes.AsmxList) {
            return PlatformServer.Answer.xml(Envelopes.asmxList(given));
        }
        if (envelope == Envelopes.AsmxString) {
            return PlatformServer.Answer.xml(Envelopes.asmxString(given));
        }
        return json(envelope.ok(given, request.sysID));
    }

    /**
     * 数据文件 endpoints 中与请求最相符的数据：子系统前缀相符加 100，每个相符的参数加 1，有不符的参数则不用
     */
    static JsonElement given(PlatformRequest request, PlatformData data) {
        JsonElement best = null;
        int bestScore = -1;
        for (Map.Entry<String, JsonElement> e : data.endpoints().entrySet()) {
            String key = e.getKey();
            String query = "";
            int q = key.indexOf('?');
            if (q >= 0) {
                query = key.substring(q + 1);
                key = key.substring(0, q);
            }
            int score = 0;
            if (!request.sysID.isEmpty() && key.toLowerCase(Locale.ROOT)
                    .startsWith(request.sysID.toLowerCase(Locale.ROOT) + "/")) {
                key = key.substring(request.sysID.length() + 1);
                score += 100;
            }
            if (!key.equalsIgnoreCase(request.path)) {
                continue;
            }
            boolean fits = true;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                if (!value.equals(request.param(name))) {
                    fits = false;
                    break;
                }
                score++;
            }
            if (fits && score > bestScore) {
                best = e.getValue();
                bestScore = score;
            }
        }
        return best;
    }

    private static boolean samePath(String rulePath, PlatformRequest request) {
        if (rulePath.isEmpty()) {
            return false;
        }
        if (!request.sysID.isEmpty() && rulePath.toLowerCase(Locale.ROOT)
                .startsWith(request.sysID.toLowerCase(Locale.ROOT) + "/")) {
            rulePath = rulePath.substring(request.sysID.length() + 1);
        }
        return rulePath.equalsIgnoreCase(request.path);
    }

    private static String keptKey(String read, JsonObject rule, PlatformRequest request) {
        String by = PlatformData.string(rule, "by");
        return (read + (by.isEmpty() ? "" : "?" + by + "=" + request.param(by))).toLowerCase(Locale.ROOT);
    }

    private static PlatformServer.Answer json(JsonElement body) {
        return PlatformServer.Answer.json(body);
    }
}
