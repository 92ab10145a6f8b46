/*
 * Money-transfer endpoints of the backend replacement (part of the stand-in backend, see Backend): one sender
 * registry for both services (moneyTransfer.asmx and gomoneytransfer.asmx), beneficiaries added and deleted with
 * an OTP sent by SMS, transfers that check the PIN, the balance and the sender's limit and are recorded, and the
 * lists, status checks and reports read from those records. Banks, IFSC branches, charges, limits and gateways
 * come from data.txt. IMPS transfers succeed at once; the stand-in bank settles a NEFT transfer (recorded as
 * pending) when its status is checked.
 */
package com.mobile.ibizwallet.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each register call builds one instance whose senders and pending maps are shared by all its
 * routes and changed under a lock on the backend. user accepts a request only if its ApiAuthKey is
 * among the user's devices. A sender is enrolled unverified with the first dmtlimits value as its
 * limit, and becomes verified when the SMS OTP matches. Beneficiary changes wait in pending under
 * a new OTP id until VerifyOTP applies and removes them. MoneyTransfer debits the amount plus
 * charge, the larger of a minimum and a percentage rounded to paise, lowers the sender's limit and
 * stores the reply fields that TransactionList, StatusCheck and the report read back.
 */
final class MoneyTransferApi {

    private static final String DMR = "/ReCharge/moneyTransfer.asmx/";
    private static final String GO = "/ReCharge/gomoneytransfer.asmx/";
    private static final String DENIED = "Invalid Mobile Number or PIN";

    /** A sender (remitter) of transfers; registered through either service, known to both. */
    private static final class Sender {
        final String mobile;
        String name;
        String otp;
        boolean verified;
        double limit;
        final Map<String, Map<String, Object>> beneficiaries = new LinkedHashMap<>();

        Sender(String mobile) {
            this.mobile = mobile;
        }
    }

    /** A beneficiary's addition or deletion, waiting for the OTP sent to its sender. */
    private static final class Pending {
        final Sender sender;
        final String otp;
        final Map<String, Object> beneficiary;
        final boolean add;

        Pending(Sender sender, String otp, Map<String, Object> beneficiary, boolean add) {
            this.sender = sender;
            this.otp = otp;
            this.beneficiary = beneficiary;
            this.add = add;
        }
    }

    private final Backend backend;
    private final Map<String, Sender> senders = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();

    private MoneyTransferApi(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        new MoneyTransferApi(backend).routes();
    }

