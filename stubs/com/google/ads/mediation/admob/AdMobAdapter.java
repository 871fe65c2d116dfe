// Stand-in for the AdMob mediation adapter of Google's ads SDK, which no registry here serves:
// only its class is used, as the key of the ad request's extras.
package com.google.ads.mediation.admob;

/**
 * Empty, unlike the SDK's adapter class.
 */
public class AdMobAdapter {
}
