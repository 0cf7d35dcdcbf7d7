/*
 * Turns strings into a compact encrypted text form and back. encrypt deflates the string's bytes
 * as raw deflate data, encrypts them with AES under a key made from the key string's bytes, and
 * Base64-encodes the result without line breaks; decrypt decodes, decrypts and inflates in
 * reverse. decodeKey supplies the key string that the request classes pass in. Errors are logged
 * and give null, while null or empty input gives "" from encrypt and is returned unchanged by
 * decrypt.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据压缩/加密工具类
 * 
 * 
 */
public final class ZipCryptUtils {
    private static final String TAG = "ZipCryptUtils";
    private static final String ALGORITHM = "AES";

    /**
     * 加密函数
     * 
     * @param keydata
     * @param str2Enc
     * @return
     */
    static String encrypt(String keydata, String str2Enc) {
        if (TextUtils.isEmpty(str2Enc)) {
            return "";
        }

        String encoderData = null;
        try {
            byte[] compressData = deflate(str2Enc.getBytes());
            // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw, which
            // the catch below turns into a null result.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keydata.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] desData = cipher.doFinal(compressData);
            // NO_WRAP keeps the text on one line, and decrypt decodes with the same flag.
            encoderData = new String(Base64.encode(desData, Base64.NO_WRAP));
        } catch (Exception e) {
            Log.e(TAG, "encrypt: ", e);
        }
        return encoderData;
    }

    /**
     * 解密函数
     * 
     * @param keydata
     * @param str2Dec
     * @return
     */
    public static String decrypt(String keydata, String str2Dec) {
        if (!TextUtils.isEmpty(str2Dec)) {
            try {
                byte[] decodeData = Base64.decode(str2Dec, Base64.NO_WRAP);
                SecretKeySpec key = new SecretKeySpec(keydata.getBytes(), ALGORITHM);
                Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] ibytes = cipher.doFinal(decodeData);
                // The decrypted bytes must be raw deflate data as written by deflate.
                byte[] data = inflate(ibytes);
                str2Dec = new String(data);
            } catch (Exception e) {
                Log.e(TAG, "decrypt: ", e);
                str2Dec = null;
            }
        }
        return str2Dec;
    }

    /**
     * 解码密钥
     */
    public static final String decodeKey() {
        byte bdata[] =
                CryptoUtils.decode(new byte[] {
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00

                }, SearchDataParser.getDesKey());
        // The decoded bytes become a String in the platform default charset.
        return new String(bdata);
    }

    /**
     * 解压缩
     * 
     * @param data
     * @return
     */
    private static byte[] inflate(final byte[] data) throws DataFormatException {
        // Starts with room for the compressed length; the stream grows as output arrives.
        int BUFFER_SIZE = data.length;
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(BUFFER_SIZE);

        // nowrap: raw deflate data without zlib header
        Inflater inflater = new Inflater(true);

        // Corrupt or truncated data throws, so decrypt returns null instead of partial text.
        try {
            inflater.setInput(data);
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // No output while more input is needed means the data ended before the deflate
                // stream did; without this check the loop would never finish.
                if (count == 0 && inflater.needsInput()) {
                    throw new DataFormatException("truncated data");
                }
                byteOutputStream.write(buffer, 0, count);
            }
        } finally {
            inflater.end(); // important, to free off-heap resources
        }
        return byteOutputStream.toByteArray();
    }

    /**
     * 压缩
     * 
     * @param data
     * @return
     */
    private static byte[] deflate(final byte[] data) {
        // The true argument writes raw deflate data without a zlib header, which matches
        // Inflater(true) in inflate.
        Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION, true);
        compresser.setInput(data);
        // finish() marks the end of input, which lets finished() become true once all output is
        // drained.
        compresser.finish();

        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(data.length);

        byte[] buffer = new byte[1024];
        while (!compresser.finished()) {
            int count = compresser.deflate(buffer);
            byteOutputStream.write(buffer, 0, count);
        }

        compresser.end();
        try {
            byteOutputStream.flush();
            byteOutputStream.close();
        } catch (IOException e) {
        }
        return byteOutputStream.toByteArray();
    }
}
