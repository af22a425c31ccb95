/*
 * Builds a scene with three entities plus one item registered in Main.menuItems at construction.
 * The scene is left through its right edge.
 */
package app.game;

/**
 * Etap 5 gry.
 */
final class Stage5 extends Scene {
    private int slotIndex;

    /**
     * When this stage is constructed decides which slot it takes, and so where its flags sit in
     * the save.
     */
    Stage5(Main game) {
        this.slotIndex = Main.menuItemCount;
        Main.menuItems[this.slotIndex] = new MenuItem("r5/r5-4.png",
            "r5/r5-4s.png", "r5/r5-4g.png", null, 72, 146, 7, false, stage5ItemLink,
            null, false);
        Main.menuItemCount++;
    }

    /**
     * Buduje zawartość etapu.
     */
    final void build() {
        this.addEntity("r5/r5.jpeg", 0, 0);
        this.addEntity("r5/r5-1.png", 9, 0, 19, stage5Reveal, null, true);
        this.addEntity("r5/r5-2.png", 35, 25, null, stage5Reveal, true);
        this.addEntity("r5/r5-3.png", 32, 34, stage5Single, null, false);
        // The shared item is added last, after the three entities, into both the menu and the
        // entity lists.
        this.menuItems[this.menuCount] = Main.menuItems[this.slotIndex];
        this.entities[this.entityCount] = this.menuItems[this.menuCount];
        ++this.entityCount;
        ++this.menuCount;
        // Right-hand exit target. hasRightExit lets Player.moveRight use it.
        this.rightIndex = 4;
        this.hasRightExit = true;
    }
}
