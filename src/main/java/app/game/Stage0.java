package app.game;

/**
 * Stage 0 of the game. The new game starts here.
 */
final class Stage0 extends Scene {

    /**
     * Builds the stage: its background and its right exit.
     */
    final void build() {
        this.addEntity("r0/r0.jpeg", 0, 0);
        // Right-hand exit target. hasRightExit lets Player.moveRight use it.
        this.rightIndex = 3;
        this.hasRightExit = true;
    }
}
