package com.galtara.bubbles.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.a.j;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.badlogic.gdx.scenes.scene2d.ui.h;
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
import com.galtara.game.event.StartGameEvent;
import com.galtara.services.AnalyticsHolder;

/**
 * Overlay drawn over the popper screen; it listens for game events and shows or hides end-of-level
 * panels. Child actors are re-added after each resetLevel, which clears the group first.
 */
public final class LevelEndOverlay2 extends e implements EventListener {
    PopperScreen game;
    c undoButton;
    c nextButton;
    c levelCompletedTitle;
    c levelFailedTitle;
    c trophyImage;
    d trophyCaption;
    h statsTable;
    AnimatedCounter scoreValueLabel;
    AnimatedCounter movesLeftLabel;
    d targetScoreLabel;
    d levelLabel;
    AnimatedCounter targetReachedPoints;
    e targetReachedGroup;
    d endScoreLabel;
    d endTargetLabel;
    e pulsingGroup;
    h endTable;
    c replayButton;

    // lays the first two actors out side by side
    private static com.badlogic.gdx.scenes.scene2d.ui.b createRow(b_2... actors) {
        final com.badlogic.gdx.scenes.scene2d.ui.b retroTable = new com.badlogic.gdx.scenes.scene2d.ui.b();
        // Only actors[0] and actors[1] are used. Fewer than two arguments throw, and any extra
        // ones are ignored.
        for (int i = 0; i < 2; i++) {
            retroTable.b(actors[i]);
        }

        return retroTable;
    }

