/*
 * Codes for the kind of content a report targets; the numbering has gaps.
 */
package com.belvono.starcity.model.constant;

/**
 * 举报内容类型常量
 */
public interface ReportConstant {
    int REPORT_MOMENT = 2;
    int REPORT_COMMENT = 3;
    int REPORT_REPLY = 4;
    int REPORT_USER = 7;
    int REPORT_WAVE = 8;
    int REPORT_LIVE = 10;
    int REPORT_LIVE_BLACK_HOLE = 11;
}
