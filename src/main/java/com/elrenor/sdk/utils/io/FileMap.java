package com.elrenor.sdk.utils.io;

import com.elrenor.sdk.utils.Logger;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides ability to hold an in memory structure in mapped disk file.
 * <p/>
 * Please note that on the fly changes are not saved to the file system until call to <i>commit()</i> method.
 * In case of a write error the <i>commitFile()</i> method may, when asked to, clear the map and delete the
 * associated disk map file!
 * <p/>
 * Use with caution.
 */
public class FileMap {

    private static final String TAG = FileMap.class.getSimpleName();

    //----------------------------------------------------------------------
    //                          Instance variables
    //----------------------------------------------------------------------
    /**
     * <i>This</i> associated disk based persistent map.
     */
    private final File sourceFile;

    /**
     * The RAM based map of <i>this</i> composite.
     */
    private final Map storedMap;
    private final FilePipe filePipe;

    //----------------------------------------------------------------------
    //                          Constructors
    //----------------------------------------------------------------------
    public FileMap(final File srcFile, final FilePipe filePipe) {
        this.sourceFile = srcFile;
        this.filePipe = filePipe;

        if (this.sourceFile.exists()) {
            // The map type is whatever filePipe.read returns; only a missing file guarantees a
            // ConcurrentHashMap. No file is created here, so it first appears on a successful
            // commit.
            storedMap = (Map) this.filePipe.read(this.sourceFile); //get existing map from file
        } else {
            storedMap = new ConcurrentHashMap(); //create new memory...
        }
    }

    //----------------------------------------------------------------------
    //                       Public API
    //----------------------------------------------------------------------

    /**
     * Put key/value in map.
     * <p/>
     * Please note that until call to <i>commit()</i> method the in-memory map and
     * disk based map have different values!
     * <p/>
     * By calling <i>commit()</i> all the memory based data are replaced
     * to disk based map.
     *
     * @param key
     * @param value
     */
    public final void put(final Object key, final Object value) {
        // When the map is a ConcurrentHashMap, a null key or value throws NullPointerException.
        storedMap.put(key, value);
    }

    /**
     * Save composite memory structure to the disk.
     *
     * @return - true - on success
     */
    public final boolean commit() {
        // Passing false keeps the in-memory entries after a failed write, so a later commit can
        // retry with the same data.
        return commitFile(false);
    }

    /**
     * Removes a value from the map.
     *
     * @param key
     * @return true if a value was removed.
     */
    public final boolean remove(final Object key) {
        // A key that is absent, or mapped to null in a map that allows it, gives false.
        //if object not exists don't be rude
        if (storedMap.remove(key) != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns a value from the map.
     * Beware changes in the returned value will not be persist to
     * underline file system until you call <i>commit()</i> method.
     *
     * @param key
     * @return a value from the map based
     */
    public final Object get(final Object key) {
        return storedMap.get(key);
    }

    //----------------------------------------------------------------------
    //                       Private Methods
    //----------------------------------------------------------------------
    private boolean commitFile(final boolean refreshOnError) {
        if (!filePipe.write(storedMap, sourceFile)) {
            return onCommitFailure(refreshOnError);
        }
        return true;
    }

    private boolean onCommitFailure(final boolean refreshOnError) {
        Logger.e(TAG, "Unable to write to file commit");
        if (refreshOnError) {
            Logger.d(TAG, "Resetting FileMap...");
            // Memory is cleared before the file is removed. The delete result is ignored, so if it
            // fails the old file is read again on the next construction.
            storedMap.clear();

            if (sourceFile.exists()) {
                sourceFile.delete();
            }

            Logger.d(TAG, "Resetting FileMap... DONE");
        }
        // Even after a reset the caller still sees the write as failed.
        return false;
    }

    @Override
    public String toString() {
        return "FileMap{" +
                "mStoredMap=" + storedMap +
                ", mSourceFile=" + sourceFile +
                ", mFilePipe=" + filePipe +
                '}';
    }
}
