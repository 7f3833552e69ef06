/*
 * Drives FileMap with a real FilePipe in a temporary folder. Each test writes with one instance
 * and then checks the result through a second instance on the same file, or through the file
 * itself. Together the tests show that only commit touches the disk.
 */
package com.elrenor.sdk.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileMapTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the tests share
     * no files.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private FileMap open(final File file) {
        return new FileMap(file, new FilePipe());
    }

    @Test
    public void committedEntriesAreReadBack() {
        final File file = new File(folder.getRoot(), "a.map");
        final FileMap map = open(file);
        map.put("a", "1");
        // The int 2 is autoboxed, and after the round trip it still equals Integer 2.
        map.put("b", 2);
        assertTrue(map.commit());

        final FileMap reopened = open(file);
        assertEquals("1", reopened.get("a"));
        assertEquals(2, reopened.get("b"));
    }

    @Test
    public void missingFileStartsEmptyAndIsCreatedOnlyByCommit() {
        final File file = new File(folder.getRoot(), "new.map");
        final FileMap map = open(file);
        assertNull(map.get("a"));
        map.put("a", "1");
        // A put alone writes nothing to disk.
        assertFalse(file.exists());
        assertTrue(map.commit());
        assertTrue(file.exists());
    }

    @Test
    public void removeIsPersistedByCommit() {
        final File file = new File(folder.getRoot(), "r.map");
        final FileMap map = open(file);
        map.put("a", "1");
        map.put("b", "2");
        assertTrue(map.remove("a"));
        // Removing a key that is absent returns false.
        assertFalse(map.remove("absent"));
        assertTrue(map.commit());

        final FileMap reopened = open(file);
        assertNull(reopened.get("a"));
        assertEquals("2", reopened.get("b"));
    }

    @Test
    public void commitToMissingFolderFailsAndKeepsEntries() {
        // The parent folder "missing" is never created, so the write inside commit fails.
        final File file = new File(folder.getRoot(), "missing/m.map");
        final FileMap map = open(file);
        map.put("a", "1");
        assertFalse(map.commit());
        assertFalse(file.exists());
        // The failed commit keeps the in-memory entries.
        assertEquals("1", map.get("a"));
    }
}
