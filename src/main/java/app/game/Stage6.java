/*
 * Builds a scene from a background, eight linked entities and one item registered in
 * Main.menuItems at construction. The item is added last, and the scene is left through its right
 * edge.
 */
package app.game;

/**
 * Etap 6 gry.
 */
final class Stage6 extends Scene {
    private int slotIndex;

    Stage6(Main game) {
        // Construction order decides this slot, and so where this item's flags sit in the save.
        this.slotIndex = Main.menuItemCount;
        Main.menuItems[this.slotIndex] = new MenuItem(
            "r6/r6-8.png", "r6/r6-8s.png", "r6/r6-8g.png",
            null, 3, 56, 5, false, stage6ItemLink, null, false);
        Main.menuItemCount++;
    }

    /**
     * Buduje zawartość etapu.
     */
    final void build() {
        this.addEntity("r6/r6.jpeg", 0, 0);
        // Three entities stack at 77, 116, and two more at 77, 94.
        this.addEntity("r6/r6-2.png", 77, 116);
        this.addEntity("r6/r6-1.png", 77, 116, crossStageLink, stage6Reveal, false);
        this.addEntity("r6/r6-2.png", 77, 116, stage6Switch, crossStageLink, false);
        this.addEntity("r6/r6-4.png", 36, 20, stage6SecondSwitch, stage6SecondReveal, false);
        this.addEntity("r6/r6-3.png", 35, 20, stage6SecondReveal, null, false);
        this.addEntity("r6/r6-5.png", 77, 94, 1, 4, stage6ChainMiddle, stage6ChainEnd, false);
        this.addEntity("r6/r6-6.png", 85, 92, 0, 1, stage6ChainStart, stage6ChainMiddle, false);
        this.addEntity("r6/r6-7.png", 77, 94, stage6ChainEnd, null, false);
        // The shared item takes the next positions in both the menu and entity lists.
        this.menuItems[this.menuCount] = Main.menuItems[this.slotIndex];
        this.entities[this.entityCount] = this.menuItems[this.menuCount];
        ++this.entityCount;
        ++this.menuCount;
        // wyjście w prawo i scena, do której prowadzi
        this.rightIndex = 5;
        // Player.moveRight only leaves through the right edge while hasRightExit is true.
        this.hasRightExit = true;
    }
}
