/*
 * Wallet-load endpoints of the backend replacement (part of the stand-in backend, see Backend): the dealer-wise
 * payment gateway routing table, UPI collect requests (ICICIUPITransfer.asmx) and card-gateway orders
 * (RazorpayPG.asmx). A billing stand-in: no bank or gateway pays anything here, so a request stays pending and
 * an order unpaid. Only tests play the bank or gateway, through pay() and decline(); there is no route for it.
 */
package com.mobile.ibizwallet.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every pending load in a static map keyed by its id, and takes the Backend from register;
 * the helpers and pay, decline and log depend on that, so register must run first. open checks the
 * login, the Amount and the gateway's row in the gateways section (active flag, minimum, maximum)
 * before it records a Load. find returns a load only to its own user and gateway. pay credits a
 * UPI load at once. A card order is credited only when LoadBalance brings the matching paidRef,
 * and its set credit then refuses a second load. Changes to loads are made under a lock on the
 * backend.
 */
public final class LoadMoneyApi {

    /** A UPI collect request or a card-gateway order. */
    private static final class Load {
        final String id, mobile, gateway;
        final double amount;
        final long time = System.currentTimeMillis();
        String status = "PENDING";
        String qrRef = "";
        String paidRef = "";
        Backend.Txn credit;
        final List<String> log = new ArrayList<>();

        Load(String id, String mobile, String gateway, double amount) {
            this.id = id;
            this.mobile = mobile;
            this.gateway = gateway;
            this.amount = amount;
        }
    }

    private static final Map<String, Load> loads = new HashMap<>();
    private static Backend backend;

    static void register(final Backend b) {
        backend = b;
        b.route("/ReCharge/androidapi.asmx/DealerwisePaymentGatewayRoutingRuleTable", r -> {
            if (user(r) == null) {
                return AccountApi.status("False", "Invalid Mobile Number or PIN", null);
            }
            List<Object> rows = new ArrayList<>();
            for (String[] g : b.section("gateways")) {
                rows.add(Json.obj("Gateway", g[0], "IsActive", g[1], "MinAmount", g[2], "MaxAmount", g[3]));
            }
            return AccountApi.status("True", "Success", rows);
        });
        b.route("/ReCharge/ICICIUPITransfer.asmx/GenerateQrCode", r -> {
            Object load = open(r, "ICICIUPI", "UPI");
            if (!(load instanceof Load)) {
                return load;
            }
            Load upi = (Load) load;
            upi.qrRef = b.newCode(12);
            String[] payee = b.section("upipayee").get(0);
            String url = "upi://pay?pa=" + payee[0] + "&pn=" + URLEncoder.encode(payee[1], StandardCharsets.UTF_8).replace("+", "%20")
                    + "&tr=" + upi.id + "&am=" + Backend.money(upi.amount) + "&cu=INR";
            return Json.write(Json.obj("Status", "True", "Message", "QR Code generated",
                    "iCICIJsonGenQRResponseData", Json.obj("SystemTransactionId", upi.id, "Url", url)));
        });
        b.route("/ReCharge/ICICIUPITransfer.asmx/StatusCheckfromBank", r -> {
            Backend.User user = user(r);
            synchronized (b) {
                Load upi = find(user, r.get("systemtransactionId"), "ICICIUPI");
                if (upi == null) {
                    return AccountApi.status("False", "Transaction not found", null);
                }
                String payer = upi.status.equals("SUCCESS")
                        ? "{\"PayerName\":\"" + user.name + "\"||\"PayerVA\":\"" + user.mobile + "@upi\"}" : "";
                return Json.write(Json.obj("Status", "True", "Message", upi.status.equals("SUCCESS") ? "Wallet loaded successfully"
                        : upi.status.equals("FAILED") ? "Payment declined" : "Payment not received yet",
                        "iCICIJsonGenQRResponseData", Json.obj("Status", upi.status, "Id", upi.id, "QrTxID", upi.qrRef,
                                "Amount", Backend.money(upi.amount), "NewBalance", Backend.money(user.balance),
                                "BankRefNo", upi.paidRef, "CreatedDate", "/Date(" + upi.time + ")/", "Response", payer)));
            }
        });
        b.route("/ReCharge/RazorpayPG.asmx/ChargeTable", r -> {
            if (user(r) == null) {
                return AccountApi.status("False", "Invalid Mobile Number or PIN", null);
            }
            List<Object> rows = new ArrayList<>();
            for (String[] c : b.section("cardcharges")) {
                rows.add(Json.obj("PayBy", c[0], "Type", c[1], "MinAmount", c[2], "MaxAmount", c[3], "Charges", c[4], "Commission", c[5]));
            }
            return AccountApi.status("True", "Success", rows);
        });
        b.route("/ReCharge/RazorpayPG.asmx/RequestOrderID", r -> {
            Object load = open(r, "RAZORPAY", "order_");
            if (!(load instanceof Load)) {
                return load;
            }
            return AccountApi.status("True", "Order created",
                    Json.obj("OrderId", ((Load) load).id, "EmailId", user(r).email));
        });
        b.route("/ReCharge/RazorpayPG.asmx/DMRLog", r -> {
            synchronized (b) {
                Load order = find(user(r), r.get("Request"), "RAZORPAY");
                if (order == null) {
                    return AccountApi.status("False", "Order not found", null);
                }
                order.log.add(r.get("Response"));
                return AccountApi.status("True", "Logged", null);
            }
        });
        b.route("/ReCharge/RazorpayPG.asmx/LoadBalance", r -> {
            synchronized (b) {
                Load order = find(user(r), r.get("orderId"), "RAZORPAY");
                if (order == null) {
                    return AccountApi.status("False", "Order not found", null);
                }
                if (!order.status.equals("SUCCESS") || !order.paidRef.equals(r.get("paymentId"))) {
                    return AccountApi.status("False", "Payment not received for order " + order.id, null);
                }
                if (order.credit != null) {
                    return AccountApi.status("False", "Wallet already loaded for order " + order.id, null);
                }
                Backend.Txn txn = credit(order);
                return AccountApi.status("True", "Wallet loaded with Rs " + Backend.money(order.amount)
                        + ". New balance Rs " + Backend.money(txn.closingBalance), null);
            }
        });
    }

