/*
 * A scene holding one carryable item that lives in the global Main.menuItems, so its collected and
 * visible state outlives the scene and is what SaveManager stores. The constructor takes the next
 * free slot, which ties the save layout to construction order. build adds the same item to the
 * scene's menu and entity lists next to four linked entities.
 */
package app.game;

/**
 * Etap 1 gry.
 */
final class Stage1 extends Scene {
    private int slotIndex;

    Stage1(Main game) {
        this.slotIndex = Main.menuItemCount;
        Main.menuItems[this.slotIndex] = new MenuItem("r1/r1-5.png",
            "r1/r1-5s.png", "r1/r1-5g.png", "r1/r1-5l.png", 90, 77, 3, true, null,
            null, false);
        Main.menuItemCount++;
    }

    /**
     * Buduje zawartosc etapu: tlo i elementy etapu.
     */
    final void build() {
        this.addEntity("r1/r1.jpeg", 0, 0);
        this.menuItems[this.menuCount] = Main.menuItems[this.slotIndex];
        this.entities[this.entityCount] = this.menuItems[this.menuCount];
        ++this.entityCount;
        ++this.menuCount;
        this.addEntity("r1/r1-1.png", 87, 76, stage1Switch, stage1Reveal, false);
        this.addEntity("r1/r1-2.png", 20, 47, stage1Toggle, stage1ToggleBack, false);
        this.addEntity("r1/r1-3.png", 19, 35, stage1ToggleBack, stage1Toggle, false);
        this.addEntity("r1/r1-4.png", 8, 95, stage1Reveal, null, false);
        // poprzedni stage
        this.previousIndex = 6;
        // nastepny stage
        this.nextIndex = 5;
    }
}
