package app.report.model;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.Collections;
import java.util.Map;

/**
 * Converts the report model to the RPC request, and the RPC result to the report response.
 */
public final class ReportConverter {

	private ReportConverter() {
	}

	public static DataReportRequest toRequest(ReportRequestModel model) {
		// A null model gives a null request, not an empty one.
		if (model == null) {
			return null;
		}
		DataReportRequest request = new DataReportRequest();
		// The maps are the model's own objects, not copies.
		request.bizType = model.bizType;
		request.bizData = model.bizData;
		request.deviceData = model.deviceData;
		return request;
	}

	/**
	 * No result (nothing sent, or no answer in time) is a failure.
	 */
	public static ReportResponse toResponse(DataReportResult result) {
		ReportResponse response = new ReportResponse();
		// Preset to failure, so the early return below reports "0".
		response.successFlag = "0";
		if (result == null) {
			return response;
		}
		response.success = result.success;
		response.successFlag = result.success ? "1" : "0";
		response.resultCode = result.resultCode;
		if (!result.success) {
			response.errorCode = result.resultCode;
		}
		// A missing resultData reads as empty, so token and message come out null.
		Map<String, String> data = result.resultData == null
				? Collections.<String, String>emptyMap() : result.resultData;
		response.resultToken = data.get("resultToken");
		response.errorMessage = data.get("errorMessage");
		return response;
	}

}
