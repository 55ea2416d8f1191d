/*
 * Gives the report client a model-level API. submitReport converts the request model, makes the
 * blocking client call and converts the result back, while logCollect passes straight through.
 * Both use the static delegate set on the first getInstance call.
 */
package app.report.wrapper;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.report.ReportClient;
import app.report.ReportClientFactory;
import app.report.model.ReportConverter;
import app.report.model.ReportRequestModel;
import app.report.model.ReportResponse;

import org.json.JSONException;

/**
 * 上报客户端包装类实现
 *
 */
public class ReportWrapperImpl implements ReportWrapper {
	public static ReportWrapper instance = null;

	public static ReportClient clientDelegate = null;

	public static ReportWrapper getInstance(Context context, String appKey) {
		if (context == null) {
			return null;
		}
		if (instance == null) {
			// The delegate and the instance are set together only on the first call, so later
			// appKeys are ignored.
			clientDelegate = ReportClientFactory.createClient(context, appKey);
			instance = new ReportWrapperImpl();
		}
		return instance;
	}

	@Override
	public ReportResponse submitReport(ReportRequestModel requestModel) throws InterruptedException {
		DataReportRequest request = ReportConverter.toRequest(requestModel);
		// Blocks for up to the client's polling timeout; a null result goes to the converter as it
		// is.
		DataReportResult result = clientDelegate.reportData(request);
		return ReportConverter.toResponse(result);
	}

	@Override
	public boolean logCollect(String logContent) throws JSONException {
		return clientDelegate.logCollect(logContent);
	}

}
