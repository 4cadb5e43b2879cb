package com.app.bridge;

/**
 * Told of the key entered in CdKeyDialog; its Java side names no member.
 */
public interface CdKeyStarter {
}
