/*
 * Creates an RSA key with the JDK's keytool in a temporary folder and signs a one-entry archive
 * with JarSigner. It then copies the signed archive and adds an unsigned entry.
 * Helpers.getSignatureSha256 must give a non-empty result for the signed archive and the empty
 * string for the grown one. write builds both the unsigned source and the grown copy.
 */
package com.vivo.unionsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A downloaded plugin's signer is the one that signed every file in it. */
public class PluginSignatureTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aFileAddedAfterSigningLeavesThePluginUnsigned() throws Exception {
        File keystore = new File(dir.getRoot(), "key.p12");
        // Runs keytool from the running JDK. A one-day certificate is enough for the test, and
        // inheritIO shows the tool's output.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keystore.getPath(), "-storepass", "secret", "-alias", "key", "-keyalg", "RSA",
                "-dname", "CN=plugin", "-validity", "1").inheritIO().start();
        // Exit code 0 shows the keystore was written.
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "secret".toCharArray());
        }
        // Reads back the private key with its certificate chain, which JarSigner needs.
        KeyStore.PrivateKeyEntry key = (KeyStore.PrivateKeyEntry) store.getEntry("key",
                new KeyStore.PasswordProtection("secret".toCharArray()));

        File plain = new File(dir.getRoot(), "plain.apk");
        File signed = new File(dir.getRoot(), "signed.apk");
        File grown = new File(dir.getRoot(), "grown.apk");
        write(plain, null, "classes.dex");
        try (ZipFile in = new ZipFile(plain); OutputStream out = new FileOutputStream(signed)) {
            // JarSigner writes a signed copy that contains the manifest and signature files.
            new JarSigner.Builder(key).build().sign(in, out);
        }
        try (ZipFile in = new ZipFile(signed)) {
            // Copies every entry, signature files included, and then appends one that the signed
            // manifest does not list.
            write(grown, in, "assets/extra.txt");
        }

        assertFalse(Helpers.getSignatureSha256(signed.getPath()).isEmpty());
        assertEquals("", Helpers.getSignatureSha256(grown.getPath()));
    }

    /** The entries of {@code from} (if any) and then one more entry named {@code extra}. */
    private static void write(File to, ZipFile from, String extra) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(to))) {
            if (from != null) {
                // New entries copy only the name, so size and compression are worked out again on
                // write.
                for (ZipEntry entry : Collections.list(from.entries())) {
                    out.putNextEntry(new ZipEntry(entry.getName()));
                    from.getInputStream(entry).transferTo(out);
                }
            }
            out.putNextEntry(new ZipEntry(extra));
            // The entry's content is its own name, in the platform default charset.
            out.write(extra.getBytes());
            out.closeEntry();
        }
    }
}
