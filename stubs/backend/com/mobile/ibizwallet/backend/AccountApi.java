/* Log-in and account endpoints of the backend replacement (part of the stand-in backend, see Backend). */
package com.mobile.ibizwallet.backend;

import java.util.Map;

final class AccountApi {

    static void register(final Backend backend) {
        backend.route("/ReCharge/AndroidApi.asmx/Authentication", r -> {
            Backend.User user = backend.login(r.get("MobileNo"), r.get("PinNo"));
            if (user == null) {
                return status("False", "Invalid Mobile Number or PIN", Json.list());
            }
            if (!user.devices.contains(r.get("ApiAuthKey"))) {
                return status("False", "Invalid ApiAuthKey", Json.list());
            }
            return status("True", "Login Successful",
                    Json.list(Json.obj("Type", user.type, "UserName", user.name, "Balance", Backend.money(user.balance))));
        });
        backend.route("/ReCharge/AndroidApi.asmx/FCMRegistration", r -> {
            Backend.User user = backend.login(r.get("MobileNo"), r.get("PinNo"));
            if (user == null) {
                return status("False", "Invalid Mobile Number or PIN", null);
            }
            synchronized (backend) {
                user.details.put("ImeiNumber", r.get("ImeiNumber"));
                user.details.put("FCMKey", r.get("FCMKey"));
            }
            return status("True", "FCM Key Registered", null);
        });
        backend.route("/PrivacyPolicy.html", r -> new Backend.Reply(200, "text/html; charset=utf-8",
                "<html><body><h1>Privacy Policy</h1>" + backend.section("privacy").get(0)[0] + "</body></html>"));
    }

    /** {"Status":…,"Message":…[,"Data":…]} */
    static String status(String status, String message, Object data) {
        Map<String, Object> reply = Json.obj("Status", status, "Message", message);
        if (data != null) {
            reply.put("Data", data);
        }
        return Json.write(reply);
    }

    private AccountApi() {
    }
}
