/*
 * Posts form-encoded arguments to the HRMS web service over HTTP and returns its answer as text.
 * Each public Fun method names a service method and pairs each argument with its field name.
 * FunCall builds the body, appends the method name to strServiceUrl, posts the body and reads the
 * reply. Any failure, including a status other than 200, yields an empty string, so callers cannot
 * tell an empty answer from an error. strServiceUrl is shared static state, and tests replace it
 * before any call.
 */
package com.ralviro.HRMSTAB.Connection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The client of the HRMS web service: each method posts its arguments to the service's method of
 * that name and returns the answer's text, or "" when no answer comes.
 */
public class ClsWebConnection {
    // The web service's address; it points at the stand-in on this machine (stubs/hrms-service).
    public static String strServiceUrl = "http://localhost:8085/HRMSService/";

    /**
     * Any HTTP status counts as reachable, error statuses included; only a failure to connect or
     * to read within 3000 ms each gives false.
     */
    public static boolean FunIsNetAvailable() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(strServiceUrl).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // Reading the status makes the request go out and waits for the response head; the
            // code itself is ignored.
            connection.getResponseCode();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String FunValidateQRLogin(String strVendorCode, String strUserName, String strPassword) {
        // FunCall reads its arguments two at a time, so each field name must be followed directly
        // by its value.
        return FunCall("ValidateQRLogin", "VendorCode", strVendorCode, "UserName", strUserName, "Password", strPassword);
    }

    public String FungetUserforQR(String strCompanyId, String strLocationId, String strToken, String strDeviceSerial) {
        return FunCall("GetUserforQR", "CompanyId", strCompanyId, "LocationId", strLocationId, "Token", strToken, "DeviceSerial", strDeviceSerial);
    }

    public String FunGetUserQREmpDetail(String strCompanyId, String strEmpCode) {
        return FunCall("GetUserQREmpDetail", "CompanyId", strCompanyId, "EmpCode", strEmpCode);
    }

    public String FunGetUserQR(String strCompanyId, String strEmpId, String strLocationId) {
        return FunCall("GetUserQR", "CompanyId", strCompanyId, "EmpId", strEmpId, "LocationId", strLocationId);
    }

    public String FunMarkAttendanceQR(String strCompanyId, String strEmpId, String strQRText) {
        // QRText is encoded like any other value, so characters such as '&' or '=' inside a code
        // cannot split the form.
        return FunCall("MarkAttendanceQR", "CompanyId", strCompanyId, "EmpId", strEmpId, "QRText", strQRText);
    }

    // names and values alternate in params
    private String FunCall(String strMethod, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Steps two at a time: params[i] is a field name and params[i + 1] its value. For
            // example ("EmpId", "11", "QRText", "a b") gives EmpId=11&QRText=a+b.
            for (int i = 0; i < params.length; i += 2) {
                // Only values are URL-encoded; names are appended as given, and a null value is
                // sent as an empty field.
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            // The method name is appended directly, so strServiceUrl must end with a slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(strServiceUrl + strMethod).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream in try-with-resources completes the body before the status is
            // read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status but 200 returns "" without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            // Bytes are gathered first and decoded once as UTF-8, so a multi-byte character split
            // across two reads stays whole.
            return answer.toString("UTF-8");
        } catch (Exception e) {
            // Timeouts, refused connections, bad URLs and encoding errors all collapse to the same
            // empty answer.
            return "";
        }
    }
}
