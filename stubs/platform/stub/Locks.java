// Stand-in for the school platform (not on this machine): lock points (LockerMgr) — taken,
// refreshed and freed per sub-system, limited by the points the data gives each one.
package platform.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.time.LocalDate;
import java.util.Locale;

/**
 * 锁控。数据文件：lockPoints {子系统编号: 可同时占用的点数}；subSystemLockers {锁控编号: 到期日 yyyy-MM-dd}。
 * <p>
 * Service_LockerMgr.ashx?method=方法&params=a|b&SecCode=EncryptUtil.reverseMD5(a + b)：
 * setNewLockPoint（子系统|用户）占点，Result "1" 占到、"0" 点数已满、"-1" 没有该锁控点；
 * RefreshLockPoint / FreeLockPoint 刷新、释放；GetSubSystemLockerInfoByID（锁控编号|时间）
 * 查授权，"1" 带到期年月日、"-2" 已过期、"-3" 未购买。
 * BaseApi/LockerMgr/RefreshLockPoint、FreeLockPoint：appid 为子系统，pointID 为用户。
 */
class Locks {

    static PlatformServer.Answer answer(PlatformRequest request, PlatformData data) {
        String path = request.path.toLowerCase(Locale.ROOT);
        if (path.equals("lockermgr/api/service_lockermgr.ashx")) {
            return ashx(request, data);
        }
        if (path.equals("baseapi/lockermgr/refreshlockpoint") || path.equals("baseapi/lockermgr/freelockpoint")) {
            String sysID = request.param("appid");
            String userID = request.param("pointID");
            if (!Account.signed(request)
                    || !EncryptUtil.reverseMD5(sysID + userID).equalsIgnoreCase(request.param("secCode"))) {
                return PlatformServer.Answer.json(Envelopes.LoginBaseResponse.fail(403, "签名错误"));
            }
            boolean done = path.endsWith("refreshlockpoint")
                    ? data.holdsLock(sysID, userID) : data.freeLock(sysID, userID);
            return PlatformServer.Answer.json(Envelopes.LoginBaseResponse.ok(new JsonPrimitive(done ? 1 : 0)));
        }
        return null;
    }

    private static PlatformServer.Answer ashx(PlatformRequest request, PlatformData data) {
        String[] params = request.param("params").split("\\|", -1);
        if (params.length < 2 || !EncryptUtil.reverseMD5(params[0] + params[1])
                .equalsIgnoreCase(request.param("SecCode"))) {
            return PlatformServer.Answer.json(Envelopes.Ashx.fail(403, "SecCode 错误"));
        }
        JsonObject result = new JsonObject();
        switch (request.param("method").toLowerCase(Locale.ROOT)) {
            case "setnewlockpoint":
                if (!data.isLockPoint(params[0])) {
                    result.addProperty("Result", "-1");
                } else {
                    result.addProperty("Result", data.takeLock(params[0], params[1]) ? "1" : "0");
                }
                return ok(result);
            case "refreshlockpoint":
                if (data.holdsLock(params[0], params[1])) {
                    result.addProperty("Result", "1");
                    return ok(result);
                }
                return PlatformServer.Answer.json(Envelopes.Ashx.fail(1, "未占用锁控点"));
            case "freelockpoint":
                data.freeLock(params[0], params[1]);
                result.addProperty("Result", "1");
                return ok(result);
            case "getsubsystemlockerinfobyid": {
                JsonElement until = data.object("subSystemLockers").get(params[0]);
                if (until == null) {
                    result.addProperty("Result", "-3");
                    return ok(result);
                }
                LocalDate date = LocalDate.parse(until.getAsString());
                if (date.isBefore(LocalDate.now())) {
                    result.addProperty("Result", "-2");
                    return ok(result);
                }
                result.addProperty("Result", "1");
                result.addProperty("Year", String.valueOf(date.getYear()));
                result.addProperty("Month", String.valueOf(date.getMonthValue()));
                result.addProperty("Day", String.valueOf(date.getDayOfMonth()));
                return ok(result);
            }
            default:
                return null;
        }
    }

    private static PlatformServer.Answer ok(JsonObject result) {
        return PlatformServer.Answer.json(Envelopes.Ashx.ok(result));
    }
}
