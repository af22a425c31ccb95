/*
 * Moves the arrow cursor around a scene. The move methods change posX and posY and copy them onto
 * the sprite. Crossing an edge either wraps the cursor or starts a transition to the neighbour
 * named by the current level. update sets the speed from how long movement has lasted and drops a
 * held item once it hides. paint draws the arrow or the held sprite. handleClick acts on the
 * topmost interactive item under the cursor.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Obsługuje postać gracza, w tym jej ruch, interakcje
 * i podnoszenie przedmiotów MenuItem.
 */
final class Player extends SpriteEntity {
    /**
     * Logical position. paint moves the sprite briefly to draw wrapped copies, then puts it back
     * from these two fields.
     */
    int posX;
    int posY;
    private int speed;
    private static int baseSpeed = 2;
    private int movingTicks;
    private boolean moved;
    /**
     * Index into Main.menuItems of the carried item, or -1 when nothing is held. Each edge exit
     * resets it to -1.
     */
    int attachedIndex;

    Player() {
        this.attachedIndex = -1;
        this.speed = baseSpeed;
        this.movingTicks = 0;
        this.moved = false;
        this.sprite = this.loadSprite("arrow.png");
        // The player starts at the centre of the screen, (64, 80).
        this.posX = SceneTransition.screenWidth / 2;
        this.posY = SceneTransition.screenHeight / 2;
        this.sprite.setPosition(this.posX, this.posY);
        this.sprite.defineReferencePixel(0, 0);
        // A 4 by 4 hit box centred on the sprite's top-right corner, x from width-2 to width+2 and
        // y from -2 to 2, so only that point counts.
        this.sprite.defineCollisionRectangle(this.sprite.getWidth() - 2, -2,
            4, 4);
    }

    /**
     * Zwraca aktualny sprite gracza.
     *
     * @return domyślny sprite albo sprite przedmiotu trzymanego.
     */
    final Sprite getCurrentSprite() {
        // While an item is held, collisions and drawing use that item's heldSprite instead of the
        // arrow.
        Sprite current = null;
        if (this.attachedIndex == -1) {
            current = this.sprite;
        } else {
            current = Main.menuItems[this.attachedIndex].heldSprite;
        }
        return current;
    }

    final void moveUp() {
        this.moved = true;
        this.posY -= this.speed;
        this.setY(this.posY);
        // The cursor must be fully above the top edge before it wraps or leaves the scene.
        if (this.posY < -this.sprite.getHeight()) {
            // With no scene above, posY jumps to the bottom edge, and the sprite follows when
            // paint next resets it to posX, posY.
            if (Main.level.previousIndex == -1) {
                this.posY = SceneTransition.screenHeight -
                    this.sprite.getHeight();
                return;
            }
            this.attachedIndex = -1;
            // Type 1 slides the old frame downward. The cursor is then placed at the bottom edge
            // of the incoming scene.
            Main.transition.startTransition(Main.level.previousIndex, 1);
            this.posY = SceneTransition.screenHeight -
                this.sprite.getHeight();
            this.setY(this.posY);
        }
    }

    final void moveDown() {
        this.moved = true;
        this.posY += this.speed;
        this.setY(this.posY);
        // The cursor must pass screenHeight, e.g. 162 after a step of 2 from 160. Without a scene
        // below, posY wraps to 0.
        if (this.posY > SceneTransition.screenHeight) {
            if (Main.level.nextIndex == -1) {
                this.posY = 0;
                return;
            }
            this.attachedIndex = -1;
            // Type 2 slides the old frame upward, and the cursor starts at the top of the incoming
            // scene.
            Main.transition.startTransition(Main.level.nextIndex, 2);
            this.posY = 0;
            this.setY(this.posY);
        }
    }

    final void moveRight() {
        this.moved = true;
        this.posX += this.speed;
        this.setX(this.posX);
        // posX may be at most screenWidth minus the sprite width. With a right exit, the held item
        // is dropped and a type 4 transition starts. Without one, the step is undone, which clamps
        // the cursor.
        if (this.posX > SceneTransition.screenWidth - this.sprite.getWidth()) {
            if (Main.level.hasRightExit) {
                this.attachedIndex = -1;
                Main.transition.startTransition(Main.level.rightIndex, 4);
                return;
            }
            this.posX -= this.speed;
            this.setX(this.posX);
        }
    }

    final void moveLeft() {
        this.moved = true;
        this.posX -= this.speed;
        this.setX(this.posX);
        // There is no left exit. The step is undone once more than half the sprite is off the left
        // edge.
        if (this.posX < -Main.player.sprite.getWidth() / 2) {
            this.posX += this.speed;
            this.setX(this.posX);
        }

    }


