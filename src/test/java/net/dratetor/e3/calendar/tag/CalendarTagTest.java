/*
 * Each test builds a fresh page in newPage and creates tags bound to it through tag. render then
 * compares only the text one doEndTag appends. The expected markup is a script header written once
 * per page, then either a text input that opens the picker on focus or an image button that opens
 * it for a named element. Option objects list only the settings that differ from the picker
 * defaults, and errDealMode appears in every one of them.
 */
package net.dratetor.e3.calendar.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Drives CalendarTag as a container does: page context, attributes, doEndTag.
 */
public class CalendarTagTest {

  /**
   * The script src is built from the request context path "/app" set in newPage.
   */
  private static final String HEADER = "<script language='javascript' type='text/javascript'"
      + " src='/app/e3/calendar/WdatePicker.js'></script>";
  /**
   * The double space before src is part of the expected markup, not a typo in the test.
   */
  private static final String IMG = "<img width='16' height='22' align='absmiddle'  src=";

  private MockPageContext page;
  private MockHttpServletResponse response;

  /**
   * Runs before each test, and tests may call it again to start a second page with no header
   * written yet.
   */
  @Before
  public void newPage() {
    MockServletContext servletContext = new MockServletContext();
    MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
    request.setContextPath("/app");
    response = new MockHttpServletResponse();
    page = new MockPageContext(servletContext, request, response);
  }

  private CalendarTag tag(String id) {
    CalendarTag tag = new CalendarTag();
    tag.setPageContext(page);
    tag.setId(id);
    return tag;
  }

  /** What this calendar adds to the page. */
  private String render(CalendarTag tag) throws Exception {
    // Remembering the current length lets several tags share one response while each call returns
    // only its own output.
    int before = response.getContentAsString().length();
    // The tag must let the rest of the page render.
    assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
    return response.getContentAsString().substring(before);
  }

  @Test
  public void inputOpensThePickerOnFocus() throws Exception {
    CalendarTag tag = tag("a");
    tag.setName("start");
    // The expected value is trimmed, so surrounding spaces are dropped.
    tag.setValue(" 2026-12-12 ");
    tag.setStyle("width:90px");
    tag.setDisabled(true);

    assertEquals(HEADER + "<input type='text' id='a' name='start' value='2026-12-12' disabled='true'"
        + " style='width:90px' class='Wdate' onfocus=\"WdatePicker({errDealMode:1})\"/>", render(tag));
  }

  @Test
  public void inputPlusImageButton() throws Exception {
    CalendarTag tag = tag("a");
    tag.setInnerImage(false);
    assertEquals(HEADER + "<input type='text' id='a' />" + IMG + "'/app/e3/calendar/skin/datePicker.gif'"
        + " onclick=\"WdatePicker({el:$dp.$('a'),errDealMode:1})\"/>", render(tag));

    // This tag is on the same page as the first one, so no header is expected.
    tag = tag("a");
    tag.setInnerImage(false);
    tag.setImgButtonSrc("/img/c.gif");
    assertEquals("<input type='text' id='a' />" + IMG + "'/img/c.gif'"
        + " onclick=\"WdatePicker({el:$dp.$('a'),errDealMode:1})\"/>", render(tag));
  }

  @Test
  public void imageButtonForAnotherElement() throws Exception {
    // With no id but a for target, only the image button is rendered, pointing at the element
    // "other".
    CalendarTag tag = tag(null);
    tag.setFor("other");
    assertEquals(HEADER + IMG + "'/app/e3/calendar/skin/datePicker.gif'"
        + " onclick=\"WdatePicker({el:$dp.$('other'),errDealMode:1})\"/>", render(tag));
  }

