/*
 * Report and electricity-bill endpoints of the backend replacement (part of the stand-in backend, see Backend):
 * the recharge report (APIAndroid.aspx Cmd=RechargeInfo), electricity customer info
 * (SubMFetchService.asmx/ELECTRICITY_INFO, records of data.txt's [electricity]) and bill payment (APIs.aspx "BP ...").
 */
package com.mobile.ibizwallet.backend;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReportApi {

    static void register(final Backend backend) {
        // The user's transactions whose day lies between StartDate and EndDate ("yyyy-MM-dd ..."), newest first.
        backend.command("apiandroid", "RechargeInfo", r -> {
            Backend.User user = backend.login(r.get("Mob"), r.get("pin"));
            if (user == null || !user.devices.contains(r.get("ApiAuthKey"))) {
                return AccountApi.status("False", "Invalid Mobile Number or PIN", null);
            }
            LocalDate from = LocalDate.parse(r.get("StartDate").trim().substring(0, 10));
            LocalDate to = LocalDate.parse(r.get("EndDate").trim().substring(0, 10));
            List<Object> rows = new ArrayList<>();
            synchronized (backend) {
                for (Backend.Txn t : backend.txns(user.mobile)) {
                    LocalDate day = Instant.ofEpochMilli(t.time).atZone(ZoneId.systemDefault()).toLocalDate();
                    if (!day.isBefore(from) && !day.isAfter(to)) {
                        rows.add(row(t));
                    }
                }
            }
            return Json.write(rows);
        });

        // Url=clientmob=<mobile>|clientpin=<pin>|offer=roffer|tel=<consumer no>|operator=<code>
        backend.route("/ReCharge/SubMFetchService.asmx/ELECTRICITY_INFO", r -> {
            Map<String, String> q = new HashMap<>();
            for (String pair : r.get("Url").split("\\|")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq).toLowerCase(Locale.ROOT), pair.substring(eq + 1).trim());
                }
            }
            String tel = q.getOrDefault("tel", ""), operator = q.getOrDefault("operator", "");
            List<Object> records = new ArrayList<>();
            if (backend.login(q.getOrDefault("clientmob", ""), q.getOrDefault("clientpin", "")) != null) {
                for (String[] row : backend.section("electricity")) {
                    if (row[0].equalsIgnoreCase(operator) && row[1].equals(tel)) {
                        records.add(Json.obj("CustomerName", row[2], "Billamount", row[3], "Billdate", row[4], "Duedate", row[5]));
                    }
                }
            }
            return Json.write(Json.obj("tel", tel, "operator", operator, "status", records.isEmpty() ? "0" : "1", "records", records));
        });

        // BP <operator> <consumer no>-<field>-<field>-<name>-<mobile> <amount> <PIN>
        backend.command("apis", "BP", r -> {
            String[] t = r.get("message").trim().split("\\s+");
            String[] f = t.length == 5 ? t[2].split("-") : new String[0];
            if (f.length != 5) {
                return "Invalid Format. BP <operator> <consumer no>-<field>-<field>-<name>-<mobile> <amount> <PIN>";
            }
            Backend.User user = backend.login(r.get("Mob"), t[4]);
            if (user == null) {
                return "Invalid Mobile Number or PIN";
            }
            double amount;
            try {
                amount = Double.parseDouble(t[3]);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return "Invalid Amount";
            }
            synchronized (backend) {
                Backend.Txn txn = backend.record(user, "BP", amount, true);
                if (txn == null) {
                    return "Insufficient Balance. Your balance is Rs " + Backend.money(user.balance);
                }
                txn.operator = t[1];
                txn.number = f[0];
                txn.fields.put("Source", r.get("source"));
                return "Bill Payment " + txn.status + ". TxnId " + txn.id + ", " + t[1] + " " + f[0] + ", Rs "
                        + Backend.money(amount) + ". Balance Rs " + Backend.money(user.balance);
            }
        });
    }

    /** One row of the report, every key the app reads. */
    private static Map<String, Object> row(Backend.Txn t) {
        String status = t.status.toUpperCase(Locale.ROOT);
        String id = t.id.replaceAll("\\D", "");
        return Json.obj("ServiceName", t.operator.isEmpty() ? t.kind : t.operator, "MobileNo", t.number,
                "OpeningBal", t.openingBalance, "Amount", t.amount, "ClosingBal", t.closingBalance,
                "Commission", Backend.money(t.commission), "Surcharge", Double.valueOf(t.fields.getOrDefault("Surcharge", "0")),
                "PSurcharge", t.fields.getOrDefault("PSurcharge", "0"), "Incentive", t.commission,
                "RechargeType", t.kind, "RequestDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t.time)),
                "Id", id.isEmpty() ? 0 : Integer.parseInt(id), "TransactionId", t.id,
                "ClientTxid", t.fields.getOrDefault("ClientTxid", ""), "Source", t.fields.getOrDefault("Source", ""),
                "Circle", t.fields.getOrDefault("Circle", ""),
                // 1 success, 2 failed, 0 pending or other
                "Status", status.contains("SUCCESS") ? 1 : status.contains("FAIL") ? 2 : 0);
    }

    private ReportApi() {
    }
}
