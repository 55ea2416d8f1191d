package stubs.tscenter;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Alipay's report service behind its mobile RPC (app.report), which can't be had: in
 * process, it issues app keys, stores the data reports and the logs sent with a key it issued, and
 * answers APPKEY_ERROR for any other key.
 */
public final class TscenterServer {
    private static final TscenterServer SHARED = new TscenterServer();

    private final Set<String> appKeys = new HashSet<>();
    private final Map<String, List<DataReportRequest>> reports = new HashMap<>();
    private final Map<String, List<JSONObject>> logs = new HashMap<>();

    public static TscenterServer shared() {
        return SHARED;
    }

    /** A new app key, as the service gives an app that signs up. */
    public synchronized String issueKey() {
        String key = UUID.randomUUID().toString().replace("-", "");
        appKeys.add(key);
        return key;
    }

    public synchronized List<DataReportRequest> reports(String appKey) {
        return new ArrayList<>(reports.getOrDefault(appKey, new ArrayList<>()));
    }

    public synchronized List<JSONObject> logs(String appKey) {
        return new ArrayList<>(logs.getOrDefault(appKey, new ArrayList<>()));
    }

    /** The services as the given app key reaches them. */
    public Object connect(String appKey) {
        return new Session(appKey);
    }

    private final class Session implements DataReportService, BugTrackMessageService {
        private final String appKey;

        Session(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public DataReportResult reportData(DataReportRequest request) {
            DataReportResult result = new DataReportResult();
            result.resultData = new HashMap<>();
            synchronized (TscenterServer.this) {
                if (!appKeys.contains(appKey)) {
                    result.resultCode = "APPKEY_ERROR";
                    result.resultData.put("errorMessage", "unknown app key");
                    return result;
                }
                List<DataReportRequest> stored = reports.computeIfAbsent(appKey, k -> new ArrayList<>());
                stored.add(request);
                result.success = true;
                result.resultCode = "SUCCESS";
                result.resultData.put("resultToken", appKey + "-" + stored.size());
            }
            return result;
        }

        /** Keeps the log when the key is known and the content is a JSON object. */
        @Override
        public String logCollect(String logContent) {
            boolean stored = false;
            synchronized (TscenterServer.this) {
                if (appKeys.contains(appKey)) {
                    try {
                        logs.computeIfAbsent(appKey, k -> new ArrayList<>()).add(new JSONObject(logContent));
                        stored = true;
                    } catch (JSONException ignored) {
                    }
                }
            }
            return "{\"success\":" + stored + "}";
        }
    }
}
