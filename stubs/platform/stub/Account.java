// Stand-in for the school platform (not on this machine): log-in (salt + MD5For999 password,
// token), online user info, token check and log-out of the base platform, in both its BaseApi
// and its older UserMgr/Login/API/Login.ashx form.
package platform.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.util.Locale;

/**
 * 账号接口。用户来自数据文件的 users：Password 为原始密码，Salt 没给时启动时随机生成。
 * BaseApi 登录：getSalt 取盐，login 的 password 须为 EncryptUtil.MD5For999(原始密码 + 盐)。
 * 令牌由登录发出，GetOnlineUserInfo、TokenCheck、GetUserInfo 凭它认人，Logout 使它失效。
 */
class Account {

    /** 用户信息里不发给 app 的字段 */
    private static final String[] SECRET_FIELDS = {"Password", "Salt", "Devices", "OpenIDs"};

    static PlatformServer.Answer answer(PlatformRequest request, PlatformData data) {
        switch (request.path.toLowerCase(Locale.ROOT)) {
            case "baseapi/openapi/auth/getsalt":
                return getSalt(request, data);
            case "baseapi/openapi/auth/login":
                return login(request, data);
            case "baseapi/login/getonlineuserinfo":
                return onlineUserInfo(request, data);
            case "baseapi/login/logout":
                return logout(request, data);
            case "usermgr/login/api/login.ashx":
                return loginAshx(request, data);
            default:
                return null;
        }
    }

    private static PlatformServer.Answer getSalt(PlatformRequest request, PlatformData data) {
        JsonObject user = data.user(request.param("userId"));
        if (user == null) {
            return fail(401, "用户不存在");
        }
        JsonObject salt = new JsonObject();
        salt.addProperty("salt", PlatformData.string(user, "Salt"));
        return ok(salt);
    }

    private static PlatformServer.Answer login(PlatformRequest request, PlatformData data) {
        JsonObject user = data.user(request.param("userId"));
        String hash = data.passwordHash(request.param("userId"));
        if (user == null || !hash.equalsIgnoreCase(request.param("password"))) {
            return fail(401, "账号或密码错误");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", data.newSession(PlatformData.string(user, "UserID")));
        token.addProperty("time", System.currentTimeMillis());
        token.addProperty("firstLogin", false);
        token.addProperty("requirePwdChange", 0);
        return ok(token);
    }

    private static PlatformServer.Answer onlineUserInfo(PlatformRequest request, PlatformData data) {
        if (!signed(request)) {
            return fail(403, "签名错误");
        }
        JsonObject user = data.sessionUser(request.param("token"));
        if (user == null) {
            return fail(401, "令牌无效");
        }
        return ok(publicInfo(user));
    }

    private static PlatformServer.Answer logout(PlatformRequest request, PlatformData data) {
        String token = request.param("token");
        if (!data.isSession(token)) {
            return fail(401, "令牌无效");
        }
        data.endSession(token);
        return ok(new com.google.gson.JsonPrimitive(1));
    }

    /**
     * Login.ashx?method=方法&params=参数1|参数2…&token=令牌
     */
    private static PlatformServer.Answer loginAshx(PlatformRequest request, PlatformData data) {
        String[] params = request.param("params").split("\\|", -1);
        JsonObject result = new JsonObject();
        switch (request.param("method").toLowerCase(Locale.ROOT)) {
            case "login": {
                // 用户名|原始密码|系统|终端类型|IP|设备|系统版本
                JsonObject user = data.user(params[0]);
                if (user == null || params.length < 2 || !data.passwordHash(params[0]).equalsIgnoreCase(
                        EncryptUtil.MD5For999(params[1] + PlatformData.string(user, "Salt")))) {
                    result.addProperty("result", 2);
                    result.addProperty("token", "");
                } else {
                    result.addProperty("result", 1);
                    result.addProperty("token", data.newSession(PlatformData.string(user, "UserID")));
                }
                return ashx(result);
            }
            case "getuserinfo": {
                JsonObject user = data.sessionUser(request.param("token"));
                if (user == null) {
                    return PlatformServer.Answer.json(Envelopes.Ashx.fail(401, "令牌无效"));
                }
                return ashx(publicInfo(user));
            }
            case "tokencheck":
                result.addProperty("result", data.isSession(request.param("token")) ? "true" : "false");
                return ashx(result);
            case "isonline": {
                StringBuilder sb = new StringBuilder();
                for (String id : request.param("params").split("[,|]")) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(online(data, id) ? "1" : "0");
                }
                result.addProperty("result", sb.toString());
                return ashx(result);
            }
            case "validatebymobiledevice":
                // 账号|已绑定的设备|系统|终端类型|IP|设备|系统版本
                return deviceLogin(data, params[0], params.length > 1 ? params[1] : "");
            case "openlogin":
                // 第三方标识|来源|个性化设置|系统|…
                return openLogin(data, params[0], params.length > 1 ? params[1] : "");
            case "resetpwd":
                // 账号|密保问题ID|答案|MD5(新密码)
                return resetPwd(request, data, params);
            default:
                return null;
        }
    }

