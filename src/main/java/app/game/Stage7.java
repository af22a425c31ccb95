package app.game;

/**
 * Stage 7 of the game.
 */
final class Stage7 extends Scene {

    /**
     * Builds the stage: its background and its right exit.
     */
    final void build() {
        this.addEntity("r7/r7.jpeg", 0, 0);
        // Right-hand exit target. hasRightExit lets Player.moveRight use it.
        this.rightIndex = 7;
        this.hasRightExit = true;
    }
}
