/*
 * Pairs an integer code, kept by IntHolder, with a message text.
 */
package com.tellalin.pocketmoney;

class MessageResponse extends IntHolder {
    String message = null;

    public MessageResponse(int code, String message) {
        super(code);
        this.message = message;
    }

}
