/*
 * Registers one item in Main.menuItems when constructed. build adds the background, that shared
 * item and five linked entities, two of which use the same image.
 */
package app.game;

/**
 * Etap 4 gry.
 */
final class Stage4 extends Scene {
    private int slotIndex;

    Stage4(Main game) {
        this.slotIndex = Main.menuItemCount;
        Main.menuItems[this.slotIndex] = new MenuItem("r4/r4-3.png",
            "r4/r4-3s.png", "r4/r4-3g.png", null, 6, 27, 4, false, stage4ItemLink,
            null, false);
        Main.menuItemCount++;
    }

    /**
     * Buduje zawartość etapu.
     */
    final void build() {
        this.addEntity("r4/r4.jpeg", 0, 0);
        // The item goes into both lists, so handleClick, which scans menuItems, can find it.
        // menuCount and entityCount each advance by one.
        this.menuItems[this.menuCount] = Main.menuItems[this.slotIndex];
        this.entities[this.entityCount] = this.menuItems[this.menuCount];
        ++this.entityCount;
        ++this.menuCount;
        this.addEntity("r4/r4-1.png", 0, 20, stage4Toggle, stage4ToggleBack, false);
        this.addEntity("r4/r4-2.png", 0, 35, stage4ToggleBack, stage4Toggle, false);
        this.addEntity("r4/r4-4.png", 12, 60, 41, stage4Group, null, true);
        this.addEntity("r4/r4-4.png", 13, 60, 40, stage4Single, null, false);
        this.addEntity("r4/r4-5.png", 61, 53, stage4Group, null, false);
        // Moving up leads to scene 4 and moving down to scene 3.
        this.previousIndex = 4;
        this.nextIndex = 3;
    }
}
