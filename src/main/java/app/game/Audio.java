package app.game;

import javax.microedition.media.Manager;

/**
 * The game's music: the tune's player, the thread that plays it and the command labels.
 */
final class Audio implements Runnable {
    boolean available; // the music player could be made
    String[] labels;
    Thread musicThread;
    boolean soundEnabled;

    Audio() {
        this.labels = new String[] {"EXIT", "MUSIC OFF"};
        this.musicThread = new Thread(this);
        this.available = false;
        try {
            Main.musicPlayer = Manager.createPlayer(
                this.getClass().getResourceAsStream("/music.mid"), "audio/midi");
            // The tune starts again each time it ends.
            Main.musicPlayer.setLoopCount(-1);
            this.available = true;
        } catch (Exception e) {
        }
    }

    public final void run() {
        try {
            Main.musicPlayer.start();
        } catch (Exception e) {
        }
    }
}