    /** The user of the request's MobileNo and PinNo, or null. */
    private static Backend.User user(Backend.Request r) {
        return backend.login(r.get("MobileNo"), r.get("PinNo"));
    }

    /** Records a pending load of the request's Amount through gateway, or gives the refusal. */
    private static Object open(Backend.Request r, String gateway, String idPrefix) {
        Backend.User user = user(r);
        if (user == null) {
            return AccountApi.status("False", "Invalid Mobile Number or PIN", null);
        }
        double amount;
        try {
            amount = Double.parseDouble(r.get("Amount"));
        } catch (NumberFormatException e) {
            return AccountApi.status("False", "Invalid Amount", null);
        }
        for (String[] g : backend.section("gateways")) {
            if (g[0].equals(gateway)) {
                if (!g[1].equals("true")) {
                    return AccountApi.status("False", "Payment gateway is not active", null);
                }
                if (amount < Double.parseDouble(g[2]) || amount > Double.parseDouble(g[3])) {
                    return AccountApi.status("False", "Load wallet amount should be minimum Rs " + g[2] + " to maximum Rs " + g[3], null);
                }
                synchronized (backend) {
                    Load load = new Load(backend.newId(idPrefix), user.mobile, gateway, amount);
                    loads.put(load.id, load);
                    return load;
                }
            }
        }
        return AccountApi.status("False", "Payment gateway not available", null);
    }

    private static Load find(Backend.User user, String id, String gateway) {
        Load load = loads.get(id);
        return user != null && load != null && load.mobile.equals(user.mobile) && load.gateway.equals(gateway) ? load : null;
    }

    /** Credits the load's amount to its user's wallet and records it. */
    private static Backend.Txn credit(Load load) {
        Backend.User user = backend.user(load.mobile);
        Backend.Txn txn = backend.record(user, "Wallet Load", load.amount, false);
        user.balance += load.amount;
        txn.closingBalance = user.balance;
        txn.operator = load.gateway;
        txn.operatorRef = load.paidRef;
        load.credit = txn;
        return txn;
    }

    /**
     * For tests only, as the bank or gateway would: the request or order id is paid. A UPI payment is credited
     * at once; an order when the app asks LoadBalance with the returned payment id.
     */
    public static String pay(String id) {
        synchronized (backend) {
            Load load = loads.get(id);
            load.status = "SUCCESS";
            load.paidRef = load.gateway.equals("RAZORPAY") ? "pay_" + backend.newCode(14) : backend.newCode(12);
            if (load.gateway.equals("ICICIUPI")) {
                credit(load);
            }
            return load.paidRef;
        }
    }

    /** For tests only, as the bank would: the payer declined the request. */
    public static void decline(String id) {
        synchronized (backend) {
            loads.get(id).status = "FAILED";
        }
    }

    /** What the app logged (DMRLog) for an order, in order. */
    public static List<String> log(String orderId) {
        synchronized (backend) {
            return new ArrayList<>(loads.get(orderId).log);
        }
    }

    private LoadMoneyApi() {
    }
}
