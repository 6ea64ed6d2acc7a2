/*
 * Part of the stand-in server (see StubServer): the Ema login check (oauthLoginServer) and the Ema
 * order server (OrderURL). It reads the app id, channel id and app key from the settings file
 * src/main/assets/developerInfo.xml and checks each request against them.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

final class EmaServer {

    private static final AtomicInteger ORDERS = new AtomicInteger();

    private EmaServer() {
    }

    static void register(HttpServer server) {
        final Element channel;
        try {
            channel = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("src/main/assets/developerInfo.xml"))
                    .getElementsByTagName("channel").item(0);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read developerInfo.xml", e);
        }
        final String appId = channel.getAttribute("ema_app_id");
        final String channelId = channel.getAttribute("ema_channel_id");
        final String appKey = channel.getAttribute("ema_app_key");

        server.createContext("/ema/login_check", exchange -> {
            Map<String, String> params = StubServer.params(exchange);
            boolean known = appId.equals(params.get("ema_app_id")) && channelId.equals(params.get("channel_id"));
            StubServer.reply(exchange, known ? "{\"status\":0,\"msg\":\"ok\"}"
                    : "{\"status\":1,\"msg\":\"unknown app or channel\"}");
        });

        server.createContext("/ema/order", exchange -> {
            Map<String, String> params = StubServer.params(exchange);
            String productData = params.get("product_data");
            long now = System.currentTimeMillis() / 1000;
            long bucket = now - now % 300;
            String base = params.get("channel_id") + params.get("ema_app_id") + productData;
            String sign = params.get("sign");
            // the current five-minute bucket, or the one before for a request made at its edge
            boolean signed = sign != null && (sign.equals(StubServer.md5(base + bucket + appKey))
                    || sign.equals(StubServer.md5(base + (bucket - 300) + appKey)));
            if (productData == null || !appId.equals(params.get("ema_app_id"))
                    || !channelId.equals(params.get("channel_id")) || !signed) {
                StubServer.reply(exchange, "{\"status\":\"fail\",\"msg\":\"bad sign\"}");
                return;
            }
            String orderId = "EMA" + now + String.format("%05d", ORDERS.incrementAndGet());
            StubServer.reply(exchange, "{\"status\":\"ok\",\"data\":{\"OrderId\":\"" + orderId + "\"}}");
        });
    }
}
