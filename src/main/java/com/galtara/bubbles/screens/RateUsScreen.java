/*
 * Menu screen that asks the player to rate the game and returns to the screen it was given when
 * either button is clicked. buildContent adds the rate background, a rate button and a later
 * button with optional localized captions, and then, if enabled, an image of the request text
 * chosen by the default locale's language. When the atlas holds no such image, it shows three
 * localized labels with per-language y offsets instead, or English defaults when those strings
 * can't be read.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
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

public final class RateUsScreen extends BaseMenuScreen {
	
	/**
	 * Set once the text image is placed, which makes the label fallback below skip.
	 */
	private boolean textShown = false;
	
	/**
	 * The screen returned to when either button is clicked.
	 */
	Screen previousScreen;
	
	public RateUsScreen(Screen previousScreen) {
		this.previousScreen = previousScreen;
	}

	/**
	 * Left empty, so BACK or DEL only plays the base class's back sound and the screen stays open.
	 */
	@Override
	protected void onBackPressed() {
	}

	@Override
	protected void buildContent(Group root) {
		
		// Reports this to the tracker as an OTHER screen with zero values before anything is
		// built.
		ScreenTracker.getInstance().setScreen(ScreenTracker.Screen.OTHER, 0, 0);
		
		BackgroundManager.addToGroup(root, BackgroundManager.Background.RATE_US);
		
		// add buttons
		final Image rateUsButton = ButtonFactory.createButton("rate/rate-us-btn", GameConfig.rateButtonX, GameConfig.rateButtonY);
        rateUsButton.addListener(new ClickListener() {
        	
	        @Override
	        public void clicked(InputEvent event) {
	        	
	        	// The store page address uses the flavor string as the app id.
	        	String flavor = Environment.getFlavor();
	        	
	        	Gdx.net.openURI("http://play.google.com/store/apps/details?id="+flavor);
	        	
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("Rate", "Yes");
                eventParams.put("Language", Locale.getDefault().getLanguage());
	        	
	        	// The rating is stored as true and flushed at once, before this screen is left.
	        	GamePreferences.getPrefs().putBoolean("RATED", true);
				GamePreferences.getPrefs().flush();
				
				BubbleGame.instance.setScreen(previousScreen);
	        }
        });
        root.addActor(rateUsButton);
        // Captions are optional; each is built from its button, a font slot (3 for rate, 4 for
        // later), a localized key and configured offsets.
        if(GameConfig.buttonLabelsEnabled) {
        	Label.LabelStyle labelStyle = new Label.LabelStyle();
    		labelStyle.font = Assets.buttonFonts[3];
 	        Label buttonText = ButtonFactory.createScaledPanel(
 	        		rateUsButton, labelStyle, Assets.localizedKeys.get("rateButton"),
 	        		GameConfig.rateLabelOffsetX, GameConfig.rateLabelOffsetY);
 	        root.addActor(buttonText);
        }
        
        final Image laterButton = ButtonFactory.createButton("rate/later-btn", GameConfig.laterButtonX, GameConfig.laterButtonY);
        laterButton.addListener(new ClickListener(){
	        @Override
	        public void clicked(InputEvent event) {
	        	// Later only returns to the previous screen; no preference is written.
	        	BubbleGame.instance.setScreen(previousScreen);
	        	
	        	Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("Rate", "No");
                eventParams.put("Language", Locale.getDefault().getLanguage());
	        }
        });
        root.addActor(laterButton);
        if(GameConfig.buttonLabelsEnabled) {
        	Label.LabelStyle labelStyle = new Label.LabelStyle();
        	labelStyle.font = Assets.buttonFonts[4];
	        Label buttonText = ButtonFactory.createScaledPanel(
	        		laterButton, labelStyle, Assets.localizedKeys.get("laterButton"),
	        		GameConfig.laterLabelOffsetX, GameConfig.laterLabelOffsetY);
	        root.addActor(buttonText);
        }
        
        // localized rate text
        if(GameConfig.rateTextEnabled) {
        	
        	// Only the language part of the default locale picks the image: "pt_BR" splits to "pt"
        	// and selects portuguese, "zh_TW" gives "zh" and the chinese-s image, and an unlisted
        	// language such as "en" uses english.
        	String[] langCountry = Locale.getDefault().toString().split("_");
        	String lang = langCountry[0];
			
        	TextureAtlas.AtlasRegion textRegion;
        	if(lang.equals("ru")) textRegion = Assets.skin.atlas
        		.findRegion("rate/text/russian");
        	else if(lang.equals("es")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/spanish");
        	else if(lang.equals("de")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/german");
        	else if(lang.equals("pt")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/portuguese");
        	else if(lang.equals("fr")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/french");
        	else if(lang.equals("it")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/italian");
        	else if(lang.equals("tr")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/turkish");
        	else if(lang.equals("ar")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/arabic");
        	else if(lang.equals("th")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/thai");
        	else if(lang.equals("bg")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/bulgarian");
        	else if(lang.equals("hr")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/croatian");
        	else if(lang.equals("cs")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/czech");
        	else if(lang.equals("nl")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/dutch");
        	else if(lang.equals("el")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/greek");
        	else if(lang.equals("ja")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/japanese");
        	else if(lang.equals("hi")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/hindi");
        	else if(lang.equals("hu")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/hungarian");
        	else if(lang.equals("ko")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/korean");
        	else if(lang.equals("pl")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/polish");
        	else if(lang.equals("zh")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/chinese-s");
        	else if(lang.equals("ro")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/romanian");
        	else if(lang.equals("sr")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/serbian");
        	else if(lang.equals("sv")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/swedish");
        	else if(lang.equals("vi")) textRegion = Assets.skin.atlas
            	.findRegion("rate/text/vietnamese");
        	else textRegion = Assets.skin.atlas.findRegion("rate/text/english");
        	
        	// missing localized text falls back to english
        	if(textRegion == null) textRegion = Assets.skin.atlas.findRegion("rate/text/english");
        	
        	// If english is also missing from the atlas, textRegion stays null and the label
        	// fallback below runs instead.
        	if(textRegion!=null) {
        		
        		Image label = new Image(new TextureRegionDrawable(textRegion));
        		
        		// Centred horizontally: a 300-wide image gets x = Viewport.width/2 - 150, at the
        		// configured y.
        		label.setPosition(Viewport.width/2-label.getWidth()/2, GameConfig.rateTextY);
        		
        		// Stars are optional and placed at x 145, 50 units above the top of the text; they
        		// are added before the text, so they draw beneath it wherever the two overlap.
        		if(Assets.skin.atlas.findRegion("rate/stars") != null) {
        			Image stars = new Image(new TextureRegionDrawable(Assets.skin.atlas.findRegion("rate/stars")));
        			stars.setPosition(145, label.y + label.getHeight() + 50);
        			root.addActor(stars);
        		}
        		
        		root.addActor(label);
        		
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
            	
            	// A failure at any of the six reads, such as a missing key or an offset that isn't
            	// an integer, replaces all six values with defaults, so localized and default
            	// strings are never mixed.
            	try {
            		wellDoneText = Assets.localizedKeys.get("wellDone");
                	line1Text = Assets.localizedKeys.get("rateRequestLine1");
                	line2Text = Assets.localizedKeys.get("rateRequestLine2");
                	wellDoneY0Add = Integer.parseInt(Assets.localizedKeys.get("wellDoneY0Add"));
                	line1Y0Add = Integer.parseInt(Assets.localizedKeys.get("rateRequestLine1Y0Add"));
                	line2Y0Add = Integer.parseInt(Assets.localizedKeys.get("rateRequestLine2Y0Add"));
            	} catch (Exception ex) {
            		Logger.log("failed reading localized strings, putting default strings");
            		Logger.logException(ex);
            		
            		// Desktop test runs throw instead, so a broken translation shows up while
            		// cycling through locales.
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
    	        Label.LabelStyle labelStyle = new Label.LabelStyle();
        		// Font slots 0, 1 and 2 style the three lines, apart from slots 3 and 4, which the
        		// button captions use.
        		labelStyle.font = Assets.buttonFonts[0];
    	        Label wellDone = new Label(wellDoneText, labelStyle);
    	        // Each line's y offset comes from the localized keys, or is 0 with the defaults.
    	        wellDone.setPosition(Viewport.width/2-wellDone.getWidth()/2, 
        		  GameConfig.wellDoneY + wellDoneY0Add);
        		
    	        // second string
    	        Label.LabelStyle line1Style = new Label.LabelStyle();
    			line1Style.font = Assets.buttonFonts[1];
    			Label rateRequestLine1 = new Label(line1Text, line1Style);
    			rateRequestLine1.setPosition(Viewport.width/2-rateRequestLine1.getWidth()/2, 
        		  GameConfig.rateLine1Y + line1Y0Add);
    			
    			// third string
    			Label.LabelStyle line2Style = new Label.LabelStyle();
    			line2Style.font = Assets.buttonFonts[2];
    			Label rateRequestLine2 = new Label(line2Text, line2Style);
    			rateRequestLine2.setPosition(Viewport.width/2-rateRequestLine2.getWidth()/2, 
        		  GameConfig.rateLine2Y + line2Y0Add);
    			
    			root.addActor(wellDone);
    			root.addActor(rateRequestLine1);
    			root.addActor(rateRequestLine2);
            }
            
        }
	}
	
}
