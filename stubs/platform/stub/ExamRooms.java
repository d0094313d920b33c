// Stand-in for the school platform (not on this machine): booking an exam room in the exam
// system (ai.test api/AiStudent/OrderRoom) — the room the app sent, out of the rooms offered.
package platform.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * 预约考场：参数 Token、ExamRoomID、TestID。考场取自该子系统数据里列出考场的回答（GetBestOrderInfo、
 * GetMoreOrderInfo 等列表中 ExamRoomID 相符的一项），答它的名称、地址、开放日期和开放的起止时刻（时:分:秒）；
 * 没有该考场时答失败。发来的内容记在 [子系统/]api/AiStudent/OrderRoom?TestID=考试ID 下（见 PlatformData.kept）。
 */
class ExamRooms {

    static PlatformServer.Answer book(PlatformRequest request, PlatformData data, Envelopes envelope) {
        JsonObject room = room(request.sysID, request.param("ExamRoomID"), data);
        if (room == null) {
            return PlatformServer.Answer.json(envelope.fail(404, "考场不存在"));
        }
        String prefix = request.sysID.isEmpty() ? "" : request.sysID + "/";
        data.keep((prefix + request.path + "?TestID=" + request.param("TestID")).toLowerCase(Locale.ROOT), request.sent());

        String begin = PlatformData.string(room, "OpenBeginTime");
        String date = PlatformData.string(room, "OpenDate");
        JsonObject booked = new JsonObject();
        booked.addProperty("ExamRoomName", PlatformData.string(room, "ExamRoomName"));
        booked.addProperty("RoomAddress", PlatformData.string(room, "RoomAddress"));
        booked.addProperty("OpenDate", date.isEmpty() && begin.contains(" ") ? begin.substring(0, begin.indexOf(' ')) : date);
        booked.addProperty("OpenBeginTime", timeOfDay(begin));
        booked.addProperty("OpenEndTime", timeOfDay(PlatformData.string(room, "OpenEndTime")));
        return PlatformServer.Answer.json(envelope.ok(booked, request.sysID));
    }

    /**
     * 子系统数据里列出的考场中 ExamRoomID 相符的一个
     */
    private static JsonObject room(String sysID, String roomID, PlatformData data) {
        String prefix = sysID.toLowerCase(Locale.ROOT) + "/";
        for (Map.Entry<String, JsonElement> e : data.endpoints().entrySet()) {
            if (roomID.isEmpty() || !e.getKey().toLowerCase(Locale.ROOT).startsWith(prefix) || !e.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                if (item.isJsonObject() && roomID.equals(PlatformData.string(item.getAsJsonObject(), "ExamRoomID"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** "2026-12-21 09:00:00" → "09:00:00" */
    private static String timeOfDay(String time) {
        return time.substring(time.indexOf(' ') + 1);
    }
}
