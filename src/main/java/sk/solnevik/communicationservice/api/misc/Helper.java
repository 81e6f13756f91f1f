/*
 * Saves data into fresh temporary files from FileManager and returns their absolute paths, or null
 * when no file could be created or the write or close failed. Text is stored in cp1250 and bytes
 * as given, while Base64Util wraps Android's Base64 with DEFAULT flags.
 */
package sk.solnevik.communicationservice.api.misc;

import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class Helper {

    public static String stringToFile(String xml) {

        File file = FileManager.getInstance().generateFile();
        if (file == null) return null;
        BufferedWriter writer = null;
        boolean written = false;
        try {
            // An unsupported encoding name raises UnsupportedEncodingException, which is an
            // IOException, so it also leads to null.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "cp1250"));
            writer.write(xml);
            written = true;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs the close only after a failed write, and the file is removed only if that close
            // fails; otherwise the empty or partial file stays on disk.
            if (!written && writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    file.delete();
                }
            }
        }
        boolean closed;
        // Closing flushes the BufferedWriter's buffer, so a close error means the text may be
        // incomplete; the file is then deleted and null returned.
        try {
            writer.close();
            closed = true;
        } catch (IOException e) {
            file.delete();
            closed = false;
        }
        if (!closed) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public static String byteArrayToFile(byte[] picture) {

        File file = FileManager.getInstance().generateFile();
        if (file == null) return null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean written = false;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bufferedOutputStream.write(picture);
            // Flushed inside the try so that buffer errors count as a failed write.
            bufferedOutputStream.flush();
            written = true;
        } catch (IOException e) {
            return null;
        } finally {
            if (!written && bufferedOutputStream != null) {

                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    file.delete();
                }
            }
        }
        boolean closed;
        try {
            // A failed close deletes the file and returns null, as in stringToFile.
            bufferedOutputStream.close();
            closed = true;
        } catch (Exception e) {
            file.delete();
            closed = false;
        }
        if (!closed) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public static class Base64Util {
        public static String encodeToString(byte[] array) {
            // DEFAULT adds padding and breaks longer output into lines.
            return Base64.encodeToString(array, Base64.DEFAULT);
        }

        public static byte[] decodeFromString(String base64String) {
            // Throws IllegalArgumentException for input that is not valid Base64.
            return Base64.decode(base64String, Base64.DEFAULT);
        }

        public static List<byte[]> decodeFromList(List<String> list) {
            // Keeps the order, so the i-th array comes from the i-th string; one bad string aborts
            // the whole list.
            List<byte[]> tmp = new ArrayList<>();
            for (String string : list) {
                tmp.add(decodeFromString(string));
            }
            return tmp;
        }
    }
}
