package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.Application;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.services.Environment;
import com.galtara.services.Logger;
import com.galtara.bubbles.widgets.ButtonFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * Screen asking the player to rate the game; both buttons go back to the screen it was opened
 * from.
 */
public final class RateUsScreen extends BaseScreen2 {
	
	private boolean textShown = false;
	
	Screen previousScreen;
	
	public RateUsScreen(Screen previousScreen) {
		this.previousScreen = previousScreen;
	}

	/**
	 * Back does nothing here, so the player has to choose one of the two buttons.
	 */
	@Override
	protected void onBackPressed() {
	}

	@Override
	protected void buildContent(com.badlogic.gdx.scenes.scene2d.e root) {
		
		ScreenTracker.getInstance().setScreen(ScreenTracker.Screen.OTHER, 0, 0);
		
		BackgroundManager.addToGroup(root, BackgroundManager.Background.RATE_US);
		
		// add buttons
		final com.badlogic.gdx.scenes.scene2d.ui.c rateUsButton = ButtonFactory.createButton("rate/rate-us-btn", GameConfig.rateButtonX, GameConfig.rateButtonY);
        rateUsButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
        	
	        @Override
	        public void a(com.badlogic.gdx.scenes.scene2d.f event) {
	        	
	        	String flavor = Environment.getFlavor();
	        	
	        	// The store page is found from the build flavor used as the package id.
	        	Gdx.net.openURI("http://play.google.com/store/apps/details?id="+flavor);
	        	
                // These parameters are built but not passed anywhere in this handler.
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("Rate", "Yes");
                eventParams.put("Language", Locale.getDefault().getLanguage());
	        	
	        	// Flush right away so the RATED flag is kept even if the app is closed before
	        	// exiting normally.
	        	GamePreferences.getPrefs().putBoolean("RATED", true);
				GamePreferences.getPrefs().flush();
				
				BubbleGame.instance.setScreen(previousScreen);
	        }
        });
        root.b(rateUsButton);
        if(GameConfig.buttonLabelsEnabled) {
        	com.badlogic.gdx.scenes.scene2d.ui.d.a labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.d.a();
    		labelStyle.a = Assets.buttonFonts[3];
 	        com.badlogic.gdx.scenes.scene2d.ui.d buttonText = ButtonFactory.createScaledPanel(
 	        		rateUsButton, labelStyle, Assets.localizedKeys.a("rateButton"),
 	        		GameConfig.rateLabelWidth, GameConfig.rateLabelHeight);
 	        root.b(buttonText);
        }
        
        final com.badlogic.gdx.scenes.scene2d.ui.c laterButton = ButtonFactory.createButton("rate/later-btn", GameConfig.laterButtonX, GameConfig.laterButtonY);
        laterButton.a(new com.badlogic.gdx.scenes.scene2d.b.b(){
	        @Override
	        public void a(com.badlogic.gdx.scenes.scene2d.f event) {
	        	BubbleGame.instance.setScreen(previousScreen);
	        	
	        	Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("Rate", "No");
                eventParams.put("Language", Locale.getDefault().getLanguage());
	        }
        });
        root.b(laterButton);
        if(GameConfig.buttonLabelsEnabled) {
        	com.badlogic.gdx.scenes.scene2d.ui.d.a labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.d.a();
        	labelStyle.a = Assets.buttonFonts[4];
	        com.badlogic.gdx.scenes.scene2d.ui.d buttonText = ButtonFactory.createScaledPanel(
	        		laterButton, labelStyle, Assets.localizedKeys.a("laterButton"),
	        		GameConfig.laterLabelWidth, GameConfig.laterLabelHeight);
	        root.b(buttonText);
        }
        
        // localized rate text
        if(GameConfig.rateTextEnabled) {
        	
        	// Only the language part of the locale decides the text, so "pt_BR" and "pt_PT" both
        	// get the Portuguese image.
        	String[] langCountry = Locale.getDefault().toString().split("_");
        	String lang = langCountry[0];
			
        	TextureAtlas.AtlasRegion assetKey;
        	if(lang.equals("ru")) assetKey = Assets.skin.b_3
        		.findRegion("rate/text/russian");
        	else if(lang.equals("es")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/spanish");
        	else if(lang.equals("de")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/german");
        	else if(lang.equals("pt")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/portuguese");
        	else if(lang.equals("fr")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/french");
        	else if(lang.equals("it")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/italian");
        	else if(lang.equals("tr")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/turkish");
        	else if(lang.equals("ar")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/arabic");
        	else if(lang.equals("th")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/thai");
        	else if(lang.equals("bg")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/bulgarian");
        	else if(lang.equals("hr")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/croatian");
        	else if(lang.equals("cs")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/czech");
        	else if(lang.equals("nl")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/dutch");
        	else if(lang.equals("el")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/greek");
        	else if(lang.equals("ja")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/japanese");
        	else if(lang.equals("hi")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/hindi");
        	else if(lang.equals("hu")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/hungarian");
        	else if(lang.equals("ko")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/korean");
        	else if(lang.equals("pl")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/polish");
        	else if(lang.equals("zh")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/chinese-s");
        	else if(lang.equals("ro")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/romanian");
        	else if(lang.equals("sr")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/serbian");
        	else if(lang.equals("sv")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/swedish");
        	else if(lang.equals("vi")) assetKey = Assets.skin.b_3
            	.findRegion("rate/text/vietnamese");
        	else assetKey = Assets.skin.b_3.findRegion("rate/text/english");
        	
        	// missing localized text falls back to english
        	if(assetKey == null) assetKey = Assets.skin.b_3.findRegion("rate/text/english");
        	
        	TextureAtlas.AtlasRegion key = assetKey;
        	
        	// Still null when the English image is missing too; then the text labels below are
        	// shown instead.
        	if(key!=null) {
        		
        		com.badlogic.gdx.scenes.scene2d.ui.c label = new com.badlogic.gdx.scenes.scene2d.ui.c(new com.badlogic.gdx.scenes.scene2d.b.i(key));
        		
        		// Centred horizontally; the stars go 50 units above the top edge of the text
        		// image.
        		label.a(Viewport.width/2-label.f()/2, GameConfig.rateTextY);
        		
        		if(Assets.skin.b_3.findRegion("rate/stars") != null) {
        			com.badlogic.gdx.scenes.scene2d.ui.c stars = new com.badlogic.gdx.scenes.scene2d.ui.c(new com.badlogic.gdx.scenes.scene2d.b.i(Assets.skin.b_3.findRegion("rate/stars")));
        			stars.a(145, label.j_3 + label.g() + 50);
        			root.b(stars);
        		}
        		
        		root.b(label);
        		
        		// Set only when the image was added, so the text fallback below is skipped.
        		textShown  = true;
        	}
        	
        	// fall back to show message
            if(!textShown) {
            	
            	String wellDoneText;
            	String line1Text;
            	String line2Text;
            	int wellDoneY0Add;
            	int line1Y0Add;
            	int line2Y0Add;
            	
            	try {
            		wellDoneText = Assets.localizedKeys.a("wellDone");
                	line1Text = Assets.localizedKeys.a("rateRequestLine1");
                	line2Text = Assets.localizedKeys.a("rateRequestLine2");
                	wellDoneY0Add = Integer.parseInt(Assets.localizedKeys.a("wellDoneY0Add"));
                	line1Y0Add = Integer.parseInt(Assets.localizedKeys.a("rateRequestLine1Y0Add"));
                	line2Y0Add = Integer.parseInt(Assets.localizedKeys.a("rateRequestLine2Y0Add"));
            	} catch (Exception ex) {
            		Logger.log("failed reading localized strings, putting default strings");
            		Logger.logException(ex);
            		
            		// On desktop in test mode a missing string fails loudly; on other platforms
            		// the English defaults are used.
            		if(Gdx.app.getType() == Application.ApplicationType.Desktop && Environment.isTestMode()) {
            			throw new RuntimeException("failed reading localized strings", ex);
            		}
            		
            		wellDoneText = "Well Done!";
                	line1Text = "Like the game?";
                	line2Text = "Please rate it";
                	wellDoneY0Add = 0;
                	line1Y0Add = 0;
                	line2Y0Add = 0;
            	}
            	
        		// first string
    	        com.badlogic.gdx.scenes.scene2d.ui.d.a labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.d.a();
        		labelStyle.a = Assets.buttonFonts[0];
    	        com.badlogic.gdx.scenes.scene2d.ui.d wellDone = new com.badlogic.gdx.scenes.scene2d.ui.d(wellDoneText, labelStyle);
    	        // Each line's y offset comes from the localized keys, or is 0 with the defaults.
    	        wellDone.a(Viewport.width/2-wellDone.f()/2, 
        		  GameConfig.wellDoneY + wellDoneY0Add);
        		
    	        // second string
    	        com.badlogic.gdx.scenes.scene2d.ui.d.a l2 = new com.badlogic.gdx.scenes.scene2d.ui.d.a();
    			l2.a = Assets.buttonFonts[1];
    			com.badlogic.gdx.scenes.scene2d.ui.d rateRequestLine1 = new com.badlogic.gdx.scenes.scene2d.ui.d(line1Text, l2);
    			rateRequestLine1.a(Viewport.width/2-rateRequestLine1.f()/2, 
        		  GameConfig.rateLine1Y + line1Y0Add);
    			
    			// third string
    			com.badlogic.gdx.scenes.scene2d.ui.d.a l3 = new com.badlogic.gdx.scenes.scene2d.ui.d.a();
    			l3.a = Assets.buttonFonts[2];
    			com.badlogic.gdx.scenes.scene2d.ui.d rateRequestLine2 = new com.badlogic.gdx.scenes.scene2d.ui.d(line2Text, l3);
    			rateRequestLine2.a(Viewport.width/2-rateRequestLine2.f()/2, 
        		  GameConfig.rateLine2Y + line2Y0Add);
    			
    			root.b(wellDone);
    			root.b(rateRequestLine1);
    			root.b(rateRequestLine2);
            }
            
        }
	}
	
}
