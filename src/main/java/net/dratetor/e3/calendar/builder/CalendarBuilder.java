/*
 * Template for rendering one calendar into a JSP page. export resets a shared buffer, lets the
 * subclass append start, body and end markup through appendCalendarScript, trims one trailing
 * comma, and writes the buffer out. The page attribute "javaScriptHeader" makes the script include
 * appear only with the first calendar written on each page.
 */
package net.dratetor.e3.calendar.builder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import net.dratetor.e3.calendar.Calendar;
import net.dratetor.e3.calendar.CalendarConstants;

public abstract class CalendarBuilder {

    private static final String IMAGE_PATH="/e3/calendar/skin/datePicker.gif";

    protected String imgButtonSrc;

    /**
     * Replaced on each buildBeginScript call. Calling appendCalendarScript before export throws
     * NullPointerException, and one instance must not render two calendars at the same time.
     */
    private  StringBuffer calendarScript=null;

    public CalendarBuilder(){

    }

    /**
     * 初始化script
     *
     */
    public void buildBeginScript(PageContext pageContext){
    	  calendarScript = new StringBuffer();
        // Checks the page-scope attribute that export sets after writing, so later calendars on
        // the same page skip the include.
        if(null==pageContext.getAttribute("javaScriptHeader")){
            String contextPath =getContextPath(pageContext);
            calendarScript.append(CalendarConstants.JavaScriptHeader(contextPath));
        }
    }

    //构建开始标签
    public abstract void startTag(Calendar calendar);

    //构建内部标签
    public abstract void contextTag(Calendar calendar);

    //构建结束标签
    public  abstract void endTag(Calendar calendar);

    //导出
    public void export(PageContext pageContext,Calendar calendar) throws Exception {
        //构建脚本开始标签
        buildBeginScript(pageContext);
        
        //设置默认的图片地址，如果用户指定则使用用户指定的
        this.imgButtonSrc=String.valueOf(getContextPath(pageContext)).concat(IMAGE_PATH);
        
        //构建标签开始部分
        startTag(calendar);
        //构建标签内部
        contextTag(calendar);
        //去掉末尾多余的逗号
        filterEnd();
        //构建标签结束
        endTag(calendar);
        //写标签
        pageContext.getOut().write(calendarScript.toString());
        // Marked only once written: a calendar that failed before this leaves the header to the next.
        pageContext.setAttribute("javaScriptHeader", CalendarConstants.JavaScriptHeader(getContextPath(pageContext)));
    }
    /**
     * 追加javascript
     *
     */
    public void appendCalendarScript(final String script){
        // Valid only after buildBeginScript has created the buffer.
        calendarScript.append(script);
    }
    /**
     * Runs between contextTag and endTag so the options object ends without a comma:
     * "...readOnly:true," becomes "...readOnly:true" before endTag appends. The buffer must not be
     * empty, or substring throws.
     */
    private void filterEnd(){
       if(calendarScript.substring(calendarScript.length()-1).equals(",")){
           calendarScript.deleteCharAt(calendarScript.length()-1);
       }


    }
     private static final String getContextPath(PageContext pageContext) {
            // The cast assumes the page serves an HTTP request.
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest() ;
            return request.getContextPath() ;
        }
}
