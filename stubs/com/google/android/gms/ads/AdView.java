// Stand-in for the Google Mobile Ads SDK's banner view: the app only declares fields of this type.
package com.google.android.gms.ads;

public final class AdView {
}
