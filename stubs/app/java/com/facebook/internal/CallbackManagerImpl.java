// Plain sign-in stand-in for Facebook's com.facebook.internal.CallbackManagerImpl (not served).
package com.facebook.internal;

import com.facebook.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {
}
