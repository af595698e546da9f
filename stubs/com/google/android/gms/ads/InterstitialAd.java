// Stand-in for the AdMob SDK's InterstitialAd: it loads nothing and never reports an ad as loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd{

    public InterstitialAd(Context context){}

    public void loadAd(AdRequest request){}

    /**
     * Always false, unlike the SDK once loaded.
     */
    public boolean isLoaded(){ return false; }

    public void show(){}
}