    /**
     * Wyszukuje naciśnięty element menu i uruchamia jego akcję.
     * Uwzględnia blokady oraz przypisane klucze przedmiotów.
     */
    static void handleClick() {
        Scene level = Main.level;
        int hitIndex = -1;
        // Scans from the last menu entry down and stops at the first hit, so later entries win
        // over earlier overlapping ones. An item needs to be interactive, then pass the rectangle
        // test, then the pixel-level test.
        for (int index = level.menuCount - 1; index >= 0; --index) {
            if (level.menuItems[index].interactive &&
                level.menuItems[index].sprite
                    .collidesWith(Main.player.getCurrentSprite(), false) &&
                level.menuItems[index].sprite
                    .collidesWith(Main.player.getCurrentSprite(), true)) {
                hitIndex = index;
                break;
            }
        }
        System.out.println("wcisnieto " + hitIndex);
        if (hitIndex >= 0) {
            MenuItem item = Main.level.menuItems[hitIndex];
            System.out.println("kliknieto mnie!");
            // Kind 2 items react whether or not something is held; other kinds react only with
            // empty hands. Hidden items never react.
            if ((
                item.kind != 2 &&
                    Main.player.attachedIndex == -1 ||
                    item.kind == 2) &&
                item.sprite.isVisible()) {
                switch (item.kind) {
                    case 0:
                        // The first click collects the item: music, a 500 ms vibration and the new
                        // visibility. Every click, the first too, activates it.
                        if (!item.collected) {
                            if (Main.musicOn) {
                                try {
                                    Main.musicPlayer.start();
                                } catch (Exception e) {
                                }
                            }

                            Main.device.vibrate(500);
                            item.collected = true;
                            item.sprite
                                .setVisible(item.visibleState);
                            break;
                        }
                        item.activate();
                        return;
                    case 1:
                        // Type 3 slides the target scene in from the right. The item is then
                        // activated after the switch.
                        Main.transition
                            .startTransition(item.targetIndex, 3);
                        break;
                    case 2:
                        // trzymany przedmiot musi pasować do wymaganego klucza
                        if (Main.player.attachedIndex >= 0) {
                            // A mismatch returns without activating; a match breaks to the
                            // activate call below.
                            if (Main.menuItems[Main.player.attachedIndex].keyId ==
                                item.requiredKey) {
                                break;
                            }
                            return;
                        }
                        // With empty hands a kind 2 item is never activated; in state 1 it is only
                        // hidden.
                        if (item.state == 1) {
                            item.sprite.setVisible(false);
                            return;
                        }
                        return;
                    case 3:
                        break;
                    default:
                        return;
                }
                item.activate();
            }
        }
    }

    final void update() {
        // movingTicks counts consecutive moving ticks. The 11th gives baseSpeed, and any tick
        // without movement resets the count.
        if (this.moved) {
            ++this.movingTicks;
            if (this.movingTicks > 10) {
                this.speed = baseSpeed;
            } else {
                this.speed = 1;
            }

            this.moved = false;
        } else {
            this.movingTicks = 0;
        }

        // The held item updates each tick, and the player lets go once its heldSprite becomes
        // invisible.
        if (this.attachedIndex != -1) {
            Main.menuItems[this.attachedIndex].update();
            if (!Main.menuItems[this.attachedIndex].heldSprite.isVisible()) {
                this.attachedIndex = -1;
            }
        }

    }

    final void paint(Graphics graphics) {
        if (this.attachedIndex == -1) {
            this.sprite.paint(graphics);
            // With no scene above, the part sticking out at the top is drawn again at the bottom.
            // For example, y -5 gives a copy at 155.
            if (this.sprite.getY() < 0 && Main.level.previousIndex == -1) {
                this.sprite.setPosition(this.sprite.getX(),
                    SceneTransition.screenHeight +
                        this.sprite.getY());
                this.sprite.paint(graphics);
                this.sprite.setPosition(this.posX, this.posY);
            }

            // Same at the bottom: y 150 with height 16 passes 144, so a copy is drawn at -10.
            if (this.sprite.getY() >
                SceneTransition.screenHeight -
                    this.sprite.getHeight() &&
                Main.level.nextIndex == -1) {
                this.sprite.setPosition(this.sprite.getX(),
                    this.sprite.getY() - SceneTransition.screenHeight);
                this.sprite.paint(graphics);
                this.sprite.setPosition(this.posX, this.posY);
            }

        } else {
            // The held sprite is drawn only once, moved to its wrapped spot when it crosses an
            // edge with no neighbour, then reset to posX, posY.
            Main.menuItems[this.attachedIndex].heldSprite
                .setPosition(this.posX, this.posY);
            if (Main.menuItems[this.attachedIndex].heldSprite.getY() <
                0 && Main.level.previousIndex == -1) {
                Main.menuItems[this.attachedIndex].heldSprite.setPosition(
                    this.sprite.getX(), SceneTransition.screenHeight +
                        Main.menuItems[this.attachedIndex].heldSprite
                            .getY());
            } else if (Main.menuItems[this.attachedIndex].heldSprite.getY() >
                SceneTransition.screenHeight -
                    Main.menuItems[this.attachedIndex].heldSprite
                        .getHeight() &&
                Main.level.nextIndex == -1) {
                Main.menuItems[this.attachedIndex].heldSprite.setPosition(
                    Main.menuItems[this.attachedIndex].heldSprite.getX(),
                    Main.menuItems[this.attachedIndex].heldSprite.getY() -
                        SceneTransition.screenHeight);
            }

            Main.menuItems[this.attachedIndex].heldSprite.paint(graphics);
            Main.menuItems[this.attachedIndex].heldSprite
                .setPosition(this.posX, this.posY);
        }
    }
}
