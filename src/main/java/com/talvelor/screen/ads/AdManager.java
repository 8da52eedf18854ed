/*
 * Static registry of native ad views, one per ad name, built from config entries by name prefix.
 * It loads all of them, sets a listener on each, and picks one ready view to show: the
 * highest-priority ready ads are kept and one is chosen at random by weight.
 */
package com.talvelor.screen.ads;

import android.content.Context;

import com.talvelor.screen.data.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdManager {
	/**
	 * Keyed by AdInfo name; each name maps to one view for the life of the registry, until destroy
	 * clears it.
	 */
	private static Map adViews = new HashMap();

	public static void destroy() {
		for (Object adView : adViews.values()) {
			((NativeAdViewBase) adView).destroy();
		}

		adViews.clear();
	}

	private static NativeAdViewBase getAdViewBase(AdInfo info) {
		String name = info.getName();
		// Prefixes are tested in order and case-insensitively: "AdMob_main" gives an AdMob view,
		// and "advancedadmob" reaches its own branch because it does not start with "admob". Names
		// that match no prefix give null, which initAd skips.
		return name.toLowerCase().startsWith("admob")?new NativeAdViewAdmob(info):(name.toLowerCase().startsWith("mopub")?new NativeAdViewMopub(info):(name.toLowerCase().startsWith("facebook")?new NativeAdViewFacebook(info):(name.toLowerCase().startsWith("applovin")?new NativeAdApplovin(info):(name.toLowerCase().startsWith("advancedadmob")?new NativeAdViewAdvanced(info):
		null))));
	}

	public static NativeAdViewBase getReadyAdView() {
		List readyViews = new ArrayList();

		for (Iterator iterator = adViews.values().iterator(); iterator.hasNext(); ) {
			NativeAdViewBase adView = (NativeAdViewBase)iterator.next();
			if(adView.isReady()) {
				readyViews.add(adView);
			}
		}

		// No ready view gives null, and a single ready view is returned without sorting or
		// weighting.
		if(readyViews.size()<1){
			return null;
		} else if(readyViews.size()==1){
			return (NativeAdViewBase)readyViews.get(0);
		}

		Collections.sort(readyViews,new AdCompareListener());
		ArrayList ready=new ArrayList();
		int maxpri=0;

		// Keeps each entry whose priority is at least the largest seen so far. When the sort puts
		// higher priorities first, this keeps the tied top entries; for example, priorities 5, 5,
		// 3 keep the two fives.
		for(int i=0;i<readyViews.size();i++){
			if(((NativeAdViewBase)readyViews.get(i)).getAdInfo().getPriority()>=maxpri){
				maxpri=((NativeAdViewBase)readyViews.get(i)).getAdInfo().getPriority();
				ready.add(readyViews.get(i));
			}
		}

		if(ready.size()==1){
			return (NativeAdViewBase)ready.get(0);
		}

		// pick one of the top-priority ads at random, weighted by each ad's weight
		int weights[]=new int[ready.size()];
		int weightSum=0;
		for(int i=0;i<ready.size();i++){
			weights[i]=((NativeAdViewBase)ready.get(i)).getAdInfo().getWeight();
			weightSum+= weights[i];
		}

		// With weights 2 and 3, ran is 0 to 4. Values 0 to 1 pick the first ad and 2 to 4 pick the
		// second. If all weights are zero, the first ad is picked.
		int ran=(int)(weightSum*Math.random());
		int sum=0;

		for(int i=0;i<weights.length;i++){
			sum+=weights[i];
			if(ran<sum){
				return (NativeAdViewBase)ready.get(i);
			}
		}

		return (NativeAdViewBase)ready.get(0);
	}


	public static void initAd(ArrayList adInfos) {
		// A null or empty list changes nothing. A name already registered keeps its existing view,
		// so repeated calls with the same config add only new sources.
		if(adInfos!=null && adInfos.size()>0){
			for (int i = 0; i < adInfos.size(); i++) {
				AdInfo info = (AdInfo) adInfos.get(i);
				String name = info.getName();
				if (!adViews.containsKey(name)) {
					NativeAdViewBase base = getAdViewBase(info);
					if(base!=null){
						adViews.put(name, base);
					}
				}
			}
		}
	}

	/**
	 * Asks every registered view to load; each view decides whether a request is already pending.
	 */
	public static void loadAd(Context context) {
		Iterator iterator = adViews.values().iterator();

		while(iterator.hasNext()) {
			((NativeAdViewBase)iterator.next()).loadAd(context);
		}

	}

	public static void setAdListener(NativeAdListener listener) {
		Iterator iterator = adViews.values().iterator();

		while(iterator.hasNext()) {
			((NativeAdViewBase)iterator.next()).setAdListener(listener);
		}

	}
}
