/*
 * Shows one banner ad in the activity's adBanner_container layout. The network is AdMob, Baidu or
 * Domob, chosen by a weighted random draw over the online config parameter "BannerRates"; AdMob is
 * used when that parameter is empty. Each network method builds a view, adds it hidden to the
 * container and reveals it from its load callback only while currentAdView is still null, so the
 * first banner to arrive wins and any later one stays hidden. After a pick, a check runs 25
 * seconds later; it, or an AdMob or Baidu load failure, switches once to the other of those two
 * networks.
 */
package cn.valleria.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.valleria.color.R;
import cn.domob.android.ads.AdEventListener;
import cn.domob.android.ads.AdManager;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONObject;

public class KKBannerAd {
	/**
	 * Called at most once per instance, when the first AdMob or Baidu banner becomes visible; only
	 * those two listeners call it.
	 */
	public interface KKBannerAdClient{
		public void didBannerShowed(KKBannerAd bannerAd);
	}
	
	private KKBannerAdClient client;
	
	/**
	 * Milliseconds (25 s) that showAdbannerByKey waits before checking whether any banner has
	 * appeared.
	 */
	private static final int VALIDATE_LOADING_RESULT_DELAY_INTERVAL=25000;
	
	/**
	 * Set by the first call to validateLoadingResult that finds no banner, whether the call came
	 * from the timer or a failure callback; after that no further fallback is tried.
	 */
	private boolean hasValidatedLoadingResult=false;
	
	/**
	 * The first banner view made visible, or null until then; every show callback checks it so
	 * only one banner is ever revealed.
	 */
	private View currentAdView;
	private Activity activity;
	
	private enum KKBannerAdType{
		KKBannerAdTypeNone,
		KKBannerAdTypeAdmob,
		KKBannerAdTypeBaidu,
		KKBannerAdTypeDomob
	}
	/**
	 * Network of the most recent show call; validateLoadingResult reads it to pick the fallback.
	 */
	private KKBannerAdType bannerAdType=KKBannerAdType.KKBannerAdTypeNone;
	
	// Falls back to the other network once if nothing has been shown yet
	private void validateLoadingResult() {
		if (currentAdView==null&&!hasValidatedLoadingResult) {
			if (bannerAdType==KKBannerAdType.KKBannerAdTypeAdmob) {
				showBaidu();
			}
			else if (bannerAdType==KKBannerAdType.KKBannerAdTypeBaidu) {
				showAdMob();
			}
			// Set even when the type is Domob or None, so those cases end fallback without showing
			// anything.
			hasValidatedLoadingResult=true;
		}
	}

