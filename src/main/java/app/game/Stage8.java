package app.game;

/**
 * Stage 8 of the game.
 */
final class Stage8 extends Scene {

    /**
     * Builds the stage: its background and its right exit.
     */
    final void build() {
        this.addEntity("r8/r8.jpeg", 0, 0);
        // Right-hand exit target. hasRightExit lets Player.moveRight use it.
        this.rightIndex = 5;
        this.hasRightExit = true;
    }
}
