// Stand-in for the app's back-end server, which can't be had here. It speaks the app's protocol:
// POST /Vpm/<TRANCODE>.tranm|.tranp|.tran with the form field requestParam = the XML request
// encrypted by the project's CipherUtil; the reply is XML encrypted the same way, each TRANCODE with
// the key seeds that its client code uses. Pages (GET /Vpm/<code>.tran) are plain HTML. All data
// lives in memory (State); each answer is computed from it. Start: java stubs.server.Server [port]
package stubs.server;

import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Server {

    /** A TRANCODE's answer: the request's fields in, the reply's XML out. */
    public interface Handler {
        String handle(Map<String, String> request) throws Exception;
    }

    /** A page's answer: the query's fields in, HTML out. */
    public interface Page {
        String handle(Map<String, String> query) throws Exception;
    }

    private static final class Code {
        final String requestSeed;
        final String replySeed;
        final Handler handler;

        Code(String requestSeed, String replySeed, Handler handler) {
            this.requestSeed = requestSeed;
            this.replySeed = replySeed;
            this.handler = handler;
        }
    }

    public final State state = new State();
    private final Map<String, List<Code>> codes = new HashMap<String, List<Code>>();
    private final Map<String, Page> pages = new HashMap<String, Page>();
    private HttpServer http;

    public Server() {
        Settings.register(this);
        Account.register(this);
        Payments.register(this);
        Records.register(this);
        Devices.register(this);
        Merchant.register(this);
        Pages.register(this);
    }

    /** A TRANCODE whose request is encrypted with md5(requestSeed) and its reply with md5(replySeed).
     * A code that several client tasks send with their own seeds is registered once per seed pair. */
    public void on(String tranCode, String requestSeed, String replySeed, Handler handler) {
        codes.computeIfAbsent(tranCode, k -> new ArrayList<Code>()).add(new Code(requestSeed, replySeed, handler));
    }

    /** A page, GET or POST /Vpm/<code>.tran */
    public void page(String code, Page page) {
        pages.put(code, page);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL that the app's server_url setting names for this server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/Vpm/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Reply fields as the app's flat XML, RSPCOD first. */
    public static String reply(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return XmlBuilder.toXml(map);
    }

    public static String ok(String... keysAndValues) {
        String[] all = new String[keysAndValues.length + 4];
        all[0] = "RSPCOD";
        all[1] = "00";
        all[2] = "RSPMSG";
        all[3] = "交易成功";
        System.arraycopy(keysAndValues, 0, all, 4, keysAndValues.length);
        return reply(all);
    }

    public static String refuse(String code, String message) {
        return reply("RSPCOD", code, "RSPMSG", message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> posted = form(new String(body, "UTF-8"));
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/download/")) {
                send(exchange, 200, "application/vnd.android.package-archive", state.download(name));
                return;
            }
            String code = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            List<Code> trans = codes.get(code);
            if (trans != null && posted.containsKey("requestParam")) {
                // the seed pair whose key opens the request (a wrong key gives "" or no XML)
                Code tran = trans.get(0);
                String xml = "";
                for (Code c : trans) {
                    String opened = CipherUtil.decrypt(posted.get("requestParam"), Md5Util.md5Hex(c.requestSeed));
                    if (opened.startsWith("<")) {
                        xml = opened;
                        tran = c;
                        break;
                    }
                }
                Map<String, String> request = parse(xml);
                String answer;
                synchronized (state) {
                    answer = request.isEmpty() ? refuse("100001", "请求报文无法解密") : tran.handler.handle(request);
                }
                System.out.println("[server] " + code + " " + request + " -> " + answer);
                send(exchange, 200, "text/plain; charset=UTF-8",
                        CipherUtil.encrypt(answer, Md5Util.md5Hex(tran.replySeed)).getBytes("UTF-8"));
                return;
            }
            Page page = pages.get(code);
            if (page != null) {
                query.putAll(posted);
                String html;
                synchronized (state) {
                    html = page.handle(query);
                }
                send(exchange, 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
                return;
            }
            send(exchange, 404, "text/plain", ("no such code: " + code).getBytes("UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** The request's fields, by element name (the project's own response handler). */
    static Map<String, String> parse(String xml) throws Exception {
        if (xml.isEmpty()) {
            return new HashMap<String, String>();
        }
        XMLReader reader = SAXParserFactory.newDefaultInstance().newSAXParser().getXMLReader();
        MapXmlHandler handler = new MapXmlHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        @SuppressWarnings("unchecked")
        Map<String, String> values = handler.getValues();
        return values;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8092));
        System.out.println("server stand-in at " + server.url());
    }
}
