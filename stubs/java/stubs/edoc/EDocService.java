// Stand-in for the e-document service (the edocplugin's base URL, system property edoc.service.url), for runs
// and tests. Serves only what the plug-in calls, from in-memory documents fed through Java methods and /admin/.
package stubs.edoc;

import com.google.gson.*;
import stubs.fleet.StubServer;

import java.nio.charset.StandardCharsets;
import java.util.*;

public final class EDocService extends StubServer {
    private static final String[] SIGNERS = {"", "Sender", "Carrier", "Consignee"};

    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, JsonObject> documents = new LinkedHashMap<>();

    public static EDocService start(int port) { return (EDocService) new EDocService().listen(port); }

    @Override
    protected Object errorBody(int status, String message) {
        JsonObject o = new JsonObject();   // ProblemDetails
        o.addProperty("title", status == 404 ? "Not Found" : "Bad Request");
        o.addProperty("status", status);
        o.addProperty("detail", message);
        return o;
    }

    // ======================= office side (Java) =======================

    /** A machine client allowed to log in (the app sends its clientId / clientSecret). */
    public synchronized void addClient(String clientId, String clientSecret) { clients.put(clientId, clientSecret); }

    /**
     * Adds a document: GetDocumentsResponseItem fields (id, DocumentTypeName, documentNumber, detail{OwnerId, ...})
     * plus "identifiers": {key: value} for documents/withidentifier. Returns the item as the app reads it.
     */
    public synchronized JsonObject addDocument(JsonObject doc) {
        JsonObject d = copy(doc);
        String id = Optional.ofNullable(str(d, "id")).orElse(UUID.randomUUID().toString());
        d.addProperty("id", UUID.fromString(id).toString());
        if (!d.has("DocumentTypeName")) d.addProperty("DocumentTypeName", "eCMR");
        if (!d.has("DocumentTypeId")) d.addProperty("DocumentTypeId", UUID.nameUUIDFromBytes(str(d, "DocumentTypeName").getBytes(StandardCharsets.UTF_8)).toString());
        if (!d.has("documentNumber")) d.addProperty("documentNumber", id.substring(0, 8).toUpperCase(Locale.ROOT));
        if (!d.has("IsActive")) d.addProperty("IsActive", true);
        d.addProperty("Version", "1");
        d.addProperty("InsertDate", fmt(new Date()));
        d.addProperty("UpdateDate", fmt(new Date()));
        if (!d.has("detail") || !d.get("detail").isJsonObject()) d.add("detail", new JsonObject());
        JsonObject detail = d.getAsJsonObject("detail");
        if (!detail.has("OwnerId")) detail.addProperty("OwnerId", UUID.randomUUID().toString());
        arr(detail, "Signatures");
        arr(detail, "SenderComments");
        arr(detail, "CarrierComments");
        if (!d.has("identifiers")) d.add("identifiers", new JsonObject());
        arr(d, "edits");
        state(d);
        documents.put(d.get("id").getAsString(), d);
        return item(d);
    }

    /** A document with its signatures, comments, "identifiers" and "edits" (each PUT: User, Owner, at). */
    public synchronized JsonObject document(String id) {
        JsonObject d = documents.get(id.toLowerCase(Locale.ROOT));
        return d == null ? null : copy(d);
    }

    // ======================= routes =======================

