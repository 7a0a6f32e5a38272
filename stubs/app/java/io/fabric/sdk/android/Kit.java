// Plain sign-in stand-in for Fabric's io.fabric.sdk.android.Kit (not served): a part started through Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
