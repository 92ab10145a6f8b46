/*
 * Device verification, PIN reminder, sign-up, store page and push-registration server of the backend
 * replacement (part of the stand-in backend, see Backend). Codes and PINs it sends go to Backend.sms.
 */
package com.mobile.ibizwallet.backend;

import java.util.LinkedHashMap;

final class AccountExtraApi {

    static void register(final Backend backend) {
        // SendOTP and ResendOTP: a new OTP for this user's device key, sent by SMS
        Backend.Route sendOtp = r -> {
            Backend.User user = backend.login(r.get("MobileNo"), r.get("PinNo"));
            if (user == null) {
                return AccountApi.status("False", "Invalid Mobile Number or PIN", null);
            }
            String otp = backend.newCode(6);
            synchronized (backend) {
                user.details.put("OTP " + r.get("ApiAuthKey"), otp);
            }
            backend.sms(user.mobile, "Your OTP to verify your device is " + otp);
            return AccountApi.status("True", "OTP sent to your registered mobile number.", null);
        };
        backend.route("/ReCharge/AndroidAPI.asmx/SendOTP", sendOtp);
        backend.route("/ReCharge/AndroidAPI.asmx/ResendOTP", sendOtp);
        backend.route("/ReCharge/AndroidAPI.asmx/VerifyDevice", r -> {
            Backend.User user = backend.login(r.get("MobileNo"), r.get("PinNo"));
            if (user == null) {
                return AccountApi.status("False", "Invalid Mobile Number or PIN", null);
            }
            String key = r.get("ApiAuthKey");
            synchronized (backend) {
                String otp = user.details.get("OTP " + key);
                if (otp == null || !otp.equals(r.get("OTP"))) {
                    return AccountApi.status("False", "Invalid OTP, please try again.", null);
                }
                user.details.remove("OTP " + key);
                if (!user.devices.contains(key)) {
                    user.devices.add(key);
                }
            }
            return AccountApi.status("True", "Device verified.", null);
        });

        backend.command("apis", "Rstpin", r -> {
            Backend.User user = backend.user(r.get("Mob"));
            if (user == null) {
                return "Mobile number " + r.get("Mob") + " is not registered.";
            }
            backend.sms(user.mobile, "Your PIN is " + user.pin);
            return "Your PIN has been sent to your registered mobile number.";
        });

        backend.route("/Recharge/AndroidApi.asmx/GetUserName", r -> userNamed(backend, r.get("UserName")) == null
                ? AccountApi.status("True", "User name available", null)
                : AccountApi.status("False", "User name already exists", null));
        // Direct sign-up. Mob and pin are fixed in the app's form, not the new user's: the new user's PIN is
        // made here and sent to the new mobile number by SMS.
        backend.command("apiandroid", "RegAcDirect", r -> {
            String mobile = r.get("mobileno");
            String userName = r.get("username");
            Backend.User user;
            synchronized (backend) {
                if (!mobile.matches("\\d{10}")) {
                    return "Invalid mobile number.";
                }
                if (backend.user(mobile) != null) {
                    return "Mobile number " + mobile + " is already registered.";
                }
                if (userName.isEmpty() || userNamed(backend, userName) != null) {
                    return "User name " + userName + " is not available.";
                }
                user = backend.addUser(mobile);
                user.pin = backend.newCode(4);
                user.name = (r.get("firstname") + " " + r.get("lastname")).trim();
                user.type = "Retailer";
                user.userName = userName;
                user.email = r.get("emailid");
                for (String field : new String[] {"address", "city", "pancardno", "aadharno"}) {
                    user.details.put(field, r.get(field));
                }
            }
            backend.sms(mobile, "Welcome " + user.name + ", your user name is " + userName + " and your PIN is " + user.pin);
            return "Registration successful. Your PIN has been sent to " + mobile + ".";
        });

        // the store's page of the app (plain HTTP), showing the version given in the data file
        backend.route("/store/apps/details", r -> new Backend.Reply(200, "text/html; charset=utf-8",
                "<html><body><div><div>Current Version</div><span>" + backend.section("store").get(0)[0]
                        + "</span></div></body></html>"));

        // the push-registration server: 999 and a "Header" header when the id is already registered, 400 without one
        backend.route("/register", r -> {
            if (r.get("regId").isEmpty()) {
                return new Backend.Reply(400, "text/plain", "regId is required");
            }
            synchronized (backend) {
                if (backend.pushRegistrations.containsKey(r.get("regId"))) {
                    return new Backend.Reply(999, "text/plain", "").header("Header", "Device already registered.");
                }
                backend.pushRegistrations.put(r.get("regId"), new LinkedHashMap<>(r.params));
            }
            return "Registered";
        });
        backend.route("/unregister", r -> {
            if (r.get("regId").isEmpty()) {
                return new Backend.Reply(400, "text/plain", "regId is required");
            }
            synchronized (backend) {
                return backend.pushRegistrations.remove(r.get("regId")) == null ? "Not registered" : "Unregistered";
            }
        });
    }

    private static Backend.User userNamed(Backend backend, String userName) {
        for (Backend.User user : backend.users()) {
            if (userName.equalsIgnoreCase(user.userName)) {
                return user;
            }
        }
        return null;
    }

    private AccountExtraApi() {
    }
}