    /**
     * 免密登录：设备须在该用户绑定的 Devices 里。外壳为 {error, data{result, token}}
     */
    private static PlatformServer.Answer deviceLogin(PlatformData data, String userID, String deviceID) {
        JsonObject user = data.user(userID);
        boolean ok = user != null && !deviceID.isEmpty() && Users.device(user, deviceID) != null;
        return errorData(ok ? data.newSession(PlatformData.string(user, "UserID")) : null);
    }

    /**
     * 第三方登录：来源:标识 须在某个用户的 OpenIDs 里
     */
    private static PlatformServer.Answer openLogin(PlatformData data, String openId, String source) {
        for (JsonObject user : data.users()) {
            if (!openId.isEmpty() && contains(user.get("OpenIDs"), source + ":" + openId)) {
                return errorData(data.newSession(PlatformData.string(user, "UserID")));
            }
        }
        return errorData(null);
    }

    /**
     * 找回密码：答案须是 CheckSecQA 认可的（数据里该方法对 账号|问题ID|答案 答 result 1）。新密码发来的是
     * MD5(新密码)，平台存成空盐的摘要：MD5For999(新密码 + "") 即对它再做 998 次 MD5，之后 getSalt 答空盐，
     * 两种登录都认新密码
     */
    private static PlatformServer.Answer resetPwd(PlatformRequest request, PlatformData data, String[] params) {
        JsonObject user = data.user(params[0]);
        boolean reset = user != null && params.length >= 4 && !params[3].isEmpty()
                && checkedAnswer(request, data, params[0] + "|" + params[1] + "|" + params[2]);
        if (reset) {
            String hash = params[3].toLowerCase(Locale.ROOT);
            for (int i = 0; i < 998; i++) {
                hash = EncryptUtil.MD5(hash);
            }
            synchronized (user) {
                user.addProperty("Salt", "");
                data.setPasswordHash(PlatformData.string(user, "UserID"), hash);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", reset ? "1" : "0");
        return ashx(result);
    }

    private static boolean checkedAnswer(PlatformRequest request, PlatformData data, String qa) {
        JsonElement check = Endpoints.given(request.sysID, request.path, name -> name.equalsIgnoreCase("method")
                ? "CheckSecQA" : name.equalsIgnoreCase("params") ? qa : request.param(name), data);
        return check != null && check.isJsonObject() && "1".equals(PlatformData.string(check.getAsJsonObject(), "result"));
    }

    private static PlatformServer.Answer errorData(String token) {
        JsonObject result = new JsonObject();
        result.addProperty("result", token != null ? "1" : "0");
        result.addProperty("token", token != null ? token : "");
        JsonObject o = new JsonObject();
        o.addProperty("error", "0");
        o.add("data", result);
        return PlatformServer.Answer.json(o);
    }

    private static boolean contains(JsonElement list, String value) {
        if (list == null || !list.isJsonArray()) {
            return false;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean online(PlatformData data, String userID) {
        for (String token : data.sessionTokens()) {
            JsonObject user = data.sessionUser(token);
            if (user != null && PlatformData.string(user, "UserID").equalsIgnoreCase(userID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * BaseApi 的应用签名：access_token = EncryptUtil.reverseMD5(appid)
     */
    static boolean signed(PlatformRequest request) {
        String appid = request.params.get("appid");
        return appid == null || EncryptUtil.reverseMD5(appid).equalsIgnoreCase(request.param("access_token"));
    }

    /**
     * 发给 app 的用户信息（去掉密码等）
     */
    static JsonObject publicInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        for (String f : SECRET_FIELDS) {
            info.remove(f);
        }
        return info;
    }

    private static PlatformServer.Answer ok(JsonElement data) {
        return PlatformServer.Answer.json(Envelopes.LoginBaseResponse.ok(data));
    }

    private static PlatformServer.Answer fail(int code, String msg) {
        return PlatformServer.Answer.json(Envelopes.LoginBaseResponse.fail(code, msg));
    }

    private static PlatformServer.Answer ashx(JsonElement data) {
        return PlatformServer.Answer.json(Envelopes.Ashx.ok(data));
    }
}
