// Stand-in for the exam system's request channel (not on this machine): a JeroMQ REP socket on a
// loopback port that answers the exam calls ai.test sends through WsCore (UTF-16LE frames, the
// device id last) from the run's data, DES-encrypted with the app's own DataSecretUtil under the
// key the app sent at connect; see stubs/platform/README.md.
package platform.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

import org.zeromq.ZContext;
import org.zeromq.ZFrame;
import org.zeromq.ZMQ;
import org.zeromq.ZMsg;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * 考试通道：请求各帧为 命令、密钥、学生ID、考试ID、数据、设备号，应答五帧 命令、密钥、学生ID、考试ID、数据。
 * <ul>
 * <li>密钥帧为空的请求（TS_Connect）是建立连接：应答的密钥帧是本服务的 RSA 公钥（XML 的 Modulus、Exponent），数据不加密；</li>
 * <li>其余请求的密钥帧是 app 用该公钥加密的 "DES密钥,向量"：解开后，发来的数据用它解密，应答的数据用它加密；</li>
 * <li>应答数据为 examChannel.answers[命令]（字符串按原样，其余为 JSON 文本），没有数据时答 {"Code":0,"Msg":""}；</li>
 * <li>examChannel.keeps 里的命令发来的数据（解密后）按发来的先后记在 "命令?考试ID" 下。</li>
 * </ul>
 */
class ExamChannel {

    private static final Charset CHARSET = Charset.forName("UTF-16LE");

    private final PlatformData data;
    private final ZContext context = new ZContext();
    private final ZMQ.Socket socket;
    private final KeyPair keys;
    private final String address;
    private volatile boolean running = true;

    /** 数据里有 examChannel 时随 HTTP 服务启动 */
    static ExamChannel start(PlatformData data) {
        try {
            return new ExamChannel(data);
        } catch (Exception e) {
            throw new IllegalStateException("exam channel not started", e);
        }
    }

    private ExamChannel(PlatformData data) throws Exception {
        this.data = data;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        socket = context.createSocket(ZMQ.REP);
        socket.setReceiveTimeOut(200);
        int port = socket.bindToRandomPort("tcp://127.0.0.1");
        address = "tcp://127.0.0.1:" + port;
        Thread loop = new Thread(this::serve, "platform-stub-exam");
        loop.setDaemon(true);
        loop.start();
    }

    /** 通道地址，如 tcp://127.0.0.1:45679 */
    String address() {
        return address;
    }

    void stop() {
        running = false;
    }

    private void serve() {
        while (running) {
            ZMsg request = ZMsg.recvMsg(socket);
            if (request == null) {
                continue;
            }
            String[] frames = new String[Math.max(request.size(), 5)];
            Arrays.fill(frames, "");
            int i = 0;
            for (ZFrame f : request) {
                frames[i++] = new String(f.getData(), CHARSET);
            }
            ZMsg reply = new ZMsg();
            for (String frame : answer(frames)) {
                reply.add(frame.getBytes(CHARSET));
            }
            reply.send(socket);
        }
        context.close();
    }

    private String[] answer(String[] frames) {
        String cmd = frames[0];
        JsonObject channel = data.object("examChannel");
        JsonElement given = channel.has("answers") ? channel.getAsJsonObject("answers").get(cmd) : null;
        String answer = given == null ? "{\"Code\":0,\"Msg\":\"\"}"
                : given.isJsonPrimitive() ? given.getAsString() : PlatformData.GSON.toJson(given);
        if (frames[1].isEmpty()) {
            return new String[]{cmd, publicKey(), frames[2], frames[3], answer};
        }
        String des = desSecret(frames[1]);
        JsonArray keeps = channel.has("keeps") ? channel.getAsJsonArray("keeps") : new JsonArray();
        for (JsonElement keep : keeps) {
            if (keep.getAsString().equals(cmd)) {
                String key = cmd + "?" + frames[3];
                JsonElement before = data.kept(key);
                JsonArray list = before != null ? before.getAsJsonArray() : new JsonArray();
                String sent = DataSecretUtil.desDecrypt(frames[4], des);
                JsonElement json = sent == null ? null : PlatformServer.parseJson(sent);
                if (json != null) {
                    list.add(json);
                } else {
                    list.add(sent);
                }
                data.keep(key, list);
            }
        }
        return new String[]{cmd, frames[1], frames[2], frames[3], DataSecretUtil.desEncrypt(answer, des)};
    }

    /** RSA 公钥，模数与指数为无符号大端字节的 Base64 */
    private String publicKey() {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        return "<RSAKeyValue><Modulus>" + base64(key.getModulus()) + "</Modulus><Exponent>"
                + base64(key.getPublicExponent()) + "</Exponent></RSAKeyValue>";
    }

    /** 密钥帧用私钥解开，为 "DES密钥,向量"，取密钥；解不开为 null */
    private String desSecret(String secret) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(secret)), StandardCharsets.UTF_8);
            return text.split(",")[0];
        } catch (Exception e) {
            return null;
        }
    }

    private static String base64(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
