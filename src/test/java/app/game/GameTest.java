/*
 * Each test plays the real MIDlet inside MicroEmulator through Emulator's key taps, soft-key
 * commands and direct arrow placement, then asserts on Main's statics: the current level, the
 * arrow position, the unlocks, item visibility, elapsedTime and musicOn. start(true) quits any
 * running Main, deletes the save record store and waits for scene 2, so every test begins a new
 * game. start(false) restarts without deleting the save, which is how persistence is checked.
 * Items are found by their exact sprite position, so moving art in a stage breaks these tests.
 */
package app.game;

import static app.game.Emulator.click;
import static app.game.Emulator.command;
import static app.game.Emulator.leave;
import static app.game.Emulator.pointAt;
import static app.game.Emulator.start;
import static app.game.Emulator.tap;
import static app.game.Emulator.waitForScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Each test starts the MIDlet in MicroEmulator and plays through the keys and the soft keys.
 */
public class GameTest {

    /**
     * Matches the sprite's top-left corner exactly, not a point inside it, and searches only the
     * current level's items.
     */
    private static MenuItem itemAt(int x, int y) {
        int i = 0;
        while (i < Main.level.menuCount) {
            MenuItem item = Main.level.menuItems[i];
            if (item.sprite.getX() == x && item.sprite.getY() == y) {
                return item;
            }
            ++i;
        }
        throw new AssertionError("no item at " + x + "," + y);
    }

    @Test
    public void newGameStartsAtSceneTwoWithTheArrowInTheCentre() throws Exception {
        start(true);
        assertTrue(Main.level instanceof Stage0);
        // The centre of the 128x160 screen that SceneTransition is built with.
        assertEquals(64, Main.player.posX);
        assertEquals(80, Main.player.posY);
        // The loading screen may paint once more after the first scene has loaded.
        Main.transition.paint(Image.createImage(128, 160).getGraphics());
    }

    @Test
    public void arrowSpeedsUpStopsAtTheLeftEdgeAndWrapsWhereNoSceneIs() throws Exception {
        start(true);
        tap(Canvas.RIGHT);
        int x = Main.player.posX;
        tap(Canvas.RIGHT);
        // One tap lasts one tick, so counters[RIGHT] reaches only 1 and the arrow moves the
        // first-tick step of 1 px.
        assertEquals(x + 1, Main.player.posX);
        // Steps seen while the key is held: 1 px first, baseSpeed after 10 ticks.
        Emulator.press(Canvas.RIGHT);
        int first = 0;
        int last = 0;
        int from = x;
        long end = System.currentTimeMillis() + 5000;
        // Stops after 20 px or 5 s; first keeps the earliest nonzero step and last the latest.
        while (x < from + 20 && System.currentTimeMillis() < end) {
            if (Main.player.posX != x) {
                last = Main.player.posX - x;
                first = first == 0 ? last : first;
                x = Main.player.posX;
            }
            Thread.sleep(5);
        }
        Emulator.release(Canvas.RIGHT);
        assertEquals(1, first);
        assertEquals(2, last);
        pointAt(3, 80);
        tap(Canvas.LEFT);
        tap(Canvas.LEFT);
        tap(Canvas.LEFT);
        // pointAt(3, 80) sets posX to 3 - 6 = -3, and three left taps end at -4, so the arrow
        // passes the edge by at most one pixel.
        assertEquals(-4, Main.player.posX);
        pointAt(70, -8);
        tap(Canvas.UP);
        // Stage0 sets no previousIndex, so it stays -1 and going up from -8 wraps to the bottom
        // instead of changing scene.
        assertEquals(152, Main.player.posY);
        pointAt(70, 160);
        tap(Canvas.DOWN);
        assertEquals(0, Main.player.posY);
        assertSame(Main.scenes[2], Main.level);
    }

    @Test
    public void walksThroughTheRightEdgeTheBottomAndTheTop() throws Exception {
        start(true);
        leave(0, 3);
        // Stage1 has no right exit.
        pointAt(126, 80);
        tap(Canvas.RIGHT);
        // 126 - 6 = 120 is unchanged after the tap, so the arrow neither moves nor leaves.
        assertEquals(120, Main.player.posX);
        assertSame(Main.scenes[3], Main.level);
        leave(1, 5);
        leave(-1, 3);
        leave(-1, 6);
    }

    @Test
    public void collectingSwitchingAndADoorInStageTwo() throws Exception {
        start(true);
        leave(0, 3);
        leave(-1, 6);
        leave(-1, 4);
        // Route 2 -> 3 -> 6 -> 4 reaches the stage whose chain links these three items.
        MenuItem chainStart = itemAt(84, 94);
        MenuItem chainMiddle = itemAt(88, 94);
        MenuItem door = itemAt(72, 94);
        assertFalse(chainMiddle.sprite.isVisible());
        click(85, 100);
        assertTrue(chainStart.collected);
        assertTrue(chainMiddle.sprite.isVisible());
        assertFalse(door.sprite.isVisible());
        click(97, 95);
        assertFalse(chainMiddle.sprite.isVisible());
        assertTrue(door.sprite.isVisible());
        // The door becomes clickable only after the chain has shown it; its target is scene 7.
        click(74, 100);
        waitForScene(7);
    }

