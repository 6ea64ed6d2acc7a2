/*
 * Part of the stand-in server (see StubServer): the game's app server (user check and order, the
 * AppServerGetUserUrl and AppServerGetOrderUrl of assets/aldelix_developerInfo.xml) and the
 * channel SDK's order server (orderUrl of assets/torsato_channel.json, for PayDispatcher). The
 * merchant and product keys are those registered in aldelix_developerInfo.xml.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.w3c.dom.Element;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

final class AppServer {

    private static Element keys;
    /** cUid of every user the user check accepted. */
    private static final Set<String> USERS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger SEQ = new AtomicInteger(1000);

    private AppServer() {
    }

    static void register(HttpServer server) {
        try {
            keys = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("src/main/assets/aldelix_developerInfo.xml"))
                    .getElementsByTagName("channel").item(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/app/user", AppServer::user);
        server.createContext("/app/order", AppServer::order);
        server.createContext("/channel/order", AppServer::channelOrder);
    }

    private static JSONObject body(HttpExchange exchange) throws Exception {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String answer(int res, String msg, String err) {
        try {
            return new JSONObject().put("RES", res).put("MSG", msg).put("ERR", err).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void user(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject in = body(exchange);
            String merId = in.optString("MerId");
            String token = in.optString("AccessToken");
            String[] owner = AccountServer.tokenOwner(token);
            if (!keys.getAttribute("MerId").equals(merId) || !StubServer.md5(merId + token
                    + keys.getAttribute("qihoo_app_login_key")).equals(in.optString("Sign"))) {
                answer = answer(2, "", "sign error");
            } else if (owner == null) {
                answer = answer(3, "", "token not issued");
            } else {
                USERS.add(owner[0]);
                String data = new JSONObject().put("cUid", owner[0]).put("cName", owner[1]).toString();
                String msg = new JSONObject().put("Token", UUID.randomUUID().toString()).put("Data", data).toString();
                answer = answer(0, msg, "");
            }
        } catch (Exception e) {
            answer = answer(1, "", "bad request");
        }
        StubServer.reply(exchange, answer);
    }

    private static void order(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject in = body(exchange);
            String merId = in.optString("MerId");
            String account = in.optString("AccountName");
            String amount = String.format(Locale.US, "%.2f", in.getDouble("OrderAmt"));
            if (!keys.getAttribute("MerId").equals(merId) || !StubServer.md5(merId + account + amount
                    + keys.getAttribute("qihoo_app_pay_key")).equals(in.optString("Sign"))) {
                answer = answer(2, "", "sign error");
            } else if (!USERS.contains(account)) {
                answer = answer(4, "", "unknown account");
            } else {
                String orderId = "cp" + SEQ.incrementAndGet();
                answer = answer(0, orderId, "");
            }
        } catch (Exception e) {
            answer = answer(1, "", "bad request");
        }
        StubServer.reply(exchange, answer);
    }

    private static void channelOrder(HttpExchange exchange) throws IOException {
        Map<String, String> in = StubServer.params(exchange);
        String productId = in.get("productId");
        String cpOrderId = in.get("cpOrderId");
        String answer;
        try {
            JSONObject out = new JSONObject();
            if (!keys.getAttribute("productId").equals(productId) || !StubServer.md5(productId + cpOrderId
                    + in.get("goodsId") + keys.getAttribute("productKey")).equals(in.get("sign"))) {
                out.put("code", 2).put("message", "sign error");
            } else {
                int n = SEQ.incrementAndGet();
                out.put("code", 0).put("sdkOrderId", "sdk" + n).put("channelOrderId", "ch" + n)
                        .put("extraParams", in.get("extraParams"));
            }
            answer = out.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
        StubServer.reply(exchange, answer);
    }
}
