/*
 * Records a run of byte segments laid end to end in one shared ByteBuffer, each tagged with its
 * DataSource or marked as skipped, then copies each tagged segment to a ChunkWriter for its
 * source. Callers must add or skip entries in the same order the bytes sit in the buffer, because
 * distribute finds each segment only by summing earlier sizes. The static helpers append a buffer
 * and/or a writer's contents to a source's file. clear resets an instance so it can be reused.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageBuffer {
    String label;
    int index;
    ByteBuffer buffer;
    /**
     * Parallel to sizes: entry i of each list describes the same segment, and a null file marks
     * skipped bytes.
     */
    final List<DataSource> files;
    final List<Integer> sizes;
    private long skipped;
    boolean closed, full;
    double ratio;
    int limit;

    static {
        // decode the failure message
        char[] unlock = "".toCharArray();
        char[] key = new char[]{87, 29, 43, 86, 127, 1, 93};
        for (int i = 0, n = unlock.length; i < n; ++i) {
            unlock[i] ^= 74 ^ key[i % key.length];
        }
        failureMessage = new String(unlock).intern();
    }

    private final static String failureMessage;
    private long total;

    /**
     * The size argument is only the initial capacity of both lists.
     */
    PageBuffer(String label, ByteBuffer buffer, int size) {
        this.label = label;
        this.index = 0;
        this.buffer = buffer;
        this.sizes = new ArrayList<>(size);
        this.files = new ArrayList<>(size);
        this.total = 0L;
        this.skipped = 0L;
        this.closed = false;
        this.full = false;
    }

    public void clear() {
        this.label = "";
        this.index = 0;
        this.buffer.clear();
        this.sizes.clear();
        this.files.clear();
        this.total = 0;
        this.skipped = 0;
        this.closed = false;
        this.full = false;
    }

    /**
     * The null entry makes distribute step over these bytes; they count toward both total and
     * skipped.
     */
    public void skip(int size) {
        this.add(null, size);
        this.skipped += size;
    }

    public void add(DataSource file, int size) {
        this.files.add(file);
        this.sizes.add(size);
        this.total += size;
    }


    /**
     * Walks the entries with a running offset and copies each tagged segment through cache, which
     * must hold the largest segment. For example, sizes 4, 3 (skipped) and 5 copy bytes 0–3 and
     * 7–11 and return 9. A single map gives each source one writer across calls.
     */
    public int distribute(Map<DataSource, ChunkWriter> writers, byte[] cache) throws IOException {
        int writen = 0, ptr = 0;
        for (int i = 0; i < this.sizes.size(); ++i) {
            this.buffer.position(ptr);
            int size = this.sizes.get(i);
            DataSource file = this.files.get(i);
            if (size != 0 && file != null) {
                if (size < 0) throw new IOException(failureMessage);
                ChunkWriter writer = writers.computeIfAbsent(file, ChunkWriter::new);
                this.buffer.get(cache, 0, size);
                writer.write(cache, 0, size);
                ptr += size;
                writen += size;
            } else {
                ptr += size;
            }
        }
        return writen;
    }

    /**
     * The buffer's remaining bytes are appended first, then the writer's contents; either may be
     * null.
     */
    public static void writeFile(DataSource file, ByteBuffer src, ChunkWriter stream) throws IOException {
        File output = file.getFile();
        try (FileOutputStream os = openAppend(output)) {
            try (FileChannel outChannel = os.getChannel()) {
                if (src != null) outChannel.write(src);
                if (stream != null) stream.writeTo(os);
            }
        }
    }

    public static void writeStream(DataSource file, ChunkWriter writer) throws IOException {
        try (FileOutputStream os = openAppend(file.getFile())) {
            try (FileChannel outChannel = os.getChannel()) {
                writer.writeTo(os);
            }
        }
    }

    public long getTotal() {
        return this.total;
    }

    /**
     * Creates missing parent directories; either branch opens the file in append mode, so existing
     * content is kept.
     */
    public static FileOutputStream openAppend(File out) throws IOException {
        out.getParentFile().mkdirs();
        return out.createNewFile() ? new FileOutputStream(out, true) : new FileOutputStream(out, true);
    }

    public long getSkipped() {
        return this.skipped;
    }
}
