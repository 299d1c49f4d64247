// Stand-in for the AdMob adapter class: only its name is used, as the key of a request's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
