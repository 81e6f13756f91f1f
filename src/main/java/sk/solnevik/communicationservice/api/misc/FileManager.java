/*
 * Hands out new empty files under Bowa/LCS/ in external storage, named from a wrapping counter and
 * a random number from 0 to 9999, for callers to write temporary data into. generateFile creates
 * the directory on first use and returns null when the directory, an old file with the same name
 * or the new file cannot be handled.
 */
package sk.solnevik.communicationservice.api.misc;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

public class FileManager {

    private static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Bowa/LCS/";
    private static FileManager fileManager;
    private Random random;
    private int counter = 0;

    private FileManager(){
        random = new Random(System.currentTimeMillis());
    }
    public static FileManager getInstance(){
        if (fileManager==null){
            fileManager = new FileManager();
        }
        return fileManager;
    }

    File generateFile(){
        int counter = nextCounter();
        int randomNumber = random.nextInt(10000);
        File directory = new File(path);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return null;
            }
        }
        File tmpFile = new File(directory, String.format(Locale.ENGLISH, "lcs_tmp_%d_%d.lcs", counter, randomNumber));
        // A leftover file with the same name is deleted rather than skipped, so its old content is
        // lost.
        if (tmpFile.exists()) {
            if (!tmpFile.delete()) {
                return null;
            }
        }
        boolean status = false;
        try {
            // createNewFile returns false if the file appeared in the meantime; that case and an
            // IOException both produce null.
            status = tmpFile.createNewFile();
        } catch (IOException ignored) {
        }
        if(status){
            return tmpFile;
        }
        return null;
    }

    /**
     * Synchronized so that concurrent callers get distinct values; after 0xFFFFFE is returned the
     * counter restarts at 0, so 0xFFFFFF is never handed out.
     */
    private synchronized int nextCounter(){
        int tmp = counter;
        counter++;
        if(counter == 0xFFFFFF){
            counter = 0;
        }
        return tmp;
    }
}
