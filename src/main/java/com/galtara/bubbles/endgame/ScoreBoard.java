/*
 * Shows the moves and score counters and keeps them in step with game events. START_GAME sets both
 * counters outright, to the level's starting moves and to zero. Later UPDATE_MOVES and
 * UPDATE_SCORE events change only each counter's target, and a gain in moves also floats a
 * short-lived "+n" label.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.action.LevelStartAction;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.widgets.AnimatedCounter;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;
import com.galtara.event.UpdateMovesEvent;
import com.galtara.event.UpdateScoreEvent;

public final class ScoreBoard extends Group implements EventListener {

	private AnimatedCounter movesLabel;
	private AnimatedCounter scoreLabel;
	/**
	 * Written only on START_GAME; move updates go straight to the counter's target.
	 */
	private int moves;

	public ScoreBoard() {

		setSize(Viewport.width, Viewport.height);
		touchable = Touchable.childrenOnly;

		movesLabel = new AnimatedCounter(0,
				new Label.LabelStyle(Assets.infoFont, Color.BLACK));
		scoreLabel = new AnimatedCounter(0,
				new Label.LabelStyle(Assets.infoFont, Color.BLACK));


		// Fixed positions, with the score 50 units above the moves.
		movesLabel.setPosition(400.0F, 700.0F);
		scoreLabel.setPosition(400.0F, 750.0F);

		addActor(movesLabel);
		addActor(scoreLabel);


	}

	@Override
	public void onEvent(Object event) {
		PooledEvent e = (PooledEvent) event;
		if (e.getType() == EventType.START_GAME) {
			// A START_GAME event here must be a LevelStartAction; its moves field is used as the
			// starting move count.
			this.moves = ((LevelStartAction) e).moves;
			movesLabel.setValue(moves);
			scoreLabel.setValue(0);
		}
		if (e.getType() == EventType.UPDATE_MOVES) {
			UpdateMovesEvent ev = (UpdateMovesEvent) e;
			// The target takes the running total, while ev.moves, the amount added, only feeds the
			// popup: a total of 12 after adding 3 gives a target of 12 and the text +3.
			movesLabel.target = ev.total;

			if (ev.movesAdded) {
				Label popup = new Label("+" + ev.moves,
						new Label.LabelStyle(Assets.infoFont, Color.BLACK));
				popup.setPosition(movesLabel.x, movesLabel.y - 30.0F);
				// Slides 100 units left over 3 seconds, then removes itself, so popups do not pile
				// up in the group.
				popup.addAction(Actions.sequence(Actions.moveBy(-100.0F, 3.0F),
						Actions.removeActor()));
				addActor(popup);
			}
		}

		if (e.getType() == EventType.UPDATE_SCORE) {
			UpdateScoreEvent ev = (UpdateScoreEvent) e;
			scoreLabel.target = ev.score;

		}
	}


}