	/**
	 * Created on the constructing thread, which must have a Looper; the delayed check runs on that
	 * thread.
	 */
	private Handler handler=new Handler();
	private Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			KKBannerAd.this.validateLoadingResult();
		}
	};
	
	public KKBannerAd(Activity activity) {
		this.activity=activity;
	}
	
	public KKBannerAdClient getClient() {
		return client;
	}

	public void setClient(KKBannerAdClient clientDelegate) {
		this.client = clientDelegate;
	}

	public void destroyAd() {
		// Only cancels the pending delayed check; banner views already added stay in the
		// container.
		handler.removeCallbacks(runnable);
    }
	
	public void showAdBanner() {
		// Expected as semicolon-separated key=rate pairs, e.g. "admob=30;baidu=70", with rates
		// read against a 0..99 draw.
		String bannerRates=OnlineConfigAgent.getInstance().getConfigParams(activity, "BannerRates");
		
		if (bannerRates!=null&&bannerRates.length()!=0) {
			// Each entry claims x if x is below its rate, otherwise subtracts its rate and passes
			// on: with x=50 and the example above, 50<30 fails, x becomes 20, then 20<70 picks
			// baidu.
			int x=(int) (Math.random()*100);
			String[] bannerRateArray=bannerRates.trim().split(";");
			
			for (String bannerRate : bannerRateArray) {
				String[] keyAndRate=bannerRate.split("=");
				// Entries without exactly one "=" or with a non-numeric rate are skipped; spaces
				// around a key or a rate are ignored.
				if (keyAndRate.length==2) {
					String key=keyAndRate[0].trim();
					Integer rate;
					try {
						rate=Integer.parseInt(keyAndRate[1].trim());
					} catch (NumberFormatException e) {
						continue;
					}
					// If the rates add up to less than 100 and x falls past all of them, the loop
					// ends with nothing shown and no check posted.
					if (x<rate) {
						showAdbannerByKey(key);
						return;
					}
					else {
						x-=rate;
					}
				}
			}
		}
		else {
			// With no config, AdMob is used directly and no delayed check is posted.
			showAdMob();
		}
		
	}
	
	private void showAdbannerByKey(String key) {
		if (key.equalsIgnoreCase("admob")) {
			showAdMob();
		}
		else if (key.equalsIgnoreCase("domob")) {
			showDomob();
		}
		else if (key.equalsIgnoreCase("baidu")) {
			showBaidu();
		}

		// Posted for any key, even one matching no network; the check only falls back from AdMob
		// or Baidu.
		handler.postDelayed(runnable, VALIDATE_LOADING_RESULT_DELAY_INTERVAL);
	}
	
	private void showBaidu() {
		String bannerAdPlaceId=this.activity.getResources().getString(R.string.ads_baidu_banner_place_id);
		String baiduAppId=this.activity.getResources().getString(R.string.ads_baidu_app_id);
		final com.baidu.mobads.AdView adView;
		AdView.setAppSid(this.activity, baiduAppId);

		bannerAdType=KKBannerAdType.KKBannerAdTypeBaidu;
		adView = new com.baidu.mobads.AdView(this.activity, bannerAdPlaceId);
		adView.setListener(new AdViewListener() {
			@Override
			public void onAdSwitch() {

			}

			@Override
			public void onAdShow(JSONObject adInfo) {
				// Ignored once a banner from any network is already visible.
				if (currentAdView==null) {
					//显示广告  
					adView.setVisibility(View.VISIBLE);
					currentAdView=adView;
					if (client!=null) {
						client.didBannerShowed(KKBannerAd.this);
					}
				}
			}

			@Override
			public void onAdReady(AdView readyAdView) {

			}

			@Override
			public void onAdFailed(String reason) {
				// Switches to AdMob unless the fallback has already run.
				validateLoadingResult();
			}

			@Override
			public void onAdClick(JSONObject adInfo) {

			}
		});

		//将adView添加到父控件中(注：该父控件不一定为您的根控件，只要该控件能通过addView能添加广告视图即可)
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adView.setLayoutParams(layoutParam);
		
		RelativeLayout bannerAdContainer=this.activity.findViewById(R.id.adBanner_container);
		// Added hidden so nothing appears until onAdShow reveals it.
		adView.setVisibility(View.GONE);
		bannerAdContainer.addView(adView);
	}
	
	private void showDomob() {
		String domobPublisherId=this.activity.getResources().getString(R.string.ads_domob_publisher_id);
		String domobBannerPlacementId=this.activity.getResources().getString(R.string.ads_domob_banner_placement_id);
		
		bannerAdType=KKBannerAdType.KKBannerAdTypeDomob;
		final cn.domob.android.ads.AdView domobAdView=new cn.domob.android.ads.AdView(this.activity, domobPublisherId, domobBannerPlacementId);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		domobAdView.setLayoutParams(layoutParam);
		domobAdView.setAdEventListener(new AdEventListener() {
			
			@Override
			public void onLeaveApplication(cn.domob.android.ads.AdView view) {
				
			}
			
			@Override
			public void onEventAdReturned(cn.domob.android.ads.AdView domobAdView) {
				// Reveals the Domob banner the same way but does not notify the client.
				if (currentAdView==null) {
					domobAdView.setVisibility(View.VISIBLE);
					currentAdView=domobAdView;
				}
			}
			
			@Override
			public void onAdOverlayPresented(cn.domob.android.ads.AdView view) {
				
			}
			
			@Override
			public Context onAdRequiresCurrentContext() {
				// The owning activity is handed to Domob as its context.
				return KKBannerAd.this.activity;
			}
			
			@Override
			public void onAdOverlayDismissed(cn.domob.android.ads.AdView view) {
				
			}
			
			@Override
			public void onAdFailed(cn.domob.android.ads.AdView view, AdManager.ErrorCode errorCode) {
				
			}
			
			@Override
			public void onAdClicked(cn.domob.android.ads.AdView view) {
				
			}
		});
		RelativeLayout bannerAdContainer=this.activity.findViewById(R.id.adBanner_container);
		// Hidden until onEventAdReturned reveals it.
		domobAdView.setVisibility(View.GONE);
		bannerAdContainer.addView(domobAdView);
	}
	
	private void showAdMob() {
		final com.google.android.gms.ads.AdView adView=new com.google.android.gms.ads.AdView(this.activity);
		String bannerId=this.activity.getResources().getString(R.string.ads_google_banner_id);
		
		bannerAdType=KKBannerAdType.KKBannerAdTypeAdmob;
		
		adView.setAdUnitId(bannerId);
		adView.setAdSize(AdSize.BANNER);
		adView.setVisibility(View.GONE);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		adView.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            // Skipped once any banner is visible, so a late AdMob load stays hidden.
	            if (currentAdView==null) {
	                // 显示广告 
	            	adView.setVisibility(View.VISIBLE);
	            	
					currentAdView=adView;
					if (client!=null) {
						client.didBannerShowed(KKBannerAd.this);
					}
	                super.onAdLoaded(); 
	            }
	        };
	        
	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        	// Switches to Baidu unless the fallback has already run.
	        	validateLoadingResult();
	        	super.onAdFailedToLoad(errorCode);
	        }
	    });
		
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(layoutParam);
        RelativeLayout bannerAdContainer=this.activity.findViewById(R.id.adBanner_container);
		// Hidden until onAdLoaded reveals it.
		adView.setVisibility(View.GONE);
		bannerAdContainer.addView(adView);
	}
}