    private void routes() {
        backend.route(DMR + "ValidateCustomer", r -> {
            if (user(r) == null) {
                return AccountApi.status("False", DENIED, "");
            }
            Sender s = sender(r.get("MobileNumber"));
            boolean known = s != null && s.verified;
            return AccountApi.status("True", known ? "Customer found." : "Customer not registered.",
                    Json.obj("Status", known ? "True" : "False"));
        });
        backend.route(DMR + "RegisterCustomer", r -> {
            String mobile = r.get("MobileNumber");
            if (user(r) == null) {
                return AccountApi.status("False", DENIED, "");
            }
            if (!mobile.matches("\\d{10}") || r.get("Name").isBlank()) {
                return AccountApi.status("False", "Invalid Mobile Number or Name.", "");
            }
            synchronized (backend) {
                Sender s = senders.get(mobile);
                if (s != null) {
                    return s.verified ? AccountApi.status("False", "Customer already registered.", "")
                            : AccountApi.status("True", "OTP already sent.", Json.obj("Status", "False"));
                }
                s = new Sender(mobile);
                s.name = r.get("Name").trim();
                s.limit = Double.parseDouble(backend.section("dmtlimits").get(0)[0]);
                senders.put(mobile, s);
                sendOtp(s);
                return AccountApi.status("True", "Customer enrolled.", Json.obj("Status", "True"));
            }
        });
        backend.route(DMR + "ResendOTP", r -> {
            Sender s = sender(r.get("MobileNumber"));
            if (user(r) == null || s == null || s.verified) {
                return AccountApi.status("False", "No registration is waiting for an OTP.", "");
            }
            sendOtp(s);
            return AccountApi.status("True", "OTP sent.", null);
        });
        backend.route(DMR + "VerifyCustomer", r -> {
            Sender s = sender(r.get("MobileNumber"));
            if (user(r) == null || s == null || s.verified) {
                return AccountApi.status("False", "No registration is waiting for an OTP.", "");
            }
            synchronized (backend) {
                boolean ok = s.otp.equals(r.get("OTP"));
                s.verified = ok;
                return AccountApi.status("True", "OTP checked.", Json.obj("Status", ok ? "True" : "False",
                        "Message", ok ? "Customer verified successfully." : "Invalid OTP."));
            }
        });

        backend.route(GO + "ValidateCustomer", r -> {
            if (user(r) == null) {
                return Json.write(Json.obj("status", "False", "message", DENIED));
            }
            synchronized (backend) {
                Sender s = senders.get(r.get("MobileNumber"));
                if (s == null || !s.verified) {
                    return Json.write(Json.obj("status", "True", "message", "Customer not registered.",
                            "data", Json.obj("status", "False")));
                }
                return Json.write(Json.obj("status", "True", "message", "Customer found.", "data", Json.obj("status", "True",
                        "data", Json.obj("remaining_limit", Backend.money(s.limit),
                                "beneficiary", new ArrayList<>(s.beneficiaries.values())))));
            }
        });
        backend.route(GO + "BankList", r -> {
            if (user(r) == null) {
                return AccountApi.status("False", DENIED, "");
            }
            List<Object> banks = new ArrayList<>();
            for (String[] bank : backend.section("dmtbanks")) {
                banks.add(Json.obj("bank_id", bank[0], "bank_name", bank[1], "bank_code", bank[2], "is_without_ifsc", bank[3]));
            }
            return AccountApi.status("True", "Bank List", banks);
        });
        backend.route(GO + "VarifyIFSC", r -> {
            String[] b = row("dmtbranches", 0, r.get("IFSC").trim());
            if (user(r) == null || b == null) {
                return AccountApi.status("False", "Invalid IFSC Code.", Json.obj("Data", null));
            }
            return AccountApi.status("True", "IFSC found.", Json.obj("Data", Json.obj("bank_name", b[1], "ifsc_code", b[0],
                    "branch_name", b[2], "branch_address", b[3], "branch_city", b[4], "branch_district", b[5],
                    "branch_state_name", b[6], "branch_contact_no", b[7])));
        });
        backend.route(GO + "AddBeneficiary", r -> {
            String[] bank = row("dmtbanks", 2, r.get("BankCode"));
            String ifsc = r.get("IFSC").trim().toUpperCase();
            String account = r.get("AccountNo").trim();
            if (user(r) == null) {
                return otpReply(false, DENIED, null);
            }
            if (bank == null || bank[3].equals("0") && (row("dmtbranches", 0, ifsc) == null || !ifsc.startsWith(bank[2]))) {
                return otpReply(false, "Invalid Bank or IFSC Code.", null);
            }
            synchronized (backend) {
                Sender s = senders.get(r.get("MobileNumber"));
                if (s == null || !s.verified) {
                    return otpReply(false, "Customer not registered.", null);
                }
                for (Map<String, Object> ben : s.beneficiaries.values()) {
                    if (ben.get("beneficiary_account_no").equals(account) && ben.get("beneficiary_bank_code").equals(bank[2])) {
                        return otpReply(false, "Beneficiary already exists.", null);
                    }
                }
                String name = r.get("BenName").trim();
                return askOtp(s, Json.obj("beneficiary_id", backend.newId("B"), "beneficiary_name", name,
                        "beneficiary_account_no", account, "beneficiary_ifsc_code", ifsc, "is_active", "1", "is_verified", "0",
                        "verification_available", "1", "delete_available", "1", "disabled_available", "0",
                        "enable_available", "0", "beneficiary_bank_code", bank[2]), true, "to add beneficiary " + name);
            }
        });
        backend.route(GO + "DeleteBeneficiary", r -> {
            synchronized (backend) {
                Map<String, Object> ben = beneficiary(r.get("MobileNumber"), r.get("BeneficiaryId"));
                if (user(r) == null || ben == null) {
                    return otpReply(false, "Beneficiary not found.", null);
                }
                return askOtp(senders.get(r.get("MobileNumber")), ben, false,
                        "to delete beneficiary " + ben.get("beneficiary_name"));
            }
        });
        backend.route(GO + "VerifyOTP", r -> {
            synchronized (backend) {
                Pending p = pending.get(r.get("TransactionId"));
                if (user(r) == null || p == null || !p.sender.mobile.equals(r.get("MobileNumber")) || !p.otp.equals(r.get("OTP"))) {
                    return Json.write(Json.obj("data", Json.obj("status", "False", "message", "Invalid OTP.")));
                }
                pending.remove(r.get("TransactionId"));
                String id = (String) p.beneficiary.get("beneficiary_id");
                if (p.add) {
                    p.sender.beneficiaries.put(id, p.beneficiary);
                } else {
                    p.sender.beneficiaries.remove(id);
                }
                return Json.write(Json.obj("data", Json.obj("status", "True",
                        "message", p.add ? "Beneficiary added successfully." : "Beneficiary deleted successfully.")));
            }
        });
        backend.route(GO + "BeneficiaryVerification", r -> {
            Backend.User user = user(r);
            if (user == null || !user.pin.equals(r.get("PinNumber"))) {
                return message("message", "Invalid PIN.");
            }
            synchronized (backend) {
                Map<String, Object> ben = beneficiary(r.get("MobileNumber"), r.get("BenId"));
                if (ben == null) {
                    return message("message", "Beneficiary not found.");
                }
                if ("1".equals(ben.get("is_verified"))) {
                    return message("message", "Beneficiary already verified.");
                }
                Backend.Txn txn = backend.record(user, "DMT Verification", Double.parseDouble(row("dmtgateways", 0, "GO")[2]), true);
                if (txn == null) {
                    return message("message", "Insufficient balance.");
                }
                txn.operator = "GO";
                txn.number = (String) ben.get("beneficiary_account_no");
                ben.put("is_verified", "1");
                ben.put("verification_available", "0");
                return message("message", "Beneficiary verified: " + ben.get("beneficiary_name"));
            }
        });
        backend.route(GO + "DMRCharges", r -> {
            int amount = amount(r.get("Amount"));
            boolean known = user(r) != null;
            if (!known || amount <= 0) {
                return Json.write(Json.obj("DMRCharge", "0.00", "Message", known ? "Invalid Amount" : DENIED));
            }
            return Json.write(Json.obj("DMRCharge", Backend.money(charge(amount)), "Message", "DMR Charge"));
        });
        backend.route(GO + "MoneyTransfer", r -> {
            Backend.User user = user(r);
            int amount = amount(r.get("Amount"));
            int largest = Integer.parseInt(backend.section("dmtlimits").get(0)[1]);
            String service = r.get("Service").toUpperCase();
            if (user == null || !user.pin.equals(r.get("PinNumber"))) {
                return message("Message", "Invalid PIN.");
            }
            if (amount <= 0 || amount > largest || !service.matches("IMPS|NEFT")) {
                return message("Message", "Invalid Amount or Service: one transfer is of 1 to " + largest + ".");
            }
            synchronized (backend) {
                Sender s = senders.get(r.get("SenderMobileNo"));
                Map<String, Object> ben = beneficiary(r.get("SenderMobileNo"), r.get("RecipientId"));
                if (ben == null) {
                    return message("Message", "Beneficiary not found.");
                }
                if (amount > s.limit) {
                    return message("Message", "Sender's limit exceeded: Rs." + Backend.money(s.limit) + " left.");
                }
                double charge = charge(amount);
                Backend.Txn txn = backend.record(user, "DMT", amount + charge, true);
                if (txn == null) {
                    return message("Message", "Insufficient balance.");
                }
                s.limit -= amount;
                txn.amount = amount;
                txn.operator = "GO";
                txn.number = (String) ben.get("beneficiary_account_no");
                txn.operatorRef = backend.newCode(12);
                txn.status = service.equals("IMPS") ? "SUCCESS" : "PENDING";
                Json.obj("MobileNo", s.mobile, "RecipientId", ben.get("beneficiary_id"), "recipient_name", ben.get("beneficiary_name"),
                        "accountno", txn.number, "ifsc", ben.get("beneficiary_ifsc_code"),
                        "bankName", row("dmtbanks", 2, (String) ben.get("beneficiary_bank_code"))[1], "ServiceName", service,
                        "TransactionId", backend.newId("GO"), "DMRCharge", Backend.money(charge))
                        .forEach((key, value) -> txn.fields.put(key, (String) value));
                return message("Message", (txn.status.equals("SUCCESS") ? "Transaction Successful." : "Transaction Initiated.")
                        + " Txn Id " + txn.id + ", Bank Ref " + txn.operatorRef);
            }
        });
        backend.route(GO + "TransactionList", r -> {
            Backend.User user = user(r);
            List<Object> rows = new ArrayList<>();
            for (Backend.Txn txn : user == null ? new ArrayList<Backend.Txn>() : backend.txns(user.mobile)) {
                if (txn.kind.equals("DMT") && r.get("SenderMobileno").equals(txn.fields.get("MobileNo"))) {
                    rows.add(row(txn));
                }
            }
            return Json.write(Json.obj("status", user == null ? "False" : "True", "message", "Transactions", "data", rows));
        });
        backend.route(GO + "StatusCheck", r -> {
            Backend.User user = user(r);
            Backend.Txn txn = backend.txn(r.get("RechargeId"));
            if (user == null || txn == null || !txn.mobile.equals(user.mobile) || !txn.kind.equals("DMT")
                    || !r.get("TransactionId").equals(txn.fields.get("TransactionId"))) {
                return AccountApi.status("False", "Transaction not found.", "");
            }
            synchronized (backend) {
                txn.status = "SUCCESS";
            }
            return AccountApi.status("True", "Status", Json.obj("Message", "Transaction Success. Bank Ref No " + txn.operatorRef));
        });

        backend.route("/Recharge/MoneyTransfer.asmx/DMRGateWay", r -> {
            if (user(r) == null) {
                return AccountApi.status("False", DENIED, "");
            }
            List<Object> gateways = new ArrayList<>();
            for (String[] g : backend.section("dmtgateways")) {
                gateways.add(Json.obj("DMRGatewayName", g[0], "IsActive", Boolean.parseBoolean(g[1]), "DMRVerificationCharges", g[2]));
            }
            return Json.write(gateways);
        });
        backend.route("/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay", r -> {
            Backend.User user = user(r);
            if (user == null) {
                return AccountApi.status("False", DENIED, Json.list());
            }
            LocalDate from = LocalDate.parse(r.get("StartDate")), to = LocalDate.parse(r.get("EndDate"));
            List<Object> rows = new ArrayList<>();
            for (Backend.Txn txn : backend.txns(user.mobile)) {
                LocalDate day = Instant.ofEpochMilli(txn.time).atZone(ZoneId.systemDefault()).toLocalDate();
                if (txn.kind.equals("DMT") && !day.isBefore(from) && !day.isAfter(to)
                        && (r.get("DMRGateway").equalsIgnoreCase("All") || r.get("DMRGateway").equalsIgnoreCase(txn.operator))) {
                    rows.add(row(txn));
                }
            }
            return AccountApi.status("True", "Transactions", rows);
        });
    }

