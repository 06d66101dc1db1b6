/*
 * Indexes every entry by name when opened, through java.util.zip.ZipFile, which stays open until
 * close() is called.
 */
package kellinwood.zipio;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Stand-in for kellinwood zipio's ZipInput: an archive read with java.util.zip.ZipFile. */
public class ZipInput {
    private final ZipFile zipFile;
    private final Map<String, ZioEntry> entries = new LinkedHashMap<>();

    private ZipInput(ZipFile zipFile) {
        this.zipFile = zipFile;
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        while (e.hasMoreElements()) {
            ZipEntry entry = e.nextElement();
            entries.put(entry.getName(), new ZioEntry(zipFile, entry));
        }
    }

    public static ZipInput read(String path) throws IOException {
        return new ZipInput(new ZipFile(path));
    }

    /** The entries by name, in archive order. */
    public Map<String, ZioEntry> getEntries() {
        return entries;
    }

    public void close() throws IOException {
        zipFile.close();
    }
}
