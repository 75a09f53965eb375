/*
 * Holds loaded typefaces in a static map that lives as long as the process.
 */
package fonts;

import java.util.HashMap;

/** Typefaces by font file name, each read from the assets once. */
public final class FontCache {
    public static final HashMap cache = new HashMap();
}
