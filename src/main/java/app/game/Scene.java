package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every scene: its sprites, its clickable items, its exits and the links that switch
 * groups of items.
 */
abstract class Scene {
    // Each link is {unlock index, 1 if its items are shown before that unlock is set}.
    static final int[] stage1Switch = {0, 1};
    static final int[] stage1Reveal = {1, 0};
    static final int[] stage1Toggle = {2, 1};
    static final int[] stage1ToggleBack = {3, 0};
    static final int[] stage2ChainMiddle = {4, 0};
    static final int[] stage2ChainEnd = {5, 0};
    static final int[] stage3Reveal = {6, 0};
    static final int[] stage3Toggle = {7, 1};
    static final int[] stage3ToggleBack = {8, 0};
    static final int[] crossStageLink = {9, 0};
    static final int[] stage4Toggle = {10, 1};
    static final int[] stage4ToggleBack = {11, 0};
    static final int[] stage4Group = {12, 1};
    static final int[] stage4Single = {13, 1};
    static final int[] stage4ItemLink = {14, 1};
    static final int[] stage5Reveal = {15, 0};
    static final int[] stage5Single = {16, 1};
    static final int[] stage5ItemLink = {17, 1};
    static final int[] stage6Switch = {18, 1};
    static final int[] stage6Reveal = {19, 0};
    static final int[] stage6SecondSwitch = {20, 1};
    static final int[] stage6SecondReveal = {21, 0};
    static final int[] stage6ChainStart = {22, 1};
    static final int[] stage6ChainMiddle = {23, 0};
    static final int[] stage6ChainEnd = {24, 0};
    static final int[] stage6ItemLink = {25, 1};
    static final int[] stage9ItemLink = {26, 1};

    MenuItem[] menuItems;
    SpriteEntity[] entities;
    int menuCount;
    int entityCount;
    int previousIndex = -1; // scene above, -1 for none
    int nextIndex = -1; // scene below, -1 for none
    int rightIndex = -1; // scene to the right
    boolean hasRightExit; // the right exit is open

    /**
     * Runs on the loader thread: builds the scene anew and makes it the current level.
     */
    final void enter() {
        this.menuItems = new MenuItem[16];
        this.entities = new SpriteEntity[16];
        this.menuCount = 0;
        this.entityCount = 0;
        this.build();
        Main.level = this;
    }

    void clearStage() {
        this.menuItems = null;
        this.entities = null;
    }

    void paint(Graphics g) {
        int i = 0;
        while (i < this.entityCount) {
            this.entities[i].sprite.paint(g);
            ++i;
        }
    }

    void tick() {
        int i = 0;
        while (i < this.entityCount) {
            this.entities[i].update();
            ++i;
        }
    }

    abstract void build();

    final void addEntity(String name, int x, int y) {
        this.entities[this.entityCount] = new IdleSprite(name, x, y);
        ++this.entityCount;
    }

    final void addEntity(String name, int x, int y, int[] hideLink, int[] showLink,
        boolean visibleState) {
        this.addEntity(name, x, y, 3, 0, hideLink, showLink, visibleState);
    }

    final void addEntity(String name, int targetIndex, int x, int y, int[] hideLink,
        int[] showLink, boolean visibleState) {
        this.addEntity(name, x, y, 1, targetIndex, hideLink, showLink, visibleState);
    }

    final void addEntity(String name, int x, int y, int kind, int value, int[] hideLink,
        int[] showLink, boolean visibleState) {
        this.menuItems[this.menuCount] = new MenuItem(name, x, y, kind, value, hideLink,
            showLink, visibleState);
        this.entities[this.entityCount] = this.menuItems[this.menuCount];
        ++this.entityCount;
        ++this.menuCount;
    }

    /**
     * A group is shown while its unlock differs from its start state. No link is always shown.
     */
    static boolean isShown(int[] link) {
        return link == null || Main.unlocks[link[0]] != (link[1] == 1);
    }

    /**
     * Shows or hides a group: its unlock, then every item of the level and of Main.menuItems in it.
     */
    static void setShown(int[] link, boolean shown) {
        if (link == null) {
            return;
        }
        Main.unlocks[link[0]] = shown != (link[1] == 1);
        // The loader thread may already have dropped the old level's arrays after a door click.
        Scene level = Main.level;
        MenuItem[] items = level.menuItems;
        int i = 0;
        while (items != null && i < level.menuCount) {
            if (items[i].hideLink == link) {
                items[i].sprite.setVisible(shown);
            }
            ++i;
        }
        i = 0;
        while (i < Main.menuItemCount) {
            if (Main.menuItems[i].hideLink == link) {
                Main.menuItems[i].sprite.setVisible(shown);
            }
            ++i;
        }
    }
}
