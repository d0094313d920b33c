// Stand-in for the school platform (not on this machine): the user's own record — basic info and
// its update, password change, and the devices bound for password-free log-in (UserMgr
// PersonalMgr and UserAccount).
package platform.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;

/**
 * 个人信息。都须带有效令牌（参数 token 或请求头 Authorization: X-Token=令牌），且只能改自己的记录。
 * <ul>
 * <li>PersonalMgr/GetBasicInfo：该用户的记录；UpdateBasicInfo：把发来的字段写进记录，之后的读取与登录后的用户信息都是新的；</li>
 * <li>PersonalMgr/UpdatePwd：OldPwd、NewPwd 为 MD5For999(密码 + 盐)，旧的须相符，之后登录用新密码；</li>
 * <li>UserAccount/GetBindDevices、BindDevice、UnBindDevice：记录里的 Devices，免密登录认它。</li>
 * </ul>
 */
class Users {

    /** UpdateBasicInfo 里用户不能改的字段 */
    private static final String[] FIXED_FIELDS = {"UserID", "UserType", "Password", "Salt", "Devices", "OpenIDs"};

    static PlatformServer.Answer answer(PlatformRequest request, PlatformData data) {
        String path = request.path.toLowerCase(Locale.ROOT);
        if (!path.startsWith("usermgr/personalmgr/") && !path.startsWith("usermgr/useraccount/")) {
            return null;
        }
        Envelopes envelope = Envelopes.of(request, data);
        JsonObject user = data.sessionUser(request.token());
        String userID = request.param("UserID");
        switch (path) {
            case "usermgr/personalmgr/getbasicinfo":
            case "usermgr/personalmgr/updatebasicinfo":
            case "usermgr/personalmgr/updatepwd":
            case "usermgr/useraccount/getbinddevices":
            case "usermgr/useraccount/binddevice":
            case "usermgr/useraccount/unbinddevice":
                break;
            default:
                return null;
        }
        if (user == null) {
            return json(envelope.fail(401, "令牌无效"));
        }
        if (!userID.isEmpty() && !userID.equalsIgnoreCase(PlatformData.string(user, "UserID"))) {
            return json(envelope.fail(403, "无权操作该用户"));
        }
        synchronized (user) {
            switch (path) {
                case "usermgr/personalmgr/getbasicinfo":
                    return json(envelope.ok(Account.publicInfo(user)));
                case "usermgr/personalmgr/updatebasicinfo":
                    for (Map.Entry<String, JsonElement> e : request.sent().getAsJsonObject().entrySet()) {
                        if (!isFixed(e.getKey()) && !e.getValue().isJsonNull()) {
                            user.add(e.getKey(), e.getValue());
                            if (e.getKey().equals("AvatarPath")) {
                                // 头像在登录后的用户信息里叫 PhotoPath
                                user.add("PhotoPath", e.getValue());
                            }
                        }
                    }
                    return json(envelope.ok(new JsonPrimitive(1)));
                case "usermgr/personalmgr/updatepwd": {
                    String id = PlatformData.string(user, "UserID");
                    if (!data.passwordHash(id).equalsIgnoreCase(request.param("OldPwd"))) {
                        return json(envelope.fail(400, "原密码错误"));
                    }
                    data.setPasswordHash(id, request.param("NewPwd"));
                    return json(envelope.ok(null));
                }
                case "usermgr/useraccount/getbinddevices":
                    return json(envelope.ok(devices(user)));
                case "usermgr/useraccount/binddevice": {
                    String deviceID = request.param("DeviceID");
                    if (deviceID.isEmpty()) {
                        return json(envelope.fail(400, "设备为空"));
                    }
                    if (device(user, deviceID) == null) {
                        JsonObject device = new JsonObject();
                        device.addProperty("DeviceID", deviceID);
                        device.addProperty("DeviceName", request.param("DeviceName"));
                        devices(user).add(device);
                    }
                    return json(envelope.ok(null));
                }
                default: {
                    JsonObject device = device(user, request.param("DeviceID"));
                    if (device != null) {
                        devices(user).remove(device);
                    }
                    return json(envelope.ok(null));
                }
            }
        }
    }

    /**
     * 用户绑定的设备
     */
    static JsonObject device(JsonObject user, String deviceID) {
        for (JsonElement e : devices(user)) {
            if (PlatformData.string(e.getAsJsonObject(), "DeviceID").equals(deviceID)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray devices(JsonObject user) {
        JsonElement devices = user.get("Devices");
        if (devices == null || !devices.isJsonArray()) {
            devices = new JsonArray();
            user.add("Devices", devices);
        }
        return devices.getAsJsonArray();
    }

    private static boolean isFixed(String field) {
        for (String f : FIXED_FIELDS) {
            if (f.equalsIgnoreCase(field)) {
                return true;
            }
        }
        return false;
    }

    private static PlatformServer.Answer json(JsonElement body) {
        return PlatformServer.Answer.json(body);
    }
}
