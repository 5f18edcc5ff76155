/*
 * Obtains a device identifier once, at construction. The Play Services advertising ID is read on a
 * background thread. If none can be had, a random UUID kept in private shared preferences is used
 * instead, so the fallback stays the same across launches. The result is published on the main
 * thread by setting advertisingId and then ready, after which the listener array is emptied.
 */
package com.galtara.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.crash.FirebaseCrash;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public final class AdvertisingIdFetcher {

	public static AdvertisingIdFetcher instance;
	
	public boolean ready;

	String advertisingId;
	
	public Array<IdListener> listeners;

	/**
	 * Wall-clock milliseconds at construction; it is set but not read in the code shown.
	 */
	private long startTime = 0;

	public interface IdListener {

	}

	public Activity activity;
	public AdvertisingIdFetcher(Activity activity, IdListener listener) {

		this.activity = activity;		
		this.startTime = new Date().getTime();

		this.listeners = new Array<IdListener>(new IdListener[] {listener});
		
		// The lookup runs in doInBackground because the Play Services call blocks; onPostExecute
		// then runs on the main thread with its result.
		new AsyncTask() {

			@Override protected Object doInBackground(Object[] params) {
				return fetchAdvertisingId();
			}

			 @Override
	         protected void onPostExecute(Object result) {

	             //advertise id
	             String advertisingId = (String)result;
	             if(advertisingId == null) {
	               //backup
		           SharedPreferences sharedPrefs = AdvertisingIdFetcher.this.activity.getApplicationContext().getSharedPreferences("UNIQUE_ID_PREFS", Context.MODE_PRIVATE);
	               // getString returns the stored value when one exists, otherwise a fresh UUID,
	               // which the next block saves so later launches read the same one.
	               advertisingId = sharedPrefs.getString("GUID_KEY", UUID.randomUUID().toString());
	               if(!sharedPrefs.contains("GUID_KEY")) {
	                 SharedPreferences.Editor editor = sharedPrefs.edit();
	                 editor.putString("GUID_KEY", advertisingId);
	                 editor.commit();
	               }
	             }
	             
	             AdvertisingIdFetcher.this.advertisingId = advertisingId;
	             AdvertisingIdFetcher.this.ready = true;
	             
	             for(IdListener l : AdvertisingIdFetcher.this.listeners) {
	             }
	             
	             AdvertisingIdFetcher.this.listeners.clear();
	         }

			private String fetchAdvertisingId() {

				AdvertisingIdClient.Info idInfo;
				String advertisingId = null;
            	try {

            		// Each caught failure leaves idInfo null, so the getId call below throws, is
            		// caught and reported, and the method returns null, which triggers the
            		// preferences fallback.
            		idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());

            	} catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException | IOException e) {
                	FirebaseCrash.report(e);
            		e.printStackTrace();
            		idInfo = null;
            	} catch (Exception e) {
            		FirebaseCrash.log("general fail advertising id");
            		FirebaseCrash.report(e);
            		idInfo = null;
            	}

            	try {
            		advertisingId = idInfo.getId();
            	} catch (Exception e) {
            		FirebaseCrash.log("idInfo.getId();");
            		FirebaseCrash.report(e);
            	}
	            
	            return advertisingId;
			}
			
		}.execute();
	}
	
}
