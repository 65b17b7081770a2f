package com.bririren.epbposcustom.utls;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CLog {

    private static final String LOG_FOLDER = "log";

    /*
     * Appends one timestamped line to log/<logName>.log under the working directory.
     * A failure to write never reaches the caller.
     */
    public static synchronized void fLogToFile(String logName, String text) {
        try {
            Path folder = Paths.get(LOG_FOLDER);
            Files.createDirectories(folder);
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(folder.resolve(logName + ".log").toFile(), true), StandardCharsets.UTF_8)) {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + text + System.lineSeparator());
            }
        } catch (Exception ex) {
            // logging never stops the call
        }
    }
}
