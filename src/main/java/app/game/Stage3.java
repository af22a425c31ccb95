/*
 * Builds a scene from eight entities. It registers no item in Main.menuItems, so it adds no slots
 * to the save.
 */
package app.game;

/**
 * Etap 3 gry.
 */
final class Stage3 extends Scene {

    Stage3(Main game) {
    }

    /**
     * Buduje warstwy etapu.
     */
    final void build() {
        this.addEntity("r3/r3.jpeg", 0, 0);
        this.addEntity("r3/r3-1.png", 8, 24, 78, null, null, true);
        this.addEntity("r3/r3-2.png", 10, 14, 66, stage3Reveal, null, false);
        this.addEntity("r3/r3-2.png", 14, 66, 1, 6, stage9ItemLink, stage3Reveal, false);
        this.addEntity("r3/r3-3.png", 29, 64, stage3Toggle, stage3ToggleBack, false);
        this.addEntity("r3/r3-4.png", 31, 64, stage3ToggleBack, stage3Toggle, false);
        this.addEntity("r3/r3-5.png", 56, 37, crossStageLink, null, false);
        this.addEntity("r3/r3-6.png", 11, 70, 52, crossStageLink, null, false);
        // Scene 3 lies above and scene 4 below.
        this.previousIndex = 3;
        this.nextIndex = 4;
    }
}
