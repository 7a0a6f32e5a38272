// Plain sign-in stand-in for Facebook's com.facebook.CallbackManager (not served): the sign-in answers need no activity result here.
package com.facebook;

public interface CallbackManager {
}
