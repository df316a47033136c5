package hrmsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in of the HRMS web service, which can't be had here. It runs as its own process:
 *   java stubs/hrms-service/hrmsservice/HrmsWebService.java [port] [data file]
 * and answers at http://localhost:PORT/HRMSService/METHOD, each method taking form fields. It
 * checks logins (printing the OTP that it would send as a text message), lists a location's
 * employees, issues QR codes, marks attendance and keeps the push that it owes the tablet, which
 * TakePushes hands out.
 */
public class HrmsWebService {
    private final List<String[]> logins = new ArrayList<>();
    private final List<String[]> employees = new ArrayList<>();
    private final Map<String, String> tokenOfLocation = new HashMap<>();
    private final Map<String, String> codeOfEmployee = new HashMap<>();
    private final Map<String, List<Map<String, String>>> pushesOfToken = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Clock clock;
    private final HttpServer server;

    public HrmsWebService(int port, Path dataFile, Clock clock) throws IOException {
        this.clock = clock;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|", -1);
            if (fields[0].equals("login")) {
                logins.add(fields);
            } else if (fields[0].equals("employee")) {
                employees.add(fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/HRMSService/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/HRMSService/".length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer;
        synchronized (this) {
            answer = answer(method, form);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String method, Map<String, String> form) {
        String companyId = form.getOrDefault("CompanyId", "");
        switch (method) {
            case "":
                return "HRMS web service stand-in";
            case "ValidateQRLogin":
                for (String[] login : logins) {
                    if (login[1].equals(form.get("VendorCode")) && login[2].equals(form.get("UserName")) && login[3].equals(form.get("Password"))) {
                        String otp = String.format("%06d", random.nextInt(1000000));
                        System.out.println("OTP for " + login[2] + ": " + otp);
                        return login[4] + "," + login[5] + "," + otp;
                    }
                }
                return "NA";
            case "GetUserforQR": {
                String locationId = form.getOrDefault("LocationId", "");
                tokenOfLocation.put(companyId + "|" + locationId, form.getOrDefault("Token", ""));
                List<String[]> found = new ArrayList<>();
                for (String[] employee : employees) {
                    if (employee[1].equals(companyId) && employee[2].equals(locationId)) {
                        found.add(employee);
                    }
                }
                return toJson(found);
            }
            case "GetUserQREmpDetail": {
                String[] employee = find(companyId, form.get("EmpCode"), 4);
                return toJson(employee == null ? List.of() : List.<String[]>of(employee));
            }
            case "GetUserQR": {
                String[] employee = find(companyId, form.get("EmpId"), 3);
                if (employee == null) {
                    return "";
                }
                String code = UUID.randomUUID().toString();
                codeOfEmployee.put(companyId + "|" + employee[3], code);
                return code;
            }
            case "MarkAttendanceQR": {
                String[] employee = find(companyId, form.get("EmpId"), 3);
                if (employee == null || !form.getOrDefault("QRText", "").equals(codeOfEmployee.get(companyId + "|" + employee[3]))) {
                    return "False";
                }
                queuePush(employee);
                return "True";
            }
            case "TakePushes":
                return toJsonObjects(takePushes(form.get("Token")));
            default:
                return "";
        }
    }

    /** The employee of the company whose field at index (3: id, 4: code) has that value. */
    private String[] find(String companyId, String value, int index) {
        for (String[] employee : employees) {
            if (employee[1].equals(companyId) && employee[index].equals(value) && !employee[3].equals("0")) {
                return employee;
            }
        }
        return null;
    }

    /** The push for the tablet at the employee's location: on time, or late by whole minutes. */
    private void queuePush(String[] employee) {
        LocalTime now = LocalTime.now(clock).truncatedTo(ChronoUnit.MINUTES);
        LocalTime shiftStart = LocalTime.parse(employee[7]);
        long lateBy = Duration.between(shiftStart, now).toMinutes();
        Map<String, String> push = new LinkedHashMap<>();
        push.put("Status", lateBy > 0 ? "False" : "True");
        if (lateBy > 0) {
            push.put("ShiftTime", employee[7]);
            push.put("Intime", now.toString());
            push.put("LateBy", String.valueOf(lateBy));
        }
        String token = tokenOfLocation.get(employee[1] + "|" + employee[2]);
        if (token != null) {
            pushesOfToken.computeIfAbsent(token, t -> new ArrayList<>()).add(push);
        }
    }

    /** The pushes owed to the tablet with this token, which are then no longer kept. */
    public synchronized List<Map<String, String>> takePushes(String token) {
        List<Map<String, String>> pushes = pushesOfToken.remove(token);
        return pushes == null ? List.of() : pushes;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String toJson(List<String[]> found) {
        List<Map<String, String>> objects = new ArrayList<>();
        for (String[] employee : found) {
            Map<String, String> object = new LinkedHashMap<>();
            object.put("EMPID", employee[3]);
            object.put("EMPCODE", employee[4]);
            object.put("EMPNAME", employee[5]);
            object.put("DESIGNATION", employee[6]);
            object.put("SHIFTTIME", employee[7]);
            object.put("IMAGEPATH", employee[8]);
            objects.add(object);
        }
        return toJsonObjects(objects);
    }

    private static String toJsonObjects(List<Map<String, String>> objects) {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> object : objects) {
            json.append(json.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> field : object.entrySet()) {
                json.append(separator).append('"').append(field.getKey()).append("\":\"")
                        .append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                separator = ",";
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/hrms-service/hrms-data.txt");
        HrmsWebService service = new HrmsWebService(port, dataFile, Clock.systemDefaultZone());
        System.out.println("HRMS web service stand-in at http://localhost:" + service.port() + "/HRMSService/");
    }
}
