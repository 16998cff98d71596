package com.teldatro.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.stream.ImageInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the Aliyun OCR service (ocr-api 2021-07-07; no such service on this machine). A plain
 * JDK HTTPS server, since the OCR SDK only speaks HTTPS: stubs/up makes its key for 127.0.0.1 and a
 * trust store with its certificate, which the program's JVM names as javax.net.ssl.trustStore. It
 * answers the recognise actions the program calls (RecognizeIdcard, RecognizeExitEntryPermitToHK,
 * RecognizeBankCard, RecognizeBusinessLicense): it fetches the picture at the request's Url and takes
 * the text the picture carries from its text chunks (PNG tEXt/iTXt, keyword = field) instead of
 * reading it off the pixels, then answers it in each action's result layout (Data, a JSON text). A
 * picture it cannot fetch, or that carries none of the action's fields, is answered with an error as
 * the service does. Signatures are not checked.
 *
 * Usage: OcrServer PORT KEYSTORE PASSWORD
 */
public class OcrServer {

    private static final ObjectMapper JSON = new ObjectMapper();

    private static final List<String> ID_CARD_FACE = List.of("name", "sex", "ethnicity", "birthDate", "address", "idNumber");

    private static final List<String> ID_CARD_BACK = List.of("issueAuthority", "validPeriod");

    /** The fields each action answers; an ID card answers those of its face or of its back. */
    private static final Map<String, List<String>> FIELDS = Map.of(
            "RecognizeIdcard", ID_CARD_FACE,
            "RecognizeExitEntryPermitToHK", List.of("permitType", "nameCn", "nameEn", "birthDate", "sex", "validPeriod",
                    "issueAuthority", "issuePlace", "permitNumber", "mrzCode"),
            "RecognizeBankCard", List.of("bankName", "cardNumber", "validToDate", "cardType"),
            "RecognizeBusinessLicense", List.of("creditCode", "companyName", "companyType", "businessAddress", "legalPerson",
                    "businessScope", "registeredCapital", "RegistrationDate", "validFromDate", "validToDate"));

    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, args[2].toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, args[2].toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                answer(exchange, 500, Map.of("Code", "InternalError", "Message", String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("OCR stand-in on port " + args[0]);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = OssServer.query(exchange.getRequestURI().getRawQuery());
        // The SDK names the action in the query (RPC style) or in a header (the newer style).
        String action = query.getOrDefault("Action", exchange.getRequestHeaders().getFirst("x-acs-action"));
        System.out.println(exchange.getRequestMethod() + " " + action + " " + query.get("Url"));
        if (action == null || !FIELDS.containsKey(action)) {
            answer(exchange, 404, Map.of("Code", "InvalidAction.NotFound", "Message", "Specified api is not found."));
            return;
        }
        Map<String, String> text;
        try (InputStream in = new URL(query.get("Url")).openStream()) {
            text = text(in.readAllBytes());
        } catch (Exception e) {
            answer(exchange, 400, Map.of("Code", "illegalImageUrl", "Message", "The picture can not be fetched: " + e));
            return;
        }
        boolean idCard = action.equals("RecognizeIdcard");
        boolean back = idCard && ID_CARD_BACK.stream().anyMatch(text::containsKey);
        List<String> names = back ? ID_CARD_BACK : FIELDS.get(action);
        if (names.stream().noneMatch(text::containsKey)) {
            answer(exchange, 400, Map.of("Code", "illegalImageContent", "Message", "No text of this kind is found in the picture."));
            return;
        }
        // The ID card's fields sit under the side the picture shows; the other results under data.
        Map<String, Object> data = Map.of("data", idCard
                ? Map.of(back ? "back" : "face", Map.of("data", fields(text, names))) : fields(text, names));
        answer(exchange, 200, Map.of("Data", JSON.writeValueAsString(data)));
    }

    /** The fields of an action, in its order, each with the picture's text or "" when it has none. */
    private static Map<String, String> fields(Map<String, String> text, List<String> names) {
        Map<String, String> fields = new LinkedHashMap<>();
        names.forEach(name -> fields.put(name, text.getOrDefault(name, "")));
        return fields;
    }

    /** The keyword and text of each text entry of the picture; empty for a picture without any. */
    private static Map<String, String> text(byte[] picture) throws IOException {
        Map<String, String> text = new LinkedHashMap<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(picture))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return text;
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            Node root = reader.getImageMetadata(0).getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
            for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node.getNodeName().equals("Text")) {
                    for (Node entry = node.getFirstChild(); entry != null; entry = entry.getNextSibling()) {
                        text.put(((Element) entry).getAttribute("keyword"), ((Element) entry).getAttribute("value"));
                    }
                }
            }
        }
        return text;
    }

    private static void answer(HttpExchange exchange, int status, Map<String, String> body) throws IOException {
        Map<String, String> reply = new LinkedHashMap<>(body);
        reply.put("RequestId", UUID.randomUUID().toString().toUpperCase());
        byte[] data = JSON.writeValueAsString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
