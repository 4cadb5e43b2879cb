/*
 * Abstract base; its nested Codes holds a mutable static source that any code may assign.
 */
package com.vivo.mobilead.parser;

/** Base of the server response parsers. */
public abstract class ResultParser {
    public static class Codes {
        /** Report id of the third-party source of the TT express ad; its value is not in the code (0, unset). */
        public static int source;
    }
}
