/*
 * Contract for a wrapper whose SDK handles both account and payment, so SDKManager can find it as
 * either kind.
 */
package com.alsalin.sdkbase;

public interface IAccountPayFunc extends ISDKFunc, IPayFunc {
}
