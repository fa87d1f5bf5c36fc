/*
 * Locates the picker's script under the web application's context path.
 */
package net.dratetor.e3.calendar;

public final class CalendarConstants {

    public  static final String SOURCE_PATH="/e3/calendar";

    /**
     * Builds the tag that loads WdatePicker.js; for context path "/app" the src is
     * "/app/e3/calendar/WdatePicker.js".
     */
    public static final String JavaScriptHeader(String contextPath){

        StringBuilder header = new StringBuilder();

        header.append("<script language='javascript' type='text/javascript' src='")
              .append(contextPath)
              .append(SOURCE_PATH)
              .append("/WdatePicker.js'></script>");

        return header.toString();
    }

    public static final String ENTER = "/n";

}
