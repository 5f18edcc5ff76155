/*
 * Keeps a static list of cross-promotion ads and picks one at random, weighted by each ad's
 * probability. fetchConfig downloads a JSON config, and loadConfig stores its expiry time in
 * preferences, schedules the next fetch and loads every ad's images through Ad.parse. Each ad that
 * loads at least one image is saved: its images go to CIM files under /promo/ and its settings to
 * a JSON list in preferences. restoreConfig rebuilds the ads from those files, retries image URLs
 * that failed, and fetches again when the saved data is missing, unreadable or expired.
 * Ad.nextBanner turns a random image into a static or animated actor, following the spec string
 * kept for that image.
 */
package com.galtara.services;

import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.NetUtils;
import com.galtara.widget.LoopingAnimationActor;
import com.galtara.widget.ResultCallback;

import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Service for cross-promotion among applications 
 */
public final class CrossPromotionService
{

	/**
	 * The all_probability value, defaulting to 0; it is written to and read from preferences
	 * alongside the expiry time.
	 */
	private static float probability;	
	private static int counter;
	/**
	 * In loadConfig a duration in milliseconds, at least one day; restoreConfig overwrites it with
	 * the stored absolute expiry timestamp.
	 */
	private static long recacheTime;
	/**
	 * Grows as each ad's image downloads finish, so pickAdForTag can return null right after
	 * loadConfig clears it.
	 */
	private static Array<Ad> promos;
	
	public static final String baseUrl = GameConfig.serverUrl;
	/**
	 * fetchConfig rebuilds this with version and language query parameters before each request.
	 */
	private static String promoUrl = baseUrl + "/cross-promotion/" + Environment.getFlavor();
	
	private static boolean enabled = GameConfig.networkEnabled;
	
	static {
		promos = new Array<Ad>();
	}
	
	public static Ad pickAd() {
		return pickAdForTag("default");
	}
	
	/**
	 * Pick ad info so game could decide which banner to show
	 */
	public static Ad pickAdForTag(String tag) {
		// 1st, find the total weight of all matching campaigns
		Array<Ad> sublist = new Array<Ad>();
		for (Ad ad : promos) {
			// The tag "default" selects every ad whatever its tags; any other tag must appear in
			// the ad's tag list, compared with equals.
			if (ad.tags.contains(tag, false) || tag.equals("default")) {
				sublist.add(ad);
			}
		}
		double total = 0;
		for (Ad ad : sublist) {
			total += ad.probability; 
		}
		// wheel roulette
		double roll = Math.random() * total;
		
		// Walks the cumulative weights. Example: probabilities 1 and 3 give total 4; roll 2.5
		// leaves 1.5 after the first ad, then -1.5 after the second, so the second is chosen.
		for (Ad ad : sublist) {
			double rest = roll - ad.probability;
			if (rest <=0) {
				return ad;
			}
			roll = rest;
		}
		// Reached when no ad matches, since total is then 0 and the loop has nothing to visit.
		return null;
	}
	
