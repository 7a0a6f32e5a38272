// Stand-in for umeng's share-state log store (not served): one entry per line in a file.
package com.umeng.socialize.statelog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/** Saves, reads and deletes entries; ShareStateLog runs every call on its one background thread. */
final class StateStore {
    private final File file;

    StateStore(String path) {
        this.file = new File(path);
    }

    /** Appends the entry. */
    void save(String entry) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer out = new FileWriter(file, true)) {
            out.write(entry + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads all entries; an empty list when nothing is saved. */
    StateData read() {
        List<String> entries = new ArrayList<>();
        if (file.exists()) {
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = in.readLine()) != null) {
                    entries.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new StateData(entries);
    }

    /** Removes every entry equal to the given one. */
    void delete(String entry) {
        List<String> entries = read().entries;
        try (Writer out = new FileWriter(file, false)) {
            for (String line : entries) {
                if (!line.equals(entry)) {
                    out.write(line + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The entries read from the store. */
    static final class StateData {
        final List<String> entries;

        StateData(List<String> entries) {
            this.entries = entries;
        }
    }
}