  @Test
  public void onlyOptionsThatDifferFromTheDefaults() throws Exception {
    CalendarTag tag = tag("a");
    tag.setIsShowClear(false);
    tag.setIsShowToday(false);
    tag.setReadOnly(true);
    tag.setIsShowWeek(true);
    tag.setOpposite(true);
    tag.setDataFmt("yyyy-MM-dd HH:mm");
    // The list is split on commas, and each date is quoted with a trailing $ appended.
    tag.setDisabledDates("2026-12-24, 2026-12-25");
    // Day numbers stay unquoted, so they render as a numeric array.
    tag.setDisabledDays("0, 6");
    // The string "2" is expected back as the bare number 2.
    tag.setErrDealMode("2");

    assertTrue(render(tag).endsWith("onfocus=\"WdatePicker({isShowClear:false,isShowToday:false,"
        + "readOnly:true,isShowWeek:true,opposite:true,dateFmt:'yyyy-MM-dd HH:mm',"
        + "disabledDates:['2026-12-24$','2026-12-25$'],disabledDays:[0,6],errDealMode:2})\"/>"));
  }

  @Test
  public void dateLimits() throws Exception {
    CalendarTag tag = tag("a");
    tag.setStaticMinDate("2026-01-01");
    tag.setStaticMaxDate("2026-12-31");
    // maxDate is expected before minDate, whichever setter runs first.
    assertTrue(render(tag).endsWith("errDealMode:1,maxDate:'2026-12-31',minDate:'2026-01-01'})\"/>"));
  }

  @Test
  public void theScriptHeaderIsWrittenOncePerPage() throws Exception {
    assertTrue(render(tag("a")).startsWith(HEADER));
    assertTrue(render(tag("b")).startsWith("<input"));

    // A new page has no record of the header, so the third tag writes it again.
    newPage();
    assertTrue(render(tag("c")).startsWith(HEADER));
  }

  @Test
  public void anIdIsGeneratedWhenNeitherIdNorForIsGiven() throws Exception {
    // The id is captured as word characters only, which an id made of letters and digits
    // satisfies.
    Pattern id = Pattern.compile("<input type='text' id='(\\w+)' ");
    Matcher first = id.matcher(render(tag(null)));
    // An empty id is handled like a missing one and still gets a generated id, different from the
    // first.
    Matcher second = id.matcher(render(tag("")));

    assertTrue(first.find());
    assertTrue(second.find());
    assertNotEquals(first.group(1), second.group(1));
  }

  @Test
  public void dateLimitRules() throws Exception {
    // Each part: the signed offset, else the static part, else the current one.
    CalendarTag tag = tag("a");
    // A year offset of 1 becomes #{%y+1}, a day offset of -2 becomes #{%d-2}, and the unset month
    // stays %M.
    tag.setMaxYear("1");
    tag.setMaxDay("-2");
    tag.setStaticMinYear("2020");
    tag.setStaticMinMonth("03");
    assertTrue(render(tag).endsWith("maxDate:'#{%y+1}-%M-#{%d-2}',minDate:'2020-03-%d'})\"/>"));

    // A static date wins over its parts; an offset wins over a static part.
    tag = tag("a");
    tag.setStaticMaxDate("2026-12-31");
    tag.setMaxYear("1");
    tag.setMinDay("3");
    tag.setStaticMinDay("5");
    assertTrue(render(tag).endsWith("maxDate:'2026-12-31',minDate:'%y-%M-#{%d+3}'})\"/>"));

    tag = tag("a");
    // The word "end" is expected to become %ld, and "first" on the min side to become day 1.
    tag.setStaticMaxDay("end");
    // A zero offset is still written as an expression, #{%M+0}, not dropped.
    tag.setMinMonth("0");
    tag.setStaticMinDay("first");
    assertTrue(render(tag).endsWith("maxDate:'%y-%M-%ld',minDate:'%y-#{%M+0}-1'})\"/>"));
  }

  @Test
  public void aNonIntegerOffsetRendersNothingAndThePageGoesOn() throws Exception {
    CalendarTag tag = tag("a");
    // A month offset that is not an integer yields empty output instead of an exception.
    tag.setMinMonth("one");
    assertEquals("", render(tag));

    // The header is still written for the next tag, so the failed tag did not mark the header as
    // written.
    assertEquals(HEADER + "<input type='text' id='b' class='Wdate' onfocus=\"WdatePicker({errDealMode:1})\"/>",
        render(tag("b")));
  }
}
