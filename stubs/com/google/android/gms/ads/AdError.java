/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves and no ad network answers:
 * only the members that Baslangic calls. No ad ever loads.
 */
package com.google.android.gms.ads;

public class AdError {
}
