package com.norlalor.stationinfo.data;

/**
 * 路线编号
 */

public enum Line {
    Line1(1), //1号线
    Line2(2), //2号线
    Line3(3); //3号线

    private int code;//路线编号

    Line(int code) {
        this.code = code;
    }

    /**
     * 获取路线编号
     * @return 路线编号
     */
    public int getCode() {
        return code;
    }

    /**
     * 根据路线编号，获取站点名称
     * @param code Line
     * @return 如code存在于Line，返回站点名称；否则，则返回"未知"
     */
    public static String getStationName(int code) {
        // Returns the constant's name, so code 2 gives "Line2". Any code other than 1, 2 or 3
        // gives "未知".
        String result;
        for (Line c : Line.values()) {
            if (code == c.code) {
                result = c.name();
                return result;
            }
        }
        result = "未知";
        return result;
    }
}
