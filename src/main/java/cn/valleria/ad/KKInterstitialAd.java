/*
 * Shows one full-screen interstitial ad, picking AdMob, Baidu or Domob by a weighted random draw
 * over the online config parameter "InterstitialRates". Each network method creates or reuses its
 * ad, attaches a listener and starts loading; the listener shows the ad as soon as it is ready and
 * records it in currentInterstitial. A load failure from AdMob or Baidu switches once to the other
 * of those two. There is no timer, so a load that never finishes triggers nothing. The Baidu and
 * Domob paths cast the context to Activity.
 */
package cn.valleria.ad;

import android.app.Activity;
import android.content.Context;

import cn.valleria.color.R;
import cn.domob.android.ads.AdManager;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class KKInterstitialAd {

	private InterstitialAd baiduInterstitial;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private cn.domob.android.ads.InterstitialAd domobInterstitial;
	/**
	 * The ad that was last shown, of whichever network; null until one is ready, which is what
	 * validateLoadingResult tests.
	 */
	private Object currentInterstitial;

	private enum KKInterstitialAdType {
		KKInterstitialAdTypeNone, KKInterstitialAdTypeAdmob, KKInterstitialAdTypeBaidu, KKInterstitialAdTypeDomob
	}

	/**
	 * Network of the latest load request; decides the fallback target.
	 */
	private KKInterstitialAdType interstitialAdType = KKInterstitialAdType.KKInterstitialAdTypeNone;
	private Context context;
	/**
	 * Set on the first fallback attempt; for the Domob type it is set without loading anything.
	 */
	private boolean hasValidatedLoadingResult=false;
	
	public KKInterstitialAd(Context context) {
		this.context = context;
	}

	
	// Falls back to the other network once if nothing has been shown yet
	private void validateLoadingResult() {
		if (currentInterstitial==null&&!hasValidatedLoadingResult) {
			if (interstitialAdType==KKInterstitialAdType.KKInterstitialAdTypeAdmob) {
				showBaiduInterstitial();
			}
			else if (interstitialAdType==KKInterstitialAdType.KKInterstitialAdTypeBaidu) {
				showAdmobInterstitial();
			}
			hasValidatedLoadingResult=true;
		}
	}

	// return: 是否显示过广告
	public boolean showAdIfNeeded() {
		String interstitialRates = OnlineConfigAgent.getInstance()
				.getConfigParams(context, "InterstitialRates");
		// True as soon as an entry is picked, before any ad loads, so true does not mean an ad
		// appeared.
		boolean hasShownAd = true;

		if (interstitialRates != null && interstitialRates.length() != 0) {
			// Uniform in 0..99 and walked down the entries: "admob=40;domob=40" with x=90 goes 90
			// to 50 to 10, matches neither entry and returns false.
			int x = (int) (Math.random() * 100);
			String[] ratesArray = interstitialRates.trim().split(";");

			for (String rate : ratesArray) {
				String[] keyAndRate = rate.split("=");
				if (keyAndRate.length == 2) {
					// Spaces around a key or a rate are ignored; an entry with a non-numeric rate
					// is skipped.
					String key = keyAndRate[0].trim();
					Integer rateInt;
					try {
						rateInt = Integer.parseInt(keyAndRate[1].trim());
					} catch (NumberFormatException e) {
						continue;
					}

					if (x < rateInt) {
						showInterstitialByKey(key);
						// Also returns true for a key that matches no network.
						return hasShownAd;
					} else {
						x -= rateInt;
					}

				}
			}
			hasShownAd = false;
		} else {
			// A missing or empty config shows nothing and returns false.
			hasShownAd = false;
		}
		return hasShownAd;
	}

	private void showInterstitialByKey(String key) {
		if (key.equalsIgnoreCase("admob")) {
			showAdmobInterstitial();
		} else if (key.equalsIgnoreCase("domob")) {
			showDomobInterstitial();
		} else if (key.equalsIgnoreCase("baidu")) {
			showBaiduInterstitial();
		}
	}
	
	private void showBaiduInterstitial() {
		String interstitialPlaceId=context.getResources().getString(R.string.ads_baidu_interstitial_place_id);
		baiduInterstitial = new InterstitialAd(context, interstitialPlaceId);
		interstitialAdType=KKInterstitialAdType.KKInterstitialAdTypeBaidu;
		
		baiduInterstitial.setListener(new InterstitialAdListener() {

			@Override
			public void onAdReady() {
				// The context must be an Activity here, or this cast throws ClassCastException.
				Activity activity = (Activity)context;				
				baiduInterstitial.showAd(activity);
				
				currentInterstitial=baiduInterstitial;
			}

			@Override
			public void onAdPresent() {

			}

			@Override
			public void onAdClick(InterstitialAd clickedAd) {

			}

			@Override
			public void onAdDismissed() {
			
			}

			@Override
			public void onAdFailed(String reason) {
				validateLoadingResult();
			}
			
		});
		
		baiduInterstitial.loadAd();
	}
	
	private void showDomobInterstitial() {
		String domobPublisherId=this.context.getResources().getString(R.string.ads_domob_publisher_id);
		String domobInterstitialPlacementId=this.context.getResources().getString(R.string.ads_domob_interstitial_placement_id);
		// Cast before loading starts, so a non-Activity context fails at once on the Domob path.
		Activity activity=(Activity) this.context;
		interstitialAdType=KKInterstitialAdType.KKInterstitialAdTypeDomob;
		
		domobInterstitial=new cn.domob.android.ads.InterstitialAd(activity, domobPublisherId, domobInterstitialPlacementId);
		domobInterstitial.setInterstitialAdListener(new cn.domob.android.ads.InterstitialAdListener() {
			
			@Override
			public void onLandingPageOpen() {
				
			}
			
			@Override
			public void onLandingPageClose() {
				
			}
			
			@Override
			public void onInterstitialAdReady() {
				// Shown as soon as it is ready, then recorded so later fallbacks do nothing.
				domobInterstitial.showInterstitialAd(context);
				currentInterstitial=domobInterstitial;
			}
			
			@Override
			public void onInterstitialAdPresent() {
				
			}
			
			@Override
			public void onInterstitialAdLeaveApplication() {
				
			}
			
			@Override
			public void onInterstitialAdFailed(AdManager.ErrorCode errorCode) {
				// For the Domob type this loads nothing; it only sets the fallback flag.
				validateLoadingResult();
			}
			
			@Override
			public void onInterstitialAdDismiss() {
				
			}
			
			@Override
			public void onInterstitialAdClicked(cn.domob.android.ads.InterstitialAd clickedAd) {
				
			}
		});
		
		domobInterstitial.loadInterstitialAd();
	}
	
	private void showAdmobInterstitial() {
		// The AdMob object is built once and reused; later calls only replace its listener and
		// reload it.
		if (null == interstitialAd) {
			String interstitialId=this.context.getResources().getString(R.string.ads_google_interstitial_id);
			// 创建插屏广告 
			interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
			// 设置插屏广告的“广告单元 ID” 
			interstitialAd.setAdUnitId(interstitialId);
		}

		interstitialAdType=KKInterstitialAdType.KKInterstitialAdTypeAdmob;
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
				// Recorded even if isLoaded was false and nothing was shown.
				currentInterstitial = interstitialAd;
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Switches to Baidu unless the fallback has already run.
				validateLoadingResult();
				super.onAdFailedToLoad(errorCode);
			}
		});

		// 创建广告请求。 
		AdRequest adRequest = new AdRequest.Builder().build();
		// 开始加载插屏广告 
		interstitialAd.loadAd(adRequest);
	}

}
