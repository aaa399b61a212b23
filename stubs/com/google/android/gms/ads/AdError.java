// Stand-in for the AdMob SDK (an ad service, not rebuilt here): loads always succeed with an empty ad.
package com.google.android.gms.ads;

/**
 * No code or message here, unlike the SDK's AdError.
 */
public class AdError {}
