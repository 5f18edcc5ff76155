/*
 * Connects to the Play Store in-app billing service and launches one-time purchases for the
 * MockPurchases.Purchaser interface, doing the helper's setup, disposal and purchase-launch steps
 * directly on its fields. The constructor binds the service, and the setup listener sets
 * setupDone. purchase checks that flag, then posts the launch to the UI thread, where it marks the
 * helper busy, asks the service for a buy intent and starts it. Outcomes come back through a
 * listener that maps them onto the callback, and dispose unbinds and clears the helper so later
 * purchases are refused.
 */
package com.galtara.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

import com.badlogic.gdx.LifecycleListener;
import com.billing.android.iab.util.IabHelper;
import com.billing.android.iab.util.IabHelper$1;
import com.billing.android.iab.util.IabResult;
import com.billing.android.iab.util.Purchase;
import com.google.firebase.crash.FirebaseCrash;

import java.util.List;
import java.util.UUID;

/** wraps an {@link IabHelper} to implement {@link MockPurchases.Purchaser} */
public final class BillingManager implements LifecycleListener, MockPurchases.Purchaser {

	private Activity activity;
	
	public IabHelper helper;
	private boolean setupDone;
	
	public BillingManager(Activity activity) {
		this.activity = activity;
		
		// Base64 key string handed to IabHelper; it must be passed on unchanged.
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArBgwEfySObVl/T7O5lIVZWS7DlFxVj9OGYyY1XTqYJwfXX9jYGBL5vjKG612xQI+uuS9QNYquDEOdqI0AboUti/3Yqcaw03UtdX7jLrvPVfyGBqbithFv4Nt0YLC7htsiWBQiF27LRBVYfesNdHbIFt9AAgTrKkW6z9LdfVJMUO595XKqfrV2A6ZaxRZrtqE7+byoC8b1V4irfuHULHIE37atw1aOeDHoUf2j6LV2HiLsaKwt5aY5nwHqHThdikZPY63DTm+IyppHPTROrIbp3PHQH9t88A2A6EAfX0vJNbymolhr3YPqE0199oA3hqiK/73NujDl8TLntrxH5WmaQIDAQAB";
		this.helper = new IabHelper(activity, base64EncodedPublicKey);

		IabHelper setupHelper = this.helper;
		IabHelper.OnSetupFinishedListener setupListener = new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(IabResult result) {
                // Setup counts as done only if it succeeded and the helper has not been disposed
                // and nulled in the meantime.
                BillingManager.this.setupDone = result.isSuccess() && BillingManager.this.helper != null;
            }
        };

