// Stand-in for SafeDK's file bridge that instrumented Chartboost's file access: it opens the file.
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ChartboostFilesBridge {
    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }
}
