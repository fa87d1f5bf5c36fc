/*
 * Renders a Calendar as picker markup: an input with an onfocus handler, an input followed by an
 * image button, or just an image button bound to another element. The handler is
 * WdatePicker({...}) with one option per non-default setting, each followed by a comma that
 * filterEnd trims from the last. For id "d1" and all defaults, the output after the header is
 * <input type='text' id='d1' class='Wdate' onfocus="WdatePicker({errDealMode:1})"/>. id, name,
 * value, style and the image src go through escapeAttribute.
 */
package net.dratetor.e3.calendar.builder;

import net.dratetor.e3.calendar.Calendar;
import net.dratetor.e3.calendar.util.CommonUtil;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class DefaultCalenderBuilder extends CalendarBuilder {

    /**
     * Writes only "<", leaving contextTag to choose between input and img as the tag name.
     */
    @Override
    public void startTag(Calendar calendar) {
        appendCalendarScript("<");
    }

    /**
     * Writes the attributes and then opens the options object, leaving it open for the options
     * that follow and for endTag.
     */
    @Override
    public void contextTag(Calendar calendar) {

        // Overrides the default src that export assigns just before this call.
        if(StringUtils.isNotBlank(calendar.getImgButtonSrc())){
            this.imgButtonSrc=calendar.getImgButtonSrc();
        }

        // With no For target the builder writes its own text input; otherwise it writes only an
        // img whose onclick opens the picker on the For element.
        if(StringUtils.isBlank(calendar.getFor())){
            appendCalendarScript("input type='text' id='"+ escapeAttribute(calendar.getId())+"' ");

            if(StringUtils.isNotBlank(calendar.getName())){
                appendCalendarScript("name='"+escapeAttribute(calendar.getName())+"' ");
            }

            if(StringUtils.isNotBlank(calendar.getValue())){
                appendCalendarScript("value='"+escapeAttribute(calendar.getValue())+"' ");
            }

            if(calendar.getDisabled()){
                appendCalendarScript("disabled='true' ");
            }

            if(StringUtils.isNotBlank(calendar.getStyle())){
                appendCalendarScript("style='"+escapeAttribute(calendar.getStyle())+"' ");
            }

            // The Wdate class and the handler go on the input itself.
            if(calendar.getInnerImage()){
                appendCalendarScript("class='Wdate'"+" onfocus=\"WdatePicker({");
            }else{
                // Closes the input so that a following img carries the handler, which locates the
                // input by id through $dp.$.
                appendCalendarScript("/>");
                // escapeScriptString is used because the id sits inside a JavaScript string that
                // is itself inside a single-quoted attribute.
                appendCalendarScript("<img width='16' height='22' align='absmiddle'  src='"+escapeAttribute(imgButtonSrc)+"'"+" onclick=\"WdatePicker({el:$dp.$('"+escapeScriptString(calendar.getId())+"'),");
            }

        }else{
            // No leading "<" here, because startTag already wrote it.
            appendCalendarScript("img width='16' height='22' align='absmiddle'  src='"+escapeAttribute(imgButtonSrc)+"'"+" onclick=\"WdatePicker({el:$dp.$('"+escapeScriptString(calendar.getFor())+"'),");
        }

        // These flags are emitted only when they differ from the Calendar defaults, and each ends
        // with a comma.
        if(!calendar.getIsShowClear()){
            appendCalendarScript("isShowClear:false,");
        }

        if(!calendar.getIsShowToday()){
           appendCalendarScript("isShowToday:false,");
        }

        if(calendar.getReadOnly()){
           appendCalendarScript("readOnly:true,");
        }

        if(calendar.getIsShowWeek()){
           appendCalendarScript("isShowWeek:true,");
        }

        if(calendar.getOpposite()){
           appendCalendarScript("opposite:true,");
        }

        if(StringUtils.isNotBlank(calendar.getDataFmt())){
            appendCalendarScript("dateFmt:'"+calendar.getDataFmt()+"',");
        }

        if(StringUtils.isNotBlank(calendar.getDisabledDates())){
            appendCalendarScript("disabledDates:[");
            // The index check puts commas between items only; the comma after "]" separates this
            // array from the next option.
            String disabledDates[]= CommonUtil.parseByComma(calendar.getDisabledDates());
            int index=0,len=disabledDates.length;
            for(String s:disabledDates){
               appendCalendarScript("'"+s+"$'");
               if(index<len-1){
                   appendCalendarScript(",");
               }
                index++;
            }
            appendCalendarScript("],");
        }

        if(StringUtils.isNotBlank(calendar.getDisabledDays())){
            appendCalendarScript("disabledDays:[");
            String disabledDays[]=CommonUtil.parseByComma(calendar.getDisabledDays());
            int index=0,len=disabledDays.length;
            for(String s:disabledDays){
                // Items are written unquoted, so "0,6" becomes disabledDays:[0,6],.
                appendCalendarScript(s);
                if(index<len-1){
                    appendCalendarScript(",");
                }
                index++;
            }
            appendCalendarScript("],");
        }

        // Because the Calendar default is "1", this option appears unless the setting is blank.
        if(StringUtils.isNotBlank(calendar.getErrDealMode())){
            appendCalendarScript("errDealMode:".concat(calendar.getErrDealMode()).concat(","));
        }

        // Each call writes at most one maxDate or minDate option, ending in a comma.
        setMaxDate(calendar.getStaticMaxDate(),calendar.getMaxYear(),calendar.getStaticMaxYear(),calendar.getMaxMonth(),calendar.getStaticMaxMonth(),calendar.getMaxDay(),calendar.getStaticMaxDay());

        setMinDate(calendar.getStaticMinDate(),calendar.getMinYear(),calendar.getStaticMinYear(),calendar.getMinMonth(),calendar.getStaticMinMonth(),calendar.getMinDay(),calendar.getStaticMinDay());
        
    }
    @Override
    public void endTag(Calendar calendar) {
        appendCalendarScript("})\"/>");
    }

    // 设置最大值规则
    private void setMaxDate(String staticMaxDate, String maxYear,
                               String staticMaxYear, String maxMonth, String staticMaxMonth,String maxDay,String staticMaxDay) {

        // If all seven fields are blank, no maxDate option is written.
        if (StringUtils.isBlank(staticMaxDate) && StringUtils.isBlank(maxYear)
                && StringUtils.isBlank(staticMaxYear)
                && StringUtils.isBlank(maxMonth)
                && StringUtils.isBlank(staticMaxMonth)
                && StringUtils.isBlank(maxDay)
                && StringUtils.isBlank(staticMaxDay)) {            
            return;

        }

        // A fixed date wins outright, and the part fields are then ignored.
        if (StringUtils.isNotBlank(staticMaxDate)) {
            appendCalendarScript("maxDate:'" + staticMaxDate + "',");
            
            return;
        }

        // Year, month and day are chosen independently, each preferring the offset field, then the
        // fixed field, then the current-date token. For example, maxYear "1" and maxMonth "-2"
        // with nothing set for day give maxDate:'#{%y+1}-#{%M-2}-%d',.
        if (StringUtils.isNotBlank(maxYear)) {        	
            appendCalendarScript("maxDate:'#{%y" + toSignedOffset(maxYear) + "}-");
            
        } else if (StringUtils.isNotBlank(staticMaxYear)) {
            appendCalendarScript("maxDate:'" + staticMaxYear + "-");
         
        } else {
            appendCalendarScript("maxDate:'%y-");      
        }
        if (StringUtils.isNotBlank(maxMonth)) {
            appendCalendarScript("#{%M" + toSignedOffset(maxMonth) + "}-");          
        } else if (StringUtils.isNotBlank(staticMaxMonth)) {
            appendCalendarScript(staticMaxMonth + "-");  
        } else {
            appendCalendarScript("%M-");  
        }

        if (StringUtils.isNotBlank(maxDay)) {
            appendCalendarScript("#{%d" + toSignedOffset(maxDay) + "}',");
        } else if (StringUtils.isNotBlank(staticMaxDay)) {
            // "first" and "end" map to day 1 and %ld; any other text passes through unchanged.
            if (staticMaxDay.equals("first")) {
                appendCalendarScript("1',");
            } else if (staticMaxDay.equals("end")) {
                appendCalendarScript("%ld',");
            } else {
                appendCalendarScript(staticMaxDay + "',");
            }
        } else {
            appendCalendarScript("%d',");
        }
    }

    //设置最小值规则
    private void setMinDate(String staticMinDate, String minYear,
                            String staticMinYear, String minMonth, String staticMinMonth,String minDay,String staticMinDay) {

        // Same rules as setMaxDate. For example, minDay "0" alone becomes minDate:'%y-%M-#{%d+0}',
        // because toSignedOffset adds the plus sign.
        if (StringUtils.isBlank(staticMinDate) && StringUtils.isBlank(minYear)
                && StringUtils.isBlank(staticMinYear)
                && StringUtils.isBlank(minMonth)
                && StringUtils.isBlank(staticMinMonth)
                && StringUtils.isBlank(minDay)
                && StringUtils.isBlank(staticMinDay)) {
            return;
        }

        if (StringUtils.isNotBlank(staticMinDate)) {
            appendCalendarScript("minDate:'" + staticMinDate + "',");
            return;
        }
        if (StringUtils.isNotBlank(minYear)) {
        	
            appendCalendarScript("minDate:'#{%y" + toSignedOffset(minYear)
                    + "}-");
            
        } else if (StringUtils.isNotBlank(staticMinYear)) {
            appendCalendarScript("minDate:'" + staticMinYear + "-");
           
        } else {
            appendCalendarScript("minDate:'%y-");      
        }
        if (StringUtils.isNotBlank(minMonth)) {
            appendCalendarScript("#{%M" + toSignedOffset(minMonth) + "}-");
         
        } else if (StringUtils.isNotBlank(staticMinMonth)) {
           appendCalendarScript(staticMinMonth + "-");
         
        } else {
           appendCalendarScript("%M-");
          
        }

        if (StringUtils.isNotBlank(minDay)) {
              appendCalendarScript("#{%d" + toSignedOffset(minDay) + "}',");
        } else if (StringUtils.isNotBlank(staticMinDay)) {
            if (staticMinDay.equals("first")) {
                appendCalendarScript("1',");
            } else if (staticMinDay.equals("end")) {
                appendCalendarScript("%ld',");
            } else {
                appendCalendarScript(staticMinDay + "',");
            }
        } else {
            appendCalendarScript("%d',");
        }

    }

    /**
     * Null passes through. Single quotes become &#39; because every attribute here is
     * single-quoted.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return null;
        }
        // escapeHtml handles &, <, > and double quotes but not apostrophes, hence the extra
        // replace.
        return StringEscapeUtils.escapeHtml(value).replace("'", "&#39;");
    }

    private static String escapeScriptString(String value) {
        if (value == null) {
            return null;
        }
        // The JavaScript escape runs first because the browser decodes the attribute's entities
        // before it runs the handler, which then sees the script-escaped text.
        return escapeAttribute(StringEscapeUtils.escapeJavaScript(value));
    }

    private String toSignedOffset(String offset) {               
        // Non-numeric text makes Integer.valueOf throw NumberFormatException, which aborts export.
        // Negative offsets already carry their minus sign; any other value gets a plus, so "3"
        // becomes "+3" and "0" becomes "+0".
        if (Integer.valueOf(offset) < 0) {
            return offset;
            
        } else {
            return "+" + offset;
            
        }

    }
}
