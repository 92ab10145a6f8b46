package com.mobile.ibizwallet.recharge;

/** A pushed message kept in the inbox; dateTime is the time it came, in epoch milliseconds. */
public class FcmMessage {

    private final String title;
    private final String message;
    private final String sender;
    private final String dateTime;

    public FcmMessage(String title, String message, String sender, String dateTime) {
        this.title = title;
        this.message = message;
        this.sender = sender;
        this.dateTime = dateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getDateTime() {
        return dateTime;
    }
}
