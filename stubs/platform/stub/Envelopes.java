// Stand-in for the school platform (not on this machine): the response envelopes the app's
// wrappers read (LoginBaseResponse, BaseResult, ApiResponse, ApiSmallResponse, MsgBaseResponse,
// ZnbkBaseData, WsData, ai.mark BaseData…) and which interface paths answer in which of them.
package platform.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * 响应外壳。每种外壳按 app 里对应的包装类的字段名与成功值写出；接口路径到外壳的对应在 ROWS 里，
 * 先列的先匹配，路径可用 * 结尾表示前缀。数据文件可用 "envelopes": {"路径": "外壳名"} 补充。
 */
enum Envelopes {

    /** cpbase LoginBaseResponse：statusCode 200 为成功 */
    LoginBaseResponse {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("statusCode", code == 0 ? 200 : code);
            o.addProperty("errCode", code);
            o.addProperty("msg", msg);
            o.add("data", data);
            return o;
        }
    },
    /** cpbase / homepage BaseResult：StatusCode 200、ErrCode 0 为成功 */
    BaseResult {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("StatusCode", code == 0 ? 200 : code);
            o.addProperty("ErrCode", code);
            o.addProperty("Msg", msg);
            o.add("Data", data);
            return o;
        }
    },
    /** learningbaselib ApiResponse：Status 1 为成功，Code 含 "00" */
    ApiResponse {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("Code", code == 0 ? "200" : String.valueOf(code));
            o.addProperty("Message", msg);
            o.add("Data", data);
            o.addProperty("Status", code == 0 ? 1 : -1);
            o.addProperty("StatusDescription", msg);
            return o;
        }
    },
    /** learningbaselib ApiResponse 在 AI 学坊统计（P31 api/DecryptAIBrowse）的读法：Status 200 为成功 */
    ApiResponse200 {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("Code", code == 0 ? 200 : code);
            o.addProperty("Message", msg);
            o.add("Data", data);
            o.addProperty("Status", code == 0 ? 200 : code);
            o.addProperty("StatusDescription", msg);
            return o;
        }
    },
    /** learningbaselib ApiSmallResponse：status 1 为成功 */
    ApiSmallResponse {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("status", code == 0 ? 1 : -1);
            o.addProperty("StatusDescription", msg);
            return o;
        }
    },
    /** homepage MsgBaseResponse：Code 1 为成功 */
    MsgBaseResponse {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("Code", code == 0 ? 1 : code);
            o.add("Data", data);
            return o;
        }
    },
    /** learningbaselib ZnbkBaseData：code 1 为成功 */
    ZnbkBaseData {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code == 0 ? 1 : code);
            o.addProperty("msg", msg);
            o.add("data", data);
            return o;
        }
    },
    /** 智能备考（znbk）BaseResponse / BaseData：Code 1 为成功 */
    ZnbkResponse {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("Code", code == 0 ? 1 : code);
            o.addProperty("Message", msg);
            o.add("Data", data);
            return o;
        }
    },
    /** .ashx 接口（Login.ashx、Service_LockerMgr.ashx）：StatusCode 0 为成功，结果在 Data */
    Ashx {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("StatusCode", code);
            o.addProperty("Msg", msg);
            o.add("Data", data);
            return o;
        }
    },
    /**
     * ai.test WsData：Code "8200" 为成功、"8500" 为登录失效；Data 为
     * Base64(EncryptUtil.EncryptCode(子系统编号, 数据的 JSON))
     */
    WsData {
        JsonObject wrap(JsonElement data, int code, String msg) {
            throw new UnsupportedOperationException();
        }

        @Override
        JsonElement ok(JsonElement data, String sysID) {
            JsonObject o = new JsonObject();
            o.addProperty("Code", "8200");
            o.addProperty("Msg", "");
            // 字符串数据（如服务器时间）加密其本身，其余加密其 JSON
            String json = data == null || data.isJsonNull() ? ""
                    : data.isJsonPrimitive() ? data.getAsString() : PlatformData.GSON.toJson(data);
            o.addProperty("Data", Base64.getEncoder().encodeToString(
                    EncryptUtil.EncryptCode(sysID, json).getBytes(StandardCharsets.UTF_8)));
            return o;
        }

        @Override
        JsonElement fail(int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("Code", code == 401 ? "8500" : String.valueOf(8000 + code));
            o.addProperty("Msg", msg);
            o.addProperty("Data", "");
            return o;
        }
    },
    /** ai.mark BaseData（阅卷系统）：code "0" 为成功 */
    MarkBaseData {
        JsonObject wrap(JsonElement data, int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("code", String.valueOf(code));
            o.addProperty("msg", msg);
            o.add("data", data);
            return o;
        }
    },
    /** .asmx 的 ArrayOfAnyType：数据（对象数组）的每个对象为一个 anyType，字段为子元素；正文为 XML */
    AsmxList {
        JsonObject wrap(JsonElement data, int code, String msg) {
            throw new UnsupportedOperationException();
        }
    },
    /** .asmx 的 string：数据的 JSON 文本为 string 元素的内容；正文为 XML */
    AsmxString {
        JsonObject wrap(JsonElement data, int code, String msg) {
            throw new UnsupportedOperationException();
        }
    },
    /** 数据即全部正文，不加外壳 */
    Plain {
        JsonObject wrap(JsonElement data, int code, String msg) {
            throw new UnsupportedOperationException();
        }
    },
    /** 下载的文件：数据为 {"headers": {应答头}, "body": "正文"}，照此作答 */
    File {
        JsonObject wrap(JsonElement data, int code, String msg) {
            throw new UnsupportedOperationException();
        }
    };

    /**
     * @param data 数据，没有时为 JsonNull
     * @param code 0 为成功，否则为错误码
     */
    abstract JsonObject wrap(JsonElement data, int code, String msg);

    JsonElement ok(JsonElement data) {
        return ok(data, "");
    }

    /**
     * @param sysID 请求所属的子系统（WsData 用它加密）
     */
    JsonElement ok(JsonElement data, String sysID) {
        if (this == Plain || this == AsmxList || this == AsmxString) {
            return data == null ? JsonNull.INSTANCE : data;
        }
        return wrap(data == null ? JsonNull.INSTANCE : data, 0, "");
    }

    /**
     * AsmxList 的 XML 正文
     */
    static String asmxList(JsonElement data) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<ArrayOfAnyType xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
        if (data != null && data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                xml.append("<anyType>");
                for (java.util.Map.Entry<String, JsonElement> f : item.getAsJsonObject().entrySet()) {
                    String value = f.getValue().isJsonNull() ? "" : f.getValue().getAsString();
                    xml.append('<').append(f.getKey()).append('>')
                            .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                            .append("</").append(f.getKey()).append('>');
                }
                xml.append("</anyType>");
            }
        }
        return xml.append("</ArrayOfAnyType>").toString();
    }

    /**
     * AsmxString 的 XML 正文
     */
    static String asmxString(JsonElement data) {
        String json = data == null ? "" : PlatformData.GSON.toJson(data);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                + json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
    }

    JsonElement fail(int code, String msg) {
        if (this == Plain || this == AsmxList || this == AsmxString || this == File) {
            return JsonNull.INSTANCE;
        }
        return wrap(JsonNull.INSTANCE, code, msg);
    }

    private static final List<String[]> ROWS = new ArrayList<>();

    private static void row(String path, Envelopes envelope) {
        ROWS.add(new String[]{path.toLowerCase(Locale.ROOT), envelope.name()});
    }

    static {
        // 基础平台
        row("BaseApi/Global/GetBaseProductsInfo", BaseResult);
        row("BaseApi/ExtApi/*", BaseResult);
        row("BaseApi/*", LoginBaseResponse);
        row("UserMgr/Login/API/Login.ashx", Ashx);
        row("LockerMgr/API/*", Ashx);
        row("PsnMgr/*", BaseResult);
        row("Notice/*", BaseResult);
        row("UserMgr/PersonalMgr/*", LoginBaseResponse);
        row("UserMgr/UserAccount/uploadAvatar", LoginBaseResponse);
        row("UserMgr/UserAccount/*", BaseResult);
        row("UserMgr/UserInfoMgr/*", BaseResult);
        row("UserMgr/Mobile/*", BaseResult);
        row("Global/*", BaseResult);
        // 子系统
        row("api/Msg/*", MsgBaseResponse);
        row("api/Common/*", ZnbkBaseData);
        row("api/System/*", ZnbkBaseData);
        row("api/RZZD/*", ZnbkBaseData);
        row("api/Public/getMobileUpdateInfo", ApiSmallResponse);
        row("api/Public/*", ApiResponse);
        row("api/DecryptPublic/GetModuleStateInfoEx", ApiSmallResponse);
        row("api/DecryptAIBrowse/*", ApiResponse200);
        row("api/Decrypt*", ApiResponse);
        row("api/Member/*", ApiResponse);
        row("api/pay/*", ApiResponse);
        row("api/AiStudent/*", WsData);
        row("api/AiTeacher/*", WsData);
        row("Page/*", MarkBaseData);
        row("ws/airoom/*", AsmxString);
    }

    /**
     * 接口路径用哪种外壳；数据文件的 envelopes 先于 ROWS，都不匹配时为 Plain
     */
    static Envelopes of(PlatformRequest request, PlatformData data) {
        Envelopes envelope = find(request, data);
        return envelope == null ? Plain : envelope;
    }

    /**
     * 是否知道该接口的外壳
     */
    static boolean known(PlatformRequest request, PlatformData data) {
        return find(request, data) != null;
    }

    private static Envelopes find(PlatformRequest request, PlatformData data) {
        String path = request.path.toLowerCase(Locale.ROOT);
        for (java.util.Map.Entry<String, JsonElement> e : data.object("envelopes").entrySet()) {
            if (matches(e.getKey().toLowerCase(Locale.ROOT), path, request.sysID)) {
                return valueOf(e.getValue().getAsString());
            }
        }
        for (String[] row : ROWS) {
            if (matches(row[0], path, request.sysID)) {
                return valueOf(row[1]);
            }
        }
        return null;
    }

    private static boolean matches(String pattern, String path, String sysID) {
        if (!sysID.isEmpty() && pattern.startsWith(sysID.toLowerCase(Locale.ROOT) + "/")) {
            pattern = pattern.substring(sysID.length() + 1);
        }
        if (pattern.endsWith("*")) {
            return path.startsWith(pattern.substring(0, pattern.length() - 1));
        }
        return path.equals(pattern);
    }
}
