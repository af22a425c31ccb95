package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

abstract class SpriteEntity {
    int[] frameIndexes;
    Sprite sprite;

    final void setX(int x) {
        // Moves along one axis and keeps the other coordinate.
        this.sprite.setPosition(x, this.sprite.getY());
    }

    final void setY(int y) {
        this.sprite.setPosition(this.sprite.getX(), y);
    }

    final void setPosition(int x, int y) {
        this.sprite.setPosition(x, y);
    }

    static void initSprite(Sprite target) {
        // Defaults are a centred reference pixel and a full-image collision box. Player replaces
        // both.
        target.defineReferencePixel(target.getWidth() / 2,
            target.getHeight() / 2);
        target.defineCollisionRectangle(0, 0, target.getWidth(),
            target.getHeight());
    }

    /**
     * Wczytuje sprite z zasobow gry i konfiguruje jego piksel odniesienia oraz kolizje.
     *
     * @param name nazwa grafiki w katalogu aplikacji
     * @return gotowy sprite albo null, gdy grafika nie moze zostac wczytana
     */
    final Sprite loadSprite(String name) {
        // Names are taken relative to the resource root. Only an IOException produces null.
        try {
            String path = "/" + name;
            Image image = Image.createImage(path);
            Sprite loaded = new Sprite(image);
            initSprite(loaded);
            return loaded;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Aktualizuje stan encji w cyklu aktualizacji sceny.
     * Logika zalezy od klasy pochodnej.
     */
    abstract void update();
}
