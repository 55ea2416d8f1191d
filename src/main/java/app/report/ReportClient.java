package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * 上报客户端主接口
 *
 */
public interface ReportClient {
    
    /**
     * 数据上报服务
     */
    public DataReportResult reportData(DataReportRequest request) throws InterruptedException;

    /**
     * 采集日志
     */
    public boolean logCollect(String logContent) throws JSONException;

}
