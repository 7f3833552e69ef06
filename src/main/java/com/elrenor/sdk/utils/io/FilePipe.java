/*
 * Stores one object per file with Java serialization. read and write never throw: they log each
 * failure through Logger and report it as a null or false result, so callers must check that
 * result.
 */
package com.elrenor.sdk.utils.io;

import com.elrenor.sdk.utils.Logger;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads and writes a single serialized object from and to a disk file.
 */
public class FilePipe {

    /**
     * Holds the simple class name "FilePipe", which prefixes every logged error.
     */
    private static final String TAG = FilePipe.class.getSimpleName();

    //----------------------------------------------------------------------
    //                       Public API
    //----------------------------------------------------------------------

    /**
     * Reads the object serialized in a file.
     *
     * @param file
     * @return the object, or null on failure
     */
    public Object read(final File file) {
        // Try-with-resources closes the stream whether the read succeeds or fails.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.e(TAG, "Unable to read " + file + ": " + e);
            // A file that holds a serialized null also yields null, so a null result alone does
            // not show that the read failed.
            return null;
        }
    }

    /**
     * Serializes an object into a file, creating it.
     *
     * @param object
     * @param file
     * @return - true - on success
     */
    public boolean write(final Object object, final File file) {
        // FileOutputStream creates or truncates the file, and it throws IOException when the
        // parent folder does not exist.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The object and everything it references must be Serializable; otherwise
            // NotSerializableException, an IOException, leads to false.
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "Unable to write " + file + ": " + e);
            return false;
        }
    }
}
