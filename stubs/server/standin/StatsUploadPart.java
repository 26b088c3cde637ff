// Stand-in for the analytics stats host's upload servlet: takes the zipped logs (multipart/form-data) and answers
// {"success":true} when every file part is a readable zip with entries, {"success":false,...} otherwise.
package standin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class StatsUploadPart implements StandInServer.Part {

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The stored uploads: zip file name to the names of the logs inside. */
    public static final Map<String, List<String>> STORED = new ConcurrentHashMap<>();

    @Override
    public StandInServer.Reply answer(StandInServer.Call call) throws Exception {
        if (!"stats.example".equals(call.host) || !"/AppServer/UploadFileServlet".equals(call.path)) {
            return null;
        }
        String type = call.header("Content-Type");
        if (!"POST".equals(call.method) || type == null || !type.contains("boundary=")) {
            return StandInServer.Reply.json(400, "{\"success\":false,\"message\":\"multipart POST expected\"}");
        }
        // ISO-8859-1 keeps every byte as one char, so the file bytes survive the split
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, List<String>> files = new ConcurrentHashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = FILENAME.matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            List<String> entries = new ArrayList<>();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    entries.add(entry.getName());
                }
            } catch (java.io.IOException e) {
                entries.clear();
            }
            if (entries.isEmpty()) {
                return StandInServer.Reply.json("{\"success\":false,\"message\":\"not a zip: " + name.group(1) + "\"}");
            }
            files.put(name.group(1), entries);
        }
        if (files.isEmpty()) {
            return StandInServer.Reply.json("{\"success\":false,\"message\":\"no file\"}");
        }
        STORED.putAll(files);
        return StandInServer.Reply.json("{\"success\":true}");
    }
}
