/*
 * Handles an install referral broadcast. The "referrer" extra is split into URL-decoded key/value
 * pairs, and the utm_source and utm_medium values are logged as a select-content event. Referrals
 * whose source or medium is "crossPromotion" also have their campaign sent as cross-promotion
 * install data. Analytics is built fresh on each broadcast, after making sure the Environment
 * singleton is a BuildInfo. Any failure along the way is caught and reported to the crash log
 * instead of leaving onReceive.
 */
package com.galtara.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.bubbles.CrossPromotionAnalytics;
import com.galtara.services.BuildInfo;
import com.galtara.services.Environment;
import com.galtara.services.FirebaseAnalyticsLogger;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReferralBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        FirebaseCrash.log("parsing referrer");
        String referrerString = intent.getStringExtra("referrer");

        // With no referrer extra, nothing is logged or sent.
        if(referrerString != null)
        {
            try {
                FirebaseCrash.log("Analytics initializing");
                if (Environment.getInstance() == null || !(Environment.getInstance() instanceof BuildInfo)) {
                    Environment.instance = new BuildInfo();
                }
                String analyticsID = "UA-00000000-0";
                Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(analyticsID);
                tracker.set("&aid", analyticsID);
                FirebaseAnalytics mFirebaseAnalytics= FirebaseAnalytics.getInstance(context);
                FirebaseAnalyticsLogger.Builder builder = new FirebaseAnalyticsLogger.Builder();
                builder.firebaseAnalytics = mFirebaseAnalytics;
                builder.tracker = tracker;
                FirebaseAnalyticsLogger analytics = builder.build();
                FirebaseCrash.log("Analytics initialized, moving to referrer parsing");
                // Insertion order is kept, and a key repeated in the referrer keeps its last
                // value.
                final Map<String, String> queryPairs = new LinkedHashMap<String, String>();
                String[] pairs = referrerString.split("&");
                for (String pair : pairs)
                {
                    // A pair without "=" gives -1 here, so substring(0, -1) throws and the catch
                    // below ends parsing before anything is logged.
                    int idx = pair.indexOf("=");
                    queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                }

                // A missing key is concatenated as "null", giving for example "source-null".
                analytics.logSelectContent("source-"+queryPairs.get("utm_source"),"medium-"+queryPairs.get("utm_medium"));

                if("crossPromotion".equals(queryPairs.get("utm_source"))||"crossPromotion".equals(queryPairs.get("utm_medium"))){
                    String campaign = queryPairs.get("utm_campaign");
                    if(campaign==null)
                        return;
                    // "summer_creative_banner1" gives ["summer", "banner1"], which is sent as
                    // campaign and creative. A campaign without the marker, or one ending in it
                    // like "summer_creative_" (split drops the trailing empty part), gives length
                    // 1 and is sent whole with "old_format". Three or more parts send nothing.
                    String[] compartments = campaign.split("_creative_");
                    if (compartments.length==1){
                        CrossPromotionAnalytics.CrossPromotionData data = new CrossPromotionAnalytics.CrossPromotionData(campaign,"old_format",queryPairs.get("utm_source"));
                        CrossPromotionAnalytics.sendCrossPromotionData("install_promo",data);
                    }
                    if (compartments.length==2) {
                        CrossPromotionAnalytics.CrossPromotionData data = new CrossPromotionAnalytics.CrossPromotionData(compartments[0],compartments[1],queryPairs.get("utm_source"));
                        CrossPromotionAnalytics.sendCrossPromotionData("install_promo",data);
                    }
                }
            }
            catch (Exception x)
            {
                FirebaseCrash.log("failed parsing referrer");
                FirebaseCrash.report(x);
            }
        }
    }
}