	/**
	 * Sample configuration:
	 * {
     * "all_probability": 0.5,
     * "cache_time": 86400000,
     * "ads":[
     *    {
     *       "target_url":"<store url>",
     *       "ad_probability": 1,
     *       "campaign_name": "<campaign>",
     *        "tags": ["default", "menu_a"],
     *       "images":[
     *          "<image url>",
     *          "<image url>"
     *       ]
     *    }
     * ]
     * }
	 */
	public static void loadConfig(String json) {
		//now parse what comes from server
		JsonValue parsed = new JsonReader().parse(json);
		probability = parsed.getFloat("all_probability", 0f);
		JsonValue ctimeObj = parsed.get("cache_time");
		recacheTime = ctimeObj != null && ctimeObj.isValue() ? ctimeObj.asLong() : 0 ;
		// cache_time is clamped to at least one day: 3600000 or a missing value becomes 86400000.
		recacheTime = Math.max(recacheTime, 86400000);
		// An absolute expiry time, now plus the duration, which restoreConfig compares with the
		// clock.
		GamePreferences.getPrefs().putLong("CrossPromotionService_RECACHE_TIME", System.currentTimeMillis() + recacheTime);
		GamePreferences.getPrefs().putFloat("CrossPromotionService_PROBABILITY", probability);
		GamePreferences.getPrefs().flush();
		// reschedule update of this info
		TimerTask ptask = new TimerTask() {
    		@Override
			public void run() {
    			fetchConfig();
    		}
    	};
    	Timer t = new Timer();
    	// A new Timer is created on each load and calls fetchConfig on its own thread after the
    	// cache duration.
    	t.schedule(ptask, recacheTime);
    	
    	Array<Ad.AdConfig> ads = new Array<Ad.AdConfig>();
    	Json converter = new Json();
		// Ads restored from storage are dropped here; the new ones appear only as their images
		// arrive.
		promos.clear();
		
		try {
			String data = GamePreferences.getPrefs().getString("CrossPromotionService_PROMO_MEMORY_CONFIG", null);
			if (data != null) {
				// A saved config means saved images exist; the whole /promo/ folder and the config
				// entry are removed, to be replaced by the ads saved below.
				Gdx.files.local("/promo/").deleteDirectory();
				//delete previous one
				GamePreferences.getPrefs().remove("CrossPromotionService_PROMO_MEMORY_CONFIG");
				GamePreferences.getPrefs().flush();
			}
		}
		catch (SerializationException json_ioe) {
			//delete obsolete config
			GamePreferences.getPrefs().remove("CrossPromotionService_PROMO_MEMORY_CONFIG");
			GamePreferences.getPrefs().flush();
		}
		
		JsonValue ads_jval = parsed.get("ads");
		for (int i = 0; i < ads_jval.size; i++) {
			// Each ad reports only after all its image downloads end; success means at least one
			// image loaded.
			Ad.parse(ads_jval.get(i), new ResultCallback() {
				@Override
				public void onResult(Object param, boolean success) {
					Ad ad = (Ad)param;
					if (success) {
						promos.add(ad);
						Ad.AdConfig config = new Ad.AdConfig();
						config.targetUrl       = ad.targetUrl;
						config.probability     = ad.probability;
						config.images          = new Array<String>();
						config.imageUrls       = ad.imageUrls;
						config.campaignName    = ad.campaignName;
						config.tags            = ad.tags;
						config.imageData       = ad.imageData;
						// now save files and create config
						for (Pixmap bitmap: ad.images) {
							// Each image gets a random UUID file name under /promo/, and that path
							// is recorded for restoreConfig to read back.
							String promoLoc = UUID.randomUUID().toString();
							PixmapIO.CIM.write(Gdx.files.local("/promo/"+promoLoc), bitmap);
							config.images.add("/promo/"+promoLoc);
						}
						ads.add(config);
						//save config:
						GamePreferences.getPrefs().putString("CrossPromotionService_PROMO_MEMORY_CONFIG", converter.toJson(ads, Array.class, Ad.AdConfig.class)); 
						GamePreferences.getPrefs().flush();
					}	
				}
			});
		}
	}
	
	public static void restoreConfig() {
		Json converter = new Json();
		// Lets saved configs that hold fields AdConfig lacks still be read.
		converter.ignoreUnknownFields = true;
		String previousConfig = GamePreferences.getPrefs().getString("CrossPromotionService_PROMO_MEMORY_CONFIG", null);
		if (previousConfig != null) {
			try {
				recacheTime = GamePreferences.getPrefs().getLong("CrossPromotionService_RECACHE_TIME"); //allow out of date caching
				probability = GamePreferences.getPrefs().getFloat("CrossPromotionService_PROBABILITY");
				Array<Ad.AdConfig> configs = converter.readValue(Array.class, Ad.AdConfig.class, new JsonReader().parse(previousConfig));
				for (Ad.AdConfig config : configs) {
					Ad ad = new Ad();
					ad.config = config;
					ad.targetUrl       = config.targetUrl;
					ad.probability     = config.probability;
					ad.campaignName    = config.campaignName;
					ad.tags            = config.tags;
					ad.imageUrls       = config.imageUrls;
					ad.imageData       = config.imageData;
					ad.images          = new Array<Pixmap>();
					// A missing image file throws and reaches the catch below, which falls back to
					// a network fetch.
					for (String path : config.images) {
						if (Gdx.files.local(path).exists()) {
							Pixmap bitmap = PixmapIO.CIM.read(Gdx.files.local(path));
							ad.images.add(bitmap);
						}
						else {
							throw new FileNotFoundException(path + " does not exists");
						}
					}
					promos.add(ad);
					final long cacheTime = GamePreferences.getPrefs().getLong("CrossPromotionService_RECACHE_TIME", 0L);
					// Retries the URLs that failed last time; each success is saved into the
					// stored config only while the cached data has not expired.
					ad.loadImages(new ResultCallback() {
						@Override
						public void onResult(Object param, boolean success) {
							if (System.currentTimeMillis() < cacheTime) {
								GamePreferences.getPrefs().putString("CrossPromotionService_PROMO_MEMORY_CONFIG", converter.toJson(configs, Array.class, Ad.AdConfig.class));
								GamePreferences.getPrefs().flush();
							}
						}
					});
				}
			}
			catch (Exception ioe) {
				// ignore all errors while unwrapping
				//fetch over network after all
				fetchConfig();
				// Returning here skips the expiry check below, so only one fetch starts.
				return;
			}
		} 
		// The restored ads stay in use until a fetched config replaces them in loadConfig.
		if (System.currentTimeMillis() >= GamePreferences.getPrefs().getLong("CrossPromotionService_RECACHE_TIME", 0L) || previousConfig == null) {
			   fetchConfig();
		}
	}
	
