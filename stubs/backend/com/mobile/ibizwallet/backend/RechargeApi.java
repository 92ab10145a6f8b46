/*
 * Recharge, bill payment and operator lookup endpoints of the backend replacement (part of the stand-in backend,
 * see Backend): the home screen's news, balance, last transactions, recharges, complaints, and the lookups of
 * operators, offers, plans and customer records, read from data.txt.
 */
package com.mobile.ibizwallet.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RechargeApi {

    /** Reply of a lookup that found nothing (it has no records, so the app shows its not-available toast). */
    private static final String NOT_FOUND = Json.write(Json.obj("status", "0", "message", "No record found"));

    static void register(final Backend backend) {
        backend.route("/ReCharge/AndroidApi.asmx/Balance", r -> {
            Backend.User user = backend.login(r.get("MobileNo"), r.get("PinNo"));
            if (user == null) {
                return AccountApi.status("False", "Invalid Mobile Number or PIN", null);
            }
            if (!user.devices.contains(r.get("ApiAuthKey"))) {
                return AccountApi.status("False", "Invalid ApiAuthKey", null);
            }
            return AccountApi.status("True", "Balance", Json.obj("Balance", Backend.money(user.balance)));
        });

        backend.command("apis", "news", r -> {
            if (backend.login(r.get("Mob"), words(r)[1]) == null) {
                return "";
            }
            StringBuilder news = new StringBuilder();
            for (String[] row : backend.section("news")) {
                news.append(news.length() > 0 ? " | " : "").append(row[0]);
            }
            return news.toString();
        });
        backend.command("apis", "Last5", r -> {
            if (backend.login(r.get("Mob"), words(r)[1]) == null) {
                return "Invalid PIN.";
            }
            StringBuilder out = new StringBuilder();
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            List<Backend.Txn> txns = backend.txns(r.get("Mob"));
            for (Backend.Txn t : txns.subList(0, Math.min(5, txns.size()))) {
                out.append(String.join("*", "Status:" + t.status, t.id, t.number, t.operator, Backend.money(t.openingBalance),
                        Backend.money(t.amount), Backend.money(t.closingBalance), Backend.money(t.commission),
                        format.format(new Date(t.time)), t.operatorRef)).append("<br>");
            }
            return out.toString();
        });
        for (String command : new String[] {"Rr", "STV", "DTH", "PP"}) {
            backend.command("apis", command, r -> recharge(backend, r.get("Mob"), words(r)));
        }
        backend.command("apis", "com", r -> {
            String[] w = words(r);
            Backend.Txn txn = ownTxn(backend, r.get("Mob"), w);
            if (txn == null) {
                return "Invalid Txn Id or PIN.";
            }
            synchronized (backend) {
                if (txn.fields.containsKey("complaintId")) {
                    return "Complaint already registered.</br>Complaint Id: " + txn.fields.get("complaintId");
                }
                txn.fields.put("complaintId", backend.newId("C"));
                txn.fields.put("complaint", String.join(" ", Arrays.copyOfRange(w, 3, w.length)));
                txn.fields.put("complaintStatus", "Open");
                return "Complaint registered.</br>Complaint Id: " + txn.fields.get("complaintId") + "</br>Txn Id: " + txn.id;
            }
        });
        backend.command("apis", "comstatus", r -> {
            Backend.Txn txn = ownTxn(backend, r.get("Mob"), words(r));
            if (txn == null) {
                return "Invalid Txn Id or PIN.";
            }
            synchronized (backend) {
                if (!txn.fields.containsKey("complaintId")) {
                    return "No complaint registered for " + txn.id + ".";
                }
                return "Complaint Id: " + txn.fields.get("complaintId") + "</br>Txn Id: " + txn.id + "</br>Remark: "
                        + txn.fields.get("complaint") + "</br>Status: " + txn.fields.get("complaintStatus");
            }
        });

        final Map<String, String> otps = new HashMap<>();
        lookup(backend, "JIO_NAME_CHECK", u -> {
            String[] m = mobile(backend, u.get("tel"), "Jio");
            return m == null ? NOT_FOUND : found(u, "RelianceJio", Json.obj("CustomerName", m[3]));
        });
        lookup(backend, "JIO_OTP", u -> {
            if (mobile(backend, u.get("tel"), "Jio") == null) {
                return Json.write(Json.obj("status", "0", "records", Json.list(Json.obj("desc", "Not a Jio number"))));
            }
            String otp = backend.newCode(6);
            synchronized (otps) {
                otps.put(u.get("tel"), otp);
            }
            backend.sms(u.get("tel"), "Your OTP for customer details is " + otp);
            return Json.write(Json.obj("status", "1", "records", Json.list(Json.obj("desc", "OTP sent to " + u.get("tel")))));
        });
        lookup(backend, "JIO_CHECK", u -> {
            String[] m = mobile(backend, u.get("tel"), "Jio");
            synchronized (otps) {
                if (m == null || u.get("otp") == null || !u.get("otp").equals(otps.remove(u.get("tel")))) {
                    return Json.write(Json.obj("status", "0", "message", "Invalid OTP"));
                }
            }
            return found(u, "RelianceJio", Json.obj("CustomerName", m[3], "PlanName", m[4], "Balance", m[5],
                    "RemainingData", m[6], "PlanVal", m[7]));
        });
        lookup(backend, "BSNL", u -> {
            if ("BsnlLL".equals(u.get("operator"))) {
                for (String[] row : backend.section("landlines")) {
                    if (row[0].equals(u.get("stdcode")) && row[1].equals(u.get("tel"))) {
                        return found(u, "BSNL Landline", Json.obj("customerName", row[2], "dueAmount", row[3], "dueDate", row[4]));
                    }
                }
                return NOT_FOUND;
            }
            String[] m = mobile(backend, u.get("tel"), "BSNL");
            return m == null ? NOT_FOUND : found(u, "BSNL", Json.obj("desc", "Plan: " + m[4] + ", Balance: Rs " + m[5]
                    + ", Data: " + m[6] + ", Validity: " + m[7] + ", Circle: " + m[2]));
        });
        lookup(backend, "ROFFER", u -> {
            List<Object> offers = new ArrayList<>();
            for (String[] row : backend.section("offers")) {
                if (row[0].equalsIgnoreCase(u.get("operator"))) {
                    offers.add(Json.obj("rs", row[1], "desc", row[2]));
                }
            }
            return offers.isEmpty() ? NOT_FOUND : Json.write(Json.obj("tel", u.get("tel"), "operator", u.get("operator"), "records", offers));
        });
        lookup(backend, "SIMPLE", u -> {
            Map<String, List<Object>> categories = new LinkedHashMap<>();
            for (String[] row : backend.section("plans")) {
                if (row[0].equalsIgnoreCase(u.get("operator")) && (row[1].equals("*") || row[1].equalsIgnoreCase(u.get("cricle")))) {
                    categories.computeIfAbsent(row[2], k -> new ArrayList<>())
                            .add(Json.obj("rs", row[3], "desc", row[4], "validity", row[5], "last_update", today()));
                }
            }
            return categories.isEmpty() ? NOT_FOUND : Json.write(Json.obj("records", categories));
        });
        lookup(backend, "Mobile_Check", u -> {
            String[] m = mobile(backend, u.get("tel"), null);
            String[] best = m == null ? null : new String[] {m[0], m[1], m[2]};
            for (String[] row : backend.section("prefixes")) {
                if (best == null && u.get("tel") != null && u.get("tel").startsWith(row[0])) {
                    best = row;
                }
            }
            return best == null ? NOT_FOUND : Json.write(Json.obj("records", Json.obj("Operator", best[1], "Circle", best[2])));
        });
        lookup(backend, "DTH", u -> {
            Map<String, List<Object>> categories = new LinkedHashMap<>();
            for (String[] row : backend.section("dthplans")) {
                if (row[0].equalsIgnoreCase(u.get("operator"))) {
                    Map<String, Object> prices = new LinkedHashMap<>();
                    for (String price : row[4].split(";")) {
                        prices.put(price.split("=")[0], price.split("=")[1]);
                    }
                    categories.computeIfAbsent(row[1], k -> new ArrayList<>())
                            .add(Json.obj("rs", prices, "desc", row[3], "plan_name", row[2], "last_update", today()));
                }
            }
            return categories.isEmpty() ? NOT_FOUND : Json.write(Json.obj("records", categories));
        });
        lookup(backend, "DTH_CUSTOMER_INFO", u -> {
            String[] c = dthCustomer(backend, u.get("operator"), u.get("tel"));
            return c == null ? NOT_FOUND : found(u, u.get("operator"), Json.obj("MonthlyRecharge", c[4], "Balance", c[5],
                    "customerName", c[2], "status", c[3], "NextRechargeDate", c[6], "planname", c[7]));
        });
        backend.route("/recharge/tataskyinfoapi.asmx/GetTataskyClientInfoDetails", r -> {
            String[] c = dthCustomer(backend, "TataSky", r.get("customernumber"));
            if (c == null) {
                return Json.write(Json.obj("status", "failure", "message", "Customer not found"));
            }
            return Json.write(Json.obj("status", "success", "cust", c[1], "data", Json.obj("name", c[2], "status", c[3],
                    "monthlyRecharge", c[4], "balance", c[5], "packages", Json.list(c[7]), "nextRechargeDate", c[6])));
        });
    }

    /** "Rr|STV|DTH|PP <operator> <number> <amount> <pin>[ <account no>]": checks, debits and records the payment. */
    private static String recharge(Backend backend, String mobile, String[] w) {
        if (w.length < 5) {
            return "Invalid Request Format.";
        }
        Backend.User user = backend.login(mobile, w[4]);
        if (user == null) {
            return "Invalid PIN.";
        }
        String[] service = null;
        for (String[] row : backend.section("services")) {
            if (row[0].equalsIgnoreCase(w[0]) && Arrays.asList(row[1].split(",")).contains(w[1])) {
                service = row;
            }
        }
        if (service == null) {
            return "Invalid Operator " + w[1] + ".";
        }
        double amount;
        try {
            amount = Double.parseDouble(w[3]);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return "Invalid Amount.";
        }
        Backend.Txn txn = backend.record(user, "Recharge", amount, true);
        if (txn == null) {
            return "Insufficient Balance. Your balance is Rs " + Backend.money(user.balance) + ".";
        }
        synchronized (backend) {
            txn.operator = w[1];
            txn.number = w[2];
            txn.commission = Math.round(amount * Double.parseDouble(service[2])) / 100.0;
            txn.operatorRef = "OP" + backend.newCode(8);
            txn.fields.put("RechargeType", w[0]);
            if (w.length > 5) {
                txn.fields.put("AccountNo", w[5]);
            }
        }
        return service[3] + " Successful. " + w[1] + " " + w[2] + " Rs " + Backend.money(amount) + ", Txn Id " + txn.id
                + ", Balance Rs " + Backend.money(txn.closingBalance);
    }

    /** A lookup of SubMFetchService.asmx: its Url parameter is "k=v|k=v|…" and starts with the user's mobile and PIN. */
    private static void lookup(final Backend backend, String method, final java.util.function.Function<Map<String, String>, String> answer) {
        backend.route("/ReCharge/SubMFetchService.asmx/" + method, r -> {
            Map<String, String> url = new HashMap<>();
            for (String pair : r.get("Url").split("\\|")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    url.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            if (backend.login(String.valueOf(url.get("clientmob")), String.valueOf(url.get("clientpin"))) == null) {
                return Json.write(Json.obj("status", "0", "message", "Invalid Mobile Number or PIN"));
            }
            return answer.apply(url);
        });
    }

    /** {"tel":…,"operator":…,"records":[record]} */
    private static String found(Map<String, String> url, String operator, Map<String, Object> record) {
        return Json.write(Json.obj("tel", url.get("tel"), "operator", operator, "records", Json.list(record)));
    }

    /** The customer record of a mobile number (of the given operator, when not null). */
    private static String[] mobile(Backend backend, String number, String operator) {
        for (String[] row : backend.section("mobiles")) {
            if (row[0].equals(number) && (operator == null || row[1].equalsIgnoreCase(operator))) {
                return row;
            }
        }
        return null;
    }

    private static String[] dthCustomer(Backend backend, String operator, String id) {
        for (String[] row : backend.section("dthcustomers")) {
            if (row[0].equalsIgnoreCase(operator) && row[1].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** The user's own transaction named by "com|comstatus <txn id> <pin> …", or null. */
    private static Backend.Txn ownTxn(Backend backend, String mobile, String[] w) {
        Backend.Txn txn = w.length < 3 || backend.login(mobile, w[2]) == null ? null : backend.txn(w[1]);
        return txn != null && txn.mobile.equals(mobile) ? txn : null;
    }

    /** The words of the message, with at least two (the command and one more, possibly empty). */
    private static String[] words(Backend.Request r) {
        String[] w = r.get("message").trim().split("\\s+");
        return w.length > 1 ? w : new String[] {w[0], ""};
    }

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    private RechargeApi() {
    }
}
