/*
 * Holds a contact-form message as four strings, set once by the full constructor and read through
 * getters.
 */
package com.telrilia.cartable.model;

/**
 * A message sent from the contact form. The no-argument constructor lets the database read it
 * back.
 */
public class Message {

    /**
     * When a stored message is read back, the database maps these fields through the getter names.
     */
    private String type, email, date, message;

    public Message() {
    }

    public Message(String type, String email, String date, String message) {
        this.type = type;
        this.email = email;
        this.date = date;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
