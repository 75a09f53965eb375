/*
 * Maps a File to its last-modified time in milliseconds for use as a long sort key; both kind
 * branches return the same value.
 */
package app.imagetopdf.listeners;

import java.io.File;
import java.util.function.ToLongFunction;

public final class LastModifiedFunction implements ToLongFunction {
    public final int kind;

    public LastModifiedFunction(int i) {
        this.kind = i;
    }

    @Override
    public final long applyAsLong(Object obj) {
        switch (kind) {
            case 0:
                return ((File)obj).lastModified();
            default:
                return ((File)obj).lastModified();
        }
    }
}
