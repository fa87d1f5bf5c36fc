/*
 * Implements a JSP tag that gathers a date-picker field's attributes, turns them into a Calendar
 * model when the tag closes, and hands that model with the page context to DefaultCalenderBuilder
 * for output. Each attribute lives in a field with a default. clear() restores those defaults
 * after every successful export and again in release(), so an instance the container reuses starts
 * from the same state as a new one. When neither id nor For is given, an id is generated before
 * the model is built, and export errors are printed, not rethrown.
 */
package net.dratetor.e3.calendar.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.dratetor.e3.calendar.Calendar;
import net.dratetor.e3.calendar.builder.CalendarBuilder;
import net.dratetor.e3.calendar.builder.DefaultCalenderBuilder;
import net.dratetor.e3.calendar.util.CommonUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CalendarTag extends BodyTagSupport {
  private final Log                     logger           = LogFactory.getLog(getClass());
  private static final long    serialVersionUID = 1L;
  /**
   * Declares its own id, which hides the inherited TagSupport field; getId and setId below
   * override the inherited accessors and touch only this one.
   */
  private String               id;
  private String               name;
  private String               value;
  /**
   * These initial values are repeated in clear(); a default changed here must be changed there
   * too, or reused instances will behave differently from fresh ones.
   */
  private Boolean              innerImage             = Boolean.TRUE;
  private String               styleClass             = "Wdate";
  private String               imgButtonSrc;
  private String               dataFmt;
  private Boolean              isShowWeek             = Boolean.FALSE;
  private Boolean              isShowClear            = Boolean.TRUE;
  private Boolean              isShowToday            = Boolean.TRUE;
  private String               errDealMode            = "1";
  private String               disabledDays;
  private String               disabledDates;
  private Boolean              opposite               = Boolean.FALSE;
  /**
   * Named For because for is a Java keyword; the accessors getFor and setFor still expose the bean
   * property for.
   */
  private String               For;
  private Boolean              readOnly               = Boolean.FALSE;
  private Boolean              disabled               = Boolean.FALSE;
  /**
   * The min and max bounds, static or not, are held as raw strings and copied to Calendar without
   * any parsing or checking here.
   */
  private String               staticMinDate;
  private String               minDay;
  private String               staticMinDay;
  private String               minMonth;
  private String               staticMinMonth;
  private String               minYear;
  private String               staticMinYear;
  private String               staticMaxDate;
  private String               maxDay;
  private String               staticMaxDay;
  private String               maxMonth;
  private String               staticMaxMonth;
  private String               maxYear;
  private String               staticMaxYear;
  private String               style;

  /**
   * Resets every field, including an id generated by createCalendar, so the next use of this
   * instance gets a freshly generated id instead of repeating the previous one.
   */
  private void clear() {
    this.id                = null;
    this.name              = null;
    this.value             = null;
    this.innerImage        = Boolean.TRUE;
    this.styleClass        = "Wdate";
    this.imgButtonSrc      = null;
    this.dataFmt           = null;
    this.isShowWeek        = Boolean.FALSE;
    this.isShowClear       = Boolean.TRUE;
    this.isShowToday       = Boolean.TRUE;
    this.errDealMode       = "1";
    this.disabledDays      = null;
    this.disabledDates     = null;
    this.opposite          = Boolean.FALSE;
    this.For               = null;
    this.readOnly          = Boolean.FALSE;
    this.disabled          = Boolean.FALSE;
    this.staticMinDate     = null;
    this.minDay            = null;
    this.staticMinDay      = null; 
    this.minMonth          = null;   
    this.staticMinMonth    = null;
    this.minYear           = null;
    this.staticMinYear     = null;
    this.staticMaxDate     = null;
    this.maxDay            = null;
    this.staticMaxDay      = null;
    this.maxMonth          = null;
    this.staticMaxMonth    = null;
    this.maxYear           = null;
    this.staticMaxYear     = null;
    this.style             = null;
  }
  
  
  /**
   * Called by the container when it discards the instance; the fields are reset before the
   * superclass releases its own state.
   */
  public void release() {
    this.clear();
    super.release();
  }

  /*
   * @see javax.servlet.jsp.tagext.Tag#doEndTag()
   */
  public int doEndTag() throws JspException {
    // A new builder is made at each tag end, so no builder state is shared between tags or
    // requests.
    CalendarBuilder calendarBuilder = new DefaultCalenderBuilder();
    try {
      // clear() runs only after a successful export; if export throws, the fields keep their
      // values until release() or until setters overwrite them.
      calendarBuilder.export(super.pageContext, this.createCalendar());
      this.clear();
    } catch (Exception e) {
      // The exception is printed, not rethrown, so a failing calendar does not stop the page.
      e.printStackTrace();
    }

    // TagSupport's doEndTag returns EVAL_PAGE, so the rest of the page is processed whether or not
    // export succeeded.
    return super.doEndTag();
  }

  /**
   * 实例化Calendar组件
   * 
   * @return Calendar
   */
  private Calendar createCalendar() {
    // 如果没有指定ID和For,随机生成ID
    if(StringUtils.isBlank(this.id) && StringUtils.isBlank(this.For)){
      // isBlank treats null, empty and whitespace-only alike: id "  " with For null gets a
      // generated id, while id null with For "start" keeps a null id.
      this.id = CommonUtil.createId();
    }
    
    // Every collected attribute is copied as it stands; a Boolean field given null through its
    // setter passes that null on to Calendar.
    Calendar c = new Calendar();
    c.setDataFmt(this.dataFmt);
    c.setDisabled(this.disabled);
    c.setDisabledDates(this.disabledDates);
    c.setDisabledDays(this.disabledDays);
    c.setErrDealMode(this.errDealMode);
    c.setFor(this.For);
    c.setId(this.id);
    c.setName(this.name);
    c.setImgButtonSrc(this.imgButtonSrc);
    c.setInnerImage(this.innerImage);
    c.setIsShowClear(this.isShowClear);
    c.setIsShowToday(this.isShowToday);
    c.setIsShowWeek(this.isShowWeek);
    c.setMaxDay(this.maxDay);
    c.setMaxMonth(this.maxMonth);
    c.setMaxYear(this.maxYear);
    c.setMinDay(this.minDay);
    c.setMinMonth(this.minMonth);
    c.setMinYear(this.minYear);
    c.setOpposite(this.opposite);
    c.setReadOnly(this.readOnly);
    c.setStaticMaxDate(this.staticMaxDate);
    c.setStaticMaxDay(this.staticMaxDay);
    c.setStaticMaxMonth(this.staticMaxMonth);
    c.setStaticMaxYear(this.staticMaxYear);
    c.setStaticMinDate(this.staticMinDate);
    c.setStaticMinDay(this.staticMinDay);
    c.setStaticMinMonth(this.staticMinMonth);
    c.setStaticMinYear(this.staticMinYear);
    if(this.value != null) {
      // The trimmed value is written back to the field as well as passed on, so " abc " becomes
      // "abc" in both places; null stays null.
      this.value = this.value.trim();
    }
    c.setValue(this.value);
    c.setStyle(this.style);
    return c;
  }
  
  public String getId() {
    return this.id;
  }
  
  /**
   * A non-blank id set here is used unchanged; an id is generated only when both id and For are
   * blank.
   */
  public void setId(String id) {
    this.id = id;
  }
  
  public String getValue() {
    return this.value;
  }
  
  /**
   * Stores the raw value; trimming happens only when createCalendar builds the model.
   */
  public void setValue(String value) {
    this.value = value;
  }

  public Boolean getInnerImage() {
    return this.innerImage;
  }

  public void setInnerImage(Boolean innerImage) {
    this.innerImage = innerImage;
  }

  public String getImgButtonSrc() {
    return this.imgButtonSrc;
  }

  public void setImgButtonSrc(String imgButtonSrc) {
    this.imgButtonSrc = imgButtonSrc;
  }

  public Log getLogger() {
    return this.logger;
  }

  public String getDataFmt() {
    return this.dataFmt;
  }

  public void setDataFmt(String dataFmt) {
    this.dataFmt = dataFmt;
  }

  public String getFor() {
    return this.For;
  }

  /**
   * A non-blank For alone is enough to stop createCalendar from generating an id.
   */
  public void setFor(String For) {
    this.For = For;
  }

  /**
   * Returns "Wdate" for every instance, since only the field initializer and clear() assign this
   * field.
   */
  public String getStyleClass() {
    return this.styleClass;
  }

  public Boolean getIsShowWeek() {
    return this.isShowWeek;
  }

  public void setIsShowWeek(Boolean isShowWeek) {
    this.isShowWeek = isShowWeek;
  }

  public Boolean getIsShowClear() {
    return this.isShowClear;
  }

  public void setIsShowClear(Boolean isShowClear) {
    this.isShowClear = isShowClear;
  }

  public Boolean getIsShowToday() {
    return this.isShowToday;
  }

  public void setIsShowToday(Boolean isShowToday) {
    this.isShowToday = isShowToday;
  }

  public String getErrDealMode() {
    return this.errDealMode;
  }

  public void setErrDealMode(String errDealMode) {
    this.errDealMode = errDealMode;
  }

  public String getDisabledDays() {
    return this.disabledDays;
  }

  public void setDisabledDays(String disabledDays) {
    this.disabledDays = disabledDays;
  }

  public String getDisabledDates() {
    return this.disabledDates;
  }

  public void setDisabledDates(String disabledDates) {
    this.disabledDates = disabledDates;
  }

  public Boolean getOpposite() {
    return this.opposite;
  }

  public void setOpposite(Boolean opposite) {
    this.opposite = opposite;
  }

  public Boolean getReadOnly() {
    return this.readOnly;
  }

  public void setReadOnly(Boolean readOnly) {
    this.readOnly = readOnly;
  }

  public Boolean getDisabled() {
    return this.disabled;
  }

  public void setDisabled(Boolean disabled) {
    this.disabled = disabled;
  }

  public String getStaticMinDate() {
    return this.staticMinDate;
  }

  public void setStaticMinDate(String staticMinDate) {
    this.staticMinDate = staticMinDate;
  }

  public String getMinDay() {
    return this.minDay;
  }

  public void setMinDay(String minDay) {
    this.minDay = minDay;
  }

  public String getStaticMinDay() {
    return this.staticMinDay;
  }

  public void setStaticMinDay(String staticMinDay) {
    this.staticMinDay = staticMinDay;
  }

  public String getMinMonth() {
    return this.minMonth;
  }

  public void setMinMonth(String minMonth) {
    this.minMonth = minMonth;
  }

  public String getStaticMinMonth() {
    return this.staticMinMonth;
  }

  public void setStaticMinMonth(String staticMinMonth) {
    this.staticMinMonth = staticMinMonth;
  }

  public String getMinYear() {
    return this.minYear;
  }

  public void setMinYear(String minYear) {
    this.minYear = minYear;
  }

  public String getStaticMinYear() {
    return this.staticMinYear;
  }

  public void setStaticMinYear(String staticMinYear) {
    this.staticMinYear = staticMinYear;
  }

  public String getStaticMaxDate() {
    return this.staticMaxDate;
  }

  public void setStaticMaxDate(String staticMaxDate) {
    this.staticMaxDate = staticMaxDate;
  }

  public String getMaxDay() {
    return this.maxDay;
  }

  public void setMaxDay(String maxDay) {
    this.maxDay = maxDay;
  }

  public String getStaticMaxDay() {
    return this.staticMaxDay;
  }

  public void setStaticMaxDay(String staticMaxDay) {
    this.staticMaxDay = staticMaxDay;
  }

  public String getMaxMonth() {
    return this.maxMonth;
  }

  public void setMaxMonth(String maxMonth) {
    this.maxMonth = maxMonth;
  }

  public String getStaticMaxMonth() {
    return this.staticMaxMonth;
  }

  public void setStaticMaxMonth(String staticMaxMonth) {
    this.staticMaxMonth = staticMaxMonth;
  }

  public String getMaxYear() {
    return this.maxYear;
  }

  public void setMaxYear(String maxYear) {
    this.maxYear = maxYear;
  }

  public String getStaticMaxYear() {
    return this.staticMaxYear;
  }

  public void setStaticMaxYear(String staticMaxYear) {
    this.staticMaxYear = staticMaxYear;
  }

  public String getStyle() {
    return this.style;
  }

  /**
   * The inline style string, distinct from styleClass; only this one is copied to Calendar.
   */
  public void setStyle(String style) {
    this.style = style;
  }

  public String getName() {
    return this.name;
  }

  /**
   * The name is copied to Calendar independently of id and plays no part in id generation.
   */
  public void setName(String name) {
    this.name = name;
  }

}
