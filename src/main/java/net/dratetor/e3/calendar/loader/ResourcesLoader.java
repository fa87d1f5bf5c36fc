/*
 * Copies the calendar's bundled resources from the classpath into the web application directory,
 * at most once per resource version. load asks isNeedUpdate, which compares the decimal version in
 * the packaged properties file with the copy written earlier under pWebHome plus SOURCE_PATH. It
 * re-exports when that copy is absent, lacks the key, is not a number, or is lower. The zip is
 * unpacked first and the version file written last, so a failed unzip throws before the new
 * version is recorded and the next call tries again.
 */
package net.dratetor.e3.calendar.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipInputStream;

import net.dratetor.e3.calendar.CalendarConstants;
import net.dratetor.e3.calendar.util.ZipUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 资源文件导出器
 */
public class ResourcesLoader {

  private static final Log   logger          = LogFactory.getLog(ResourcesLoader.class);
  
  /** 资源版本控制文件 */
  private static final String VERSION_FILE = "E3Calendar.version.properties";
  /** 版本控制文件中关键key值 */
  private static final String VERSION_KEY  = "e3.calendar.version";

  /**
   * 读取新的版本文件
   * 
   * @param pWebHome
   * @return double
   * @throws LoadResourcesException
   */
  private static double getNewVersion(String pWebHome) throws LoadResourcesException {
    Properties props = new Properties();
    InputStream is = null;
    try {
      is = ResourcesLoader.class.getResourceAsStream(VERSION_FILE);
      props.load(is);
    } catch (IOException e) {
      String MSG = "读版本控制文件:" + VERSION_FILE + "失败!";
      logger.error(MSG, e);
      throw new LoadResourcesException(MSG, e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
          logger.debug("关闭文件:" + VERSION_FILE + "输入流失败!");
        }
      }
    }

    String version = props.getProperty(VERSION_KEY);
    logger.debug("E3Table新的资源版本号是:" + version);
    // Versions compare as doubles, not as dotted strings: "1.10" parses to 1.1, which counts as
    // older than "1.2"; the packaged key must therefore hold a plain decimal number.
    return Double.parseDouble(version);
  }

  /**
   * 获取版本控制文件
   * 
   * @param pWebHome
   * @return String
   */
  private static String getVersionFile(String pWebHome) {
    // This must point into the same directory that load() unzips into (pWebHome + SOURCE_PATH).
    // The version file then sits beside the resources it describes.
    return pWebHome + CalendarConstants.SOURCE_PATH + "/" + VERSION_FILE;
  }

  /**
   * 判断是否需要导出资源
   * 
   * @param pWebHome
   *          ${e3table}系统目录
   * @return boolean
   */
  private static boolean isNeedUpdate(String pWebHome) throws LoadResourcesException {
    // 版本控制文件路径
    String versionFile = getVersionFile(pWebHome);

    // 检查是否有版本控制文件, 如果没有则认为需要更改
    File oldVersionFile = new File(versionFile);
    // With no installed copy there is nothing to compare, so the packaged version is not even
    // read.
    if (!oldVersionFile.exists()) {
      return true;
    }

    // 读取最新版本控制文件
    double newVersion = getNewVersion(pWebHome);

    // 读取系统原来的版本控制文件
    Properties fileProperties = new Properties();
    InputStream fileIS = null;
    try {
      fileIS = new FileInputStream(versionFile);
      fileProperties.load(fileIS);
    } catch (FileNotFoundException e) {
      String MSG = "没有发现版本控制文件:" + versionFile;
      logger.error(MSG, e);
      throw new LoadResourcesException(MSG, e);
    } catch (IOException ex) {
      String MSG = "读版本控制文:" + versionFile + "失败!";
      logger.error(MSG, ex);
      throw new LoadResourcesException(MSG, ex);
    } finally {
      if (fileIS != null) {
        try {
          fileIS.close();
        } catch (IOException e) {
          logger.debug("关闭文件:" + versionFile + "输入流失败!");
        }
      }
    }

    String strVersion = fileProperties.getProperty(VERSION_KEY);
    // A missing key or a value Double cannot parse counts as outdated rather than as an error,
    // forcing a fresh export.
    if (strVersion == null) {
      return true;
    }

    double oldVersion = 0.00d;

    try {
      oldVersion = Double.parseDouble(strVersion);
    } catch (Exception ex) {
      return true;
    }

    logger.debug("E3Table旧的资源版本号是:" + strVersion);
    // Only a strictly higher packaged number triggers export: installed 1.2 against packaged 1.2
    // or 1.1 returns false, so an equal or older package never overwrites the installed files.
    if (newVersion > oldVersion) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 导出版本文件
   * 
   * @param pWebHome
   */
  private static void exportVersionFile(String pWebHome) throws LoadResourcesException {
    String versionFile = getVersionFile(pWebHome);
    InputStream in = ResourcesLoader.class.getResourceAsStream(VERSION_FILE);
    FileOutputStream fos = null;
    try {
      // Copies the packaged file byte for byte, truncating any installed copy already there.
      fos = new FileOutputStream(versionFile);

      byte[] b = new byte[1024];

      int len = 0;

      while ((len = in.read(b)) != -1) {
        fos.write(b, 0, len);
      }
    } catch (Exception ex) {
      String MSG = "导出版本控制文件:" + versionFile + "失败!";
      logger.warn(MSG);
    } finally {
      try {
        if (fos != null) {
          fos.close();
        }
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        logger.warn("关闭版本控制文件:" + versionFile + "失败!");
      }
    }
  }

  /**
   * 资源导出
   * 
   * @param pWebHome
   *          系统web路径
   */
  public static void load(String pWebHome) throws LoadResourcesException {
    // A null web path skips the export silently instead of throwing.
    if (pWebHome == null) {
      // 系统web路径未配置, 直接不让用了,汗
      return;
    }

    if (!isNeedUpdate(pWebHome)) {
      // 版本没有发生变化,无需导出资源
      logger.debug("版本未发生变化，不需要导出e3.table资源!");
      return;
    }

    // Resolved through the class loader, so this path counts from the classpath root, unlike the
    // version file's lookup relative to this class.
    final String RESOURCES = "net/dratetor/e3/calendar/loader/Calendar.zip";
    logger.info("开始导出E3.Calendar资源文件...");
    // The same directory getVersionFile uses, so the version file lands beside the unpacked files.
    loadResource(RESOURCES, pWebHome + CalendarConstants.SOURCE_PATH);
    logger.info("导出E3.Calendar资源文件成功!");
    // 关键, 版本控制文件的导出
    exportVersionFile(pWebHome);
  }

  /**
   * 资源输出
   * 
   * @param pResources
   *          资源文件zip包
   * @param pDestPath
   *          导出目录
   * @throws LoadResourcesException
   */
  private static void loadResource(String pResources, String pDestPath)
      throws LoadResourcesException {
    try {
      // 输出资源文件
      InputStream zipResource = ResourcesLoader.class.getClassLoader().getResourceAsStream(
          pResources);
      ZipInputStream zis = new ZipInputStream(zipResource);
      ZipUtils.unzip(zis, pDestPath);
    } catch (Exception e) {
      String MSG = "解压缩资源文件:" + pResources + " 到 " + pDestPath + "失败!";
      logger.error(MSG, e);
      throw new LoadResourcesException(MSG, e);
    }
  }
}
