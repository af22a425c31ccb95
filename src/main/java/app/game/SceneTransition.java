package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wyświetlacz dla ekranu ładowania/przejścia gry.
 * Obsługuje logikę przejść między scenami w trybie gry
 */
public final class SceneTransition implements Runnable {

    static int loadState = 0;
    static int transitionState = 0;
    static int screenWidth;
    static int screenHeight;
    private int activeIndex = -1; // indeks obecnie aktywnego poziomu
    private int previousIndex = -1; // indeks poprzedniego poziomu
    private int nextIndex = -1; // indeks następnego poziomu
    private Image logoImage;
    private Thread loaderThread; // wątek ładowania
    private int transitionType; // typ przejścia (kierunek)
    private int slideOffset;
    private int slideStep = 8;
    private int slideLimit;
    private boolean needsRedraw = true;
    private Image oldFrame;
    private Image newFrame;
    private Graphics oldGraphics;
    private Graphics newGraphics;

    /**
     * Captures the outgoing scene into oldFrame while activeIndex still points at it. The first
     * call, with activeIndex -1 and type -1, skips the capture and the buffers.
     */
    final void startTransition(int nextSceneIndex, int type) {
        transitionType = type;
        if (activeIndex != -1 || transitionType != -1) {
            needsRedraw = true;
            slideOffset = 0;
            // Both full-screen buffers are allocated again on every transition.
            oldFrame = Image.createImage(screenWidth, screenHeight);
            newFrame = Image.createImage(screenWidth, screenHeight);
            // przejścia pionowe (1, 2) przesuwają o wysokość, pozostałe o szerokość
            if (transitionType != 1 && transitionType != 2) {
                slideLimit = screenWidth;
            } else {
                slideLimit = screenHeight;
            }

            oldGraphics = oldFrame.getGraphics();
            newGraphics = newFrame.getGraphics();
            // This must run before activeIndex is reset below, or the outgoing scene could not be
            // found.
            Main.scenes[activeIndex].paint(oldGraphics);
        }

        // previousIndex stays -1 until a scene has been active, which lets run() finish without a
        // slide.
        if (activeIndex != -1) {
            previousIndex = activeIndex;
        }
        nextIndex = nextSceneIndex;
        // getActiveIndex() reports -1 from here until completeTransition, so callers can tell a
        // load is in progress.
        activeIndex = -1;
        loaderThread = new Thread(this);
        // Loading yields to the painting thread.
        loaderThread.setPriority(Thread.MIN_PRIORITY);
        loaderThread.start();
    }

    // Zwraca indeks poprzedniego poziomu
    final int getPreviousIndex() {
        return previousIndex;
    }

    // Zwraca indeks obecnie aktywnego poziomu
    final int getActiveIndex() {
        return activeIndex;
    }

    SceneTransition(int width, int height) {
        logoImage = Main.loadImage(logoImage, "time.png");
        // The screen is fixed at 128x160 whatever width and height are passed.
        screenWidth = 128;
        screenHeight = 160;
    }

    /**
     * Runs on the loader thread: it frees the old scene, then enters the new one.
     */
    public final void run() {
        if (previousIndex >= 0) {
            Main.scenes[previousIndex].clearStage();
        }
        System.gc();
        Main.scenes[nextIndex].enter();
        // bez poprzedniej sceny nie ma animacji, więc przejście kończy się od razu
        if (previousIndex == -1) {
            completeTransition();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(logoImage, screenWidth / 2 - (logoImage.getWidth() / 2),
            screenHeight / 2 - (logoImage.getHeight() / 2), 0);
        // The first load has no buffers and no slide, so it only shows the logo.
        if (previousIndex != -1 && transitionType != -1) {
            if (!loaderThread.isAlive()) {
                // The first frame after loading paints the incoming scene into newFrame once. Only
                // later frames advance the slide.
                if (needsRedraw) {
                    Main.scenes[nextIndex].paint(newGraphics);
                    needsRedraw = false;
                } else {
                    // obliczanie rozmiaru kroku przesunięcia
                    int step = (screenHeight - slideOffset) / slideStep;
                    if (step < 4) {
                        step = 4;
                    }

                    slideOffset += step;
                    // Finishes once the offset passes 160 for vertical slides or 128 for
                    // horizontal ones.
                    if (slideOffset > slideLimit) {
                        completeTransition();
                    }
                }
            }
            switch (transitionType) {
                case 1:
                    // przejście w dół
                    g.drawImage(oldFrame, 0, slideOffset, 0);
                    if (!needsRedraw) {
                        // The incoming frame trails the outgoing one, with an 8-pixel gap between
                        // them.
                        g.drawImage(newFrame, 0,
                            slideOffset - screenHeight - 8,
                            0);
                    }
                    break;
                case 2:
                    // przejście w górę
                    g.drawImage(oldFrame, 0, -slideOffset, 0);
                    if (!needsRedraw) {
                        g.drawImage(newFrame, 0,
                            screenHeight + 8 - slideOffset,
                            0);
                    }
                    break;
                case 3:
                    // obraz wjeżdża z prawej strony
                    g.drawImage(oldFrame, 0, 0, 0);
                    // The outgoing frame stays still while the incoming one slides in from the
                    // right edge.
                    g.drawImage(newFrame, screenWidth - slideOffset, 0,
                        0);
                    break;
                case 4:
                    // przejście w lewo
                    g.drawImage(newFrame, 0, 0, 0);
                    // The outgoing frame slides off to the left, uncovering the incoming one.
                    g.drawImage(oldFrame, -slideOffset, 0, 0);
                    break;
                default:
                    break;
            }

        }
    }

    // Zakańcza przejście po jego zakończeniu
    private void completeTransition() {
        // Setting activeIndex is the only signal that the transition has ended.
        activeIndex = nextIndex;
    }
}