    private EDocService() {
        open("POST", "/admin/clients", r -> { JsonObject b = r.obj(); addClient(str(b, "clientId"), str(b, "clientSecret")); return null; });
        open("POST", "/admin/documents", r -> addDocument(r.obj()));
        open("GET", "/admin/documents/{id}", r -> Optional.ofNullable(document(r.vars.get("id"))).orElseThrow(() -> new Fail(404, "No such document")));

        open("POST", "auth/login-machine", r -> {
            JsonObject b = r.obj();
            String id = str(b, "clientId");
            if (id == null || !clients.containsKey(id) || !clients.get(id).equals(str(b, "clientSecret"))) throw new Fail(401, "Unknown client");
            return issue(id, null);
        });
        open("POST", "auth/refresh-token", r -> {
            String rt = r.body.trim().replace("\"", "");
            if (!hasSession(rt)) throw new Fail(401, "Unknown refresh token");
            return issue(sessionUser(rt), rt);
        });
        route("GET", "documents/", r -> {
            String crit = Objects.toString(r.q("Criteria"), "").toLowerCase(Locale.ROOT);
            List<JsonObject> l = new ArrayList<>(documents.values().stream().filter(d -> crit.isEmpty()
                    || (str(d, "documentNumber") + " " + str(d, "DocumentTypeName")).toLowerCase(Locale.ROOT).contains(crit)).toList());
            l.sort(Comparator.comparing((JsonObject d) -> parseDate(str(d, "InsertDate"))));
            if ("desc".equalsIgnoreCase(r.q("SortDirection"))) Collections.reverse(l);
            return page(l, r);
        });
        route("GET", "documents/withidentifier/{key}/{value}", r -> page(documents.values().stream()
                .filter(d -> r.vars.get("value").equals(str(d.getAsJsonObject("identifiers"), r.vars.get("key")))).toList(), r));
        route("GET", "documents/{id}", r -> item(doc(r)));
        route("GET", "documents/{id}/html", r -> new Html(html(doc(r))));
        route("PUT", "documents/{id}", r -> {
            JsonObject d = doc(r), b = r.obj(), detail = d.getAsJsonObject("detail");
            JsonElement docEl = get(b, "Document");
            if (docEl == null || !docEl.isJsonObject()) throw new Fail(400, "Document is required");
            if (!Objects.toString(str(b, "Owner"), "").equalsIgnoreCase(str(detail, "OwnerId"))) throw new Fail(400, "Owner does not match the document");
            JsonObject sent = docEl.getAsJsonObject();
            JsonArray old = arr(detail, "Signatures"), sigs = arr(sent, "Signatures");
            if (sigs.size() < old.size()) throw new Fail(400, "Signatures cannot be removed");
            Set<String> signed = new HashSet<>();
            for (JsonElement s : old) signed.add(str(s.getAsJsonObject(), "Type"));
            for (int i = old.size(); i < sigs.size(); i++) {
                JsonObject s = sigs.get(i).getAsJsonObject();
                String type = str(s, "Type");
                if (!List.of("1", "2", "3").contains(type)) throw new Fail(400, "Unknown signature type " + type);
                if (!signed.add(type)) throw new Fail(400, SIGNERS[Integer.parseInt(type)] + " has already signed");
                boolean image = false;
                for (JsonElement g : arr(s, "Signatories")) image |= str(g.getAsJsonObject(), "SignatureImage") != null && !str(g.getAsJsonObject(), "SignatureImage").isBlank();
                if (!image) throw new Fail(400, "The signature has no image");
            }
            for (String list : new String[]{"SenderComments", "CarrierComments"})
                if (arr(sent, list).size() < arr(detail, list).size()) throw new Fail(400, list + " cannot be removed");
            detail.add("Signatures", sigs.deepCopy());
            detail.add("SenderComments", arr(sent, "SenderComments").deepCopy());
            detail.add("CarrierComments", arr(sent, "CarrierComments").deepCopy());
            d.addProperty("Version", String.valueOf(Integer.parseInt(d.get("Version").getAsString()) + 1));
            d.addProperty("UpdateDate", fmt(new Date()));
            state(d);
            JsonObject edit = new JsonObject();
            edit.add("User", get(b, "User"));
            edit.addProperty("Owner", str(b, "Owner"));
            edit.addProperty("by", r.user());
            edit.addProperty("at", fmt(new Date()));
            arr(d, "edits").add(edit);
            return null;
        });
    }

    private JsonObject doc(Req r) {
        JsonObject d = documents.get(r.vars.get("id").toLowerCase(Locale.ROOT));
        if (d == null) throw new Fail(404, "No such document");
        return d;
    }

    /** The GetDocumentsResponseItem the app reads. */
    private static JsonObject item(JsonObject d) {
        JsonObject o = copy(d);
        o.remove("identifiers");
        o.remove("edits");
        return o;
    }

