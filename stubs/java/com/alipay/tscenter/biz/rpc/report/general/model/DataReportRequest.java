package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

/** Stand-in for the Alipay SDK's data report request: what is reported, its data and the device's. */
public class DataReportRequest {
    public String bizType;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
