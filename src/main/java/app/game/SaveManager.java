/*
 * Keeps the game state in a record store with one record per value: record 1 is elapsed time,
 * record 2 the score, then one boolean per used flag. In flags, slot 0 is music and slot 1 is
 * sound, followed by Main.unlocks, then a collected flag and a visible flag for each entry of
 * Main.menuItems. save fills flags from the game and writes them. load reads them back into the
 * game and starts scene 2. Both methods swallow errors after trying to close the store.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Zapis i wczytanie stanu gry w RecordStore.
 */
final class SaveManager {

    private RecordStore store;
    boolean[] flags;
    private static String saveName = "DEAD";

    SaveManager() {
        this.store = null;
        // The 50 slots must hold 2 + unlocks + 2 per item. More would throw in save before the old
        // store is deleted, so that save is skipped.
        this.flags = new boolean[50];
        for (int i = 0; i < this.flags.length; ++i) {
            this.flags[i] = false;
        }

    }

    /**
     * Zapisuje czas gry, punkty oraz flagi odblokowanych i zebranych obiektow.
     */
    final void save() {
        try {
            int index = 2; // flagi 0 i 1 to ustawienia muzyki i dzwieku
            int i = 0;
            while (i < Main.unlocks.length) {
                this.flags[index] = Main.unlocks[i];
                ++i;
                ++index;
            }

            i = 0;
            while (i < Main.menuItemCount) {
                this.flags[index] = Main.menuItems[i].collected;
                ++index;
                this.flags[index] = Main.menuItems[i].sprite.isVisible();
                ++index;
                ++i;
            }

            // usunięcie starego zapisu przed zapisem nowego
            RecordStore.deleteRecordStore(saveName);
            // A fresh store numbers records from 1, so the order of adds below fixes the ids that
            // load reads: time, score, then flags in array order.
            this.store = RecordStore.openRecordStore(saveName, true);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(buffer);
            dataOut.writeInt(Main.elapsedTime);
            dataOut.flush();
            byte[] timeBytes = buffer.toByteArray();
            this.store.addRecord(timeBytes, 0, timeBytes.length);
            // reset empties the buffer so each record holds only its own value: 4 bytes for an
            // int, 1 for a boolean.
            buffer.reset();
            dataOut.writeInt(Main.totalScore);
            dataOut.flush();
            byte[] scoreBytes = buffer.toByteArray();
            this.store.addRecord(scoreBytes, 0, scoreBytes.length);
            buffer.reset();

            // Only used slots are written. For example, 3 unlocks and 2 items give index 9: 9 flag
            // records, 11 records in all.
            for (i = 0; i < index; ++i) {
                dataOut.writeBoolean(this.flags[i]);
                dataOut.flush();
                byte[] flagBytes = buffer.toByteArray();
                this.store.addRecord(flagBytes, 0, flagBytes.length);
                buffer.reset();
            }

            this.store.closeRecordStore();
        } catch (Exception e) {
            // blad zapisu jest ignorowany
            // The store is closed all the same, or the next save could not delete it.
            try {
                this.store.closeRecordStore();
            } catch (Exception closeError) {
            }
        }
    }

    /**
     * Wczytuje zapis gry, czas przejscia, punkty oraz flagi stanu etapow.
     * Po wczytaniu ustawia stan muzyki, dzwiekow i odblokowanych obiektow.
     */
    final void load() {
        boolean newGame = false;

        try {
            this.store = RecordStore.openRecordStore(saveName, true);
            // One 100-byte array is reused for every record. buffer.reset rewinds the stream so
            // each read starts at the record just copied in.
            byte[] data = new byte[100];
            ByteArrayInputStream buffer = new ByteArrayInputStream(data);
            DataInputStream dataIn = new DataInputStream(buffer);
            int i;
            // An empty store, which is what a first run creates, means a new game: every flag
            // false, so music and sound are off and nothing is unlocked or collected.
            if (this.store.getNumRecords() < 1) {
                Main.transition.startTransition(2, -1);
                i = 0;
                while (i < this.flags.length) {
                    this.flags[i] = false;
                    ++i;
                }
                newGame = true;
            } else {
                this.store.getRecord(1, data, 0);
                Main.elapsedTime = dataIn.readInt();
                buffer.reset();
                this.store.getRecord(2, data, 0);
                Main.totalScore = dataIn.readInt();
                buffer.reset();

                // Record i goes to flags[i - 3], so record 3 is the music flag.
                for (i = 3; i <= this.store.getNumRecords(); ++i) {
                    this.store.getRecord(i, data, 0);
                    this.flags[i - 3] = dataIn.readBoolean();
                    buffer.reset();
                }
            }

            Main.musicOn = this.flags[0];
            if (Main.audio.available) {
                if (Main.musicOn) {
                    Main.audio.labels[1] = "MUSIC ON";
                    try {
                        Main.audio.musicThread.start();
                    } catch (Exception e) {
                    }
                } else {
                    Main.audio.labels[1] = "MUSIC OFF";
                }
            }

            Main.audio.soundEnabled = this.flags[1];
            int index = 2;
            i = 0;
            while (i < Main.unlocks.length) {
                Main.unlocks[i] = this.flags[index];
                ++i;
                ++index;
            }

            i = 0;
            while (i < Main.menuItemCount) {
                Main.menuItems[i].collected = this.flags[index];
                ++index;
                // A new game forces every item visible even though its flag reads false.
                Main.menuItems[i].sprite.setVisible(newGame ? true : this.flags[index]);
                ++index;
                ++i;
            }

            // A saved game starts at scene 2 too, once its flags are restored.
            if (!newGame) {
                Main.transition.startTransition(2, -1);
            }

            buffer.close();
            dataIn.close();
            this.store.closeRecordStore();
        } catch (Exception e) {
            // A failed load still closes the store, so the next save can replace it.
            try {
                this.store.closeRecordStore();
            } catch (Exception closeError) {
            }
        }
    }
}
