package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it makes the game's parts, runs the game loop and paints the game screen.
 */
public final class Main extends MIDlet implements Runnable, CommandListener {
    static Scene level;
    static Scene[] scenes;
    static MenuItem[] menuItems;
    static int menuItemCount;
    static boolean[] unlocks;
    static int[] counters; // ticks each game action's key has been held, 0 when up
    static Player player;
    static SceneTransition transition;
    static SaveManager saveManager;
    static Audio audio;
    static boolean musicOn;
    static javax.microedition.media.Player musicPlayer;
    static Display device;
    static int elapsedTime; // seconds played
    static int totalScore;
    private Screen screen;
    private Command musicCommand;
    private boolean running;

    static Image loadImage(Image image, String name) {
        if (image == null) {
            try {
                image = Image.createImage("/" + name);
            } catch (IOException e) {
            }
        }
        return image;
    }

    protected void startApp() {
        // Resuming after a pause keeps the running game.
        if (this.screen != null) {
            return;
        }
        // Statics are set afresh: the emulator may start the MIDlet again in the same VM.
        device = Display.getDisplay(this);
        menuItems = new MenuItem[6];
        menuItemCount = 0;
        unlocks = new boolean[27];
        counters = new int[13];
        elapsedTime = 0;
        totalScore = 0;
        transition = new SceneTransition(128, 160);
        player = new Player();
        audio = new Audio();
        saveManager = new SaveManager();
        // Built in slot order, which fixes the item slots. Slot N uses the art in r(N - 2).
        scenes = new Scene[] {null, null, new Stage0(), new Stage1(this), new Stage2(this),
            new Stage3(this), new Stage4(this), new Stage5(this), new Stage6(this), new Stage7(),
            new Stage8(), new Stage9(this), new Stage10(), new EndingScene(this)};
        this.screen = new Screen();
        this.screen.addCommand(new Command(audio.labels[0], Command.EXIT, 1));
        this.screen.setCommandListener(this);
        device.setCurrent(this.screen);
        saveManager.load();
        if (audio.available) {
            this.musicCommand = new Command(audio.labels[1], Command.SCREEN, 2);
            this.screen.addCommand(this.musicCommand);
        }
        this.running = true;
        new Thread(this).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        this.running = false;
        saveManager.save();
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.EXIT) {
            this.destroyApp(false);
            this.notifyDestroyed();
            return;
        }
        // The music command's label tells whether music is on.
        musicOn = !musicOn;
        saveManager.flags[0] = musicOn;
        audio.labels[1] = musicOn ? "MUSIC ON" : "MUSIC OFF";
        try {
            if (musicOn) {
                musicPlayer.start();
            } else {
                musicPlayer.stop();
            }
        } catch (Exception e) {
        }
        this.screen.removeCommand(this.musicCommand);
        this.musicCommand = new Command(audio.labels[1], Command.SCREEN, 2);
        this.screen.addCommand(this.musicCommand);
    }

    /**
     * The game loop, about 20 ticks a second.
     */
    public void run() {
        int ticks = 0;
        while (this.running) {
            // A key tapped between two ticks still counts one tick.
            int keys = this.screen.getKeyStates();
            int action = 0;
            while (action < counters.length) {
                if ((keys & (1 << action)) != 0) {
                    ++counters[action];
                } else {
                    counters[action] = 0;
                }
                ++action;
            }
            // Nothing moves, clicks or ticks while a transition loads the next scene.
            if (transition.getActiveIndex() != -1 && counters[Canvas.UP] > 0) {
                player.moveUp();
            }
            if (transition.getActiveIndex() != -1 && counters[Canvas.DOWN] > 0) {
                player.moveDown();
            }
            if (transition.getActiveIndex() != -1 && counters[Canvas.LEFT] > 0) {
                player.moveLeft();
            }
            if (transition.getActiveIndex() != -1 && counters[Canvas.RIGHT] > 0) {
                player.moveRight();
            }
            if (transition.getActiveIndex() != -1 && counters[Canvas.FIRE] == 1) {
                Player.handleClick();
            }
            if (transition.getActiveIndex() != -1) {
                level.tick();
                player.update();
            }
            this.screen.draw();
            ++ticks;
            if (ticks % 20 == 0) {
                ++elapsedTime;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Paints the transition while a scene loads, else the level and then the player.
     */
    static final class Screen extends GameCanvas {
        Screen() {
            super(true);
        }

        final void draw() {
            Graphics g = this.getGraphics();
            if (transition.getActiveIndex() == -1) {
                transition.paint(g);
            } else {
                level.paint(g);
                player.paint(g);
            }
            this.flushGraphics();
        }
    }
}
