// Stand-in for the school platform (not on this machine): the data the run gives it (users,
// sub-systems, lock points, endpoint data) and what it keeps while it runs (sessions,
// held lock points, what the app saved, purchases a test set).
package platform.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 数据文件（JSON）：
 * <pre>
 * users       用户，字段同 GetOnlineUserInfo 的返回（UserID、UserName、UserType、SchoolID…），另加 Password（原始密码），
 *             可选 Salt、Devices（免密登录绑定的设备 [{DeviceID, DeviceName}]）、OpenIDs（["来源:标识"]）
 * schools     学校列表（SchoolCode、SchoolName、SortLetters、LoginType），主服务器地址由服务填上
 * subSystems  部署的子系统编号，或 {SysID, SubjectID}；平台发出的地址是本服务地址加编号
 * lockPoints  各锁控点（子系统编号）可同时占用的点数；subSystemLockers 锁控编号 → 授权到期日
 * keeps       保存规则，见 Endpoints
 * envelopes   补充的 接口路径 → 外壳名
 * endpoints   接口路径 → 数据（响应外壳的 data 部分）；路径可带 ?参数=值 只对该参数值作答，可带子系统编号前缀
 * </pre>
 */
public class PlatformData {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String HERE = "http://127.0.0.1:0/";

    private final JsonObject root;
    private final Map<String, JsonObject> users = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Set<String> subSystems = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private final List<JsonObject> subSystemList = new ArrayList<>();
    private String address;
    private String examAddress;

    /** 用户 ID → 密码摘要 EncryptUtil.MD5For999(密码 + 盐) */
    private final Map<String, String> passwords = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** 令牌 → 用户 ID */
    private final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    /** 锁控点 → 占用它的用户 */
    private final Map<String, Set<String>> heldLocks = new HashMap<>();
    /** 读接口（可带子系统前缀）→ 应用保存的数据 */
    private final Map<String, JsonElement> kept = Collections.synchronizedMap(new LinkedHashMap<>());
    /** 计费接口 + 用户 → 测试设定的购买 */
    private final Map<String, JsonElement> purchases = Collections.synchronizedMap(new HashMap<>());

    private PlatformData(JsonObject root) {
        this.root = root;
        for (JsonElement e : array("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!user.has("Salt")) {
                user.addProperty("Salt", newSecret(8));
            }
            users.put(string(user, "UserID"), user);
            passwords.put(string(user, "UserID"),
                    EncryptUtil.MD5For999(string(user, "Password") + string(user, "Salt")));
        }
        for (JsonElement e : array("subSystems")) {
            JsonObject sys;
            if (e.isJsonPrimitive()) {
                sys = new JsonObject();
                sys.addProperty("SysID", e.getAsString());
            } else {
                sys = e.getAsJsonObject();
            }
            subSystems.add(string(sys, "SysID"));
            subSystemList.add(sys);
        }
    }

    static PlatformData parse(String json) {
        JsonElement root = PlatformServer.parseJson(json);
        if (root == null || !root.isJsonObject()) {
            throw new IllegalArgumentException("platform data is not a JSON object");
        }
        return new PlatformData(root.getAsJsonObject());
    }

    void setAddress(String address) {
        this.address = address;
    }

    void setExamAddress(String examAddress) {
        this.examAddress = examAddress;
    }

    boolean has(String name) {
        return root.has(name);
    }

    /**
     * 答出的数据里的地址指向本机：考试通道开着时，各处的 NetServerAddr（考试服务地址）答成通道地址；
     * 以 http://127.0.0.1:0/ 开头的地址（放在本服务上的文件，如学生作答的视频）答成本服务的地址
     */
    JsonElement pointHere(JsonElement given) {
        if (given != null && given.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : given.getAsJsonObject().entrySet()) {
                e.setValue(examAddress != null && e.getKey().equals("NetServerAddr")
                        ? new JsonPrimitive(examAddress) : pointHere(e.getValue()));
            }
        } else if (given != null && given.isJsonArray()) {
            JsonArray list = given.getAsJsonArray();
            for (int i = 0; i < list.size(); i++) {
                list.set(i, pointHere(list.get(i)));
            }
        } else if (given != null && given.isJsonPrimitive() && given.getAsString().startsWith(HERE)) {
            return new JsonPrimitive(address + given.getAsString().substring(HERE.length()));
        }
        return given;
    }

    /** 本服务的基础地址 */
    String address() {
        return address;
    }

    /** 子系统的地址：本服务地址加子系统编号 */
    String subSystemAddress(String sysID) {
        return address + sysID + "/";
    }

    JsonArray array(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject object(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ---- 用户与会话

    JsonObject user(String userID) {
        return userID == null ? null : users.get(userID);
    }

    Iterable<JsonObject> users() {
        return users.values();
    }

    /** 密码摘要，用户不存在时为 null */
    String passwordHash(String userID) {
        return userID == null ? null : passwords.get(userID);
    }

    void setPasswordHash(String userID, String hash) {
        passwords.put(userID, hash);
    }

    String newSession(String userID) {
        String token = newSecret(16);
        sessions.put(token, userID);
        return token;
    }

    /** 令牌对应的用户，令牌无效时为 null */
    JsonObject sessionUser(String token) {
        String userID = token == null ? null : sessions.get(token);
        return userID == null ? null : users.get(userID);
    }

    boolean isSession(String token) {
        return token != null && sessions.containsKey(token);
    }

    List<String> sessionTokens() {
        synchronized (sessions) {
            return new ArrayList<>(sessions.keySet());
        }
    }

    void endSession(String token) {
        sessions.remove(token);
    }

    // ---- 子系统

    boolean isSubSystem(String sysID) {
        return subSystems.contains(sysID);
    }

    List<JsonObject> subSystems() {
        return subSystemList;
    }

    // ---- 锁控

    /**
     * 占用锁控点
     *
     * @return 是否占到（已占用的用户再占仍算占到）
     */
    synchronized boolean takeLock(String pointID, String userID) {
        Set<String> holders = heldLocks.computeIfAbsent(pointID, k -> new TreeSet<>());
        if (holders.contains(userID)) {
            return true;
        }
        JsonElement limit = object("lockPoints").get(pointID);
        if (limit == null || holders.size() >= limit.getAsInt()) {
            return false;
        }
        holders.add(userID);
        return true;
    }

    synchronized boolean holdsLock(String pointID, String userID) {
        Set<String> holders = heldLocks.get(pointID);
        return holders != null && holders.contains(userID);
    }

    synchronized boolean freeLock(String pointID, String userID) {
        Set<String> holders = heldLocks.get(pointID);
        return holders != null && holders.remove(userID);
    }

    /** 锁控点是否在数据里开放（有点数） */
    boolean isLockPoint(String pointID) {
        return object("lockPoints").has(pointID);
    }

    // ---- 接口数据、保存的内容、购买

    JsonObject endpoints() {
        return object("endpoints");
    }

    void keep(String key, JsonElement value) {
        kept.put(key, value);
    }

    JsonElement kept(String key) {
        return kept.get(key);
    }

    /** 应用保存过的全部内容（读接口 → 数据） */
    public Map<String, JsonElement> kept() {
        return new LinkedHashMap<>(kept);
    }

    void setPurchase(String path, String userID, JsonElement purchase) {
        purchases.put(path.toLowerCase() + "|" + userID, purchase);
    }

    JsonElement purchase(String path, String userID) {
        return purchases.get(path.toLowerCase() + "|" + userID);
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String newSecret(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
