// Part of the stand-in server (see StandInServer): before any test runs, makes a root CA and a server certificate
// for the code's https hosts, writes the root as the JVM's trust store and the server's key for StandInServer.
// Registered as a Surefire JUnit listener in pom.xml; state goes through files and system properties, since the
// listener and Robolectric's sandbox see different class loaders.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import okhttp3.tls.HeldCertificate;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class TlsSetup extends RunListener {

    /** The https hosts that the code calls. */
    static final String[] HOSTS = {
            "open.platform.example",
    };

    static final String PASSWORD = "standin";

    @Override
    public void testRunStarted(Description description) throws Exception {
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in root").build();
        HeldCertificate.Builder server = new HeldCertificate.Builder().signedBy(root).commonName("stand-in server");
        for (String host : HOSTS) {
            server.addSubjectAlternativeName(host);
        }
        HeldCertificate held = server.build();

        File dir = new File(System.getProperty("java.io.tmpdir"), "standin-tls-" + ProcessHandle.current().pid());
        dir.mkdirs();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("root", root.certificate());
        File trustFile = write(trust, new File(dir, "trust.p12"));
        KeyStore key = KeyStore.getInstance("PKCS12");
        key.load(null, null);
        key.setKeyEntry("server", held.keyPair().getPrivate(), PASSWORD.toCharArray(),
                new Certificate[] {held.certificate(), root.certificate()});
        File keyFile = write(key, new File(dir, "server.p12"));

        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("standin.keyStore", keyFile.getPath());
    }

    private static File write(KeyStore store, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD.toCharArray());
        }
        file.deleteOnExit();
        return file;
    }
}
