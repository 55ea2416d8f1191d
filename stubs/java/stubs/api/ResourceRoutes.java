package stubs.api;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * /resource/set_video: a multipart upload (UploadService); its "file" part is kept in Store under
 * its file name, and result tells what was stored.
 */
final class ResourceRoutes {
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private ResourceRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/resource/set_video", request -> {
            String type = request.contentType == null ? "" : request.contentType;
            int at = type.indexOf("boundary=");
            if (!type.startsWith("multipart/") || at < 0) {
                return ApiServer.fail("not a multipart upload");
            }
            String boundary = "\r\n--" + type.substring(at + 9).split(";")[0].replace("\"", "");
            // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
            String body = "\r\n" + new String(request.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher disposition = DISPOSITION.matcher(head < 0 ? "" : part.substring(0, head));
                if (disposition.find() && "file".equals(disposition.group(1)) && disposition.group(2) != null) {
                    String name = new String(disposition.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    byte[] bytes = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
                    server.store.videos.put(name, bytes);
                    JsonObject reply = ApiServer.ok();
                    reply.addProperty("result", "已上传 " + name + "（" + bytes.length + " 字节）");
                    return reply;
                }
            }
            return ApiServer.fail("no file");
        });
    }
}