    public LevelEndOverlay2(final PopperScreen screen) {
        b(com.galtara.bubbles.screens.Viewport.width, com.galtara.bubbles.screens.Viewport.height);
        f_3 = com.badlogic.gdx.scenes.scene2d.i.c;
        game = screen;
        undoButton = new c(Assets.atlas.findRegion("misc/undo-btn"));
        undoButton.e_3="undoBtn";
        undoButton.a(370, 30);
        undoButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {

            @Override
            public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                System.out.println("CLIIIIIIIIIIIIIIIIIIIIIIIICK");
                screen.restoreSnapshot();
            }
        });

        nextButton = new c(Assets.atlas.findRegion("misc/next-level-btn2"));
        nextButton.e_3="nextBtn";
        // Next and replay share a position, and only one of them is visible at a time.
        nextButton.a(undoButton.i_3, 655);
        nextButton.f_3 = com.badlogic.gdx.scenes.scene2d.i.a;
        nextButton.g_3 = false;
        nextButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {

            @Override
            public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                screen.nextLevel();
            }
        });

        levelCompletedTitle = new c(Assets.atlas.findRegion("misc/level-completed-title"));
        levelCompletedTitle.a(com.galtara.bubbles.screens.Viewport.width / 2.0f - levelCompletedTitle.f() / 2.0f, 300);

        levelFailedTitle = new c(Assets.atlas.findRegion("misc/level-failed-title"));
        levelFailedTitle.a(com.galtara.bubbles.screens.Viewport.width / 2.0f - levelFailedTitle.f() / 2.0f, 300);

        trophyImage = new c(Assets.atlas.findRegion("misc/trophy"));
        trophyImage.a(com.galtara.bubbles.screens.Viewport.width / 2.0f - trophyImage.f() / 2.0f, 400 - trophyImage.g() / 2.0f);

        d.a style = new d.a(Assets.messageFont, Color.BLACK);
        trophyCaption = new d("", style);
        trophyCaption.l();
        trophyCaption.a(trophyImage.i_3, trophyImage.j_3);
        trophyCaption.b(trophyImage.f(), trophyImage.g() / 2.0f);

        style = new d.a(Assets.infoFont, new Color(0.47058824f, 0.4627451f, 0.56862745f, 1));
        d.a valueStyle = new d.a(Assets.infoFont, new Color(0.56862745f, 0.5647059f, 0.8392157f, 1));
        statsTable = new h();
        statsTable.a(25, 135);
        statsTable.v = 12;

        scoreValueLabel = new AnimatedCounter(0, valueStyle);
        movesLeftLabel = new AnimatedCounter(screen.getMovesLeft(), valueStyle);
        targetScoreLabel = new d("" + (screen.targetScore), valueStyle);
        levelLabel = new d("" + (screen.level), valueStyle);

        statsTable.b(createRow(new d("SCORE: ", style), scoreValueLabel));
        statsTable.b(createRow(new d("TARGET SCORE: ", style), targetScoreLabel));
        statsTable.b(createRow(new d("LEVEL: ", style), levelLabel));


        c targetReachedImage = new c(Assets.atlas.findRegion("misc/TARGET_REACHED"));

        targetReachedPoints = new AnimatedCounter(0, new d.a(Assets.pointsFont, Color.WHITE));
        targetReachedPoints.l();
        targetReachedGroup = new e();
        targetReachedGroup.b(targetReachedImage);
        targetReachedPoints.a(targetReachedImage.i_3, targetReachedImage.g(), targetReachedImage.f(), 40);
        targetReachedGroup.b(targetReachedPoints);
        targetReachedGroup.a(targetReachedImage.i_3, targetReachedImage.j_3, targetReachedImage.f(), targetReachedImage.g());


        c noMovesImage = new c(Assets.atlas.findRegion("misc/NO_MOVES"));

        endScoreLabel = new d("0", new d.a(Assets.pointsFont, Color.WHITE));
        endTargetLabel = new d("0", new d.a(Assets.pointsFont, Color.WHITE));

        // This group reports the score label's size and forwards color to it, so the pulsing scale
        // and tint act on that one label.
        pulsingGroup = new com.badlogic.gdx.scenes.scene2d.ui.j() {
            @Override
            public float g() {
                return endScoreLabel.o();
            }

            @Override
            public float f() {
                return endScoreLabel.n();
            }

            @Override
            public void b(float r, float g, float b, float a) {
                endScoreLabel.b(r, g, b, a);
            }

            @Override
            public float n() {
                return endScoreLabel.n();
            }

            @Override
            public float o() {
                return endScoreLabel.o();
            }

            // Keeps the origin at the center after layout, so the pulse scale grows around the
            // middle of the label instead of a corner.
            @Override
            public void m() {
                super.m();

                c(this.f() / 2.0f, this.g() / 2.0f);
            }
        };

        e spacer = new e();
        spacer.c(10);
        pulsingGroup.b(endScoreLabel);
        // Sets the origin once the label is added, because the size comes from the label.
        pulsingGroup.c(pulsingGroup.f() / 2.0f, pulsingGroup.g() / 2.0f);


        endTable = new h();
        endTable.b(createRow(pulsingGroup, endTargetLabel));
        endTable.b(spacer);
        endTable.b(noMovesImage);
        endTable.a(noMovesImage.i_3, noMovesImage.j_3, noMovesImage.f(), noMovesImage.g());

        replayButton = new c(Assets.atlas.findRegion("misc/replay-level-btn2"));
        replayButton.a(undoButton.i_3, 655);
        replayButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {

            @Override
            public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                AnalyticsHolder.logEvent("Popper Restart", "" + screen.getMoveIndex(), "", 0L);
                screen.restart();
            }
        });


            // Fills the labels and attaches the default children when the overlay is built, the
            // same as for a START_GAME event.
            resetLevel(screen.getMoveIndex(), screen.targetScore);


    }

    private void resetLevel(int level, int target) {
        // Clears every child, including any end panels or titles left from the previous level.
        // Only the standard buttons and stats are put back here.
        e();

        // Each level starts with undo and replay visible and next hidden. WIN_GAME is the only
        // place that swaps them.
        nextButton.g_3=false;
        undoButton.g_3=true;
        replayButton.g_3=true;
        b(nextButton);
        b(undoButton);
        b(statsTable);
        b(replayButton);

        //rewrite label texts
        targetScoreLabel.t.b(0);
        targetScoreLabel.t.c(target);
        targetScoreLabel.p();
        levelLabel.t.b(0);
        levelLabel.t.c(level);
        levelLabel.p();
        trophyCaption.t.b(0);
        trophyCaption.t.c(level);
        trophyCaption.p();

        // Clearing actions stops any running show and hide sequences. Otherwise a sequence from
        // the last level could still fire and remove the panel.
        targetReachedGroup.c();
        endTable.c();
        pulsingGroup.c();
    }

    a_2 pulseAction = new a_2() {
        float elapsed = 0;

        @Override
        public boolean a(float delta) {

            elapsed += delta;
            b_2 actor = c();

            // Eases from 0 to 1 and back over each 4/3 s cycle: at elapsed 0 it is 0, at 1/3 s it
            // is 0.5, at 2/3 s it is 1.
            float colorValue = ((float) -Math.cos(elapsed * 1.5f * Math.PI) + 1) / 2;

            // Scale grows to at most 1.1 at the peak of the cycle.
            actor.d(1 + colorValue * 0.1f);
            // Maps 0..1 to 1..0.5, so green and blue drop to half at the peak and the tint moves
            // toward red. For example, colorValue 1 gives 0.5 and colorValue 0 gives 1.
            colorValue = (1 - colorValue) * 0.5f + 0.5f;
            actor.b(1, colorValue, colorValue, 1);


            // Returning false keeps the action running until removePulse takes it off the group.
            return false;
        }

        // Restart clears elapsed, so each dead-end panel starts the pulse from an unscaled,
        // untinted frame.
        @Override
        public void I_() {
            super.I_();
            elapsed = 0;
        }
    };

    @Override
    public void onEvent(Object event) {
        PooledEvent e = (PooledEvent) event;

        if (e.getType() instanceof EventType) {
            switch ((EventType) e.getType()) {
                case REACH_TARGET:
                    ReachTargetEvent evt1 = (ReachTargetEvent) e;
                    // The sequence waits 0.4 s, grows and fades in over 0.3 s, and holds for 2.1
                    // s. It then shrinks and fades out over 0.3 s and removes itself, about 3.1 s
                    // in all.
                    ButtonFactory.placeCentered(targetReachedGroup, 250, 228.57142857f);
                    targetReachedGroup.d(0);

                    targetReachedGroup.a(
                            com.badlogic.gdx.scenes.scene2d.a.a.a(
                                    com.badlogic.gdx.scenes.scene2d.a.a.a(0.4f),
                                    com.badlogic.gdx.scenes.scene2d.a.a.b(
                                            com.badlogic.gdx.scenes.scene2d.a.a.b(1, 1, 0.3f, null),
                                            com.badlogic.gdx.scenes.scene2d.a.a.c(1, 0.3f)
                                    ),
                                    com.badlogic.gdx.scenes.scene2d.a.a.a(2.1f),
                                    com.badlogic.gdx.scenes.scene2d.a.a.b(
                                            com.badlogic.gdx.scenes.scene2d.a.a.b(0, 0, 0.3f, null),
                                            com.badlogic.gdx.scenes.scene2d.a.a.c(0, 0.3f)
                                    ),
                                    com.badlogic.gdx.scenes.scene2d.a.a.a()
                            )
                    );

                    // Counts up from 0 toward the event's row value. The suffix shows the column
                    // value as the total.
                    targetReachedPoints.setValue(0);
                    targetReachedPoints.target = evt1.row;
                    targetReachedPoints.suffix = " / " + evt1.column + " points";

                    b(targetReachedGroup);
                    break;

                case REACH_DEAD_END:
                    //ignore while the dead-end panel is still attached
                    if (endTable.a_4 != null) {
                        break;
                    }

                    ReachDeadEndEvent evt2 = (ReachDeadEndEvent) e;
                    // The same pulseAction instance is reused for every panel, so it must be
                    // restarted before being attached again.
                    pulseAction.I_();

                    //reset numbers
                    endScoreLabel.t.b(0);
                    endScoreLabel.t.c(evt2.column);
                    endScoreLabel.p();

                    endTargetLabel.t.b(0);
                    endTargetLabel.t.a("  /  ");
                    endTargetLabel.t.c(evt2.count);
                    endTargetLabel.t.a(" points");
                    endTargetLabel.p();

                    // The same prepare and scale-from-0 setup as the target-reached panel, so both
                    // pop in the same way.
                    ButtonFactory.placeCentered(endTable, 250, 228.57142857f);
                    pulsingGroup.b(1, 1, 1, 1);
                    endTable.d(0);

                    // Adding and removing the pulse are steps inside the sequence, so it only runs
                    // while the panel is fully shown and stops before the fade-out.
                    com.badlogic.gdx.scenes.scene2d.a.b addPulse = com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.b.class);
                    addPulse.b(pulsingGroup);
                    addPulse.d = pulseAction;
                    j removePulse = com.badlogic.gdx.scenes.scene2d.a.a.a(j.class);
                    removePulse.b(pulsingGroup);
                    removePulse.d = pulseAction;

                    endTable.a(
                            com.badlogic.gdx.scenes.scene2d.a.a.a(
                                    com.badlogic.gdx.scenes.scene2d.a.a.b(
                                            com.badlogic.gdx.scenes.scene2d.a.a.b(1, 1, 0.3f, null),
                                            com.badlogic.gdx.scenes.scene2d.a.a.c(1, 0.3f)
                                    ),
                                    addPulse,
                                    com.badlogic.gdx.scenes.scene2d.a.a.a(4.1f),
                                    com.badlogic.gdx.scenes.scene2d.a.a.b(
                                            com.badlogic.gdx.scenes.scene2d.a.a.b(0, 0, 0.3f, null),
                                            com.badlogic.gdx.scenes.scene2d.a.a.c(0, 0.3f)
                                    ),
                                    removePulse,
                                    com.badlogic.gdx.scenes.scene2d.a.a.a()
                            )
                    );


                    b(endTable);
            }
        }

        if(e.getType() instanceof com.galtara.event.EventType) {
            switch ((com.galtara.event.EventType) e.getType()) {
                case START_GAME:
                    StartGameEvent evt = (StartGameEvent) e;
                    resetLevel(evt.count, evt.count2);
                    break;
                case RESTART:
                    break;
                case RESET_SCORE:
                    // A reset sets the value directly, with no counting animation.
                    scoreValueLabel.setValue(((ResetScoreEvent) e).score);
                    movesLeftLabel.setValue(game.getMovesLeft());
                    break;
                case LOSE_GAME:
                    b(levelFailedTitle);
                    break;
                case UPDATE_SCORE:
                    // Only the target is set, so the counter moves toward the new score instead of
                    // jumping to it.
                    scoreValueLabel.target = ((UpdateScoreEvent) e).score;
                    break;
                case WIN_GAME:
                    b(levelCompletedTitle);
                    b(trophyImage);
                    b(trophyCaption);
                    // On the last level the buttons are left as they are, so undo and replay stay
                    // and no next button appears.
                    if (game.getMoveIndex() != PuzzleLevels.levelCount()) {
                        replayButton.g_3=false;
                        nextButton.g_3=true;
                        undoButton.g_3=false;
                    }
            }
        }

    }
}
