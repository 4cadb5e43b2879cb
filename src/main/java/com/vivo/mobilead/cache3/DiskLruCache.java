/*
 * Callers open the cache, read entries with get as Snapshots, and write them with edit, an
 * Editor's output streams and then commit or abort. All state lives in memory (lruEntries, size,
 * redundantOpCount) under the cache's lock, and the journal only lets open rebuild it. Values are
 * written to key.i.tmp and renamed to key.i on commit, so a reader never sees a half-written
 * value.
 */
package com.vivo.mobilead.cache3;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A size-bounded LRU cache of files in one folder. Each entry is a key with a fixed number of values,
 * each value one file ("key.i"). A journal in the folder records every edit (DIRTY when an edit starts,
 * CLEAN with the value lengths when it is committed, REMOVE, READ), so the cache survives a restart;
 * it is rewritten when it holds too many lines that no longer count.
 */
public final class DiskLruCache {
    private static final String JOURNAL = "journal";
    private static final String MAGIC = "cache3.DiskLruCache";
    private static final String VERSION = "1";
    /**
     * Journal line forms: CLEAN key followed by one length per value, DIRTY key, REMOVE key, READ
     * key.
     */
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the committed value lengths in bytes, as File.length gives them; trimToSize compares
     * it with maxSize.
     */
    private long size;
    private Writer journalWriter;
    /**
     * Journal lines that no longer describe a live entry; rebuildIfNeeded rewrites the journal
     * when this count grows large.
     */
    private int redundantOpCount;
    /**
     * Access order (third argument true): get and put move an entry to the end, so iteration
     * starts at the least recently used entry.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        journalFile = new File(directory, JOURNAL);
        journalFileTmp = new File(directory, JOURNAL + ".tmp");
    }

    /** Opens the cache in directory, reading its journal if there is one, else starting empty. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Checked before anything touches the disk; for example, maxSize 0 throws at once.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                // Order matters: readJournal rebuilds the entries, then processJournal sums the
                // sizes and drops unfinished edits.
                cache.processJournal();
                return cache;
            } catch (IOException corrupt) {
                // a journal that can't be read: throw the whole cache away and start again
                IoUtils.deleteContents(directory);
                // A fresh instance, because the first one may hold entries read before the error.
                cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
            }
        }
        // Reached when there is no journal or after the reset: makes the folder and writes a
        // journal with only the header.
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        LineReader reader = new LineReader(new FileInputStream(journalFile), IoUtils.charset);
        try {
            // The header must match line for line: magic, version, appVersion, valueCount, then an
            // empty line. A changed appVersion or valueCount therefore discards the cache.
            if (!MAGIC.equals(reader.readLine()) || !VERSION.equals(reader.readLine())
                    || !Integer.toString(appVersion).equals(reader.readLine())
                    || !Integer.toString(valueCount).equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            int lineCount = 0;
            while (true) {
                try {
                    // The loop ends only through an EOFException from readLine. Any bad line
                    // throws an IOException up to open, which resets the cache.
                    readJournalLine(reader.readLine());
                    lineCount++;
                } catch (EOFException end) {
                    break;
                }
            }
            // Example: 10 lines that describe 3 live keys give 7 redundant lines.
            redundantOpCount = lineCount - lruEntries.size();
            if (reader.isEof()) {
                // When reader.isEof() is true after the last line, the journal is rewritten from
                // the entries; otherwise new lines are appended to it.
                rebuildJournal();
            } else {
                journalWriter = newJournalWriter(true);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    private void readJournalLine(String line) throws IOException {
        // Lines look like "CLEAN key 12 34". The key is the second word, so keys must not contain
        // spaces.
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        if (parts[0].equals(REMOVE) && parts.length == 2) {
            // REMOVE drops the key even when earlier lines created it.
            lruEntries.remove(key);
            return;
        }
        // get also moves the entry to the most recent end, so READ lines replay the access order.
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        }
        // The number of lengths must equal valueCount; for example, two values need "CLEAN key 12
        // 34".
        if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
            entry.readable = true;
            // A later CLEAN ends an edit that an earlier DIRTY line opened.
            entry.currentEditor = null;
            for (int i = 0; i < valueCount; i++) {
                try {
                    entry.lengths[i] = Long.parseLong(parts[2 + i]);
                } catch (NumberFormatException e) {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
        } else if (parts[0].equals(DIRTY) && parts.length == 2) {
            // Marks an edit in progress. Without a later CLEAN or REMOVE line, processJournal
            // deletes this entry.
            entry.currentEditor = new Editor(entry);
        } else if (!(parts[0].equals(READ) && parts.length == 2)) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Counts the committed entries; drops the edits that were never committed. */
    private void processJournal() {
        // Left over from a rebuild that was cut short; the real journal is the one just read.
        journalFileTmp.delete();
        for (Iterator<Entry> it = lruEntries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.currentEditor == null) {
                for (int i = 0; i < valueCount; i++) {
                    size += entry.lengths[i];
                }
            } else {
                entry.currentEditor = null;
                for (int i = 0; i < valueCount; i++) {
                    // Both the committed and the temporary files are deleted and the key is
                    // removed, so the entry doesn't count toward size.
                    entry.cleanFile(i).delete();
                    entry.dirtyFile(i).delete();
                }
                it.remove();
            }
        }
    }

    private Writer newJournalWriter(boolean append) throws IOException {
        // Appends to the live journal, or starts a new temporary journal for rebuildJournal.
        File file = append ? journalFile : journalFileTmp;
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), IoUtils.charset));
    }

    /** Writes a journal with one line per entry and puts it in place of the old one. */
    private synchronized void rebuildJournal() throws IOException {
        // Closed first, so no line is appended to the old file while it is being replaced.
        if (journalWriter != null) {
            journalWriter.close();
        }
        Writer writer = newJournalWriter(false);
        try {
            writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                // An entry being edited gets only a DIRTY line, so after a crash open drops it as
                // unfinished.
                writer.write(entry.currentEditor != null ? DIRTY + ' ' + entry.key + '\n'
                        : CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
            }
        } finally {
            writer.close();
        }
        // The rename puts the complete new journal in place in one step. A crash before it leaves
        // the old journal, and open then deletes the tmp file.
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("can't rename " + journalFileTmp);
        }
        journalWriter = newJournalWriter(true);
        // The new journal has exactly one line per entry, so no line is redundant.
        redundantOpCount = 0;
    }

    /** A snapshot of the committed values of key, or null when there is none. */
    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        // An entry created by edit is not readable until its first commit, so get returns null for
        // it until then.
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                // If any value file is missing, the whole snapshot fails and the streams already
                // opened are closed.
                ins[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException gone) {
            for (InputStream in : ins) {
                IoUtils.closeQuietly(in);
            }
            return null;
        }
        redundantOpCount++;
        // Appended without a flush; the READ line only keeps the recency order for the next open.
        journalWriter.append(READ + ' ' + key + '\n');
        rebuildIfNeeded();
        // The lengths are copied, so a later commit doesn't change what this snapshot reports. The
        // caller must close it to release the streams.
        return new Snapshot(ins, entry.lengths.clone());
    }

    /** An editor for key, or null when another edit of key is in progress. */
    public synchronized Editor edit(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        // Flushed at once, so a crash during the edit leaves the DIRTY line that makes the next
        // open discard the entry.
        journalWriter.write(DIRTY + ' ' + key + '\n');
        journalWriter.flush();
        return editor;
    }

    /** The file that holds value index of key once committed; null when key has no committed values. */
    public synchronized File getFile(String key, int index) {
        Entry entry = lruEntries.get(key);
        // A later commit or trim may replace or delete this file.
        return entry == null || !entry.readable ? null : entry.cleanFile(index);
    }

    public synchronized void flush() throws IOException {
        // Trims first, so the REMOVE lines for entries over the limit are flushed as well.
        trimToSize();
        journalWriter.flush();
    }

    /** Closes a snapshot that may be null. */
    public static void release(Snapshot snapshot) {
        IoUtils.closeQuietly(snapshot);
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            // An editor that already committed or aborted no longer owns the entry, so a second
            // commit throws.
            throw new IllegalStateException();
        }
        if (success && !entry.readable) {
            // a new entry needs every value written
            for (int i = 0; i < valueCount; i++) {
                // Example: with valueCount 2 and only key.0.tmp written, the commit becomes an
                // abort and the new entry is removed.
                if (!entry.dirtyFile(i).exists()) {
                    success = false;
                    break;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            // An existing entry may update only some values; the others keep their committed files
            // and lengths.
            if (success && dirty.exists()) {
                File clean = entry.cleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                long newLength = clean.length();
                // Example: a value that grows from 100 to 250 bytes adds 150 to size.
                size += newLength - entry.lengths[i];
                entry.lengths[i] = newLength;
            } else {
                // On abort, and for values this edit didn't write, the temporary file is
                // discarded.
                dirty.delete();
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        // An entry that was ever committed stays even when this edit is aborted; a new entry that
        // fails is removed.
        if (entry.readable || success) {
            entry.readable = true;
            journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + ' ' + entry.key + '\n');
        }
        journalWriter.flush();
        trimToSize();
        rebuildIfNeeded();
    }

    /** Drops the least recently used entries until the cache fits maxSize. */
    private void trimToSize() throws IOException {
        ArrayList<String> keys = new ArrayList<>(lruEntries.keySet());
        // Walks from the least recently used entry. remove skips entries being edited, so size may
        // stay above maxSize for a while.
        for (int i = 0; size > maxSize && i < keys.size(); i++) {
            remove(keys.get(i));
        }
    }

    private void remove(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return;
        }
        for (int i = 0; i < valueCount; i++) {
            entry.cleanFile(i).delete();
            // size drops by the committed lengths, which are then zeroed so a later sum can't
            // count them twice.
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        // Appended without a flush: completeEdit trims after its own flush, so these lines reach
        // the file with a later flush or write.
        journalWriter.append(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);
    }

    private void rebuildIfNeeded() throws IOException {
        // Rewrites only when at least 2000 lines are redundant and they are at least as many as
        // the live entries; for example, 2000 redundant lines with 2500 entries wait.
        if (redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size()) {
            rebuildJournal();
        }
    }

    /** The committed values of one entry, as they were when it was read. */
    public static final class Snapshot implements Closeable {
        /**
         * One open stream per value, all opened by get; index runs from 0 to valueCount - 1.
         */
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                IoUtils.closeQuietly(in);
            }
        }
    }

    /** Writes the values of one entry; nothing is seen by readers until commit. */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Locks the cache so the ownership check and the file creation happen together.
            synchronized (DiskLruCache.this) {
                // Streams can be opened only while this editor still owns the entry.
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                // Makes the folder again in case it was deleted while the cache was open.
                directory.mkdirs();
                // Writes to key.index.tmp; the committed key.index is left alone until commit.
                return new FileOutputStream(entry.dirtyFile(index));
            }
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        private final String key;
        /**
         * Committed size in bytes of each value, as written in the entry's CLEAN line.
         */
        private final long[] lengths = new long[valueCount];
        /**
         * True once any edit of the entry has committed.
         */
        private boolean readable;
        /**
         * The editor that owns the entry, or null when no edit is in progress.
         */
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
        }

        /**
         * A space goes before each number, for example " 12 34", so the result can follow the key
         * directly.
         */
        private String getLengths() {
            StringBuilder sb = new StringBuilder();
            for (long length : lengths) {
                sb.append(' ').append(length);
            }
            return sb.toString();
        }

        private File cleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        private File dirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
