package app.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Drives the game in MicroEmulator, in-process and without a screen, as a player would.
 */
final class Emulator {
    private static boolean booted;

    /**
     * Quits a running game, then starts the MIDlet; a new game first drops the save.
     */
    static void start(boolean newGame) throws Exception {
        if (MIDletBridge.getCurrentMIDlet() instanceof Main) {
            command("EXIT");
            Thread.sleep(100);
        }
        if (newGame) {
            try {
                RecordStore.deleteRecordStore("DEAD");
            } catch (Exception e) {
            }
        }
        if (booted) {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        } else {
            booted = true;
            Headless.main(new String[] {"--appclassloader", "system", "app.game.Main"});
        }
        waitForScene(2);
    }

    static void waitForScene(int index) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (Main.transition.getActiveIndex() != index || Main.level != Main.scenes[index]
            || !(display().getCurrent() instanceof Canvas)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("scene " + index + " not reached, at "
                    + Main.transition.getActiveIndex());
            }
            Thread.sleep(20);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int action) {
        display().keyPressed(((Canvas) display().getCurrent()).getKeyCode(action));
    }

    static void release(int action) {
        display().keyReleased(((Canvas) display().getCurrent()).getKeyCode(action));
    }

    /**
     * A press shorter than a tick; returns once the tick that takes it has passed.
     */
    static void tap(int action) throws InterruptedException {
        press(action);
        release(action);
        long end = System.currentTimeMillis() + 2000;
        while (Main.counters[action] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        while (Main.counters[action] != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
    }

    /**
     * Puts the arrow's tip, its top-right 2x2 pixels, at (x, y).
     */
    static void pointAt(int x, int y) {
        Main.player.posX = x - 6;
        Main.player.posY = y;
        Main.player.setPosition(x - 6, y);
    }

    static void click(int x, int y) throws InterruptedException {
        pointAt(x, y);
        // A held sprite reaches the arrow when the next frame is painted.
        while (Main.player.getCurrentSprite().getX() != Main.player.posX
            || Main.player.getCurrentSprite().getY() != Main.player.posY) {
            Thread.sleep(5);
        }
        tap(Canvas.FIRE);
    }

    /**
     * Leaves through the right edge, or through the top (-1) or the bottom (1).
     */
    static void leave(int vertical, int index) throws InterruptedException {
        if (vertical == 0) {
            pointAt(128, 80);
            tap(Canvas.RIGHT);
        } else {
            pointAt(70, vertical < 0 ? -8 : 160);
            tap(vertical < 0 ? Canvas.UP : Canvas.DOWN);
        }
        waitForScene(index);
    }

    /**
     * Picks the game screen's command by its label, as its soft key does.
     */
    static void command(String label) {
        java.util.Vector commands = display().getCurrentUI().getCommandsUI();
        int i = 0;
        while (i < commands.size()) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, display().getCurrent());
                return;
            }
            ++i;
        }
        throw new AssertionError("no command " + label);
    }
}
