/*
 * Holds the settings for one date-picker field as plain properties. During export a
 * CalendarBuilder reads them to write an input, an image button, or both, whose handler calls
 * WdatePicker with an options object. The defaults set here are what the builder emits when a
 * caller leaves a setting unset: an inner image, clear and today buttons shown, and errDealMode
 * "1".
 */
package net.dratetor.e3.calendar;

public class Calendar {

    private String id;

    private String value;

    private String name;

    /**
     * When true, the builder puts the picker handler on the text input's onfocus. When false, it
     * closes the input and adds a separate image button that opens the picker for the input's id.
     * Ignored when For is set. The builder unboxes this and the other Boolean flags, so none of
     * them may be null at export.
     */
    private Boolean innerImage=true;

    private String styleClass = "Wdate";

    /**
     * Replaces the builder's default image under the context path only when not blank.
     */
    private String imgButtonSrc;

    /**
     * Written into the options object under the name dateFmt, wrapped in single quotes.
     */
    private String dataFmt;

    private Boolean isShowWeek = false;

    private Boolean isShowClear = true;

    private Boolean isShowToday = true;

    /**
     * Emitted unquoted as errDealMode on every export unless it is set blank.
     */
    private String errDealMode = "1";

    /**
     * Comma-separated. Each item goes into the disabledDays array exactly as given, so "0,6"
     * becomes [0,6].
     */
    private String disabledDays;

    /**
     * Comma-separated. Each item is quoted and gets a trailing $, so "a,b" becomes ['a$','b$'].
     */
    private String disabledDates;

    private Boolean opposite = false;

    /**
     * When not blank, no input is written. The builder emits only an image button whose handler
     * targets the element with this id, and id, name, value, style and disabled are ignored.
     */
    private String For;

    private Boolean readOnly = false;

    private Boolean disabled = false;

    /**
     * When not blank, this is written as minDate verbatim and the six per-part min fields below
     * are ignored.
     */
    private String staticMinDate;

    /**
     * An integer offset from the current day, so "-3" gives #{%d-3}. It wins over staticMinDay and
     * must parse with Integer.valueOf.
     */
    private String minDay;

    /**
     * A fixed day: "first" becomes 1, "end" becomes %ld, and any other text is used verbatim.
     */
    private String staticMinDay;

    /**
     * An offset from the current month; it wins over staticMinMonth, and if both are blank the
     * current month %M is used.
     */
    private String minMonth;

    private String staticMinMonth;

    /**
     * An offset from the current year; it wins over staticMinYear, and if both are blank the
     * current year %y is used.
     */
    private String minYear;

    private String staticMinYear;

    /**
     * The max fields mirror the min fields. For example, maxYear "1" with staticMaxDay "end" and
     * nothing else set yields maxDate:'#{%y+1}-%M-%ld'.
     */
    private String staticMaxDate;

    private String maxDay;

    private String staticMaxDay;

    private String maxMonth;

    private String staticMaxMonth;

    private String maxYear;

    private String staticMaxYear;

    private String style;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getInnerImage() {
        return innerImage;
    }

    public void setInnerImage(Boolean innerImage) {
        this.innerImage = innerImage;
    }

    public String getImgButtonSrc() {
        return imgButtonSrc;
    }

    public void setImgButtonSrc(String imgButtonSrc) {
        this.imgButtonSrc = imgButtonSrc;
    }

    public String getDataFmt() {
        return dataFmt;
    }

    public void setDataFmt(String dataFmt) {
        this.dataFmt = dataFmt;
    }

    public String getFor() {
        return For;
    }

    public void setFor(String aFor) {
        For = aFor;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public Boolean getIsShowWeek() {
        return isShowWeek;
    }

    public void setIsShowWeek(Boolean isShowWeek) {
        this.isShowWeek = isShowWeek;
    }

    public Boolean getIsShowClear() {
        return isShowClear;
    }

    public void setIsShowClear(Boolean isShowClear) {
        this.isShowClear = isShowClear;
    }

    public Boolean getIsShowToday() {
        return isShowToday;
    }

    public void setIsShowToday(Boolean isShowToday) {
        this.isShowToday = isShowToday;
    }

    public String getErrDealMode() {
        return errDealMode;
    }

    public void setErrDealMode(String errDealMode) {
        this.errDealMode = errDealMode;
    }

    public String getDisabledDays() {
        return disabledDays;
    }

    public void setDisabledDays(String disabledDays) {
        this.disabledDays = disabledDays;
    }

    public String getDisabledDates() {
        return disabledDates;
    }

    public void setDisabledDates(String disabledDates) {
        this.disabledDates = disabledDates;
    }

    public Boolean getOpposite() {
        return opposite;
    }

    public void setOpposite(Boolean opposite) {
        this.opposite = opposite;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public String getStaticMinDate() {
        return staticMinDate;
    }

    public void setStaticMinDate(String staticMinDate) {
        this.staticMinDate = staticMinDate;
    }

    public String getMinDay() {
        return minDay;
    }

    public void setMinDay(String minDay) {
        this.minDay = minDay;
    }

    public String getStaticMinDay() {
        return staticMinDay;
    }

    public void setStaticMinDay(String staticMinDay) {
        this.staticMinDay = staticMinDay;
    }

    public String getMinMonth() {
        return minMonth;
    }

    public void setMinMonth(String minMonth) {
        this.minMonth = minMonth;
    }

    public String getStaticMinMonth() {
        return staticMinMonth;
    }

    public void setStaticMinMonth(String staticMinMonth) {
        this.staticMinMonth = staticMinMonth;
    }

    public String getMinYear() {
        return minYear;
    }

    public void setMinYear(String minYear) {
        this.minYear = minYear;
    }

    public String getStaticMinYear() {
        return staticMinYear;
    }

    public void setStaticMinYear(String staticMinYear) {
        this.staticMinYear = staticMinYear;
    }

    public String getStaticMaxDate() {
        return staticMaxDate;
    }

    public void setStaticMaxDate(String staticMaxDate) {
        this.staticMaxDate = staticMaxDate;
    }

    public String getMaxDay() {
        return maxDay;
    }

    public void setMaxDay(String maxDay) {
        this.maxDay = maxDay;
    }

    public String getStaticMaxDay() {
        return staticMaxDay;
    }

    public void setStaticMaxDay(String staticMaxDay) {
        this.staticMaxDay = staticMaxDay;
    }

    public String getMaxMonth() {
        return maxMonth;
    }

    public void setMaxMonth(String maxMonth) {
        this.maxMonth = maxMonth;
    }

    public String getStaticMaxMonth() {
        return staticMaxMonth;
    }

    public void setStaticMaxMonth(String staticMaxMonth) {
        this.staticMaxMonth = staticMaxMonth;
    }

    public String getMaxYear() {
        return maxYear;
    }

    public void setMaxYear(String maxYear) {
        this.maxYear = maxYear;
    }

    public String getStaticMaxYear() {
        return staticMaxYear;
    }

    public void setStaticMaxYear(String staticMaxYear) {
        this.staticMaxYear = staticMaxYear;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
