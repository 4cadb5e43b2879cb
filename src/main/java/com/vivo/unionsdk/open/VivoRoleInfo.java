package com.vivo.unionsdk.open;

/** The game's role, reported to the service app. */
public class VivoRoleInfo {
}
