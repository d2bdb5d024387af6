/*
 * Event posted over EventBus after a signature upload, holding the message id and a result text.
 */
package com.selleto.communicate.sign;

public class SignEvent {
    public int id;
    public String result;

    public SignEvent(int id, String result) {
        this.id = id;
        this.result = result;
    }

}
