<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="net.dratetor.e3.calendar.loader.ResourcesLoader" %>
<%@ taglib prefix="e3" uri="http://www.dratetor.net/e3/calendar" %>
<%-- The caller's part: export the picker's files into this web application. --%>
<% ResourcesLoader.load(application.getRealPath("/")); %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>e3:calendar</title></head>
<body>
<p>Date: <e3:calendar id="date" name="date" value="2026-12-12"/></p>
<p>With a button: <e3:calendar id="withButton" innerImage="false"/></p>
<p>With its own button image: <e3:calendar id="ownImage" innerImage="false" imgButtonSrc="calendar.svg"/></p>
<p>Plain input with a calendar for it: <input type="text" id="plain"/><e3:calendar for="plain"/></p>
<p>Options: <e3:calendar id="options" isShowClear="false" isShowWeek="true" dataFmt="yyyy-MM-dd HH:mm" disabledDays="0,6"/></p>
<p>From last month to today: <e3:calendar id="limits" minMonth="-1" staticMinDay="first" maxDay="0"/></p>
</body>
</html>