    @Test
    public void switchedGroupsStayAcrossScenesAndAreSavedOnExit() throws Exception {
        start(true);
        leave(0, 3);
        assertTrue(itemAt(87, 76).sprite.isVisible());
        assertFalse(itemAt(8, 95).sprite.isVisible());
        assertFalse(itemAt(19, 35).sprite.isVisible());
        click(87, 80);
        assertFalse(itemAt(87, 76).sprite.isVisible());
        assertTrue(itemAt(8, 95).sprite.isVisible());
        // The toggles swap and swap back.
        click(21, 55);
        assertFalse(itemAt(20, 47).sprite.isVisible());
        assertTrue(itemAt(19, 35).sprite.isVisible());
        click(21, 37);
        assertTrue(itemAt(20, 47).sprite.isVisible());
        assertFalse(itemAt(19, 35).sprite.isVisible());
        // Coming back runs enter() and builds new items, whose visibility comes from the unlocks
        // through isShown.
        leave(1, 5);
        leave(-1, 3);
        assertFalse(itemAt(87, 76).sprite.isVisible());
        assertTrue(itemAt(8, 95).sprite.isVisible());
        // At 20 ticks a second, one second of sleep makes elapsedTime positive.
        Thread.sleep(1000);
        int seconds = Main.elapsedTime;
        assertTrue(seconds > 0);
        // The EXIT command runs destroyApp, which saves, and start(false) keeps that record store.
        start(false);
        assertTrue(Main.elapsedTime >= seconds);
        leave(0, 3);
        assertFalse(itemAt(87, 76).sprite.isVisible());
        assertTrue(itemAt(8, 95).sprite.isVisible());
        assertTrue(itemAt(20, 47).sprite.isVisible());
    }

    @Test
    public void stageItemIsCarriedUntilLeavingAndStageSixSwitchShowsStageThreeItems()
        throws Exception {
        start(true);
        leave(0, 3);
        leave(1, 5);
        assertFalse(itemAt(56, 37).sprite.isVisible());
        click(26, 90);
        waitForScene(8);
        // Slot 4 of Main.menuItems is set by the order in which startApp builds the scenes.
        MenuItem item = Main.menuItems[4];
        click(5, 60);
        assertEquals(4, Main.player.attachedIndex);
        assertFalse(item.sprite.isVisible());
        assertEquals(Main.player.posX, item.heldSprite.getX());
        pointAt(40, 100);
        Thread.sleep(150);
        // A held sprite follows the arrow's posX: 40 - 6 = 34 once a tick has painted.
        assertEquals(34, item.heldSprite.getX());
        // Only a lock answers while something is held.
        click(80, 120);
        assertTrue(Scene.isShown(Scene.stage6Switch));
        // Leaving the scene drops the held item.
        leave(0, 5);
        assertEquals(-1, Main.player.attachedIndex);
        click(26, 90);
        waitForScene(8);
        click(80, 120);
        assertFalse(Scene.isShown(Scene.stage6Switch));
        leave(0, 5);
        assertTrue(itemAt(56, 37).sprite.isVisible());
        assertTrue(itemAt(70, 52).sprite.isVisible());
    }

    @Test
    public void lockTakesOnlyTheMatchingHeldItemAndUsesItUp() throws Exception {
        start(true);
        leave(0, 3);
        leave(1, 5);
        click(26, 90);
        waitForScene(8);
        // Two locks added to the live level, needing keys 5 and 9; both show stage6Reveal.
        Main.level.addEntity("r6/r6-3.png", 40, 130, 2, 5, null, Scene.stage6Reveal, false);
        Main.level.addEntity("r6/r6-3.png", 80, 130, 2, 9, null, Scene.stage6Reveal, false);
        click(46, 134);
        assertFalse(Scene.isShown(Scene.stage6Reveal));
        click(5, 60);
        click(86, 134);
        assertFalse(Scene.isShown(Scene.stage6Reveal));
        // The lock that needs key 9 leaves the item held, so the item in slot 4 must carry key 5.
        assertEquals(4, Main.player.attachedIndex);
        click(46, 134);
        assertTrue(Scene.isShown(Scene.stage6Reveal));
        assertFalse(Main.menuItems[4].heldSprite.isVisible());
        assertEquals(-1, Main.player.attachedIndex);
    }

    @Test
    public void musicCommandFlipsMusicItsLabelAndItsSavedFlag() throws Exception {
        start(true);
        assertTrue(Main.audio.available);
        assertFalse(Main.musicOn);
        // The label shows the current state, so "MUSIC OFF" is the command that turns music on.
        command("MUSIC OFF");
        assertTrue(Main.musicOn);
        start(false);
        assertTrue(Main.musicOn);
        command("MUSIC ON");
        assertFalse(Main.musicOn);
        command("MUSIC OFF");
    }

    @Test
    public void keySevenOnTheEndingResetsTheGameAndQuits() throws Exception {
        start(true);
        leave(0, 3);
        // Sets the Stage1 switch first so the test can check that unlock 0 is cleared after the
        // ending.
        click(87, 80);
        leave(-1, 6);
        click(62, 44);
        waitForScene(13);
        tap(Canvas.GAME_C);
        // The ending quits the MIDlet by itself; the restart then checks that the switch is
        // cleared and that sound is enabled.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Main);
        start(false);
        assertFalse(Main.unlocks[0]);
        assertTrue(Main.audio.soundEnabled);
    }
}
