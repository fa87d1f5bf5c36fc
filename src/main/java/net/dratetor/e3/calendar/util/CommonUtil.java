package net.dratetor.e3.calendar.util;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 通用工具
 */
public final class CommonUtil {

    private CommonUtil(){

    }

    /**
     * 按逗号拆分, 每项去掉首尾空白: " a, b " gives {"a","b"}.
     */
    public static String[] parseByComma(String value){
        // Null input gives null. Adjacent commas yield no empty items.
        return StringUtils.stripAll(StringUtils.split(value, ','));
    }

    /**
     * 生成新的ID. Letters and digits only, so it serves as an HTML id and inside a script string.
     */
    public static String createId(){
        // A dashless UUID is 32 hex characters, so each id is 40 long and never starts with a
        // digit.
        return "calendar" + StringUtils.remove(UUID.randomUUID().toString(), '-');
    }
}
