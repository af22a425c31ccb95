package app.game;

/**
 * Stage 10 of the game.
 */
final class Stage10 extends Scene {

    /**
     * Builds the stage: its background and its right exit.
     */
    final void build() {
        this.addEntity("r10/r10.jpeg", 0, 0);
        // Right-hand exit target. hasRightExit lets Player.moveRight use it.
        this.rightIndex = 6;
        this.hasRightExit = true;
    }
}
