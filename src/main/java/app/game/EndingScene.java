package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Ekran zakończenia gry.
 * Tło jest przewijane horyzontalnie w celu stworzenia efektu animacji.
 */
final class EndingScene extends Scene {
    private Image groundImage;
    private Image skyImage;
    private int scrollOffset; // przesunięcie tła w poziomie
    private final Main game;

    EndingScene(Main game) {
        this.game = game;
        this.groundImage = null;
        this.skyImage = null;
        this.scrollOffset = 0;
    }

    /**
     * Rysuje tło: przesuwaną teksturę nieba oraz stały
     * obraz na dole ekranu.
     */
    final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, SceneTransition.screenWidth,
            SceneTransition.screenHeight);
        // The sky moves 1 pixel every 4 ticks. It sits a quarter of the free height from the top.
        g.drawImage(this.skyImage,
            -this.skyImage.getWidth() + this.scrollOffset / 4,
            (SceneTransition.screenHeight - this.skyImage.getHeight()) / 4, 0);
        g.drawImage(this.groundImage, 0,
            SceneTransition.screenHeight - this.groundImage.getHeight(), 0);
    }

    final void tick() {
        ++this.scrollOffset;
        // Restarts once the sky's left edge has passed the right edge of the screen.
        if (this.scrollOffset / 4 >
            this.skyImage.getWidth() + SceneTransition.screenWidth) {
            this.scrollOffset = 0;
        }

        // Once GAME_C is held, sound is enabled and all unlocks and items are reset before
        // the application exits.
        if (Main.counters[Canvas.GAME_C] > 0) {
            Main.audio.soundEnabled = true;
            Main.saveManager.flags[1] = true;
            int i = 0;
            while (i < Main.unlocks.length) {
                Main.unlocks[i] = false;
                ++i;
            }

            i = 0;
            while (i < Main.menuItemCount) {
                Main.menuItems[i].collected = false;
                Main.menuItems[i].sprite.setVisible(true);
                ++i;
            }

            // notifyDestroyed does not call destroyApp, so it is called first.
            game.destroyApp(false);
            game.notifyDestroyed();
            return;
        }
    }

    final void build() {
        try {
            this.groundImage = Image.createImage("/r11/r11-2.png");
            this.skyImage = Image.createImage("/r11/r11-1.png");
        } catch (IOException e) {
        }
    }

    final void clearStage() {
        // Leaving this scene clears the current level.
        Main.level = null;
    }
}
