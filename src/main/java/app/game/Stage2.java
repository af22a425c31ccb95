/*
 * Registers one item in Main.menuItems at construction. build links that item into this scene's
 * menu and entity lists, after the background and before four linked entities.
 */
package app.game;

/**
 * Etap 2 gry.
 */
final class Stage2 extends Scene {
    private int slotIndex;

    Stage2(Main game) {
        this.slotIndex = Main.menuItemCount;
        Main.menuItems[this.slotIndex] = new MenuItem("r2/r2-1.png",
            "r2/r2-1s.png", "r2/r2-1g.png", "r2/r2-1l.png", 26, 44, 2, true,
            null, null, true);
        Main.menuItemCount++;
    }

    /**
     * Buduje zawartość etapu.
     */
    final void build() {
        this.addEntity("r2/r2.jpeg", 0, 0);
        this.menuItems[this.menuCount] = Main.menuItems[this.slotIndex];
        this.entities[this.entityCount] = this.menuItems[this.menuCount];
        ++this.entityCount;
        ++this.menuCount;
        this.addEntity("r2/r2-2.png", 7, 72, 94, stage2ChainEnd, null, true);
        this.addEntity("r2/r2-3.png", 84, 94, 0, 5, null, stage2ChainMiddle, true);
        this.addEntity("r2/r2-4.png", 88, 94, stage2ChainMiddle, stage2ChainEnd, false);
        this.addEntity("r2/r2-4.png", 88, 99, stage2ChainEnd, null, false);
        // Moving off the top leads to scene 5 and off the bottom to scene 6, through Player.moveUp
        // and moveDown.
        this.previousIndex = 5;
        this.nextIndex = 6;
    }
}