    /** The logged-in user of the request (MobileNo, PinNo, a known ApiAuthKey), or null. */
    private Backend.User user(Backend.Request r) {
        Backend.User user = backend.login(r.get("MobileNo"), r.get("PinNo"));
        return user != null && user.devices.contains(r.get("ApiAuthKey")) ? user : null;
    }

    private Sender sender(String mobile) {
        synchronized (backend) {
            return senders.get(mobile);
        }
    }

    private Map<String, Object> beneficiary(String sender, String id) {
        Sender s = senders.get(sender);
        return s == null || !s.verified ? null : s.beneficiaries.get(id);
    }

    /** The row of a data section whose column holds value (ignoring case), or null. */
    private String[] row(String section, int column, String value) {
        for (String[] row : backend.section(section)) {
            if (row[column].equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    private void sendOtp(Sender s) {
        s.otp = backend.newCode(6);
        backend.sms(s.mobile, "OTP " + s.otp + " to register for money transfer.");
    }

    /** Keeps the beneficiary's change until the OTP sent to the sender comes back with its transaction id. */
    private String askOtp(Sender s, Map<String, Object> ben, boolean add, String what) {
        String id = backend.newId("OTP");
        String otp = backend.newCode(6);
        pending.put(id, new Pending(s, otp, ben, add));
        backend.sms(s.mobile, "OTP " + otp + " " + what + ".");
        return otpReply(true, "OTP sent", Json.obj("status", "1", "message", "OTP sent", "otp_status", "1",
                "remarks", "to " + s.mobile, "trans_id", id));
    }

    private static String otpReply(boolean ok, String message, Object data) {
        return Json.write(Json.obj("data", Json.obj("status", ok ? "True" : "False", "message", message, "data", data == null ? "" : data)));
    }

    private static String message(String key, String text) {
        return Json.write(Json.obj(key, text));
    }

    private static int amount(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The charge on a transfer: a percentage of it, at least a minimum (data section dmtcharges). */
    private double charge(int amount) {
        String[] c = backend.section("dmtcharges").get(0);
        return Math.max(Double.parseDouble(c[1]), Math.round(amount * Double.parseDouble(c[0])) / 100.0);
    }

    /** A transfer as the lists and the report show it. */
    private Map<String, Object> row(Backend.Txn txn) {
        Map<String, Object> row = Json.obj("Id", txn.id, "RechargeId", txn.id, "Amount", String.valueOf((long) txn.amount),
                "CreatedDate", "/Date(" + txn.time + ")/", "BankRefrenceNo", txn.operatorRef,
                "TransactionStatus", txn.status.equals("SUCCESS") ? "7" : "5", "recipient_id_type", txn.operator,
                "recipient_mobile", "", "CreatedBy", txn.mobile, "CreateByUserName", backend.user(txn.mobile).userName);
        row.putAll(txn.fields);
        return row;
    }
}
