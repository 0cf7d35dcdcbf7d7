package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Body encodings the push gateway speaks. Bodies travel as text (PushHttpClient sends them as
 * text/plain and reads replies through a String), so gzip data goes as its Base64 text.
 */
public final class ContentEncoding {
    /** "gzip", or "" for a name this client does not know. */
    public final String encoding;
    /** Null for an unknown name. */
    public final GzipCodec codec;

    private ContentEncoding(String encoding, GzipCodec codec) {
        this.encoding = encoding;
        this.codec = codec;
    }

    public static ContentEncoding forName(String name) {
        if ("gzip".equalsIgnoreCase(name)) {
            return new ContentEncoding("gzip", new GzipCodec());
        }
        return new ContentEncoding("", null);
    }

    public static String getAcceptEncoding() {
        return "gzip";
    }

    public static final class GzipCodec {
        /** Base64 text of the gzip stream of data. */
        public byte[] compress(byte[] data) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            return Base64.encode(out.toByteArray(), Base64.NO_WRAP);
        }

        public byte[] decompress(byte[] text) throws IOException {
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StoragePaths.copyStream(gzip, out);
            gzip.close();
            return out.toByteArray();
        }
    }
}
