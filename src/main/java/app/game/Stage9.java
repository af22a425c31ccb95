package app.game;

/**
 * Etap 9 gry.
 */
final class Stage9 extends Scene {
    private int slotIndex;

    Stage9(Main game) {
        // Takes the next global item slot, which also fixes where its flags are saved.
        this.slotIndex = Main.menuItemCount;
        Main.menuItems[this.slotIndex] = new MenuItem("r9/r9-1.png",
            "r9/r9-1s.png", "r9/r9-1g.png", null, 10, 64, 6, false, stage9ItemLink, null,
            false);
        Main.menuItemCount++;
    }

    /**
     * Buduje zawartość etapu:
     * tło i element interaktywny.
     */
    final void build() {
        this.addEntity("r9/r9.jpeg", 0, 0);
        this.menuItems[this.menuCount] = Main.menuItems[this.slotIndex];
        this.entities[this.entityCount] = this.menuItems[this.menuCount];
        ++this.entityCount;
        ++this.menuCount;
        // wyjście w prawo i scena, do której prowadzi
        this.rightIndex = 7;
        this.hasRightExit = true;
    }
}