    private static JsonObject page(List<JsonObject> l, Req r) {
        int size = r.q("pageSize") == null || r.q("pageSize").isBlank() ? Integer.MAX_VALUE : qint(r, "pageSize");
        int number = r.q("pageNumber") == null || r.q("pageNumber").isBlank() ? 1 : qint(r, "pageNumber");
        JsonArray items = new JsonArray();
        l.stream().skip((long) Math.max(0, number - 1) * Math.max(1, size)).limit(Math.max(1, size)).forEach(d -> items.add(item(d)));
        JsonObject o = new JsonObject();
        o.addProperty("hasItems", !items.isEmpty());
        o.add("items", items);
        o.addProperty("total", l.size());
        return o;
    }

    /** State from the signatures held: Created, then <Signer>Signed, Completed once all three signed. */
    private static void state(JsonObject d) {
        Set<String> types = new HashSet<>();
        String last = null;
        for (JsonElement s : arr(d.getAsJsonObject("detail"), "Signatures")) { last = str(s.getAsJsonObject(), "Type"); types.add(last); }
        String name = types.containsAll(List.of("1", "2", "3")) ? "Completed" : last == null ? "Created"
                : (List.of("1", "2", "3").contains(last) ? SIGNERS[Integer.parseInt(last)] : "Other") + "Signed";
        d.addProperty("documentStateName", name);
        d.addProperty("documentStateId", UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(JsonObject d) {
        JsonObject detail = d.getAsJsonObject("detail");
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(str(d, "DocumentTypeName"))).append(' ').append(esc(str(d, "documentNumber"))).append("</title></head><body>");
        h.append("<h1>").append(esc(str(d, "DocumentTypeName"))).append(' ').append(esc(str(d, "documentNumber"))).append("</h1>");
        h.append("<p>State: ").append(esc(str(d, "documentStateName"))).append(" &middot; Version ").append(esc(str(d, "Version")))
                .append(" &middot; Updated ").append(esc(str(d, "UpdateDate"))).append("</p><table>");
        for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
            if (List.of("Signatures", "SenderComments", "CarrierComments", "OwnerId").contains(e.getKey())) continue;
            h.append("<tr><th>").append(esc(e.getKey())).append("</th><td>")
                    .append(esc(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().isJsonNull() ? "" : e.getValue().toString())).append("</td></tr>");
        }
        h.append("</table>");
        for (String list : new String[]{"SenderComments", "CarrierComments"}) {
            JsonArray c = arr(detail, list);
            if (c.isEmpty()) continue;
            h.append("<h2>").append(list.equals("SenderComments") ? "Sender comments" : "Carrier comments").append("</h2><ol>");
            for (JsonElement e : c) h.append("<li>").append(esc(str(e.getAsJsonObject(), "Description"))).append("</li>");
            h.append("</ol>");
        }
        h.append("<h2>Signatures</h2>");
        JsonArray sigs = arr(detail, "Signatures");
        if (sigs.isEmpty()) h.append("<p>Not signed yet.</p>");
        for (JsonElement e : sigs) {
            JsonObject s = e.getAsJsonObject();
            String type = str(s, "Type");
            h.append("<div class=\"signature\"><h3>").append(List.of("1", "2", "3").contains(type) ? SIGNERS[Integer.parseInt(type)] : esc(type))
                    .append("</h3><p>").append(esc(str(s, "Date"))).append("</p>");
            for (JsonElement g : arr(s, "Signatories")) {
                JsonObject sg = g.getAsJsonObject();
                h.append("<p>").append(esc(Optional.ofNullable(str(sg, "UserName")).orElse(str(sg, "UserId")))).append("</p>");
                if (str(sg, "SignatureImage") != null) h.append("<img alt=\"signature\" src=\"data:image/png;base64,").append(esc(str(sg, "SignatureImage"))).append("\">");
            }
            h.append("</div>");
        }
        return h.append("</body></html>").toString();
    }
}
