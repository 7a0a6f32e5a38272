// Stand-in for umeng's share-state log store (not served): one entry per line in a file.
package com.umeng.socialize.f.c.a;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/** Saves, reads and deletes entries; c runs every call on its one background thread. */
final class g {
    private final File file;

    g(String path) {
        this.file = new File(path);
    }

    /** Appends the entry. */
    void a(String entry) {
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
    a_2 a() {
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
        return new a_2(entries);
    }

    /** Removes every entry equal to the given one. */
    void b(String entry) {
        List<String> entries = a().entries;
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
    static final class a_2 {
        final List<String> entries;

        a_2(List<String> entries) {
            this.entries = entries;
        }
    }
}
