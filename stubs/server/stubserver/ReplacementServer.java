/*
 * Stand-in for the firm's service used by the GM Cars app: the JSON API at <host>/Service1.svc/<ApiName>
 * and the receipt upload at <host>/Expense/upload.php (pictures served back at <host>/Expense/<email>/<name>.png).
 * Everything is kept in memory, starting from seed.json next to this file; every reply is computed from that state.
 * Success is ResponseCode "0000"; failures: 1001 unknown user/id, 1002 missing or bad value,
 * 1003 wrong passcode, 1004 already exists/done. Unknown API: HTTP 404, body not a JSON object: HTTP 400.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ReplacementServer {

    static final String UNKNOWN = "1001", BAD_VALUE = "1002", WRONG_PASSCODE = "1003", EXISTS = "1004";
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("M/d/yyyy h:mm:ss a", Locale.US);
    static final DateTimeFormatter TIME_IN = DateTimeFormatter.ofPattern("h:m:s a", Locale.US);
    static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("h:mm:ss a", Locale.US);

    /** Reply wrapper key of each API name (the names are case-sensitive). */
    static final Map<String, String> WRAPPERS = new HashMap<String, String>();
    static {
        for (String api : new String[]{"Login", "RegisterComplaints", "ResolveComplaint", "RegisterEarnings",
                "RegisterRent", "AddNewExpense", "EditSchedule"}) {
            WRAPPERS.put(api, "LoginResult");
        }
        for (String api : new String[]{"CheckRegistration", "RegisterCustomer", "ResetPassword", "ExpenseDetails",
                "SOSAlert", "GetLatLng", "AddLatLng", "LogOut"}) {
            WRAPPERS.put(api, api + "Result");
        }
        WRAPPERS.put("ledgerdetails", "ledgerdetailsResult");
    }

    // ---- state (field names are the seed.json keys) ----
    static class User {
        String UniqueId, Password, Role, Name, ApplicationUserId, MobileNumber;
        String Badgeno, Postcode, Address, CarNo, LatLng, LatLngTime;   // drivers
        Map<String, String> VehicleDetials;                              // drivers
        List<Week> Ledger = new ArrayList<Week>();                       // drivers, newest week first
        Map<String, String> Schedule;                                    // staff
    }
    static class Week { String weekno, weeklyearning, earningdate, earningdetails; List<Payment> DebitList = new ArrayList<Payment>(); }
    static class Payment { String ManagerId, paymentdate, rentdetails, rentpaid; }
    static class Expense { String Week, ManagerId, RecordHead, Date, Amount, ExpenseType, ExpensePicture; }
    static class Complaint { String id, Status, ComplainantEmail, ComplaintSubject, ComplaintDescription, Datetime, ManagerName, ManagerRemarks, ComplaintResolveDate; }
    static class State {
        String CurrentWeek;
        List<User> Users; List<Expense> Expenses; List<Complaint> Complaints;
        List<Map<String, String>> SosAlerts = new ArrayList<Map<String, String>>();
    }

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    /** While true, receipt uploads answer HTTP 503, as when the picture store is down. */
    public volatile boolean uploadsDown;
    private final HttpServer http;
    private final State state;
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ReplacementServer(int port) throws IOException {
        state = new Gson().fromJson(new InputStreamReader(ReplacementServer.class.getResourceAsStream("seed.json"), "UTF-8"), State.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/Service1.svc/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { service(ex); }
        });
        http.createContext("/Expense/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { pictures(ex); }
        });
        http.start();
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public static void main(String[] args) {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP ----
    private synchronized void service(HttpExchange ex) throws IOException {
        String api = ex.getRequestURI().getPath().substring("/Service1.svc/".length());
        String wrapper = WRAPPERS.get(api);
        if (wrapper == null || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "application/json", gson.toJson(map("ResponseCode", "1005", "Message", "Unknown API " + api)));
            return;
        }
        Map<String, String> p = new HashMap<String, String>();
        try {
            JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), "UTF-8")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", gson.toJson(map(wrapper, map("ResponseCode", BAD_VALUE, "Message", "Body must be a flat JSON object"))));
            return;
        }
        Map<String, Object> result = map("ResponseCode", "0000");
        try {
            result.putAll(call(api, p));
        } catch (Fail f) {
            result = map("ResponseCode", f.code, "Message", f.getMessage());
        }
        send(ex, 200, "application/json", gson.toJson(map(wrapper, result)));
    }

    private synchronized void pictures(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(ex.getRequestMethod()) && path.equals("/Expense/upload.php")) {
            if (uploadsDown) {
                send(ex, 503, "text/plain", "Picture store unavailable");
                return;
            }
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(readAll(ex.getRequestBody()), "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            if (empty(form.get("email")) || empty(form.get("name")) || empty(form.get("image"))) {
                send(ex, 400, "text/plain", "Missing email, name or image");
                return;
            }
            try {
                pictures.put("/Expense/" + form.get("email") + "/" + form.get("name") + ".png", Base64.getMimeDecoder().decode(form.get("image")));
            } catch (IllegalArgumentException e) {
                send(ex, 400, "text/plain", "image is not Base64");
                return;
            }
            send(ex, 200, "text/plain", "Uploaded");
        } else if ("GET".equals(ex.getRequestMethod()) && pictures.containsKey(path)) {
            send(ex, 200, "image/png", pictures.get(path));
        } else {
            send(ex, 404, "text/plain", "Not found");
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- APIs ----
    private Map<String, Object> call(String api, Map<String, String> p) {
        switch (api) {
            case "CheckRegistration": {
                User u = byUniqueId(p.get("UniqueId"));
                if (u == null) throw new Fail(UNKNOWN, "Fail");
                return map("Message", "Success", "Role", u.Role);
            }
            case "Login": {
                User u = byUniqueId(p.get("UserName"));
                if (u == null) throw new Fail(UNKNOWN, "User is not registered");
                if (!u.Password.equals(p.get("Password"))) throw new Fail(WRONG_PASSCODE, "Wrong passcode");
                Map<String, Object> r = map("Message", "Login successful");
                if (u.Role.equals("Customer")) {
                    r.put("CustomerProfile", profile(u, "Username"));
                } else if (u.Role.equals("Driver")) {
                    Map<String, Object> profile = profile(u, "UserName");
                    profile.put("DriverDetails", driverDetails(u));
                    r.put("DriverProfile", profile);
                    r.put("ManagerProfilelist", managerList());
                    r.put("DriverList", driverList());
                } else if (u.Role.equals("Manager")) {
                    r.put("ManagerProfile", managerProfile(u));
                    r.put("ManagerProfilelist", managerList());
                    r.put("DriverList", driverList());
                    r.put("StaffProfileList", staffList());
                } else if (u.Role.equals("Staff")) {
                    r.put("StaffProfile", profile(u, "Username"));
                    r.put("ManagerProfilelist", managerList());
                    r.put("StaffProfileList", staffList());
                }
                r.put("Complaints", complaints(u));
                return r;
            }
            case "RegisterCustomer": {
                String email = required(p, "Email"), name = required(p, "FullName"), pin = passcode(p);
                if (byUniqueId(email) != null) throw new Fail(EXISTS, "This user is already registered");
                User u = new User();
                u.UniqueId = email; u.Password = pin; u.Role = "Customer"; u.Name = name;
                u.MobileNumber = p.get("MobileNumber") == null ? "" : p.get("MobileNumber").trim();
                int max = 0;
                for (User other : state.Users) max = Math.max(max, Integer.parseInt(other.ApplicationUserId));
                u.ApplicationUserId = String.valueOf(max + 1);
                state.Users.add(u);
                return map("Message", "Registered successfully");
            }
            case "ResetPassword": {
                User u = byUniqueId(p.get("UserName"));
                if (u == null) throw new Fail(UNKNOWN, "User is not registered");
                u.Password = passcode(p);
                return map("Message", "Passcode changed");
            }
            case "RegisterComplaints": {
                User u = byUniqueId(p.get("ComplainantEmail"));
                if (u == null) throw new Fail(UNKNOWN, "User is not registered");
                Complaint c = new Complaint();
                c.ComplaintSubject = required(p, "ComplaintSubject");
                c.ComplaintDescription = required(p, "ComplaintDescription");
                c.id = String.valueOf(state.Complaints.size() + 1);
                c.Status = "Active"; c.ComplainantEmail = u.UniqueId; c.Datetime = now();
                state.Complaints.add(c);
                return map("Message", "Complaint registered", "Complaints", complaints(u));
            }
            case "ResolveComplaint": {
                User m = byId(p.get("ManagerId"), "Manager");
                Complaint c = null;
                for (Complaint each : state.Complaints) if (each.id.equals(p.get("ComplainId"))) c = each;
                if (c == null) throw new Fail(UNKNOWN, "No such complaint");
                if (c.Status.equals("Resolved")) throw new Fail(EXISTS, "Complaint is already resolved");
                c.ManagerRemarks = required(p, "ManagerRemarks");
                c.Status = "Resolved"; c.ManagerName = m.Name; c.ComplaintResolveDate = now();
                return map("Message", "Complaint resolved", "Complaints", complaints(m));
            }
            case "RegisterEarnings": {
                User d = byId(p.get("DriverId"), "Driver"), m = byId(p.get("ManagerId"), "Manager");
                BigDecimal earning = amount(p, "Earnings");
                Week w = currentWeek(d);
                if (w.weeklyearning != null) throw new Fail(EXISTS, "Earning already entered for week " + w.weekno);
                w.weeklyearning = money(earning); w.earningdate = now(); w.earningdetails = m.Name;
                return map("Message", "Earning entered", "DriverList", driverList(), "ManagerProfile", managerProfile(m));
            }
            case "RegisterRent": {
                User d = byId(p.get("DriverId"), "Driver"), m = byId(p.get("ManagerId"), "Manager");
                Payment pay = new Payment();
                pay.rentpaid = money(amount(p, "Rent"));
                pay.ManagerId = m.ApplicationUserId; pay.paymentdate = now();
                pay.rentdetails = empty(p.get("IsDocket")) ? m.Name : m.Name + " (" + p.get("IsDocket") + ")";
                currentWeek(d).DebitList.add(pay);
                return map("Message", "Rent entered", "DriverList", driverList(), "ManagerProfile", managerProfile(m));
            }
            case "ledgerdetails": {
                User d = byId(p.get("driverid"), "Driver");
                List<Object> weeks = new ArrayList<Object>();
                for (Week w : d.Ledger) {
                    List<Object> debits = new ArrayList<Object>();
                    for (Payment pay : w.DebitList) {
                        debits.add(map("paymentdate", pay.paymentdate, "rentdetails", pay.rentdetails, "rentpaid", pay.rentpaid));
                    }
                    weeks.add(map("weekno", w.weekno, "weeklyearning", w.weeklyearning, "weeklyrent", money(rent(w)),
                            "weeklypayable", money(num(w.weeklyearning).subtract(rent(w))), "earningdate", w.earningdate,
                            "earningdetails", w.earningdetails, "DebitList", debits));
                }
                return map("Message", "Success", "ledgerdetails", weeks);
            }
            case "AddNewExpense": {
                User m = byId(p.get("ManagerId"), "Manager");
                Expense e = new Expense();
                e.RecordHead = required(p, "RecordHead");
                e.Amount = money(amount(p, "Amount"));
                e.Week = state.CurrentWeek; e.ManagerId = m.ApplicationUserId; e.Date = now();
                e.ExpenseType = p.get("ExpenseType") == null ? "" : p.get("ExpenseType");
                e.ExpensePicture = p.get("PictureURL") == null ? "" : p.get("PictureURL");
                state.Expenses.add(e);
                return map("Message", "Expense added", "ManagerProfile", managerProfile(m));
            }
            case "ExpenseDetails": {
                String week = required(p, "WeekNumber");
                if (!week.matches("\\d+")) throw new Fail(BAD_VALUE, "Bad week number");
                List<Object> list = new ArrayList<Object>();
                for (Expense e : state.Expenses) {
                    if (e.Week.equals(week)) {
                        list.add(map("RecordHead", e.RecordHead, "Date", e.Date, "Amount", e.Amount,
                                "ManagerName", byId(e.ManagerId, "Manager").Name, "ExpenseType", e.ExpenseType, "ExpensePicture", e.ExpensePicture));
                    }
                }
                return map("Message", "Success", "ExpensesDetailList", list);
            }
            case "SOSAlert": {
                byId(p.get("VictimId"), null);
                latLng(p.get("latlng"));
                Map<String, String> alert = new HashMap<String, String>(p);
                alert.put("DateTime", now());
                state.SosAlerts.add(alert);
                return map("Message", "SOS alert sent");
            }
            case "EditSchedule": {
                User s = byId(p.get("DriverId"), "Staff");
                Map<String, String> schedule = new LinkedHashMap<String, String>();
                for (String day : DAYS) {
                    for (String key : new String[]{day + "StartTime", day + "EndTime"}) {
                        try {
                            // The app's time picker writes the midnight hour as "0:…"
                            schedule.put(key, TIME_OUT.format(LocalTime.parse(required(p, key).replaceFirst("^0:", "12:"), TIME_IN)));
                        } catch (RuntimeException e) {
                            throw new Fail(BAD_VALUE, "Bad time for " + key);
                        }
                    }
                }
                schedule.put("Notes", p.get("Notes") == null ? "" : p.get("Notes"));
                schedule.put("DateTime", now());
                s.Schedule = schedule;
                return map("Message", "Schedule updated", "StaffProfileList", staffList());
            }
            case "GetLatLng": {
                List<Object> list = new ArrayList<Object>();
                for (User d : users("Driver")) {
                    list.add(map("LatLng", d.LatLng, "Name", d.Name, "DriverNumber", d.Badgeno, "DateTime", d.LatLngTime));
                }
                return map("Message", "Success", "DriverLatLngList", list);
            }
            case "AddLatLng": {
                User d = byId(p.get("ApplicationUserId"), "Driver");
                d.LatLng = latLng(p.get("latlng"));
                d.LatLngTime = now();
                return map("Message", "Location saved");
            }
            default: { // "LogOut" (WRAPPERS lets no other name through)
                if (byUniqueId(p.get("UniqueId")) == null) throw new Fail(UNKNOWN, "User is not registered");
                return map("Message", "Logged out");
            }
        }
    }

    // ---- reply parts ----
    private Map<String, Object> profile(User u, String userNameKey) {
        return map(userNameKey, u.UniqueId, "ApplicationUserId", u.ApplicationUserId, "MobileNumber", u.MobileNumber, "Name", u.Name);
    }

    private Map<String, Object> driverDetails(User d) {
        Week w = null;
        for (Week each : d.Ledger) if (each.weekno.equals(state.CurrentWeek)) w = each;
        BigDecimal balance = BigDecimal.ZERO;
        for (Week each : d.Ledger) balance = balance.add(num(each.weeklyearning)).subtract(rent(each));
        return map("balance", money(balance), "weeklyearning", w == null ? null : w.weeklyearning,
                "weeklyrent", w == null || w.DebitList.isEmpty() ? null : money(rent(w)));
    }

    private List<Object> driverList() {
        List<Object> list = new ArrayList<Object>();
        for (User d : users("Driver")) {
            list.add(map("UserName", d.UniqueId, "Name", d.Name, "ApplicationUserId", d.ApplicationUserId, "Badgeno", d.Badgeno,
                    "Postcode", d.Postcode, "MobileNumber", d.MobileNumber, "Address", d.Address, "CarNo", d.CarNo,
                    "VehicleDetials", d.VehicleDetials, "DriverDetails", driverDetails(d)));
        }
        return list;
    }

    private List<Object> managerList() {
        List<Object> list = new ArrayList<Object>();
        for (User m : users("Manager")) list.add(map("UserName", m.UniqueId, "Name", m.Name, "ManagerId", m.ApplicationUserId));
        return list;
    }

    private List<Object> staffList() {
        List<Object> list = new ArrayList<Object>();
        for (User s : users("Staff")) {
            list.add(map("UserName", s.UniqueId, "Name", s.Name, "StaffId", s.ApplicationUserId, "StaffScheduleList", s.Schedule));
        }
        return list;
    }

    private Map<String, Object> managerProfile(User m) {
        BigDecimal earning = BigDecimal.ZERO, received = BigDecimal.ZERO, receivedByMe = BigDecimal.ZERO, payable = BigDecimal.ZERO;
        for (User d : users("Driver")) {
            for (Week w : d.Ledger) {
                earning = earning.add(num(w.weeklyearning));
                payable = payable.add(num(w.weeklyearning)).subtract(rent(w));
                for (Payment pay : w.DebitList) {
                    received = received.add(num(pay.rentpaid));
                    if (pay.ManagerId.equals(m.ApplicationUserId)) receivedByMe = receivedByMe.add(num(pay.rentpaid));
                }
            }
        }
        BigDecimal expenses = BigDecimal.ZERO, expensesByMe = BigDecimal.ZERO;
        TreeMap<Integer, BigDecimal> weekly = new TreeMap<Integer, BigDecimal>(Collections.<Integer>reverseOrder());
        for (Expense e : state.Expenses) {
            expenses = expenses.add(num(e.Amount));
            if (e.ManagerId.equals(m.ApplicationUserId)) expensesByMe = expensesByMe.add(num(e.Amount));
            Integer week = Integer.valueOf(e.Week);
            weekly.put(week, num(e.Amount).add(weekly.containsKey(week) ? weekly.get(week) : BigDecimal.ZERO));
        }
        List<Object> expensesList = new ArrayList<Object>();
        for (Map.Entry<Integer, BigDecimal> e : weekly.entrySet()) {
            expensesList.add(map("Week", String.valueOf(e.getKey()), "TotalExpense", money(e.getValue())));
        }
        Map<String, Object> profile = profile(m, "Username");
        profile.put("CompanyDetails", map("ExpenseMadeByMe", money(expensesByMe), "ReceivedByMe", money(receivedByMe),
                "TotalAmountReceived", money(received), "cashinhand", money(received.subtract(expenses)),
                "totaldrivers", String.valueOf(users("Driver").size()), "totalearning", money(earning),
                "totalexpenses", money(expenses), "totalpayable", money(payable)));
        profile.put("ExpensesList", expensesList);
        return profile;
    }

    /** A manager sees every complaint, anyone else only their own. */
    private List<Object> complaints(User u) {
        List<Object> list = new ArrayList<Object>();
        for (Complaint c : state.Complaints) {
            if (u.Role.equals("Manager") || c.ComplainantEmail.equalsIgnoreCase(u.UniqueId)) {
                User by = byUniqueId(c.ComplainantEmail);
                list.add(map("id", c.id, "Status", c.Status, "ComplaintSubject", c.ComplaintSubject,
                        "ComplaintDescription", c.ComplaintDescription, "ComplainantName", by.Name, "ComplainantMobile", by.MobileNumber,
                        "Datetime", c.Datetime, "ManagerName", c.ManagerName, "ManagerRemarks", c.ManagerRemarks,
                        "ComplaintResolveDate", c.ComplaintResolveDate, "Role", by.Role, "Message", "Success", "ResponseCode", "0000"));
            }
        }
        return list;
    }

    // ---- helpers ----
    private User byUniqueId(String uniqueId) {
        for (User u : state.Users) if (u.UniqueId.equalsIgnoreCase(uniqueId == null ? "" : uniqueId.trim())) return u;
        return null;
    }

    /** The user with this ApplicationUserId and role (any role when role is null); fails with 1001 otherwise. */
    private User byId(String id, String role) {
        for (User u : state.Users) {
            if (u.ApplicationUserId.equals(id) && (role == null || u.Role.equals(role))) return u;
        }
        throw new Fail(UNKNOWN, "Unknown " + (role == null ? "user" : role) + " id " + id);
    }

    private List<User> users(String role) {
        List<User> list = new ArrayList<User>();
        for (User u : state.Users) if (u.Role.equals(role)) list.add(u);
        return list;
    }

    /** The driver's ledger week for the current week, added on first use. */
    private Week currentWeek(User d) {
        for (Week w : d.Ledger) if (w.weekno.equals(state.CurrentWeek)) return w;
        Week w = new Week();
        w.weekno = state.CurrentWeek;
        d.Ledger.add(0, w);
        return w;
    }

    private static BigDecimal rent(Week w) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Payment pay : w.DebitList) sum = sum.add(num(pay.rentpaid));
        return sum;
    }

    private static BigDecimal num(String s) { return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s); }

    /** "400", "45.50", "0". */
    private static String money(BigDecimal b) {
        b = b.stripTrailingZeros();
        return b.scale() <= 0 ? b.setScale(0).toPlainString() : b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal amount(Map<String, String> p, String key) {
        try {
            BigDecimal b = new BigDecimal(required(p, key));
            if (b.signum() > 0) return b;
        } catch (NumberFormatException e) {
            // falls through
        }
        throw new Fail(BAD_VALUE, "Bad amount for " + key);
    }

    private static String passcode(Map<String, String> p) {
        String pin = required(p, "Password");
        if (!pin.matches("\\d{4}")) throw new Fail(BAD_VALUE, "Passcode must be 4 digits");
        return pin;
    }

    private static String latLng(String s) {
        try {
            String[] parts = s.split(",");
            double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
            if (parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180) return parts[0].trim() + "," + parts[1].trim();
        } catch (RuntimeException e) {
            // falls through
        }
        throw new Fail(BAD_VALUE, "Bad latlng " + s);
    }

    private static String required(Map<String, String> p, String key) {
        if (empty(p.get(key))) throw new Fail(BAD_VALUE, key + " is required");
        return p.get(key).trim();
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static String now() { return DATE_TIME.format(LocalDateTime.now()); }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
