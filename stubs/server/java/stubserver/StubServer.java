/*
 * Stand-in for the app's own server (Config.BASE_URL and the image bases), which can't be had
 * here. It answers every path the app calls, with the request and reply keys the app's code sends
 * and reads, and does the work on data it keeps in memory, seeded from stubs/server/seed.txt:
 * users with passwords and login codes, wallets, settlement banks, KYC state and uploads, and
 * transactions that reports filter by date and that transfers, recharges and settlements add.
 * Run: java -cp <test classpath> stubserver.StubServer [port] [seed file]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {
    static final String API = "/dashboard/api/user-app-v1/";
    static final String[] IMAGE_BASES = {"/dashboard/images/app-banner/", "/dashboard/uploads/operator-logo/thumb/"};
    /** The documents a KYC needs; the back of the PAN card may be sent as well, as "PanBackUpload". */
    static final String[] KYC_FILES = {"PanFrontUpload", "AddressProofFrontUpload", "AddressProofBackUpload", "ShopUpload"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Settlement to a bank costs 1% of the amount, at least this many rupees. */
    static final int MIN_SETTLEMENT_CHARGE = 5;
    /** Each report: whose transactions ("own" or "downline") and which kind ("all" for every kind). */
    static final Map<String, String[]> REPORTS = new HashMap<>();

    static {
        REPORTS.put("view-report-recharge-view-pgn", new String[]{"own", "recharge"});
        REPORTS.put("view-report-recharge-downline-view-pgn", new String[]{"downline", "recharge"});
        REPORTS.put("view-report-bbps-view", new String[]{"own", "bbps"});
        REPORTS.put("view-report-transaction-view-pgn", new String[]{"own", "all"});
        REPORTS.put("view-report-commission-view", new String[]{"own", "commission"});
        REPORTS.put("view-report-balance-request-view", new String[]{"own", "fund_request"});
        REPORTS.put("view-report-balance-transfer-view", new String[]{"own", "fund_transfer"});
        REPORTS.put("view-report-balance-request-view-downline", new String[]{"downline", "fund_request"});
        REPORTS.put("downline-user-current-balance-view-report", new String[]{"downline", "all"});
        REPORTS.put("view-my-package-view", new String[]{"own", "package"});
        REPORTS.put("view-report-add-balance-view", new String[]{"own", "add_balance"});
        REPORTS.put("view-report-revert-balance-view", new String[]{"own", "revert_balance"});
    }

    private final Map<String, List<Map<String, String>>> data = new HashMap<>();
    private final Path images;
    private final Path uploads;
    private final HttpServer http;
    private int nextTxn = 9000;

    public StubServer(int port, Path seed) throws IOException {
        images = seed.resolveSibling("images");
        uploads = Files.createTempDirectory("stub-uploads");
        String[] columns = null;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.startsWith("#") && line.contains("|")) {
                columns = line.substring(1).split("\\|");
            } else if (!line.startsWith("#") && !line.isBlank()) {
                String[] values = line.split("\\|", -1);
                Map<String, String> record = new LinkedHashMap<>();
                for (int i = 1; i < columns.length; i++) {
                    record.put(columns[i], values[i]);
                }
                if (values[0].equals("txn")) {
                    String[] date = record.get("date").split(" ");
                    record.put("date", LocalDate.now().minusDays(-Integer.parseInt(date[0]))
                            .atTime(LocalTime.parse(date[1])).format(TIME));
                }
                data.computeIfAbsent(values[0], k -> new ArrayList<>()).add(record);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.txt"));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            for (String base : IMAGE_BASES) {
                Path file = images.resolve(path.substring(Math.min(base.length(), path.length()))).normalize();
                if (path.startsWith(base) && file.startsWith(images) && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                    return;
                }
            }
            if (!path.startsWith(API)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + API;
            Object reply = answer(path.substring(API.length()), params, files, host);
            if (reply instanceof byte[]) {
                send(exchange, 200, "application/pdf", (byte[]) reply);
            } else if (reply instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else if (reply == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", json(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object answer(String endpoint, Map<String, String> p, Map<String, byte[]> files, String host)
            throws IOException {
        switch (endpoint) {
            case "login":
                return login(p);
            case "send-user-password": {
                Map<String, String> user = find("user", "mobile", p.get("Mobile"));
                return reply(user == null ? "error" : user.get("blocked").equals("Yes") ? "Block" : "success",
                        user == null ? "Mobile number not registered" : "Password sent to your mobile number");
            }
            case "api-app-bnner": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> banner : all("banner")) {
                    rows.add(banner);
                }
                Map<String, Object> reply = reply("success", "Banners");
                reply.put("main_array", rows);
                return reply;
            }
        }
        Map<String, String> user = find("user", "id", p.get("UserId"));
        if (user == null || !user.get("loginCode").equals(p.get("LoginCode")) || user.get("blocked").equals("Yes")) {
            return reply("error", "Session expired, please login again");
        }
        String[] report = REPORTS.get(endpoint);
        if (report != null) {
            return report(user, report[0].equals("downline"), report[1], p);
        }
        switch (endpoint) {
            case "view-news-msg": {
                Map<String, Object> reply = reply("success", "News");
                reply.put("msg", all("news").isEmpty() ? "" : all("news").get(all("news").size() - 1).get("msg"));
                return reply;
            }
            case "view-main-self-wallet": {
                Map<String, Object> reply = reply("success", "Wallet");
                reply.put("MainWallet", user.get("mainWallet"));
                reply.put("SettlementWallet", Integer.parseInt(user.get("settlementWallet")));
                reply.put("SettlementEligibleAmount", user.get("eligible"));
                return reply;
            }
            case "view-profile": {
                Map<String, Object> reply = reply("success", "Profile");
                String[][] keys = {{"YourName", "name"}, {"BusinessName", "business"}, {"MobileNumber", "mobile"},
                        {"Email", "email"}, {"Address", "address"}, {"State", "state"}, {"City", "city"}, {"PIN", "pin"}};
                for (String[] key : keys) {
                    reply.put(key[0], user.get(key[1]));
                }
                return reply;
            }
            case "certificate":
                return certificate(user);
            case "verify-check": {
                Map<String, Object> reply = reply("success", "KYC " + user.get("kycStatus"));
                reply.put("DocumentUpload", user.get("documentUpload"));
                reply.put("KycStatus", user.get("kycStatus"));
                return reply;
            }
            case "api-verify-check-file-upload-multipart": {
                String name = String.valueOf(p.get("FileName"));
                if (!(List.of(KYC_FILES).contains(name) || name.equals("PanBackUpload")) || files.get("FileUpload") == null) {
                    return reply("error", "Unknown document or no file");
                }
                Files.createDirectories(uploads.resolve(user.get("id")));
                Files.write(uploads.resolve(user.get("id")).resolve(name), files.get("FileUpload"));
                return reply("Success", name + " uploaded");
            }
            case "api-kyc-insert": {
                for (String name : KYC_FILES) {
                    if (!Files.exists(uploads.resolve(user.get("id")).resolve(name))) {
                        return reply("Warning", "Please upload " + name + " first");
                    }
                }
                user.put("pan", p.get("PanText"));
                user.put("addressProof", p.get("AddressProofType") + " " + p.get("AddressProofText"));
                user.put("documentUpload", "Yes");
                user.put("kycStatus", "Pending");
                return reply("Success", "Successfully");
            }
            case "view-settlement-bank-details-view": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> bank : all("bank")) {
                    if (bank.get("userId").equals(user.get("id"))) {
                        rows.add(bankRow(bank));
                    }
                }
                Map<String, Object> reply = reply("success", "Banks");
                reply.put("main_array", rows);
                return reply;
            }
            case "check_bank_ver": {
                Map<String, String> bank = find("bank", "favId", p.get("fa"));
                if (bank == null || !bank.get("userId").equals(user.get("id"))) {
                    return reply("0", "Bank account not found");
                }
                if (bank.get("verify").equals("Yes")) {
                    return reply("0", "Account already verified");
                }
                bank.put("verify", "Yes");
                bank.put("status", "Active");
                return reply("1", "Account verified for " + bank.get("holder"));
            }
            case "api-settlement-charge-check": {
                BigDecimal amount = amount(p.get("SettlementAmount"));
                if (amount == null) {
                    return reply("error", "Enter a valid amount");
                }
                BigDecimal charge = charge(amount, p.get("SettlementType"));
                if (amount.add(charge).compareTo(new BigDecimal(user.get("settlementWallet"))) > 0) {
                    return reply("error", "Insufficient settlement wallet balance");
                }
                Map<String, Object> reply = reply("success", "Charge");
                reply.put("SettlementCharge", charge.toPlainString());
                reply.put("SettlementTotalAmount", amount.add(charge).toPlainString());
                return reply;
            }
            case "balance-settlement-request":
                return settle(user, p);
            case "api-get-mobile-recharge-operator":
                return list("operator", "mobile");
            case "all-operator-dth-recharge-filter":
                return list("operator", "dth");
            case "all-payment-mode-filter":
                return list("mode", null);
            case "all-bank-name-filter":
                return list("bankname", null);
            case "user-filter-downline": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> downline : all("user")) {
                    if (downline.get("upline").equals(user.get("id"))) {
                        rows.add(Map.of("id", downline.get("id"), "name", downline.get("name") + " (" + downline.get("mobile") + ")"));
                    }
                }
                Map<String, Object> reply = reply("success", "Users");
                reply.put("main_array", rows);
                return reply;
            }
            case "api-mobile-prepaid-recharge":
                return recharge(user, "mobile", "Mobile Recharge", p.get("Mobile"), p);
            case "api-dth-recharge":
                return recharge(user, "dth", "DTH Recharge", p.get("CustomerId"), p);
            case "balance-request": {
                BigDecimal amount = amount(p.get("Amount"));
                Map<String, String> mode = find("mode", "id", p.get("PaymentMode"));
                Map<String, String> bank = find("bankname", "id", p.get("Bank"));
                if (amount == null || mode == null || bank == null) {
                    return reply("error", "Enter a valid amount, payment mode and bank");
                }
                txn(user, "fund_request", mode.get("name"), "Pending", amount,
                        bank.get("name") + " REF " + p.get("Reference"));
                return reply("success", "Balance request of Rs." + amount + " sent");
            }
            case "balance-transfer-downline": {
                Map<String, String> to = find("user", "id", p.get("DownlineUser"));
                BigDecimal amount = amount(p.get("Amount"));
                if (to == null || !to.get("upline").equals(user.get("id")) || amount == null) {
                    return reply("error", "Choose your downline user and a valid amount");
                }
                if (!move(user, "mainWallet", amount.negate())) {
                    return reply("error", "Insufficient wallet balance");
                }
                move(to, "mainWallet", amount);
                txn(user, "fund_transfer", "Balance Transfer", "Success", amount, "To " + to.get("name"));
                txn(to, "add_balance", "Balance Added", user.get("name"), amount, "From " + user.get("name"));
                return reply("success", "Rs." + amount + " transferred to " + to.get("name"));
            }
            case "add-balance-upi": {
                BigDecimal amount = amount(p.get("Amount"));
                if (amount == null) {
                    return reply("error", "Enter a valid amount");
                }
                String no = txn(user, "upi", "UPI Add Money", "Pending", amount, "Awaiting UPI payment");
                return reply("success", "Add money request " + no + " of Rs." + amount + " created, pay by UPI to complete");
            }
            case "upigateway-transaction":
                return page("UPI Payment", user.get("name") + ", main wallet Rs." + user.get("mainWallet")
                        + ". Pay to the UPI ID mcd." + user.get("mobile") + "@upi to add money to your wallet.");
            case "kyc-onboading-pp": {
                Map<String, Object> reply = reply("success", "Onboarding");
                reply.put("url", host + "kyc-onboading-response-pp?UserId=" + user.get("id") + "&LoginCode="
                        + URLEncoder.encode(user.get("loginCode"), "UTF-8"));
                return reply;
            }
            case "kyc-onboading-response-pp":
                return page("eKYC Onboarding", user.get("name") + " (" + user.get("mobile") + "), KYC status: "
                        + user.get("kycStatus"));
            default:
                return null;
        }
    }

    private Object login(Map<String, String> p) {
        Map<String, String> user = find("user", "mobile", p.get("Mobile"));
        if (user == null || !user.get("password").equals(p.get("Password"))) {
            return reply("error", "Invalid mobile number or password");
        }
        if (user.get("blocked").equals("Yes")) {
            return reply("error", "Your Id Block..");
        }
        user.put("loginCode", UUID.randomUUID().toString());
        Map<String, Object> reply = reply("success", "Welcome " + user.get("name"));
        String[][] keys = {{"UserId", "id"}, {"LoginCode", "loginCode"}, {"UserName", "mobile"}, {"UserType", "type"},
                {"PermitionRecharge", "permitRecharge"}, {"WalletStatus", "walletStatus"}, {"UplineRecharge", "uplineRecharge"}};
        for (String[] key : keys) {
            reply.put(key[0], user.get(key[1]));
        }
        return reply;
    }

    private Object report(Map<String, String> user, boolean downline, String kind, Map<String, String> p) {
        LocalDate from, to;
        try {
            from = p.get("fromDate") == null ? LocalDate.MIN : LocalDate.parse(p.get("fromDate"), DateTimeFormatter.ofPattern("y-M-d"));
            to = LocalDate.parse(String.valueOf(p.get("toDate")), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            return reply("error", "Invalid date");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> txn : all("txn")) {
            Map<String, String> owner = find("user", "id", txn.get("userId"));
            LocalDate date = LocalDateTime.parse(txn.get("date"), TIME).toLocalDate();
            boolean whose = downline ? owner.get("upline").equals(user.get("id")) : owner == user;
            if (whose && (kind.equals("all") || kind.equals(txn.get("kind"))) && !date.isBefore(from) && !date.isAfter(to)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("txnNo", txn.get("no"));
                row.put("userName", owner.get("name"));
                row.put("userType", owner.get("type"));
                row.put("txnTypeSub", txn.get("sub"));
                row.put("trnsStatus", txn.get("status"));
                row.put("txnAmount", txn.get("amount"));
                row.put("remarks", txn.get("remarks"));
                row.put("txnDate", txn.get("date"));
                rows.add(row);
            }
        }
        Map<String, Object> reply = reply("success", rows.size() + " transactions");
        reply.put("main_array", rows);
        return reply;
    }

    private Object settle(Map<String, String> user, Map<String, String> p) {
        BigDecimal amount = amount(p.get("SettlementAmount"));
        String type = String.valueOf(p.get("SettlementType"));
        if (amount == null) {
            return reply("error", "Enter a valid amount");
        }
        BigDecimal charge = charge(amount, type);
        String remarks = "To main wallet";
        if (type.equals("Settle to Bank")) {
            Map<String, String> bank = find("bank", "favId", p.get("id"));
            if (bank == null || !bank.get("userId").equals(user.get("id")) || !bank.get("verify").equals("Yes")) {
                return reply("error", "Choose a verified bank account");
            }
            if (amount.compareTo(new BigDecimal(user.get("eligible"))) < 0) {
                return reply("error", "Minimum settlement is Rs." + user.get("eligible"));
            }
            remarks = bank.get("bankName") + " A/C " + bank.get("accountNo") + ", charge Rs." + charge.toPlainString();
        } else if (!type.equals("Settle to Wallet")) {
            return reply("error", "Unknown settlement type");
        }
        if (!move(user, "settlementWallet", amount.add(charge).negate())) {
            return reply("error", "Insufficient settlement wallet balance");
        }
        if (type.equals("Settle to Wallet")) {
            move(user, "mainWallet", amount);
        }
        txn(user, "settlement", type, "Success", amount, remarks);
        return reply("success", "Settlement of Rs." + amount + " done");
    }

    private Object recharge(Map<String, String> user, String kind, String sub, String number, Map<String, String> p) {
        Map<String, String> operator = find("operator", "id", p.get("Operator"));
        BigDecimal amount = amount(p.get("Amount"));
        if (operator == null || !operator.get("kind").equals(kind) || amount == null
                || number == null || !number.matches("[0-9]{6,12}")) {
            return reply("error", "Choose an operator and enter a valid number and amount");
        }
        if (!move(user, "mainWallet", amount.negate())) {
            return reply("error", "Insufficient wallet balance");
        }
        String no = txn(user, "recharge", sub, "Success", amount, operator.get("name") + " " + number);
        return reply("success", sub + " of Rs." + amount + " for " + number + " successful, " + no);
    }

    /** Adds amount to a wallet of the user; false, and nothing changed, when it would go below 0. */
    private boolean move(Map<String, String> user, String wallet, BigDecimal amount) {
        BigDecimal balance = new BigDecimal(user.get(wallet)).add(amount);
        if (balance.signum() < 0) {
            return false;
        }
        user.put(wallet, wallet.equals("settlementWallet") ? balance.setScale(0, RoundingMode.DOWN).toPlainString()
                : balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return true;
    }

    private String txn(Map<String, String> user, String kind, String sub, String status, BigDecimal amount, String remarks) {
        Map<String, String> txn = new LinkedHashMap<>();
        txn.put("no", "TXN" + (++nextTxn));
        txn.put("userId", user.get("id"));
        txn.put("kind", kind);
        txn.put("sub", sub);
        txn.put("status", status);
        txn.put("amount", amount.toPlainString());
        txn.put("remarks", remarks);
        txn.put("date", LocalDateTime.now().format(TIME));
        data.computeIfAbsent("txn", k -> new ArrayList<>()).add(txn);
        return txn.get("no");
    }

    /** A settlement to a bank costs 1% of the amount, at least MIN_SETTLEMENT_CHARGE; to the wallet, nothing. */
    static BigDecimal charge(BigDecimal amount, String type) {
        if (!"Settle to Bank".equals(type)) {
            return BigDecimal.ZERO;
        }
        return amount.movePointLeft(2).setScale(0, RoundingMode.UP).max(BigDecimal.valueOf(MIN_SETTLEMENT_CHARGE));
    }

    /** A whole, positive number of rupees, or null. */
    static BigDecimal amount(String text) {
        return text != null && text.matches("[0-9]{1,7}") && Integer.parseInt(text) > 0 ? new BigDecimal(text) : null;
    }

    private Map<String, Object> list(String kind, String of) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> record : all(kind)) {
            if (of == null || of.equals(record.get("kind"))) {
                rows.add(record);
            }
        }
        Map<String, Object> reply = reply("success", rows.size() + " entries");
        reply.put("main_array", rows);
        return reply;
    }

    private static Map<String, Object> bankRow(Map<String, String> bank) {
        Map<String, Object> row = new LinkedHashMap<>();
        String[][] keys = {{"id", "id"}, {"fav_id", "favId"}, {"account_holder", "holder"}, {"account_no", "accountNo"},
                {"branch_name", "branch"}, {"bank_name", "bankName"}, {"ifsc", "ifsc"}, {"Mobile", "mobile"},
                {"Email", "email"}, {"verify", "verify"}, {"status", "status"}};
        for (String[] key : keys) {
            row.put(key[0], bank.get(key[1]));
        }
        return row;
    }

    private byte[] certificate(Map<String, String> user) {
        String text = "BC Certificate: " + user.get("name") + ", " + user.get("business") + ", " + user.get("city");
        String stream = "BT /F1 14 Tf 40 760 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R"
                + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n"
                + "4 0 obj<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n";
        return pdf.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String page(String title, String text) {
        String safe = text.replace("&", "&amp;").replace("<", "&lt;");
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + safe + "</p></body></html>";
    }

    private List<Map<String, String>> all(String kind) {
        return data.getOrDefault(kind, new ArrayList<>());
    }

    private Map<String, String> find(String kind, String column, String value) {
        for (Map<String, String> record : all(kind)) {
            if (record.get(column).equals(value)) {
                return record;
            }
        }
        return null;
    }

    private static Map<String, Object> reply(String status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("statusMsg", message);
        reply.put("message", message);
        return reply;
    }

    static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int at = headers.indexOf("name=\"") + 6;
            String name = headers.substring(at, headers.indexOf('"', at));
            if (headers.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