		// bind to the Play Store billing service
		setupHelper.checkNotDisposed();
		// Setup may run only once per helper; a second attempt throws instead of binding twice.
		if (setupHelper.setupDone) {
			throw new IllegalStateException("IAB helper is already set up.");
		}
		setupHelper.logDebug("Starting in-app billing setup.");
		setupHelper.serviceConnection = new IabHelper$1(setupHelper, setupListener);
		// The intent is pinned to the Play Store package and is bound only if a service resolves
		// for it; serviceBound records that, so dispose knows whether to unbind.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		List<ResolveInfo> services = setupHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0);
		if (services != null && !services.isEmpty()) {
			setupHelper.context.bindService(serviceIntent, setupHelper.serviceConnection, 1);
			setupHelper.serviceBound = true;
			return;
		}
		// With no billing service on the device, the listener gets response 3 at once, which is
		// not a success, so setupDone stays false and every purchase reports not initialized.
		setupListener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
	}
	
	@Override
	public void resume() {
	}
	
	@Override
	public void dispose() {
		// Unbinding happens only when a connection exists and was bound; the helper is then marked
		// disposed and stripped of its context, connection, service and listener.
		if(this.helper != null) {
			IabHelper disposingHelper = this.helper;
			disposingHelper.logDebug("Disposing.");
			disposingHelper.setupDone = false;
			if (disposingHelper.serviceConnection != null) {
				disposingHelper.logDebug("Unbinding from service.");
				if (disposingHelper.context != null && disposingHelper.serviceBound) {
					disposingHelper.context.unbindService(disposingHelper.serviceConnection);
				}
			}
			disposingHelper.disposed = true;
			disposingHelper.context = null;
			disposingHelper.serviceConnection = null;
			disposingHelper.service = null;
			disposingHelper.purchaseListener = null;
		}
		// With helper null, purchase and any queued UI task both return early.
		this.helper = null;
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void purchase(final MockPurchases.Product product, final MockPurchases.PurchaseCallback callback) {
		
		// If called before setup completes or after dispose, the purchase fails at once through
		// onReceipt and no flow is started.
		if(!this.setupDone || this.helper == null) {
			callback.onReceipt(new MockPurchases.PurchaseResult(-696696696, "PURCHASE_SERVICE_NOT_INITIALIZED"));
			return;
		}
		
		final IabHelper.OnPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {

            @Override
            public void onPurchaseFinished(IabResult result, Purchase purchase) {
            	
            	// Every result is copied into a PurchaseResult first. Failure code -1005 goes to
            	// onFailure and any other failure goes to onReceipt; for example, a
            	// RemoteException below produces -1001, which lands in onReceipt. A success whose
            	// sku differs from the requested product calls nothing.
            	MockPurchases.PurchaseResult purchaseResult = new MockPurchases.PurchaseResult(result.response, result.message);

            	if(!result.isSuccess()) {
                    if (result.response == -1005) {
                    	callback.onFailure();
                    } else {
                    	callback.onReceipt(purchaseResult);
                    }
                    return;
                }

                if (purchase.sku.equals(product.sku)) {
                    callback.onSuccess();
                }        
            }
        };

 		this.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
	    		// State is checked again because it can change between posting and running; if
	    		// another operation is active, the task returns without calling the callback at
	    		// all.
	    		if(helper == null || !setupDone || Boolean.valueOf(helper.asyncInProgress)) {
			    return;
				}
			    
				try {
					IabHelper purchaseHelper = helper;
					String sku = product.sku;
					// A fresh random developer payload is generated for each purchase.
					String payload = UUID.randomUUID().toString();

					purchaseHelper.checkNotDisposed();
					if (!purchaseHelper.checkSetupDone("launchPurchaseFlow")) {
						IabResult failure = new IabResult(-1008, "setup isn't done");
						if (purchaseFinishedListener != null) {
							purchaseFinishedListener.onPurchaseFinished(failure, null);
						}
						return;
					}

					boolean asyncStarted;
					// Setting asyncInProgress here is what makes a second concurrent purchase
					// return early above; the failure paths after this point call flagEndAsync to
					// clear it again.
					if (purchaseHelper.asyncInProgress) {
						FirebaseCrash.report(new IllegalStateException("Can't start async operation (launchPurchaseFlow) because another async operation("
								+ purchaseHelper.asyncOperation + ") is in progress."));
						asyncStarted = false;
					} else {
						purchaseHelper.asyncOperation = "launchPurchaseFlow";
						purchaseHelper.asyncInProgress = true;
						purchaseHelper.logDebug("Starting async operation: " + "launchPurchaseFlow");
						asyncStarted = true;
					}
					if (!asyncStarted) {
						IabResult failure = new IabResult(-1008, "flagStartAsync");
						if (purchaseFinishedListener != null) {
							purchaseFinishedListener.onPurchaseFinished(failure, null);
						}
						return;
					}

					if ("inapp".equals("subs") && !purchaseHelper.subscriptionsSupported) {
						IabResult failure = new IabResult(-1009, "Subscriptions are not available.");
						if (purchaseFinishedListener != null) {
							purchaseFinishedListener.onPurchaseFinished(failure, null);
						}
						return;
					}

					try {
						purchaseHelper.logDebug("Constructing buy intent for " + sku + ", item type: inapp");
						Bundle buyIntentBundle = purchaseHelper.service.getBuyIntent(3, purchaseHelper.context.getPackageName(), sku, "inapp", payload);
						Object responseObject = buyIntentBundle.get("RESPONSE_CODE");
						int response;
						// The response code may be missing, an Integer or a Long. Missing is
						// treated as 0 (OK), and any other type throws, which the outer catch
						// turns into a -1011 receipt and a toast.
						if (responseObject == null) {
							purchaseHelper.logDebug("Bundle with null response code, assuming OK (known issue)");
							response = 0;
						} else if (responseObject instanceof Integer) {
							response = (Integer) responseObject;
						} else {
							if (!(responseObject instanceof Long)) {
								purchaseHelper.logError("Unexpected type for bundle response code.");
								purchaseHelper.logError(responseObject.getClass().getName());
								throw new RuntimeException("Unexpected type for bundle response code: "
										+ responseObject.getClass().getName());
							}
							response = (int) ((Long) responseObject).longValue();
						}

						if (response != 0) {
							purchaseHelper.logError("Unable to buy item, Error response: " + IabHelper.getResponseDesc(response));
							purchaseHelper.flagEndAsync();
							IabResult failure = new IabResult(response, "Unable to buy item");
							if (purchaseFinishedListener != null) {
								purchaseFinishedListener.onPurchaseFinished(failure, null);
							}
							return;
						}

						// The request code, listener and item type are stored on the helper before
						// the intent is started with request code 10001, so the listener stays
						// attached while the flow is shown.
						PendingIntent buyIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
						purchaseHelper.logDebug("Launching buy intent for " + sku + ". Request code: 10001");
						purchaseHelper.requestCode = 10001;
						purchaseHelper.purchaseListener = purchaseFinishedListener;
						purchaseHelper.purchasingItemType = "inapp";
						purchaseHelper.logDebug("startIntentSenderForResult");
						activity.startIntentSenderForResult(buyIntent.getIntentSender(), 10001, new Intent(), 0, 0, 0);
						purchaseHelper.logDebug("after startIntentSenderForResult");
						return;
					} catch (IntentSender.SendIntentException e) {
						purchaseHelper.logError("SendIntentException while launching purchase flow for sku " + sku);
						e.printStackTrace();
						purchaseHelper.flagEndAsync();
						IabResult failure = new IabResult(-1004, "Failed to send intent.");
						if (purchaseFinishedListener != null) {
							purchaseFinishedListener.onPurchaseFinished(failure, null);
						}
					} catch (RemoteException e) {
						purchaseHelper.logError("RemoteException while launching purchase flow for sku " + sku);
						e.printStackTrace();
						purchaseHelper.flagEndAsync();
						IabResult failure = new IabResult(-1001, "Remote exception while starting purchase flow");
						if (purchaseFinishedListener != null) {
							purchaseFinishedListener.onPurchaseFinished(failure, null);
						}
						return;
					} catch (NullPointerException e) {
						purchaseHelper.logError("NullPointerException while launching purchase flow for sku " + sku);
						e.printStackTrace();
						purchaseHelper.flagEndAsync();
						IabResult failure = new IabResult(-1006, "Failed to send intent.");
						if (purchaseFinishedListener != null) {
							purchaseFinishedListener.onPurchaseFinished(failure, null);
						}
						return;
					}
				} catch(Exception e) {
					Logger.log("buyItem");
					Logger.logException(e);
					callback.onReceipt(new MockPurchases.PurchaseResult(-1011, "AsyncInProgress"));

					Toast.makeText(activity, "Loading, Please retry in a few seconds.", Toast.LENGTH_SHORT).show();

					return;
				}
				
			}}
		);
	}
}
