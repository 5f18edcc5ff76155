/*
 * Builds the in-game overlay for the bubble popper screen: a stats column for score, target and
 * level, undo, replay and next buttons, and short-lived panels shown when the target is reached or
 * no moves remain. The constructor creates every actor once, and resetLevel attaches the ones that
 * stay for the whole level. onEvent, reached through the EventListener interface, rewrites label
 * text in place and adds the animated panels or the win and lose titles. The panels remove
 * themselves when their action sequences end. Button clicks call back into the PopperScreen given
 * to the constructor, which also supplies the move count and the level.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AddAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveAction;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.popper.PopperScreen;
import com.galtara.bubbles.popper.PuzzleLevels;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.widgets.AnimatedCounter;
import com.galtara.bubbles.widgets.ButtonFactory;
import com.galtara.event.PooledEvent;
import com.galtara.event.EventListener;
import com.galtara.event.ResetScoreEvent;
import com.galtara.event.UpdateScoreEvent;
import com.galtara.game.event.EventType;
import com.galtara.game.event.ReachDeadEndEvent;
import com.galtara.game.event.ReachTargetEvent;
import com.galtara.game.event.TargetStartGameEvent;
import com.galtara.services.AnalyticsHolder;

public final class PopperLevelEndOverlay extends Group implements EventListener {
    /**
     * Screen kept for the move count in RESET_SCORE and the level check in WIN_GAME.
     */
    PopperScreen game;
    Image undoButton;
    Image nextButton;
    Image levelCompletedTitle;
    Image levelFailedTitle;
    Image trophyImage;
    Label trophyCaption;
    VerticalGroup statsTable;
    /**
     * Score counter in the stats column, set directly on RESET_SCORE and given a new target on
     * UPDATE_SCORE.
     */
    AnimatedCounter scoreValueLabel;
    AnimatedCounter movesLeftLabel;
    Label targetScoreLabel;
    Label levelLabel;
    /**
     * Counter on the target-reached panel, placed just above the panel image.
     */
    AnimatedCounter targetReachedPoints;
    Group targetReachedGroup;
    Label endScoreLabel;
    Label endTargetLabel;
    /**
     * Holds only endScoreLabel and reports that label's size, so the dead-end pulse scales and
     * tints the score text alone.
     */
    Group pulsingGroup;
    VerticalGroup endTable;
    Image replayButton;

    // lays the first two actors out side by side
    private static HorizontalGroup createRow(Actor... actors) {
        // The caller must pass at least two actors, or the loop throws
        // ArrayIndexOutOfBoundsException; any actors after the second are ignored.
        final HorizontalGroup row = new HorizontalGroup();
        for (int i = 0; i < 2; i++) {
            row.addActor(actors[i]);
        }

        return row;
    }

    public PopperLevelEndOverlay(final PopperScreen screen) {
        setSize(Viewport.width, Viewport.height);
        // The overlay itself takes no touches, so only its child buttons respond and touches
        // elsewhere reach whatever lies beneath.
        touchable = Touchable.childrenOnly;
        game = screen;
        undoButton = new Image(Assets.atlas.findRegion("misc/undo-btn"));
        undoButton.name="undoBtn";
        undoButton.setPosition(370, 30);
        undoButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event) {
                System.out.println("CLIIIIIIIIIIIIIIIIIIIIIIIICK");
                screen.restoreSnapshot();
            }
        });

        nextButton = new Image(Assets.atlas.findRegion("misc/next-level-btn2"));
        nextButton.name="nextBtn";
        nextButton.setPosition(undoButton.x, 655);
        nextButton.touchable = Touchable.enabled;
        // Stays hidden until WIN_GAME shows it, and every resetLevel hides it again.
        nextButton.visible = false;
        nextButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event) {
                screen.nextLevel();
            }
        });

        levelCompletedTitle = new Image(Assets.atlas.findRegion("misc/level-completed-title"));
        levelCompletedTitle.setPosition(Viewport.width / 2.0f - levelCompletedTitle.getWidth() / 2.0f, 300);

        levelFailedTitle = new Image(Assets.atlas.findRegion("misc/level-failed-title"));
        levelFailedTitle.setPosition(Viewport.width / 2.0f - levelFailedTitle.getWidth() / 2.0f, 300);

        trophyImage = new Image(Assets.atlas.findRegion("misc/trophy"));
        trophyImage.setPosition(Viewport.width / 2.0f - trophyImage.getWidth() / 2.0f, 400 - trophyImage.getHeight() / 2.0f);

        Label.LabelStyle style = new Label.LabelStyle(Assets.messageFont, Color.BLACK);
        trophyCaption = new Label("", style);
        trophyCaption.pack();
        // The caption covers the lower half of the trophy, since y grows upward in scene2d and the
        // height is halved.
        trophyCaption.setPosition(trophyImage.x, trophyImage.y);
        trophyCaption.setSize(trophyImage.getWidth(), trophyImage.getHeight() / 2.0f);

        style = new Label.LabelStyle(Assets.infoFont, new Color(0.47058824f, 0.4627451f, 0.56862745f, 1));
        Label.LabelStyle valueStyle = new Label.LabelStyle(Assets.infoFont, new Color(0.56862745f, 0.5647059f, 0.8392157f, 1));
        statsTable = new VerticalGroup();
        statsTable.setPosition(25, 135);
        statsTable.space = 12;

        scoreValueLabel = new AnimatedCounter(0, valueStyle);
        // Built but never added to statsTable, so it only holds a value set on RESET_SCORE.
        movesLeftLabel = new AnimatedCounter(screen.getMovesLeft(), valueStyle);
        targetScoreLabel = new Label("" + (screen.targetScore), valueStyle);
        levelLabel = new Label("" + (screen.level), valueStyle);

        statsTable.addActor(createRow(new Label("SCORE: ", style), scoreValueLabel));
        statsTable.addActor(createRow(new Label("TARGET SCORE: ", style), targetScoreLabel));
        statsTable.addActor(createRow(new Label("LEVEL: ", style), levelLabel));


        Image targetReachedImage = new Image(Assets.atlas.findRegion("misc/TARGET_REACHED"));

        targetReachedPoints = new AnimatedCounter(0, new Label.LabelStyle(Assets.pointsFont, Color.WHITE));
        targetReachedPoints.pack();
        targetReachedGroup = new Group();
        targetReachedGroup.addActor(targetReachedImage);
        // The points counter starts at the image's height inside the group, which puts it just
        // above the image. It spans the image width and is 40 units tall.
        targetReachedPoints.setBounds(targetReachedImage.x, targetReachedImage.getHeight(), targetReachedImage.getWidth(), 40);
        targetReachedGroup.addActor(targetReachedPoints);
        // The group's bounds match the image, so placeCentered and scaling use the image size and
        // leave out the counter above it.
        targetReachedGroup.setBounds(targetReachedImage.x, targetReachedImage.y, targetReachedImage.getWidth(), targetReachedImage.getHeight());


        Image noMovesImage = new Image(Assets.atlas.findRegion("misc/NO_MOVES"));

        endScoreLabel = new Label("0", new Label.LabelStyle(Assets.pointsFont, Color.WHITE));
        endTargetLabel = new Label("0", new Label.LabelStyle(Assets.pointsFont, Color.WHITE));

        // The size getters report the score label's preferred size, so the row in endTable gives
        // this group exactly the label's space. setColor is forwarded to the label because
        // pulseAction tints this group.
        pulsingGroup = new WidgetGroup() {
            @Override
            public float getHeight() {
                return endScoreLabel.getPrefHeight();
            }

            @Override
            public float getWidth() {
                return endScoreLabel.getPrefWidth();
            }

            @Override
            public void setColor(float r, float g, float b, float a) {
                endScoreLabel.setColor(r, g, b, a);
            }

            @Override
            public float getPrefWidth() {
                return endScoreLabel.getPrefWidth();
            }

            @Override
            public float getPrefHeight() {
                return endScoreLabel.getPrefHeight();
            }

            @Override
            public void layout() {
                super.layout();

                // Keeps the origin at the center each time the layout runs, because the score
                // text, and so its width, changes with every dead end.
                setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
            }
        };

        Group spacer = new Group();
        spacer.setHeight(10);
        pulsingGroup.addActor(endScoreLabel);
        pulsingGroup.setOrigin(pulsingGroup.getWidth() / 2.0f, pulsingGroup.getHeight() / 2.0f);


        endTable = new VerticalGroup();
        endTable.addActor(createRow(pulsingGroup, endTargetLabel));
        endTable.addActor(spacer);
        endTable.addActor(noMovesImage);
        // The panel's bounds come from the NO_MOVES image, so centering and scaling use that
        // image's size.
        endTable.setBounds(noMovesImage.x, noMovesImage.y, noMovesImage.getWidth(), noMovesImage.getHeight());

        replayButton = new Image(Assets.atlas.findRegion("misc/replay-level-btn2"));
        replayButton.setPosition(undoButton.x, 655);
        replayButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event) {
                AnalyticsHolder.logEvent("Popper Restart", "" + screen.getLevel(), "", 0L);
                screen.restart();
            }
        });


            // Fills the label texts and attaches the stats and buttons once, so the overlay is
            // usable before any START_GAME event arrives.
            resetLevel(screen.getLevel(), screen.targetScore);


    }

    private void resetLevel(int level, int target) {
        // Removes every child, including titles, the trophy and any panel still on screen, and
        // then adds back only the four actors that stay for the whole level.
        clear();

        nextButton.visible=false;
        undoButton.visible=true;
        replayButton.visible=true;
        addActor(nextButton);
        addActor(undoButton);
        addActor(statsTable);
        addActor(replayButton);

        //rewrite label texts
        targetScoreLabel.text.setLength(0);
        targetScoreLabel.text.append(target);
        targetScoreLabel.invalidateHierarchy();
        levelLabel.text.setLength(0);
        levelLabel.text.append(level);
        levelLabel.invalidateHierarchy();
        trophyCaption.text.setLength(0);
        trophyCaption.text.append(level);
        trophyCaption.invalidateHierarchy();

        // Detached actors don't act, so an unfinished sequence would resume the next time its
        // panel is added. Clearing it lets the next event start a fresh animation.
        targetReachedGroup.clearActions();
        endTable.clearActions();
        pulsingGroup.clearActions();
    }

    /**
     * A single shared pulse on the dead-end score. act always returns false, so it never ends by
     * itself, and the RemoveAction built in onEvent takes it off.
     */
    Action pulseAction = new Action() {
        float elapsed = 0;

        @Override
        public boolean act(float delta) {

            elapsed += delta;
            Actor actor = getActor();

            // A cosine wave from 0 to 1 with a period of 2/1.5 ≈ 1.33 s. At elapsed 0, cos is 1,
            // so the value is 0. At elapsed 0.667 s, cos(π) is -1, so the value is 1.
            float colorValue = ((float) -Math.cos(elapsed * 1.5f * Math.PI) + 1) / 2;

            // The scale runs between 1 and 1.1, growing from the center set by layout.
            actor.setScale(1 + colorValue * 0.1f);
            // Maps the wave to the green and blue channels, from 1 down to 0.5, so the text moves
            // between white and (1, 0.5, 0.5, 1) as it grows.
            colorValue = (1 - colorValue) * 0.5f + 0.5f;
            actor.setColor(1, colorValue, colorValue, 1);


            return false;
        }

        @Override
        public void reset() {
            super.reset();
            // Zeroing elapsed makes each new dead-end panel start its pulse at full size 1 and
            // white.
            elapsed = 0;
        }
    };

    @Override
    public void onEvent(Object event) {
        // Any event that is not a PooledEvent makes this cast throw ClassCastException. The type
        // is then checked against two separate EventType enums, one from each event package.
        PooledEvent e = (PooledEvent) event;

        if (e.getType() instanceof EventType) {
            switch ((EventType) e.getType()) {
                case REACH_TARGET:
                    ReachTargetEvent targetEvent = (ReachTargetEvent) e;
                    // Centered and scaled to 0 before being added, so the panel grows in from
                    // nothing. The whole sequence lasts 0.4 + 0.3 + 2.1 + 0.3 = 3.1 s before
                    // removeActor detaches it.
                    ButtonFactory.placeCentered(targetReachedGroup, 250, 228.57142857f);
                    targetReachedGroup.setScale(0);

                    targetReachedGroup.addAction(
                            Actions.sequence(
                                    Actions.delay(0.4f),
                                    Actions.parallel(
                                            Actions.scaleTo(1, 1, 0.3f, null),
                                            Actions.alpha(1, 0.3f)
                                    ),
                                    Actions.delay(2.1f),
                                    Actions.parallel(
                                            Actions.scaleTo(0, 0, 0.3f, null),
                                            Actions.alpha(0, 0.3f)
                                    ),
                                    Actions.removeActor()
                            )
                    );

                    // The counter is reset to 0 and given the event score as its target. The
                    // suffix shows the goal, for example " / 500 points".
                    targetReachedPoints.setValue(0);
                    targetReachedPoints.target = targetEvent.score;
                    targetReachedPoints.suffix = " / " + targetEvent.target + " points";

                    addActor(targetReachedGroup);
                    break;

                case REACH_DEAD_END:
                    //ignore while the dead-end panel is still attached
                    if (endTable.stage != null) {
                        break;
                    }

                    ReachDeadEndEvent deadEndEvent = (ReachDeadEndEvent) e;
                    pulseAction.reset();

                    //reset numbers
                    endScoreLabel.text.setLength(0);
                    endScoreLabel.text.append(deadEndEvent.score);
                    endScoreLabel.invalidateHierarchy();

                    endTargetLabel.text.setLength(0);
                    endTargetLabel.text.append("  /  ");
                    endTargetLabel.text.append(deadEndEvent.target);
                    endTargetLabel.text.append(" points");
                    endTargetLabel.invalidateHierarchy();

                    ButtonFactory.placeCentered(endTable, 250, 228.57142857f);
                    pulsingGroup.setColor(1, 1, 1, 1);
                    endTable.setScale(0);

                    // Both actions come from the Actions pool and target pulsingGroup instead of
                    // endTable, so the pulse starts only after the 0.3 s grow-in and runs on the
                    // score text alone.
                    AddAction addPulse = Actions.action(AddAction.class);
                    addPulse.setTarget(pulsingGroup);
                    addPulse.action = pulseAction;
                    RemoveAction removePulse = Actions.action(RemoveAction.class);
                    removePulse.setTarget(pulsingGroup);
                    removePulse.action = pulseAction;

                    // The panel grows in over 0.3 s, pulses for 4.1 s, then shrinks over 0.3 s.
                    // The pulse is removed before the panel detaches, so no dangling action is
                    // left on pulsingGroup.
                    endTable.addAction(
                            Actions.sequence(
                                    Actions.parallel(
                                            Actions.scaleTo(1, 1, 0.3f, null),
                                            Actions.alpha(1, 0.3f)
                                    ),
                                    addPulse,
                                    Actions.delay(4.1f),
                                    Actions.parallel(
                                            Actions.scaleTo(0, 0, 0.3f, null),
                                            Actions.alpha(0, 0.3f)
                                    ),
                                    removePulse,
                                    Actions.removeActor()
                            )
                    );


                    addActor(endTable);
            }
        }

        if(e.getType() instanceof com.galtara.event.EventType) {
            switch ((com.galtara.event.EventType) e.getType()) {
                case START_GAME:
                    TargetStartGameEvent startEvent = (TargetStartGameEvent) e;
                    // The count field is passed as the level number shown in levelLabel and
                    // trophyCaption.
                    resetLevel(startEvent.count, startEvent.targetScore);
                    break;
                case RESTART:
                    break;
                case RESET_SCORE:
                    scoreValueLabel.setValue(((ResetScoreEvent) e).score);
                    // The move count is read from the screen, because ResetScoreEvent carries only
                    // the score.
                    movesLeftLabel.setValue(game.getMovesLeft());
                    break;
                case LOSE_GAME:
                    addActor(levelFailedTitle);
                    break;
                case UPDATE_SCORE:
                    // Only the target changes, while RESET_SCORE sets the shown value directly.
                    scoreValueLabel.target = ((UpdateScoreEvent) e).score;
                    break;
                case WIN_GAME:
                    addActor(levelCompletedTitle);
                    addActor(trophyImage);
                    addActor(trophyCaption);
                    // On the last level the buttons stay as resetLevel left them, with replay and
                    // undo shown and next hidden. On earlier levels only the next button remains.
                    if (game.getLevel() != PuzzleLevels.levelCount()) {
                        replayButton.visible=false;
                        nextButton.visible=true;
                        undoButton.visible=false;
                    }
            }
        }

    }
}
