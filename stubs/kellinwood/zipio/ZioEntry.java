package kellinwood.zipio;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Stand-in for kellinwood zipio's ZioEntry: one entry of a java.util.zip.ZipFile. */
public class ZioEntry {
    private final ZipFile zipFile;
    private final ZipEntry entry;

    ZioEntry(ZipFile zipFile, ZipEntry entry) {
        this.zipFile = zipFile;
        this.entry = entry;
    }

    /** The uncompressed size in bytes. */
    public long getSize() {
        return entry.getSize();
    }

    public InputStream getInputStream() throws IOException {
        return zipFile.getInputStream(entry);
    }
}
