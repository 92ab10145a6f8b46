/*
 * Replacement for the app's backend servers, which can't be had here; not the real service. One small server
 * answers every host name the app uses (a hosts file points them at this machine): HTTPS on port 443, plain
 * HTTP on port 80, routed on the path alone (case-insensitive). It does the work on state it keeps in memory,
 * seeded from data.txt beside this folder. Codes it sends by SMS are written to its output instead.
 */
package com.mobile.ibizwallet.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** One request: its path and its query and form parameters (names case-insensitive). */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(String path) {
            this.path = path;
        }

        /** The parameter's value, or "" when it is missing. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** A reply other than 200 text. */
    public static final class Reply {
        final int status;
        final String contentType;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Answers a request with a String (200, plain text) or a Reply. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A user of the app: a retailer with a wallet. */
    public static final class User {
        public final String mobile;
        public String pin;
        public String name;
        public String type;
        public double balance;
        public final List<String> devices = new ArrayList<>();
        public String userName;
        public String email;
        public final Map<String, String> details = new LinkedHashMap<>();

        User(String mobile) {
            this.mobile = mobile;
        }
    }

    /** A recorded transaction (recharge, bill payment, transfer, wallet load). */
    public static final class Txn {
        public final String id;
        public final String mobile;
        public final String kind;
        public final long time = System.currentTimeMillis();
        public String operator = "";
        public String number = "";
        public double amount;
        public double openingBalance;
        public double closingBalance;
        public double commission;
        public String status = "SUCCESS";
        public String operatorRef = "";
        public final Map<String, String> fields = new LinkedHashMap<>();

        Txn(String id, String mobile, String kind) {
            this.id = id;
            this.mobile = mobile;
            this.kind = kind;
        }
    }

    private static Backend instance;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> commands = new HashMap<>();
    private final Map<String, List<String[]>> sections = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Txn> txns = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    /** Every SMS the backend has sent, in order: "mobile: text". */
    public final List<String> smsLog = Collections.synchronizedList(new ArrayList<String>());

    /** The push server's registrations: regId to the fields posted with it. */
    public final Map<String, Map<String, String>> pushRegistrations = new LinkedHashMap<>();

    private Backend(String dataFile) throws IOException {
        readData(dataFile);
        for (String[] row : section("users")) {
            User user = new User(row[0]);
            user.pin = row[1];
            user.name = row[2];
            user.type = row[3];
            user.balance = Double.parseDouble(row[4]);
            for (String device : row[5].split(",")) {
                if (!device.isEmpty()) {
                    user.devices.add(device);
                }
            }
            user.userName = row[6];
            user.email = row[7];
            users.put(user.mobile, user);
        }
        route("/recharge/apis.aspx", dispatch("apis", "message"));
        route("/recharge/apiandroid.aspx", dispatch("apiandroid", "Cmd"));
        AccountApi.register(this);
        AccountExtraApi.register(this);
        ReportApi.register(this);
        MoneyTransferApi.register(this);
        LoadMoneyApi.register(this);
        RechargeApi.register(this);
    }

    /** Starts the backend once per JVM (before Robolectric puts its security provider first). */
    public static synchronized Backend start() throws Exception {
        if (instance != null) {
            return instance;
        }
        String ip = System.getProperty("backend.ip", "127.0.0.1");
        Backend backend = new Backend(System.getProperty("backend.data", "stubs/backend/data.txt"));

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/tls/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        // Initialise SunJSSE now: once Robolectric has put Conscrypt first among the security providers,
        // SunJSSE's static tables can no longer be built and every engine of this server would fail.
        context.createSSLEngine();

        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", backend::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        instance = backend;
        return backend;
    }

    /** The running backend. */
    public static Backend get() {
        return instance;
    }

    // ---------------------------------------------------------------- routing

    /** Answers requests to path (case-insensitive, e.g. "/ReCharge/AndroidApi.asmx/Balance"); returns the route it replaces. */
    public Route route(String path, Route route) {
        return routes.put(normalise(path), route);
    }

    /**
     * Answers a command of a command gateway: "apis" (APIs.aspx, the first word of message) or
     * "apiandroid" (APIAndroid.aspx, the Cmd parameter).
     */
    public void command(String gateway, String name, Route route) {
        commands.put(gateway + ":" + name.toLowerCase(Locale.ROOT), route);
    }

    private Route dispatch(final String gateway, final String param) {
        return new Route() {
            @Override
            public Object handle(Request request) throws Exception {
                String name = request.get(param).trim().split("\\s+")[0];
                Route route = commands.get(gateway + ":" + name.toLowerCase(Locale.ROOT));
                return route == null ? new Reply(404, "text/plain", "Unknown command") : route.handle(request);
            }
        };
    }

    private static String normalise(String path) {
        return path.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            java.net.URI uri = exchange.getRequestURI();
            // A path that starts with "//" (e.g. "//recharge/…") reads as a host name to URI: put it back.
            String path = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            Request request = new Request(normalise(path));
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            if (body.size() > 0) {
                parse(body.toString(StandardCharsets.UTF_8), request.params);
            }
            Route route = routes.get(request.path);
            Object answer = route == null ? new Reply(404, "text/plain", "Not Found") : route.handle(request);
            reply = answer instanceof Reply ? (Reply) answer : new Reply(200, "text/plain; charset=utf-8", String.valueOf(answer));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", "Server Error: " + e);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    // ---------------------------------------------------------------- data file

    private void readData(String file) throws IOException {
        List<String[]> current = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                current = new ArrayList<>();
                sections.put(line.substring(1, line.length() - 1), current);
            } else if (current != null) {
                current.add(line.split("\\|", -1));
            }
        }
    }

    /** The rows of a section of the data file (fields split on "|"); empty when it has none. */
    public List<String[]> section(String name) {
        List<String[]> rows = sections.get(name);
        return rows == null ? Collections.<String[]>emptyList() : rows;
    }

    // ---------------------------------------------------------------- state

    /** The user with this mobile number, or null. */
    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    /** The user with this mobile number and PIN, or null when either is wrong. */
    public synchronized User login(String mobile, String pin) {
        User user = users.get(mobile);
        return user != null && user.pin.equals(pin) ? user : null;
    }

    public synchronized User addUser(String mobile) {
        User user = new User(mobile);
        users.put(mobile, user);
        return user;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** A new unique id with the given prefix. */
    public synchronized String newId(String prefix) {
        return prefix + (++nextId);
    }

    /** A new random numeric code of the given length. */
    public String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** Sends an SMS: here, writes it to the output. */
    public void sms(String mobile, String text) {
        smsLog.add(mobile + ": " + text);
        System.out.println("[SMS to " + mobile + "] " + text);
    }

    /** Records a transaction of the user's; when amount is debited it must be covered by the balance. */
    public synchronized Txn record(User user, String kind, double amount, boolean debit) {
        if (debit && user.balance < amount) {
            return null;
        }
        Txn txn = new Txn(newId("T"), user.mobile, kind);
        txn.amount = amount;
        txn.openingBalance = user.balance;
        if (debit) {
            user.balance -= amount;
        }
        txn.closingBalance = user.balance;
        txns.add(txn);
        return txn;
    }

    /** The user's transactions, newest first. */
    public synchronized List<Txn> txns(String mobile) {
        List<Txn> list = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) {
            if (txns.get(i).mobile.equals(mobile)) {
                list.add(txns.get(i));
            }
        }
        return list;
    }

    public synchronized Txn txn(String id) {
        for (Txn txn : txns) {
            if (txn.id.equalsIgnoreCase(id)) {
                return txn;
            }
        }
        return null;
    }

    public static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
