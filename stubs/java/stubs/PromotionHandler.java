/*
 * Stand-in for the promotion server (http://service.appstore.example/gg/list; test use only, reached
 * through stubs.MarketServer on 127.0.0.1).
 *
 * The app POSTs "channel=...&package_name=...&version=2". A request that lacks the channel or the
 * package name gets {"success":false}; otherwise the reply is {"success":true,"data":D}, where D
 * is the promoted app's JSON (the file named by the system property promotion.file, default
 * <dir>/promotion.json) encrypted as the protocol does: DES/CBC/PKCS5Padding with the key the
 * app's UpdateChecker uses (its first 8 bytes) and the IV "12345678", then Base64.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class PromotionHandler implements HttpHandler {
    private static final String KEY = "DES_KEY_PLACEHOLDER";

    private final File dir;

    public PromotionHandler(File dir) {
        this.dir = dir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String reply;
        if (isEmpty(form.get("channel")) || isEmpty(form.get("package_name"))) {
            reply = "{\"success\":false}";
        } else {
            String file = System.getProperty("promotion.file");
            byte[] promoted = Files.readAllBytes(file != null ? new File(file).toPath() : new File(dir, "promotion.json").toPath());
            reply = "{\"success\":true,\"data\":\"" + encrypt(promoted) + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String encrypt(byte[] plain) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes())),
                    new IvParameterSpec("12345678".getBytes()));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
