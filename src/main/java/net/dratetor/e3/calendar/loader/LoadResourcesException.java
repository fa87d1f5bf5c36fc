/*
 * Checked exception that carries a message and the underlying cause when exporting resources
 * fails.
 */
package net.dratetor.e3.calendar.loader;

/**
 * 资源导出失败
 */
public class LoadResourcesException extends Exception {

  private static final long serialVersionUID = 1L;

  public LoadResourcesException(String message, Throwable cause) {
    super(message, cause);
  }
}
