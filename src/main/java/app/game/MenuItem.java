package app.game;

import javax.microedition.lcdui.game.Sprite;

/**
 * A clickable item. Kind 0 is collected, kind 1 is a door, kind 2 is a lock that takes a held
 * item and kind 3 is a switch.
 */
final class MenuItem extends SpriteEntity {
    boolean interactive;
    int kind;
    boolean collected;
    boolean visibleState; // visibility after collecting, and whether activating keeps hideLink
    int targetIndex;
    int keyId;
    int requiredKey;
    int state;
    Sprite heldSprite;
    int[] hideLink;
    int[] showLink;

    /**
     * A stage's own item, kind 0. Only the first and the held art are used.
     */
    MenuItem(String name, String secondName, String heldName, String fourthName, int x, int y,
        int keyId, boolean flag, int[] hideLink, int[] showLink, boolean visibleState) {
        this(name, x, y, 0, 0, hideLink, showLink, visibleState);
        this.keyId = keyId;
        this.heldSprite = this.loadSprite(heldName);
    }

    /**
     * The value is a door's target scene or a lock's required key. The sprite starts shown only
     * if its hideLink group is.
     */
    MenuItem(String name, int x, int y, int kind, int value, int[] hideLink, int[] showLink,
        boolean visibleState) {
        this.sprite = this.loadSprite(name);
        this.setPosition(x, y);
        this.interactive = true;
        this.kind = kind;
        this.targetIndex = value;
        this.requiredKey = value;
        this.hideLink = hideLink;
        this.showLink = showLink;
        this.visibleState = visibleState;
        this.sprite.setVisible(Scene.isShown(hideLink));
    }

    final void activate() {
        // Only a lock is activated while something is held, and the lock uses it up.
        if (Main.player.attachedIndex >= 0) {
            Main.menuItems[Main.player.attachedIndex].heldSprite.setVisible(false);
        }
        // A stage's own item is taken in hand.
        if (this.heldSprite != null) {
            int slot = 0;
            while (Main.menuItems[slot] != this) {
                ++slot;
            }
            Main.player.attachedIndex = slot;
            this.heldSprite.setVisible(true);
        }
        Scene.setShown(this.showLink, true);
        if (!this.visibleState) {
            Scene.setShown(this.hideLink, false);
        }
    }

    /**
     * Called every tick. An item has nothing to do.
     */
    final void update() {
    }
}
