// Stand-in for the school platform (not on this machine): the look-ups that hand out sub-system
// addresses. Every deployed sub-system is served by this same server under its own prefix.
package platform.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 子系统地址：数据文件 subSystems 里部署了的子系统，地址为本服务地址加子系统编号（WebSvrAddr 与
 * WsSvrAddr 相同）；没部署的不返回，app 按没有该模块处理。学校列表（GetAllSchoolInfo、
 * getSchoolInfoByKeyword）来自数据文件 schools，各校主服务器地址都是本服务。
 */
class SubSystems {

    static PlatformServer.Answer answer(PlatformRequest request, PlatformData data) {
        switch (request.path.toLowerCase(Locale.ROOT)) {
            case "baseapi/global/getsubsystemsmainserverbysubjectid": {
                if (!Account.signed(request)) {
                    return PlatformServer.Answer.json(Envelopes.BaseResult.fail(403, "签名错误"));
                }
                JsonArray list = new JsonArray();
                for (JsonObject sys : deployed(data, request.param("sysIDs") + "," + request.param("sysID"),
                        request.param("subjectID"))) {
                    list.add(sys);
                }
                // 外壳字段为 StatusCode、Data（ai.test、ai.mark、klgcourseware 的读取方式）
                return PlatformServer.Answer.json(Envelopes.BaseResult.ok(list));
            }
            case "base/ws/service_basic.asmx/ws_g_getsubsystemserverinfoforallsubject": {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                        + "<ArrayOfAnyType xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                        + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
                for (JsonObject sys : deployed(data, request.param("sysID"), "")) {
                    xml.append("<anyType>");
                    for (String f : new String[]{"SysID", "SubjectID", "WebSvrAddr", "WsSvrAddr"}) {
                        xml.append('<').append(f).append('>')
                                .append(escape(PlatformData.string(sys, f)))
                                .append("</").append(f).append('>');
                    }
                    xml.append("</anyType>");
                }
                return PlatformServer.Answer.xml(xml.append("</ArrayOfAnyType>").toString());
            }
            case "getallschoolinfo":
            case "getschoolinfobykeyword": {
                // 学校列表：主服务器地址为本服务地址，以 EncryptUtil.EncryptCode("LgMgr", 地址) 加密
                String keyword = request.param("keyword");
                JsonArray list = new JsonArray();
                for (JsonElement e : data.array("schools")) {
                    JsonObject school = e.getAsJsonObject().deepCopy();
                    if (keyword.isEmpty() || PlatformData.string(school, "SchoolName").contains(keyword)
                            || PlatformData.string(school, "SchoolCode").equalsIgnoreCase(keyword)) {
                        school.addProperty("SchoolMainSvrAddr", EncryptUtil.EncryptCode("LgMgr", data.address()));
                        list.add(school);
                    }
                }
                return PlatformServer.Answer.json(Envelopes.BaseResult.ok(list));
            }
            case "api/common/geturl": {
                List<JsonObject> sys = deployed(data, request.param("sysId"), "");
                return PlatformServer.Answer.json(Envelopes.ZnbkBaseData.ok(sys.isEmpty() ? null
                        : new JsonPrimitive(PlatformData.string(sys.get(0), "WebSvrAddr"))));
            }
            default:
                return null;
        }
    }

    /**
     * 所问的子系统（逗号分隔）中部署了的，按所问的顺序
     */
    private static List<JsonObject> deployed(PlatformData data, String sysIDs, String subjectID) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : sysIDs.split(",")) {
            id = id.trim();
            for (JsonObject sys : data.subSystems()) {
                if (!id.isEmpty() && id.equalsIgnoreCase(PlatformData.string(sys, "SysID"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("SysID", PlatformData.string(sys, "SysID"));
                    String subject = PlatformData.string(sys, "SubjectID");
                    o.addProperty("SubjectID", subject.isEmpty() ? subjectID : subject);
                    o.addProperty("WebSvrAddr", data.subSystemAddress(PlatformData.string(sys, "SysID")));
                    o.addProperty("WsSvrAddr", data.subSystemAddress(PlatformData.string(sys, "SysID")));
                    list.add(o);
                    break;
                }
            }
        }
        return list;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
