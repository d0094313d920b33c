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
import java.util.function.Function;

/**
 * 其余接口。
 * <ul>
 * <li>加密接口签名不符、BaseApi 应用签名不符、带着失效令牌的请求：按外壳答失败；</li>
 * <li>计费（api/pay/*，路径含 Purchase 的套餐接口）：测试用 PlatformServer.setPurchase 设了就答它，否则答未付费
 *   （套餐的购买情况为未购买、不在限免期，其余为空）；</li>
 * <li>预约考场（api/AiStudent/OrderRoom）：见 ExamRooms；</li>
 * <li>查找（SEARCHES，如笔记列表的 NoteTitle）：只答标题等含有所找内容的项；</li>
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
            JsonElement purchase = data.purchase(request.path, userID);
            return json(envelope.ok(purchase != null ? purchase : unpaid(path), request.sysID));
        }
        if (path.equals("api/aistudent/orderroom")) {
            return ExamRooms.book(request, data, envelope);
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

        JsonElement given = data.pointHere(searched(request, given(request, data)));
        if (given == null && path.equals("api/public/getservertime")) {
            given = new JsonPrimitive(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        if (given == null && envelope == Envelopes.Plain && !Envelopes.known(request, data)) {
            return PlatformServer.Answer.notFound(request.toString());
        }
        if (given == null && envelope == Envelopes.Plain) {
            given = new JsonObject();
        }
        if (envelope == Envelopes.File && given != null) {
            return PlatformServer.Answer.file(given.getAsJsonObject());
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
        return given(request.sysID, request.path, request::param, data);
    }

    /**
     * 同上，参数由 param 给出（如账号接口拿另一方法的数据来核对）
     */
    static JsonElement given(String sysID, String requestPath, Function<String, String> param, PlatformData data) {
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
            if (!sysID.isEmpty() && key.toLowerCase(Locale.ROOT)
                    .startsWith(sysID.toLowerCase(Locale.ROOT) + "/")) {
                key = key.substring(sysID.length() + 1);
                score += 100;
            }
            if (!key.equalsIgnoreCase(requestPath)) {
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
                if (!value.equals(param.apply(name))) {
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

    /**
     * 未付费时计费接口的回答：套餐的购买情况（GetPurchasePackage）为未购买、不在限免期，其余为空
     */
    private static JsonElement unpaid(String path) {
        if (path.endsWith("/getpurchasepackage")) {
            JsonObject record = new JsonObject();
            record.addProperty("IsPurchase", false);
            record.addProperty("IsLimitedFree", false);
            record.addProperty("PurchasePackageType", 0);
            return record;
        }
        return null;
    }

    /**
     * 查找：SEARCHES 里的列表接口带着非空的查找参数时，只答列表中该字段含有所找内容的项，条数随之改为相符的项数
     */
    private static JsonElement searched(PlatformRequest request, JsonElement given) {
        for (String[] row : SEARCHES) {
            String sought = request.param(row[1]);
            if (given == null || sought.isEmpty() || !samePath(row[0], request)) {
                continue;
            }
            JsonElement copy = given.deepCopy();
            JsonElement list = row[2].isEmpty() ? copy : copy.getAsJsonObject().get(row[2]);
            JsonArray found = new JsonArray();
            for (JsonElement item : list.getAsJsonArray()) {
                if (PlatformData.string(item.getAsJsonObject(), row[1]).contains(sought)) {
                    found.add(item);
                }
            }
            if (row[2].isEmpty()) {
                return found;
            }
            copy.getAsJsonObject().add(row[2], found);
            if (!row[3].isEmpty()) {
                copy.getAsJsonObject().addProperty(row[3], found.size());
            }
            return copy;
        }
        return given;
    }

    /** 可查找的列表接口：路径、查找参数（与列表项的同名字段比较）、数据里列表所在的字段（空为数据本身）、条数字段 */
    private static final String[][] SEARCHES = {
            {"api/Note/GetNoteList", "NoteTitle", "NoteList", "TotalCount"},
    };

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
