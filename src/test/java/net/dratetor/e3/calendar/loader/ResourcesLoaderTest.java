/*
 * Calls ResourcesLoader.load on a temporary web root and checks the files under e3/calendar. A
 * first load exports the picker script, the calendar script, the language folder, the skin image
 * and the version properties file. A later load writes nothing when that file already holds the
 * same version. It exports again when the version is older, absent or unreadable. A null root is
 * accepted.
 */
package net.dratetor.e3.calendar.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourcesLoaderTest {

  @Rule
  public TemporaryFolder webHome = new TemporaryFolder();

  private File exported(String path) {
    return new File(webHome.getRoot(), "e3/calendar/" + path);
  }

  @Test
  public void exportsThePickerFilesIntoTheWebHome() throws Exception {
    ResourcesLoader.load(webHome.getRoot().getPath());

    assertTrue(exported("WdatePicker.js").isFile());
    assertTrue(exported("calendar.js").isFile());
    assertTrue(exported("lang").isDirectory());
    assertTrue(exported("skin/datePicker.gif").isFile());
    assertTrue(exported("E3Calendar.version.properties").isFile());
  }

  @Test
  public void theSameVersionAlreadyThereWritesNothing() throws Exception {
    ResourcesLoader.load(webHome.getRoot().getPath());
    // Deleting a file after the first export makes the second call observable: the file comes back
    // only if load writes again.
    assertTrue(exported("WdatePicker.js").delete());

    ResourcesLoader.load(webHome.getRoot().getPath());

    assertFalse(exported("WdatePicker.js").exists());
  }

  @Test
  public void anOlderMissingOrUnreadableVersionExportsAgain() throws Exception {
    // Three version files: an older value, no version key at all, and a value that is not a
    // number.
    String[] versionFiles = { "e3.calendar.version=0.9\n", "other.key=1.0\n", "e3.calendar.version=one\n" };
    for (String content : versionFiles) {
      ResourcesLoader.load(webHome.getRoot().getPath());
      assertTrue(exported("WdatePicker.js").delete());
      // The version file is overwritten in ISO-8859-1, the encoding used by properties files.
      OutputStream os = new FileOutputStream(exported("E3Calendar.version.properties"));
      os.write(content.getBytes("ISO-8859-1"));
      os.close();

      ResourcesLoader.load(webHome.getRoot().getPath());

      // The content serves as the failure message, so a failing case names itself.
      assertTrue(content, exported("WdatePicker.js").isFile());
    }
  }

  @Test
  public void aNullWebHomeDoesNothing() throws Exception {
    // The test passes as long as load returns without throwing.
    ResourcesLoader.load(null);
  }
}
