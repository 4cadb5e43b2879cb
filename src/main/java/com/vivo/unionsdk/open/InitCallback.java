package com.vivo.unionsdk.open;

/** The game's init callback, handed through VivoConfigInfo. */
public interface InitCallback {
}
