// Plain sign-in stand-in for Facebook's com.facebook.FacebookException (not served).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