	public static void fetchConfig() {
		
		if (!GameConfig.networkEnabled) {
			return;
		}
		//request configuration
		promoUrl = baseUrl+"/cross-promotion/"+Environment.getFlavor()+"?ver=0.5&app-ver="+Environment.getVersionCode()+"&sdk-ver="+Environment.getBuildNumber()+"&lang="+Locale.getDefault().toString().split("_")[0];
		HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
		requestBuilder.newRequest();
		requestBuilder.method("GET").url(promoUrl).header("Content-Type", "text/plain");
		Net.HttpRequest httpRequest = requestBuilder.build();
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// On a non-200 status nothing changes; the current ads stay and no retry is
				// scheduled here.
				if (httpResponse.getStatus().statusCode != 200) {
					new StringBuilder("Http error code:").append(httpResponse.getStatus().statusCode);
					return;
				}
				String configJson = httpResponse.getResultAsString();
				loadConfig(configJson);
			}
			@Override
			public void failed(Throwable t) {
				// Errors are only logged; the next attempt comes from the timer or the next
				// restoreConfig.
				Gdx.app.error("CrossPromotionService", "Http exception:", t);
			}
		});
	}
	
	/**
	 * Defines specific advertisement details that provide information which banner to show and where to redirect. 
	 */
	public static final class Ad 
	{
		String targetUrl; // target redirection URL Form
		float probability; // probability of pick among other banners
		public String campaignName; // campaign name
		public Array<String> tags; // tags that will be used for some sort of targeting and info aggregation
		/**
		 * images and imageData are filled in the same order by parse, so an index refers to the
		 * same image in both.
		 */
		Array<Pixmap> images;
		/**
		 * URLs whose download failed; loadImages retries them.
		 */
		Array<String> imageUrls;
		public Array<String> imageData;
		
		/**
		 * Banner class is information entity used to display the ad.
		 */
		public final class Banner
		{
			public String url;
			public Image actor;
			public String campaign;
		}
		
		// cached configuration for fast retrieval
		AdConfig config;
		
		// retries the images that failed to load and stores them locally
		final void loadImages(final ResultCallback<Pixmap> callback) {
			// On success the URL leaves both the ad's and the config's lists, and the image is
			// appended and saved under a new file name. Failures stay in the lists and do not call
			// back.
			for (final String url : imageUrls) {
				NetUtils.fetchImage(url, new ResultCallback(){
					@Override
					public void onResult(Object param, boolean success) {
						Pixmap texture = (Pixmap)param;
						if (success) {
							imageUrls.removeValue(url, false);
							images.add(texture);
							config.imageUrls.removeValue(url, false);
							String loc = UUID.randomUUID().toString();
							PixmapIO.CIM.write(Gdx.files.local("/promo/"+loc), texture);
							config.images.add("/promo/"+loc); 
							callback.onResult(texture, true);
						}
					}
				});
			}
		}
		
		/**
		 * The spec for image indx is a "_"-separated string: type, creative, frame rate, play mode
		 * index, then fields that depend on the type.
		 */
		private Banner buildBanner(int indx) {
			
			//Block for modern banner builder
			if ( imageData == null || imageData.size > indx ) {
				
				Banner banner = new Banner();
				
				if ((imageData != null) && (imageData.get(indx) != null) && !imageData.get(indx).isEmpty()) {
					try {
						String rawData[] = imageData.get(indx).split("_");
						String adType = rawData[0];
						String creative = rawData[1];
						String adDur = rawData[2];
						String adMode = rawData[3];
						
						// %26 and %3D are the percent-encoded "&" and "=", so the campaign
						// parameter is appended in encoded form.
						banner.url = targetUrl + "%26utm_campaign%3D" +  campaignName + "_creative_" + creative; 
						banner.campaign = creative;
						// actual ad creating logic
						switch(Integer.parseInt(adType)) {
							// Grid sheet: fields 4 and 5 give the cell width and height in pixels.
							// Example "1_a_10_0_64_64" plays 64x64 cells at 10 frames per second
							// with play mode 0.
							case 1: {
								//unpack grid ad
								String fdur = rawData[2];
								String adWidth = rawData[4];
								String adHeight = rawData[5]; 
								
								Pixmap image = images.get(indx);
								Texture rootTex = new Texture(image);
								rootTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

								Animation<TextureRegion> gridAni = createGridAnimation(adWidth, adHeight, fdur, Integer.parseInt(adMode), rootTex);

								banner.actor = new LoopingAnimationActor(gridAni);
							}
							break;
							// Frame list: fields from index 4 are indexes into images, shown after
							// image indx. Example "2_c_5_2_1_2" animates images indx, 1 and 2 at
							// 0.2 s each with play mode 2.
							case 2: {
								//unpack frame based ad
								// rawData[2] - frame dur
								int[] frames = new int[rawData.length - 4];
								
								for ( int i = 0; i < rawData.length - 4; i++ ) {
									frames[i] = Integer.parseInt(rawData[i + 4]);
								}
								
								Pixmap image = images.get(indx);

								Texture rootTex = new Texture(image);
								rootTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

								banner.url = targetUrl + "%26utm_campaign%3D" +  campaignName + "_creative_" + creative;
								
								if ( frames.length > 0) {
									Texture[] animFrames = new Texture[frames.length];

									for (int k = 0; k < animFrames.length; k++) {
										animFrames[k] = new Texture(images.get(frames[k]));
										animFrames[k].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
									}

									Animation<TextureRegion>  animation = createFrameAnimation(adDur, rootTex, Integer.parseInt(adMode), animFrames);	
									banner.actor = new LoopingAnimationActor(animation);
								}
								else{
									TextureRegion aReg = new TextureRegion(rootTex);
									aReg.flip(false, true);
									banner.actor = new Image(aReg);
								}
							}
							break;
							// An unknown type leaves actor null, but the banner is still returned
							// with its URL.
							default:
								// unknown ad type: no actor
						}
					}
					catch(Exception ioe) {
						// In test mode the error is thrown again. Otherwise the spec is blanked,
						// so the next call for this image takes the still-image path, and null is
						// returned.
						Logger.logException(new Exception("data is set wrong: " + imageData.get(indx),ioe));
						if (Environment.isTestMode()) {
							throw ioe;
						}
						else {
							imageData.set(indx, new String());
							return null;
						}
					}
				}
				else if (imageData == null || imageData.size > indx) {
					// An empty spec gives a still banner that links to the plain target URL.
					Pixmap image = images.get(indx);
					Texture rootTex = new Texture(image);
					rootTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					TextureRegion reg = new TextureRegion(rootTex);
					reg.flip(false, true);
					banner.url = targetUrl;
					banner.campaign = "old_format";
					banner.actor = new Image(reg);
					return banner;
				}
				return banner;
			}
			else {
				// The spec list is shorter than the image list, so indx has no spec entry.
				if ( Environment.isTestMode() ) {
					throw new RuntimeException("CrossPromotion raw data size smaller than index");
				}
				else {
					Logger.logException(new Exception("Crosspromotion: raw data size is: " + imageData.size + " vs index: " + indx + " vs image raw size: " + images.size));
					return null;
				}
				
			}
		}

		public final Banner nextBanner() {
			// Picks a uniform index in the range 0 to images.size - 1.
			return buildBanner((int)Math.floor(Math.random() * images.size));
		}
		
		/**
		 * Throws when ad_probability is missing. Otherwise all image downloads start at once, and
		 * the callback runs once, when the last one ends.
		 */
		public static void parse(JsonValue parsed, final ResultCallback<Ad> callback) {
			final Ad ad = new Ad();
			ad.targetUrl = parsed.getString("target_url");
			JsonValue mProb = parsed.get("ad_probability");
			if (mProb == null) {
				throw new IllegalArgumentException("Named value not found: " + "ad_probability");
			}
			ad.probability 	 = parsed.get("ad_probability").asFloat();
			ad.campaignName  = parsed.getString("campaign_name", "None");
			ad.images        = new Array<Pixmap>();
			ad.imageUrls     = new Array<String>();
			ad.tags          = new Array<String>();
			ad.imageData     = new Array<String>();
			JsonValue mTags = parsed.get("tags");
			if (mTags != null) {
				for (int j=0; j< mTags.size; j++) {
					ad.tags.add(mTags.getString(j));
				}
			}
			// start loading images
			final JsonValue imagesJson = parsed.get("images");
			// Download callbacks may run on different threads; the lock keeps the shared lists
			// consistent.
			final Object lock = new Object();
			// config indices of the images stored so far, so that images keep the config's order
			final Array<Integer> stored = new Array<Integer>();
			for (int i=0; i< imagesJson.size; i++) {
				final int index = i;
				NetUtils.fetchImage(imagesJson.getString(i), new ResultCallback() {
					@Override
					public void onResult(Object param, boolean success) {
						Pixmap texture = (Pixmap)param;
						synchronized(lock) {
							if (success) {
								int at = 0;
								while (at < stored.size && stored.get(at) < index) at++;
								stored.insert(at, index);
								ad.images.insert(at, texture);
								String rawData = imagesJson.getString(index);
								
								// The spec sits in the image URL between "DATA" and "END". With
								// neither marker both indexes are -1, and an empty spec is stored.
								// For "xDATA1_a_10_0_64_64END.png" the spec is "1_a_10_0_64_64".
								if ( rawData.indexOf("DATA") >= rawData.indexOf("END")) {
									ad.imageData.insert(at, new String());
								}
								else {
									try {
										rawData = rawData.substring(rawData.indexOf("DATA") + 4, rawData.indexOf("END"));
										ad.imageData.insert(at, rawData);
									}
									catch(Exception ioe) {
										ad.imageData.insert(at, new String());
										Logger.logException(ioe);
										if (Environment.isTestMode()) {
											throw  ioe;
										}
									}
								}
							}
							else {
								// A failed URL is kept so loadImages can retry it after a restore.
								ad.imageUrls.add(imagesJson.getString(index));
							}
							// Ends once every image has either loaded or failed; success needs at
							// least one loaded image.
							if (ad.images.size + ad.imageUrls.size == imagesJson.size) {
								callback.onResult(ad, ad.images.size > 0);
							}
						}
					}
				});
			}
		}
		
		
		/**
		 * Mirror of Ad for JSON storage; images holds local file paths instead of pixmaps.
		 */
		public static class AdConfig
		{
			public String targetUrl;
			public float probability;
			public Array<String> tags;
			public Array<String> images;
			public Array<String> imageUrls;
			public String campaignName;
			public Array<String> imageData;
			
		}
	}

	/**
	 * Creates an animation from a texture split into a grid of frames.
	 *
	 * mode is an index into the Animation.PlayMode values.
	 **/
	public static Animation<TextureRegion> createGridAnimation(String adWidth, String adHeight, String fdur, int mode, Texture aFile) {
		// Cuts the texture into width x height pixel cells, row by row; the frames are added in
		// reading order.
		TextureRegion[][] tmp = TextureRegion.split(
				aFile
				, Integer.parseInt(adWidth)
				, Integer.parseInt(adHeight));

		Array<TextureRegion> animationKeyFrames = new Array<>();
		for (int k = 0; k < tmp.length; k++) {
			for (int j = 0; j < tmp[0].length; j++) {
				animationKeyFrames.add(tmp[k][j]);
			}
		}

		for (TextureRegion keyFrame : animationKeyFrames) {
			keyFrame.flip(false, true);
		}

		// mode is an index into Animation.PlayMode.values(); an index outside that range throws.
		Animation.PlayMode aMode = Animation.PlayMode.values()[mode];
		// fdur is frames per second: "10" gives 0.1 s per frame.
		return new Animation<TextureRegion>(1 / Float.parseFloat(fdur), animationKeyFrames, aMode);
	}

	public static Animation<TextureRegion> createFrameAnimation(String adDur, Texture rootTex, int mode, Texture... frames) {

		Array<TextureRegion> animationKeyFrames = new Array<TextureRegion>();

		// The root texture is always the first frame, followed by the extra frames in spec order.
		animationKeyFrames.add(new TextureRegion(rootTex));
		for ( int i = 0; i < frames.length; i++) {
			animationKeyFrames.add(new TextureRegion(frames[i]));
		}

		for (TextureRegion keyFrame : animationKeyFrames) {
			keyFrame.flip(false, true);
		}

		Animation.PlayMode aMode = Animation.PlayMode.values()[mode];

		return new Animation<TextureRegion>(1/Float.parseFloat(adDur), animationKeyFrames, aMode);
	}
}
