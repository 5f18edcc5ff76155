/*
 * Sends device, token and game-progress properties to the game server as a JSON POST. init creates
 * the single instance and registers it for lifecycle, session and messaging-token events, then
 * posts once. Each trigger rebuilds the shared packet with updateUserPropertiesPacket and then
 * calls postUserPropertiesPacket, which skips posting within a minute of the last success,
 * validates tokens and app id, serialises the packet and sends it asynchronously. Only an HTTP 200
 * stores the success time and the sent token in preferences, and that stored token becomes
 * prev_token in the next packet.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.galtara.bubbles.screens.LifecycleAdapter;
import com.galtara.services.AdvertisingIdHolder;
import com.galtara.services.Environment;
import com.galtara.services.Logger;
import com.galtara.services.TokenManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;

public final class ServerUserPropertiesHandler extends LifecycleAdapter  
        implements EngagementTracker.SessionListener,
        TokenManager.TokenRefreshListener{
    public final static String TAG = "ServerUserPropertiesHandler";
    /**
     * Set by init and cleared by dispose; the static event hooks all refer to this object.
     */
    public static ServerUserPropertiesHandler instance;
    public final static String MESSAGING_TOKEN_KEY = "MESSAGING_TOKEN_KEY";
    /**
     * Preference key holding the epoch milliseconds of the last 200 response, used for throttling.
     */
    public static final String LAST_TIME_DATA_SUCCEFULL_SENT = "LAST_TIME_DATA_SUCCEFULL_SENT";
    public static final String DATA_VERSION = "0.3";
    public static final String DATA_TYPE = "1";
    /**
     * Request timeout in milliseconds.
     */
    private static final int SOCKET_TIMEOUT = 60000; // 1 minute
    private static final String DATA_SERVER = GameConfig.serverUrl;
    private static final String POST_URL = DATA_SERVER + "/set-user-properties";
    /**
     * Minimum gap in milliseconds between the last successful post and the next attempt.
     */
    private static final int MIN_SERVER_INTERVAL = 60000; //1 minute
    /**
     * One packet object is reused; every trigger overwrites its fields before posting.
     */
    private UserPropertiesPacket userPropertiesPacket = new UserPropertiesPacket();


    /**
     * Field names are written as the JSON keys, so renaming a field changes what the server
     * receives.
     */
    public static class UserPropertiesPacket {

    public static class GameData {
        /**
         * Keyed by each GameMode label, with the stored level as a string.
         */
        public Map<String, String> game_to_level; // game-level pairs
    }

    	public GameData game_data;
        public String data_version;
        public String prev_token;
        public String new_token;
        /**
         * True for init, pause, new session and dispose; false only on token refresh.
         */
        public boolean update_last_seen_date_flag;
        public String app_id;
        public String device_advertising_id;
        public String data_type;
        public String device_model;
        public String android_api;
        public String session_count;
        public String user_lang; // language part of the default locale
    }

    /**
     * Only the first call acts; identity-based contains checks keep each listener list from
     * holding the instance twice.
     */
    public static void init() {
        if (instance == null) {
            instance = new ServerUserPropertiesHandler();
            BubbleGame.instance.addListener(instance);

            EngagementTracker.ensureInstance();
            if (!EngagementTracker.instance.listeners.contains(instance, true)) {
                EngagementTracker.instance.listeners.add(instance);
            }
            if (TokenManager.refreshListeners == null) {
                TokenManager.refreshListeners = new Array<>();
            }
            if (!TokenManager.refreshListeners.contains(instance, true)) {
                TokenManager.refreshListeners.add(instance);
            }
            // This first post is still subject to the one-minute throttle.
            instance.updateUserPropertiesPacket(true);
            instance.postUserPropertiesPacket();
        }
    }

    /**
     * updates Packet with non static data
     */
    private void updateUserPropertiesPacket(boolean update_last_seen_date_flag) {
        // Get Token
        userPropertiesPacket.new_token = TokenManager.getProvider().getToken();
        // The stored token is the last one the server received, so prev_token holds it until a
        // post of the new one succeeds. It defaults to the current token when none is stored.
        userPropertiesPacket.prev_token = GamePreferences.getPrefs()
                .getString(MESSAGING_TOKEN_KEY,userPropertiesPacket.new_token);
        userPropertiesPacket.update_last_seen_date_flag = update_last_seen_date_flag;
        userPropertiesPacket.app_id = Environment.getFlavor();
        // Falls back to the stored provider when none has been installed.
        if (AdvertisingIdHolder.provider == null) {
            AdvertisingIdHolder.provider = new AdvertisingIdHolder.StoredAdvertisingIdProvider();
        }
        userPropertiesPacket.device_advertising_id = AdvertisingIdHolder.provider.getAdvertisingId();
        userPropertiesPacket.data_type = DATA_TYPE;
        userPropertiesPacket.device_model = (String) Environment.getInstance().lookup("MODEL");
        userPropertiesPacket.android_api = String.valueOf(Environment.getBuildNumber());
        userPropertiesPacket.data_version = DATA_VERSION;
        // Read as an integer defaulting to 0, then sent as a string.
        userPropertiesPacket.session_count = "" + GamePreferences.getPrefs().getInteger("SESSION_COUNTER_KEY", 0);
        // Example: a default locale of en_US gives "en".
        userPropertiesPacket.user_lang = Locale.getDefault().toString().split("_")[0];
        userPropertiesPacket.game_data = new UserPropertiesPacket.GameData();
        userPropertiesPacket.game_data.game_to_level = new HashMap<String, String>();
        // One map entry per GameMode, each level read from storage under that mode's key.
        GameMode[] gameModes = GameMode.values();
        for(GameMode gameMode : gameModes) {
            userPropertiesPacket.game_data.game_to_level.put(gameMode.label,
                    ""+BubbleGame.instance.storage.getEntry(gameMode.getKey()).level);
        }
    }

    /**
     * validate user properties for server
     */
    private boolean validateUserPropertiesForServer() {
        // Requires both tokens non-empty and an app id that is neither empty nor "undefined".
        return ((userPropertiesPacket.prev_token != null && userPropertiesPacket.new_token != null)
                && (!userPropertiesPacket.prev_token.isEmpty() && !userPropertiesPacket.new_token.isEmpty()) &&
                !userPropertiesPacket.app_id.equals("undefined") && !userPropertiesPacket.app_id.isEmpty());
    }

    /**
     * make http post request to server api, to set all user properties
     */
    private void postUserPropertiesPacket() {
        long dateNow = new Date().getTime();
        // The default of minus one interval makes the first check pass: with dateNow 1000, 1000 -
        // (-60000) = 61000, which is not below 60000.
        long lastTimeDateSuccefullSent = GamePreferences.getPrefs().getLong(LAST_TIME_DATA_SUCCEFULL_SENT,-1L*MIN_SERVER_INTERVAL);
        // Failed or non-200 posts leave the timestamp unchanged, so the next trigger tries again
        // at once.
        if (dateNow - lastTimeDateSuccefullSent < MIN_SERVER_INTERVAL) { //min server call interval -> 1 minute
            return; //don't make call to server
        }
        if (!validateUserPropertiesForServer()) {
            // Validation failures are logged, not thrown, and nothing is sent.
            Logger.logException(new NullPointerException(TAG + " postUserPropertiesPacket:failed validating user properties"));
            return;
        }
        String payload = createJsonStr();
        if(payload == null) {
            Logger.logException(new NullPointerException(TAG + " postUserPropertiesPacket: createJsonStr() returned null"));
            return;
        }
        HttpRequestBuilder builder= new HttpRequestBuilder();
        builder.newRequest();
        builder.validate();
        builder.httpRequest.timeOut = SOCKET_TIMEOUT;
        builder.method("POST");
        builder.url(POST_URL);
        // The body is the JSON string from createJsonStr, sent with a text/plain content type.
        builder.header("Content-Type", "text/plain");
        builder.content(payload);
        Net.HttpRequest request = builder.build();
        // Validation has made sure the token is neither null nor empty.
        final String sentToken = userPropertiesPacket.new_token;
        // The response arrives asynchronously and the packet may be rebuilt before then, which is
        // why the token is captured in sentToken.
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Any status other than 200 is only logged and leaves both preferences unchanged,
                // so the next post repeats the same prev_token.
                if(httpResponse.getStatus().statusCode == 200) {
                    Logger.log("postUserPropertiesPacket: request is set Successfully");
                    GamePreferences.getPrefs().putLong(LAST_TIME_DATA_SUCCEFULL_SENT, new Date().getTime()).flush();
                    // Only a token the server has received becomes the previous one.
                    GamePreferences.getPrefs().putString(MESSAGING_TOKEN_KEY, sentToken).flush();
                } else {
                    Logger.log(TAG + " Http error code:" + httpResponse.getStatus().statusCode);
                }
            }

            @Override
            public void failed(Throwable t) {
                // Network failures are logged only; no retry is scheduled here, and the next
                // trigger posts again.
                Gdx.app.error(TAG,"Http exception:", t);
                Logger.log(TAG + " Http exception:" + t);
                Logger.log(t.getMessage());
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * @return Json as String, based on userPropertiesPacket packet object
     */
    private String createJsonStr() {
        try {
            Json json =new Json();
            // Plain JSON output type, so keys and strings are quoted as standard JSON.
            json.outputType = JsonWriter.OutputType.json;
            return json .toJson(userPropertiesPacket, userPropertiesPacket == null ? null : userPropertiesPacket.getClass(), null);
        } catch (Exception e) {
            Logger.log(TAG + " failed parsing UserPropertiesPacket");
            Logger.logException(e);
        }
        // Null after a logged failure makes postUserPropertiesPacket skip the request.
        return null;
    }

    @Override
    public void onTokenRefresh() {
        //updates token, and posts packet
        updateUserPropertiesPacket(false);
        postUserPropertiesPacket();
    }

    @Override
    public void pause() {
        updateUserPropertiesPacket(true);
        postUserPropertiesPacket();
    }

    @Override
    public void onNewSession(int sessionCount) {
        updateUserPropertiesPacket(true);
        postUserPropertiesPacket();
    }

    @Override
    public void dispose() { //deregister
        // Deregisters from session and token events before a final rebuild and post.
        final ServerUserPropertiesHandler tmpInstance = instance;
        if (EngagementTracker.instance != null) {
            //deregister from session count
            EngagementTracker.instance.listeners.removeValue(tmpInstance, true);
        }
        if (TokenManager.refreshListeners != null) {
            TokenManager.refreshListeners.removeValue(tmpInstance, true);
        }

        // This last post is still throttled and validated like any other.
        instance.updateUserPropertiesPacket(true);
        instance.postUserPropertiesPacket();
        // Clearing the reference lets a later init create and register a new instance.
        instance = null;
    }
}
