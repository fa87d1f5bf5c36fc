/*
 * Extracts each entry of a zip stream under a destination directory and overwrites any file
 * already there. It always closes the stream it was given, even when extraction fails.
 */
package net.dratetor.e3.calendar.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip工具
 */
public final class ZipUtils {

  private ZipUtils() {
  }

  /**
   * 解压缩到指定目录, 已有的文件被覆盖
   * 
   * @param zis
   *          zip输入流
   * @param destPath
   *          导出目录
   * @throws IOException
   */
  public static void unzip(ZipInputStream zis, String destPath) throws IOException {
    File dest = new File(destPath);
    dest.mkdirs();
    byte[] b = new byte[1024];
    try {
      ZipEntry entry;
      while ((entry = zis.getNextEntry()) != null) {
        File file = new File(dest, entry.getName());
        if (entry.isDirectory()) {
          file.mkdirs();
          continue;
        }
        // Parent folders are created here because a file entry can come before, or without, an
        // entry for its directory.
        file.getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(file);
        try {
          int len;
          // read returns -1 at the end of the current entry, so this loop copies exactly one
          // entry.
          while ((len = zis.read(b)) != -1) {
            os.write(b, 0, len);
          }
        } finally {
          os.close();
        }
      }
    } finally {
      // The caller hands over the stream and must not read it after this returns.
      zis.close();
    }
  }
}
