package app.game;

/**
 * Sprite, który nie wykonuje żadnych dodatkowych akcji.
 */
final class IdleSprite extends SpriteEntity {
    IdleSprite(String name, int x, int y) {
        this.sprite = this.loadSprite(name);
        this.setPosition(x, y);
    }

    /**
     * Empty on purpose, so the sprite stays where it was placed.
     */
    final void update() {
        // brak zachowania aktualizacyjnego
    }
}
