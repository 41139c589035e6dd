// Stand-in for the fleet backend (SeseApp's base URL, system property flota.backend.url), for runs and tests.
// Serves only the endpoints the app calls, from in-memory state fed by the office side: Java methods here
// and the /admin/ JSON routes. Start in-process with FleetBackend.start(0); main starts it with the e-doc stand-in.
package stubs.fleet;

import com.google.gson.*;
import stubs.edoc.EDocService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

public final class FleetBackend extends StubServer {
    /** A trip (OT) as the office holds it; ot is the DtoViaje the app receives as JsonOt. */
    static final class Trip {
        int ide, id;
        String driver, offeredTo;
        boolean rejected;
        Long proveedorId;
        Date created = new Date();
        JsonObject ot, lorry;
        String key() { return ide + "-" + id; }
    }

    /** A downloadable file: kind file (owner = driver mail), visa (owner = conductor id) or tripdoc (owner = trip key). */
    record Doc(String kind, String owner, JsonObject dto, byte[] bytes) {}

    private static final String[] STATES = {"", "Pendiente", "Rechazado", "Aprobado", "En proceso"};

    private final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>(), signInTokens = new HashMap<>(), agencies = new HashMap<>(), liteTrips = new HashMap<>();
    private final Map<String, Trip> trips = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>(), holidays = new ArrayList<>(), orders = new ArrayList<>(),
            changePoints = new ArrayList<>(), lorryTemplates = new ArrayList<>(), smartDriving = new ArrayList<>();
    private final Map<Long, Doc> docs = new LinkedHashMap<>();
    private final Map<String, Integer> allowances = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private final JsonArray masters = new JsonArray();
    private long mastersVersion = 1, seq = 1;
    private int defaultAllowance = 30;

    public static FleetBackend start(int port) { return (FleetBackend) new FleetBackend().listen(port); }

    /** Starts both stand-ins: FleetBackend fleetPort edocPort [data.json] ({"fleet": {...}, "edoc": {...}}, each a map of admin route -> objects). */
    public static void main(String[] args) throws Exception {
        FleetBackend fleet = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        EDocService edoc = EDocService.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        if (args.length > 2) {
            JsonObject data = json(Files.readString(Path.of(args[2]), StandardCharsets.UTF_8));
            if (data.has("fleet")) fleet.load(data.getAsJsonObject("fleet"));
            if (data.has("edoc")) edoc.load(data.getAsJsonObject("edoc"));
        }
        System.out.println("flota.backend.url=" + fleet.baseUrl());
        System.out.println("edoc.service.url=" + edoc.baseUrl());
        Thread.currentThread().join();
    }

    @Override
    protected Object errorBody(int status, String message) {
        JsonObject o = new JsonObject();   // commonlib MessageErrorJson
        o.addProperty("Message", message);
        o.add("MessageResource", JsonNull.INSTANCE);
        o.addProperty("MessageDetail", message);
        return status == 403 || status == 412 ? message : o;
    }

    // ======================= office side (Java) =======================

    /** Adds a driver: FleetUserInfoViewModel fields plus Email and Password. Returns the stored user info. */
    public synchronized JsonObject addDriver(JsonObject d) {
        JsonObject info = copy(d);
        String email = str(info, "Email");
        if (email == null || email.isBlank()) throw new Fail(400, "Email is required");
        String pw = str(info, "Password");
        info.remove("Password");
        passwords.put(email.toLowerCase(Locale.ROOT), pw);
        long uid = seq++;
        if (!info.has("Id")) info.addProperty("Id", String.valueOf(uid));
        if (!info.has("UserId")) info.addProperty("UserId", uid);
        if (!info.has("Alias")) info.addProperty("Alias", email.substring(0, Math.max(1, email.indexOf('@'))));
        if (!info.has("hasRegistered")) info.addProperty("hasRegistered", true);
        if (!info.has("LoginProvider")) info.addProperty("LoginProvider", "");
        arr(info, "Roles");
        if (!info.has("Conductores")) {
            JsonObject c = new JsonObject();
            c.addProperty("Id", info.get("UserId").getAsInt());
            c.addProperty("Nombre", info.get("Alias").getAsString());
            c.addProperty("Apellidos", "");
            arr(info, "Conductores").add(c);
        }
        drivers.put(email.toLowerCase(Locale.ROOT), info);
        return copy(info);
    }

    /** Current user info of a driver (plate, provider... as the app changed them). */
    public synchronized JsonObject driver(String email) { return copy(driverOf(email)); }

    /** Registers a token from the Google/Microsoft sign-in stand-ins as proof of the driver's mail. */
    public synchronized void addSignInToken(String provider, String token, String email) {
        driverOf(email);
        signInTokens.put(provider.toLowerCase(Locale.ROOT) + ":" + token, email.toLowerCase(Locale.ROOT));
    }

    /** The account the agency (lite) login uses. */
    public synchronized void addAgencyAccount(String user, String password) { agencies.put(user.toLowerCase(Locale.ROOT), password); }

    /** Adds a trip (OT): ot holds DtoViaje fields; driver null leaves it free for hooking. Returns the stored OT. */
    public synchronized JsonObject addTrip(String driver, int ide, int id, Long proveedorId, JsonObject ot) {
        if (driver != null) driverOf(driver);
        Trip t = new Trip();
        t.ide = ide; t.id = id; t.proveedorId = proveedorId;
        t.driver = driver == null ? null : driver.toLowerCase(Locale.ROOT);
        t.ot = ot == null ? new JsonObject() : copy(ot);
        t.ot.addProperty("Viaje", t.key());
        if (!t.ot.has("IdPedido")) t.ot.addProperty("IdPedido", id);
        if (!t.ot.has("Estado")) t.ot.addProperty("Estado", "");
        if (!t.ot.has("EstadoFlota")) t.ot.addProperty("EstadoFlota", 0);
        for (JsonElement a : arr(t.ot, "Actividades")) for (JsonElement m : arr(a.getAsJsonObject(), "Mercancias")) goodsDefaults(m.getAsJsonObject());
        trips.put(t.key(), t);
        return copy(t.ot);
    }

    /** A trip as the office sees it: {Ide, Id, Driver, Rejected, Lorry, Ot} (null when unknown). */
    public synchronized JsonObject trip(int ide, int id) {
        Trip t = trips.get(ide + "-" + id);
        if (t == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("Ide", t.ide);
        o.addProperty("Id", t.id);
        o.addProperty("Driver", t.driver);
        o.addProperty("Rejected", t.rejected);
        o.add("Lorry", t.lorry);
        o.add("Ot", copy(t.ot));
        return o;
    }

    /** The office writes to a driver; with ide/ot the message is a notification of that trip. Returns the DtoMessage. */
    public synchronized JsonObject addMessage(String driver, String text, String from, Integer ide, Integer ot) {
        driverOf(driver);
        JsonObject m = new JsonObject();
        m.addProperty("Id", UUID.randomUUID().toString());
        m.addProperty("Text", text);
        m.addProperty("DateSent", fmt(new Date()));
        m.addProperty("InOut", "0");
        m.addProperty("StatusTyped", "1");
        m.addProperty("User", from == null ? "Office" : from);
        m.addProperty("_driver", driver.toLowerCase(Locale.ROOT));
        if (ide != null) { m.addProperty("_ide", ide); m.addProperty("_ot", ot); }
        messages.add(m);
        return dtoMessage(m);
    }

    /** Every message of a driver (both ways) with its current status, newest first. */
    public synchronized List<JsonObject> messages(String driver) {
        return messagesOf(driver.toLowerCase(Locale.ROOT), m -> true).stream().map(this::dtoMessage).toList();
    }

    /** Adds a received file for a driver; returns its DtoFichero. */
    public synchronized JsonObject addFile(String driver, String name, byte[] bytes, String description, Integer documentTypeId) {
        driverOf(driver);
        JsonObject f = fichero(name, bytes);
        f.addProperty("Descripcion", description);
        if (documentTypeId != null) f.addProperty("IdTipoDocumento", documentTypeId);
        return putDoc("file", driver.toLowerCase(Locale.ROOT), f, bytes);
    }

    /** Adds a visa for a conductor id (FleetUserInfoViewModel.Conductores[].Id). */
    public synchronized JsonObject addVisa(int conductorId, String name, byte[] bytes) {
        JsonObject f = fichero(name, bytes);
        f.addProperty("Descargado", true);
        return putDoc("visa", String.valueOf(conductorId), f, bytes);
    }

    /** Adds a document to a trip's documentation. */
    public synchronized JsonObject addTripDocument(int ide, int id, String name, byte[] bytes, String description) {
        tripOf(ide + "-" + id);
        JsonObject f = fichero(name, bytes);
        f.addProperty("Descripcion", description);
        return putDoc("tripdoc", ide + "-" + id, f, bytes);
    }

    /** Adds a master item {Id, Name, Type}; the masters version goes up. */
    public synchronized long addMaster(int id, String name, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", id);
        m.addProperty("Name", name);
        m.addProperty("Type", type);
        masters.add(m);
        return ++mastersVersion;
    }

    public synchronized long mastersVersion() { return mastersVersion; }

    /** Adds an order open for self-assignment (DtoPedido fields; IDE and Id required). */
    public synchronized JsonObject addOrder(JsonObject order) {
        if (get(order, "IDE") == null || get(order, "Id") == null) throw new Fail(400, "IDE and Id are required");
        JsonObject o = copy(order);
        orders.add(o);
        return copy(o);
    }

    /** Adds a change point for unhooking {Id, Nombre, Latitud, Longitud}. */
    public synchronized void addChangePoint(JsonObject point) { changePoints.add(copy(point)); }

    /** Adds a road-train template (DtoPlantillasTrenes fields). */
    public synchronized void addLorryTemplate(JsonObject template) { lorryTemplates.add(copy(template)); }

    /** Holiday days a conductor has in a year (default 30). */
    public synchronized void setHolidayAllowance(int conductorId, int year, int days) { allowances.put(conductorId + "/" + year, days); }

    /** Adds a holiday period (DtoVacaciones/DtoControlPresencial fields, IdEstado default 1 pending); returns it with its Id. */
    public synchronized JsonObject addHoliday(JsonObject period) { return copy(holiday(period, num(period, "IdEstado", 1))); }

    /** The office's decision on a period: 1 pending, 2 rejected, 3 approved, 4 in process. */
    public synchronized JsonObject decideHoliday(long periodId, int estado) {
        if (estado < 1 || estado > 4) throw new Fail(400, "IdEstado must be 1..4");
        JsonObject p = holidays.stream().filter(h -> h.get("Id").getAsLong() == periodId).findFirst().orElseThrow(() -> new Fail(404, "No such period"));
        p.addProperty("IdEstado", estado);
        p.addProperty("StrEstado", STATES[estado]);
        return copy(p);
    }

    public synchronized List<JsonObject> holidays() { return holidays.stream().map(JsonObject::deepCopy).toList(); }

    /**
     * What the app sent, by kind: logins, logouts, accessRequests, firebaseTokens, plateChanges, passwordChanges,
     * activityUpdates, activityUndos, reads, checklists, photos, goods, hooks, unhooks, rejects, lorries, sentFiles,
     * refuels, incidences, positions, gpsParameters, diagnostics, smartDrivingRequests, orderAssignments, syncDumps.
     * Each entry carries "driver" (the caller, or null) and "at"; positions also carry "positionHeader", the
     * request's comseseflota_position header.
     */
    public synchronized List<JsonObject> records(String kind) {
        return records.getOrDefault(kind, List.of()).stream().map(JsonObject::deepCopy).toList();
    }

    // ======================= routes =======================

    private FleetBackend() {
        adminRoutes();
        accountRoutes();
        tripRoutes();
        messageRoutes();
        fileRoutes();
        otherRoutes();
    }

    private void adminRoutes() {
        open("POST", "/admin/drivers", r -> addDriver(r.obj()));
        open("GET", "/admin/drivers/{email}", r -> driver(r.vars.get("email")));
        open("POST", "/admin/signInTokens", r -> { JsonObject b = r.obj(); addSignInToken(str(b, "provider"), str(b, "token"), str(b, "email")); return null; });
        open("POST", "/admin/agencies", r -> { JsonObject b = r.obj(); addAgencyAccount(str(b, "user"), str(b, "password")); return null; });
        open("POST", "/admin/trips", r -> {
            JsonObject b = r.obj();
            String pv = str(b, "proveedorId");
            return addTrip(str(b, "driver"), num(b, "ide", 0), num(b, "id", 0), pv == null ? null : Long.parseLong(pv), b.getAsJsonObject("ot"));
        });
        open("GET", "/admin/trips/{ide}/{id}", r -> Optional.ofNullable(trip(Integer.parseInt(r.vars.get("ide")), Integer.parseInt(r.vars.get("id")))).orElseThrow(() -> new Fail(404, "No such trip")));
        open("POST", "/admin/messages", r -> {
            JsonObject b = r.obj();
            String ide = str(b, "ide"), ot = str(b, "ot");
            return addMessage(str(b, "driver"), str(b, "text"), str(b, "from"), ide == null ? null : Integer.valueOf(ide), ot == null ? null : Integer.valueOf(ot));
        });
        open("GET", "/admin/messages/{email}", r -> GSON.toJsonTree(messages(r.vars.get("email"))));
        open("POST", "/admin/files", r -> { JsonObject b = r.obj(); String t = str(b, "documentTypeId"); return addFile(str(b, "driver"), str(b, "name"), base64(str(b, "base64")), str(b, "description"), t == null ? null : Integer.valueOf(t)); });
        open("POST", "/admin/visas", r -> { JsonObject b = r.obj(); return addVisa(num(b, "conductorId", 0), str(b, "name"), base64(str(b, "base64"))); });
        open("POST", "/admin/tripDocuments", r -> { JsonObject b = r.obj(); return addTripDocument(num(b, "ide", 0), num(b, "id", 0), str(b, "name"), base64(str(b, "base64")), str(b, "description")); });
        open("POST", "/admin/masters", r -> { JsonObject b = r.obj(); return new JsonPrimitive(addMaster(num(b, "Id", 0), str(b, "Name"), str(b, "Type"))); });
        open("POST", "/admin/orders", r -> addOrder(r.obj()));
        open("POST", "/admin/changePoints", r -> { addChangePoint(r.obj()); return null; });
        open("POST", "/admin/lorryTemplates", r -> { addLorryTemplate(r.obj()); return null; });
        open("POST", "/admin/holidayAllowances", r -> { JsonObject b = r.obj(); setHolidayAllowance(num(b, "conductorId", 0), num(b, "year", 0), num(b, "days", 0)); return null; });
        open("POST", "/admin/holidays", r -> addHoliday(r.obj()));
        open("GET", "/admin/holidays", r -> GSON.toJsonTree(holidays()));
        open("POST", "/admin/holidayDecisions", r -> { JsonObject b = r.obj(); return decideHoliday(num(b, "id", 0), num(b, "IdEstado", 0)); });
        open("GET", "/admin/records/{kind}", r -> GSON.toJsonTree(records(r.vars.get("kind"))));
    }

    private void accountRoutes() {
        open("POST", "Account/Login", r -> {
            JsonObject b = r.obj();
            String token = str(b, "token"), provider = str(b, "loginProvider"), email;
            if (token != null && !token.isEmpty()) {
                email = signInTokens.get((provider == null ? "" : provider.toLowerCase(Locale.ROOT)) + ":" + token);
                if (email == null && "microsoft".equalsIgnoreCase(provider)) email = microsoftUser(token);
                if (email == null) throw new Fail(401, "Unknown sign-in token");
            } else {
                String user = str(b, "userName");
                email = user == null ? null : user.trim().toLowerCase(Locale.ROOT);
                if (email == null || !drivers.containsKey(email) || !Objects.equals(passwords.get(email), str(b, "password")))
                    throw new Fail(401, "Incorrect user or password");
            }
            JsonObject info = drivers.get(email);
            info.addProperty("LoginProvider", token != null && !token.isEmpty() ? provider : "");
            if (str(b, "registrationId") != null) info.addProperty("_firebaseToken", str(b, "registrationId"));
            JsonObject rec = record("logins", email, null);
            for (String k : new String[]{"application", "versionName", "versionCode", "registrationId", "imei", "loginProvider"}) rec.addProperty(k, str(b, k));
            return issue(email, null);
        });
        open("GET", "Account/Ok", r -> null);
        route("GET", "Account/UserInfo", r -> {
            JsonObject info = copy(me(r));
            info.remove("_firebaseToken");
            return info;
        });
        open("POST", "Account/Logout", r -> {
            String rt = r.q("refreshToken"), user = optionalUser(r);
            if (rt != null) { closeSession(rt); liteTrips.remove(rt); }
            record("logouts", user, null);
            return null;
        });
        route("GET", "Account/RefreshFirebaseToken", r -> {
            String t = r.q("newFirebaseToken");
            if (t == null || t.isBlank()) throw new Fail(400, "newFirebaseToken is required");
            if (drivers.containsKey(r.user())) drivers.get(r.user()).addProperty("_firebaseToken", t);
            record("firebaseTokens", r.user(), null).addProperty("token", t);
            return null;
        });
        open("POST", "Account/LoginLite", r -> {
            JsonObject b = r.obj();
            String user = Objects.toString(str(b, "userName"), "").toLowerCase(Locale.ROOT);
            if (!agencies.containsKey(user) || !Objects.equals(agencies.get(user), str(b, "password"))) throw new Fail(401, "Incorrect agency login");
            String noViaje = Objects.toString(str(b, "NoViaje"), "").trim();
            String key = null;
            if (noViaje.length() > 3) {
                Trip t;
                try { t = trips.get(Integer.parseInt(noViaje.substring(0, 3)) + "-" + Integer.parseInt(noViaje.substring(3))); }
                catch (NumberFormatException e) { throw new Fail(400, "Invalid trip number"); }
                String pv = str(b, "ProveedorId");
                if (t == null || t.rejected || (t.proveedorId != null && pv != null && !pv.equals(String.valueOf(t.proveedorId))))
                    throw new Fail(404, "Trip not found for this supplier");
                key = t.key();
            }
            JsonObject jwt = issue(user, null);
            if (key != null) liteTrips.put(jwt.get("refreshToken").getAsString(), key);
            return jwt;
        });
        route("POST", "Account/ChangePassword", r -> {
            JsonObject b = r.obj();
            me(r);
            String np = str(b, "NewPassword");
            if (!Objects.equals(passwords.get(r.user()), str(b, "OldPassword"))) throw new Fail(400, "The current password is not correct");
            if (np == null || np.isBlank()) throw new Fail(400, "The new password is empty");
            if (!np.equals(str(b, "ConfirmPassword"))) throw new Fail(400, "The new password and its confirmation differ");
            passwords.put(r.user(), np);
            record("passwordChanges", r.user(), null);
            return null;
        });
        route("GET", "Account/VersionMaster", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("MastersVersion", mastersVersion);
            o.add("MasterItems", String.valueOf(mastersVersion).equals(r.q("appVersion")) ? new JsonArray() : masters.deepCopy());
            return o;
        });
        open("POST", "Account/RefreshToken", r -> {
            String expired = unwrap(r.q("expiredToken")), rt = unwrap(r.q("refreshToken"));
            if (rt == null || !hasSession(rt)) throw new Fail(401, "Unknown refresh token");
            JsonObject c = verify(expired, false);
            if (!rt.equals(c.get("sid").getAsString())) throw new Fail(401, "Token and refresh token do not match");
            return issue(c.get("email").getAsString(), rt);
        });
        route("POST", "Account/ChangePlate", r -> {
            String plate = r.q("newPlate");
            if (plate == null || plate.isBlank()) throw new Fail(400, "The plate is empty");
            JsonObject info = me(r);
            JsonObject rec = record("plateChanges", r.user(), null);
            rec.addProperty("oldPlate", str(info, "Matricula"));
            rec.addProperty("newPlate", plate.trim());
            info.addProperty("Matricula", plate.trim());
            return null;
        });
        open("POST", "SolicitarAcceso/", r -> {
            JsonObject b = r.obj();
            if (str(b, "mail") == null || str(b, "mail").isBlank()) throw new Fail(400, "The mail is required");
            record("accessRequests", optionalUser(r), b);
            return null;
        });
    }

    private void tripRoutes() {
        route("GET", "Viaje/", r -> {
            if (r.q("id") != null || r.q("ide") != null) return appViaje(access(r, qint(r, "ide"), qint(r, "id")));
            JsonArray a = new JsonArray();
            for (Trip t : trips.values()) if (visible(r, t)) a.add(appViaje(t));
            return a;
        });
        route("GET", "Viaje/CandidatosEnganchar", r -> {
            me(r);
            String plate = norm(r.q("matricula"));
            Double lat = qdouble(r, "latitude"), lon = qdouble(r, "longitude");
            JsonArray a = new JsonArray();
            for (Trip t : trips.values()) {
                if (t.driver != null || t.rejected) continue;
                if (!plate.isEmpty() && !plate.equals(norm(str(t.ot, "Remolque1"))) && !plate.equals(norm(str(t.ot, "Remolque2"))) && !plate.equals(norm(str(t.ot, "Remolque3")))) continue;
                t.offeredTo = r.user();
                JsonArray acts = arr(t.ot, "Actividades");
                JsonObject first = acts.isEmpty() ? new JsonObject() : acts.get(0).getAsJsonObject(), last = acts.isEmpty() ? first : acts.get(acts.size() - 1).getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("Id", t.id);
                c.addProperty("IDE", t.ide);
                c.addProperty("Origen", place(first));
                c.addProperty("Destino", place(last));
                c.addProperty("Ruta", place(first) + " - " + place(last));
                c.addProperty("Kms", lat == null || lon == null || get(first, "Latitud") == null ? 0.0
                        : Math.round(km(lat, lon, first.get("Latitud").getAsDouble(), first.get("Longitud").getAsDouble()) * 10) / 10.0);
                for (JsonElement e : acts) if ("R".equals(str(e.getAsJsonObject(), "Tipo"))) { c.addProperty("FechaCarga", str(e.getAsJsonObject(), "FechaPrevista")); break; }
                JsonArray clients = new JsonArray();
                for (JsonElement e : acts) for (JsonElement m : arr(e.getAsJsonObject(), "Mercancias")) {
                    String n = Optional.ofNullable(str(m.getAsJsonObject(), "NombreCliente")).orElse(str(m.getAsJsonObject(), "Cliente"));
                    if (n != null && !clients.contains(new JsonPrimitive(n))) clients.add(n);
                }
                c.add("Clientes", clients);
                a.add(c);
            }
            return a;
        });
        open("POST", "Viaje/EngancharOt", r -> {
            Trip t = tripOf(qint(r, "ide") + "-" + qint(r, "otId"));
            String user = Optional.ofNullable(optionalUser(r)).orElse(t.offeredTo);
            if (user == null || !drivers.containsKey(user)) throw new Fail(412, "The trip was not offered to a driver");
            if (t.driver != null || t.rejected) throw new Fail(412, "The trip is not free");
            t.driver = user;
            t.offeredTo = null;
            record("hooks", user, null).addProperty("trip", t.key());
            return null;
        });
        open("POST", "Viaje/Desenganchar", r -> {
            Trip t = tripOf(qint(r, "ide") + "-" + qint(r, "id"));
            String user = optionalUser(r);
            if (t.driver == null || (user != null && !user.equals(t.driver))) throw new Fail(412, "The trip is not hooked by this driver");
            JsonObject rec = record("unhooks", t.driver, null);
            rec.addProperty("trip", t.key());
            rec.addProperty("latitud", qdouble(r, "latitud"));
            rec.addProperty("longitud", qdouble(r, "longitud"));
            String dir = r.q("idDireccion");
            if (dir != null && !dir.isBlank()) {
                JsonObject p = changePoints.stream().filter(c -> dir.equals(str(c, "Id"))).findFirst().orElseThrow(() -> new Fail(404, "No such change point"));
                rec.addProperty("idDireccion", Integer.parseInt(dir));
                rec.addProperty("nombre", str(p, "Nombre"));
            }
            t.driver = null;
            return null;
        });
        open("POST", "Viaje/RechazarTramo", r -> {
            Trip t = tripOf(qint(r, "ide") + "-" + qint(r, "id"));
            String user = Optional.ofNullable(optionalUser(r)).orElse(t.driver);
            if (t.rejected || user == null || !user.equals(t.driver)) throw new Fail(412, "The trip is not assigned to this driver");
            t.rejected = true;
            t.driver = null;
            record("rejects", user, null).addProperty("trip", t.key());
            return null;
        });
        route("POST", "Viaje/ActividadFoto", r -> {
            JsonObject b = r.obj();
            Trip t = access(r, num(b, "Ide", 0), num(b, "Id", 0));
            byte[] bytes = base64(str(b, "Base64"));
            JsonObject rec = record("photos", r.user(), b);
            rec.addProperty("trip", t.key());
            rec.addProperty("size", bytes.length);
            return null;
        });
        Handler update = r -> {
            Trip t = access(r, qint(r, "ide"), qint(r, "id"));
            JsonObject act = activity(t, qint(r, "numero"));
            int tipo = qint(r, "tipo");
            Date d = parseDate(r.q("fecha"));
            if (d == null) throw new Fail(400, "fecha is required");
            String f = dateField(tipo);
            act.addProperty(f, fmt(d));
            Calendar local = Calendar.getInstance();
            local.setTime(d);
            local.add(Calendar.HOUR, num(act, "GMT", 0));
            act.addProperty(f + "Str", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(local.getTime()));
            JsonObject rec = record("activityUpdates", r.user(), null);
            rec.addProperty("trip", t.key());
            rec.addProperty("numero", qint(r, "numero"));
            rec.addProperty("tipo", tipo);
            rec.addProperty("fecha", fmt(d));
            rec.addProperty("latitud", qdouble(r, "latitud"));
            rec.addProperty("longitud", qdouble(r, "longitud"));
            if (r.verb.equals("POST") && !r.body.isBlank()) {
                JsonObject form = r.obj();
                rec.add("form", form);
                JsonArray forms = arr(act, "Formulario");
                for (int i = 0; i < forms.size(); i++)
                    if (Objects.equals(str(forms.get(i).getAsJsonObject(), "NombreFormulario"), str(form, "NombreFormulario"))) { forms.remove(i); break; }
                forms.add(form);
            }
            return null;
        };
        route("GET", "Viaje/ActualizarActividad", update);
        route("POST", "Viaje/ActualizarActividad", update);
        route("GET", "Viaje/UndoActividad", r -> {
            Trip t = access(r, qint(r, "ide"), qint(r, "id"));
            JsonObject act = activity(t, qint(r, "numero"));
            String f = dateField(qint(r, "tipo"));
            if (!act.has(f)) throw new Fail(412, "The activity has no such date");
            act.remove(f);
            act.remove(f + "Str");
            JsonObject rec = record("activityUndos", r.user(), null);
            rec.addProperty("trip", t.key());
            rec.addProperty("numero", qint(r, "numero"));
            rec.addProperty("tipo", qint(r, "tipo"));
            return null;
        });
        route("GET", "Viaje/Leer", r -> {
            Trip t = access(r, qint(r, "ide"), qint(r, "id"));
            t.ot.addProperty("EstadoFlota", Math.max(3, num(t.ot, "EstadoFlota", 0)));
            JsonObject rec = record("reads", r.user(), null);
            rec.addProperty("trip", t.key());
            rec.addProperty("fecha", fmt(parseDate(r.q("fecha"))));
            return null;
        });
        route("POST", "Viaje/CheckList", r -> {
            JsonObject b = r.obj();
            Trip t = access(r, num(b, "Ide", 0), num(b, "Id", 0));
            JsonArray forms = arr(b, "Formularios");
            boolean blocked = false;
            for (JsonElement f : forms) for (JsonElement i : arr(f.getAsJsonObject(), "Items")) {
                JsonObject it = i.getAsJsonObject();
                blocked |= "true".equals(str(it, "Critical")) && "true".equals(str(it, "Value"));
            }
            t.ot.add("CheckList", forms.deepCopy());
            t.ot.addProperty("Blocked", blocked);
            record("checklists", r.user(), b).addProperty("trip", t.key());
            return null;
        });
        route("PUT", "Viaje/Mercancia", r -> goods(r, "Add"));
        route("POST", "Viaje/ModificarMercancia", r -> goods(r, "Modify"));
        route("DELETE", "Viaje/BorrarMercancia", r -> goods(r, "Delete"));
        route("GET", "Viaje/Lorry", r -> { me(r); return GSON.toJsonTree(lorryTemplates); });
        route("POST", "Viaje/Lorry", r -> {
            JsonObject b = r.obj();
            Trip t = access(r, num(b, "Ide", 0), num(b, "Ot", 0));
            JsonObject tpl = lorryTemplates.stream().filter(l -> num(l, "Id", -1) == num(b, "Id", -2)).findFirst().orElseThrow(() -> new Fail(404, "No such template"));
            t.lorry = copy(tpl);
            t.lorry.addProperty("FechaSalida", str(b, "FechaSalida"));
            record("lorries", r.user(), b).addProperty("trip", t.key());
            return null;
        });
    }

    private Object goods(Req r, String op) {
        JsonObject b = r.obj();
        Trip t = access(r, num(b, "Ide", 0), num(b, "IdOt", 0));
        JsonObject m = b.has("Mercancia") && b.get("Mercancia").isJsonObject() ? goodsDefaults(b.getAsJsonObject("Mercancia").deepCopy()) : null;
        if (m == null && !op.equals("Delete")) throw new Fail(400, "Mercancia is required");
        String albaran = op.equals("Add") ? str(m, "Albaran") : op.equals("Modify") ? str(b, "AlbaranOriginal")
                : Optional.ofNullable(m == null ? null : str(m, "Albaran")).filter(s -> !s.isEmpty()).orElse(str(b, "AlbaranOriginal"));
        int n = 0;
        for (JsonElement e : arr(t.ot, "Actividades")) {
            JsonObject act = e.getAsJsonObject();
            JsonArray list = arr(act, "Mercancias");
            if (op.equals("Add")) {
                int num = num(act, "Numero", 0);
                if (num != num(b, "NumEntrega", -1) && num != num(b, "NumRecogida", -1)) continue;
                for (JsonElement x : list) if (Objects.equals(str(x.getAsJsonObject(), "Albaran"), albaran)) throw new Fail(412, "The delivery note already exists");
                list.add(m.deepCopy());
                n++;
            } else for (int i = list.size() - 1; i >= 0; i--) {
                if (!Objects.equals(Objects.toString(str(list.get(i).getAsJsonObject(), "Albaran"), ""), Objects.toString(albaran, ""))) continue;
                if (op.equals("Modify")) list.set(i, m.deepCopy()); else list.remove(i);
                n++;
            }
        }
        if (n == 0) throw new Fail(404, op.equals("Add") ? "No such activity" : "No such goods");
        JsonObject rec = record("goods", r.user(), b);
        rec.addProperty("trip", t.key());
        rec.addProperty("operation", op);
        return null;
    }

    private void messageRoutes() {
        route("GET", "Message/", r -> {
            me(r);
            Date from = parseDate(r.q("dateFrom"));
            long fromSec = from == null ? Long.MIN_VALUE : from.getTime() / 1000;
            return page(messagesOf(r.user(), m -> !m.has("_ide") && parseDate(str(m, "DateSent")).getTime() / 1000 >= fromSec), r);
        });
        route("GET", "Message/Notifications", r -> {
            me(r);
            int ide = qint(r, "ide"), ot = qint(r, "ot");
            return page(messagesOf(r.user(), m -> m.has("_ide") && m.get("_ide").getAsInt() == ide && m.get("_ot").getAsInt() == ot), r);
        });
        route("POST", "Message/ThereAreMoreRecentMessages", r -> {
            me(r);
            String guid = r.q("guid");
            List<JsonObject> mine = messagesOf(r.user(), m -> !m.has("_ide"));
            Optional<JsonObject> ref = mine.stream().filter(m -> m.get("Id").getAsString().equalsIgnoreCase(guid)).findFirst();
            long after = ref.map(m -> parseDate(str(m, "DateSent")).getTime()).orElse(Long.MIN_VALUE);
            return new JsonPrimitive(mine.stream().anyMatch(m -> m != ref.orElse(null) && parseDate(str(m, "DateSent")).getTime() > after));
        });
        route("POST", "Message/", r -> {
            JsonObject info = me(r), b = r.obj();
            String id = str(b, "Id");
            if (id == null || str(b, "Message") == null) throw new Fail(400, "Id and Message are required");
            if (messages.stream().noneMatch(m -> m.get("Id").getAsString().equalsIgnoreCase(id))) {
                JsonObject m = new JsonObject();
                m.addProperty("Id", id);
                m.addProperty("Text", str(b, "Message"));
                String utc = str(b, "DateUtc");
                m.addProperty("DateSent", fmt(utc == null ? new Date() : new Date((long) Double.parseDouble(utc))));
                m.addProperty("InOut", "1");
                m.addProperty("StatusTyped", "2");
                m.addProperty("User", str(info, "Alias"));
                if (str(b, "Latitude") != null) m.addProperty("Latitude", b.get("Latitude").getAsDouble());
                if (str(b, "Longitude") != null) m.addProperty("Longitude", b.get("Longitude").getAsDouble());
                m.addProperty("_driver", r.user());
                m.addProperty("_application", str(b, "Application"));
                m.addProperty("_gmt", str(b, "Gmt"));
                messages.add(m);
            }
            return null;
        });
        route("POST", "Message/Recibido", r -> { status(r, r.q("id"), 3, true); return null; });
        route("POST", "Message/Leido", r -> { status(r, r.q("id"), 4, true); return null; });
        route("POST", "Message/Leidos", r -> {
            JsonElement ids = r.json();
            if (!ids.isJsonArray()) throw new Fail(400, "A JSON array of ids is expected");
            for (JsonElement id : ids.getAsJsonArray()) status(r, id.getAsString(), 4, false);
            return null;
        });
    }

    private void fileRoutes() {
        route("GET", "Fichero/", r -> {
            me(r);
            JsonArray a = new JsonArray();
            docs.values().stream().filter(d -> d.kind.equals("file") && d.owner.equals(r.user())).forEach(d -> a.add(d.dto.deepCopy()));
            return a;
        });
        route("GET", "Fichero//Descarga", r -> {
            me(r);
            Doc d = docs.get((long) qint(r, "id"));
            String type = r.q("type");
            if (d != null && "0".equals(type) && d.kind.equals("file") && d.owner.equals(r.user())) {
                d.dto.addProperty("Descargado", true);
                if (!d.dto.has("Recibido")) d.dto.addProperty("Recibido", System.currentTimeMillis());
                return d.bytes;
            }
            if (d != null && "1".equals(type) && d.kind.equals("visa") && conductorIds(me(r)).contains(d.owner)) return d.bytes;
            throw new Fail(404, "No such file");
        });
        route("GET", "Fichero//{id}", r -> {
            me(r);
            Doc d;
            try { d = docs.get(Long.parseLong(r.vars.get("id"))); } catch (NumberFormatException e) { d = null; }
            if (d == null || !d.kind.equals("file") || !d.owner.equals(r.user())) throw new Fail(404, "No such file");
            return d.dto.deepCopy();
        });
        route("GET", "Conductor/Visado", r -> {
            String c = r.q("idConductor");
            if (!conductorIds(me(r)).contains(c)) throw new Fail(403, "Not a conductor of this user");
            JsonArray a = new JsonArray();
            docs.values().stream().filter(d -> d.kind.equals("visa") && d.owner.equals(c)).forEach(d -> a.add(d.dto.deepCopy()));
            return a;
        });
        route("GET", "Documentacion/Index", r -> {
            Trip t = access(r, qint(r, "ide"), qint(r, "idOt"));
            JsonArray a = new JsonArray();
            docs.values().stream().filter(d -> d.kind.equals("tripdoc") && d.owner.equals(t.key())).forEach(d -> a.add(d.dto.deepCopy()));
            return a;
        });
        route("GET", "Documentacion//Descarga", r -> {
            Doc d = docs.get((long) qint(r, "id"));
            if (d == null || !d.kind.equals("tripdoc")) throw new Fail(404, "No such document");
            String[] k = d.owner.split("-");
            access(r, Integer.parseInt(k[0]), Integer.parseInt(k[1]));
            return d.bytes;
        });
        route("POST", "Documentacion//Insert", r -> {
            JsonObject b = r.obj();
            byte[] bytes = base64(str(b, "base64"));
            if (bytes.length == 0) throw new Fail(400, "The file is empty");
            JsonObject rec = record("sentFiles", r.user(), b);
            rec.addProperty("size", bytes.length);
            return null;
        });
    }

    private void otherRoutes() {
        route("POST", "Gasoil//Insert", r -> { record("refuels", r.user(), r.obj()); return null; });
        route("POST", "Incidencia/Insert", r -> {
            JsonObject b = r.obj(), rec = record("incidences", r.user(), b);
            if (str(b, "ide") != null && str(b, "id") != null) {
                Trip t = access(r, num(b, "ide", 0), num(b, "id", 0));
                rec.addProperty("trip", t.key());
                rec.addProperty("open", "0".equals(str(b, "tipoIncidencia")));
            }
            return null;
        });
        route("POST", "Incidencia/ResolverIncidencia", r -> {
            String[] k = Objects.toString(r.q("planId"), "").split("-");
            if (k.length != 2) throw new Fail(400, "planId must be ide-id");
            Trip t = access(r, Integer.parseInt(k[0].trim()), Integer.parseInt(k[1].trim()));
            int resolved = 0;
            for (JsonObject i : records.getOrDefault("incidences", List.of()))
                if (t.key().equals(str(i, "trip")) && "true".equals(str(i, "open"))) {
                    i.addProperty("open", false);
                    i.addProperty("resolvedAt", fmt(new Date()));
                    i.addProperty("nextLongStop", fmt(parseDate(r.q("fechaSiguienteParadaLarga"))));
                    resolved++;
                }
            if (resolved == 0) throw new Fail(412, "The trip has no open incidence");
            return null;
        });
        route("GET", "ControlPresencial/", r -> {
            int c = qint(r, "id"), year = qint(r, "year");
            if (!conductorIds(me(r)).contains(String.valueOf(c))) throw new Fail(403, "Not a conductor of this user");
            int[] sum = new int[5];
            JsonArray list = new JsonArray();
            for (JsonObject p : holidays) {
                if (num(p, "IdConductor", -1) != c) continue;
                int days = daysIn(parseDate(str(p, "FechaInicio")), parseDate(str(p, "FechaFin")), year);
                if (days == 0) continue;
                sum[num(p, "IdEstado", 1)] += days;
                JsonObject o = copy(p);
                o.remove("Id");
                o.addProperty("Dias", days);
                list.add(o);
            }
            int total = allowances.getOrDefault(c + "/" + year, defaultAllowance);
            JsonObject o = new JsonObject();
            o.addProperty("Dias", total);
            o.addProperty("DiasAprobados", sum[3]);
            o.addProperty("DiasPendientes", sum[1]);
            o.addProperty("DiasEnProceso", sum[4]);
            o.addProperty("DiasDisponibles", Math.max(0, total - sum[3] - sum[1] - sum[4]));
            o.add("ListaPeriodos", list);
            return o;
        });
        route("POST", "ControlPresencial/", r -> {
            JsonObject b = r.obj();
            if (!conductorIds(me(r)).contains(String.valueOf(num(b, "IdConductor", -1)))) throw new Fail(403, "Not a conductor of this user");
            holiday(b, 1);
            return null;
        });
        route("GET", "Direccion/GetPuntoCambio", r -> {
            me(r);
            Double lat = qdouble(r, "latitud"), lon = qdouble(r, "longitud");
            List<JsonObject> pts = new ArrayList<>();
            for (JsonObject p : changePoints) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", num(p, "Id", 0));
                o.addProperty("Nombre", str(p, "Nombre"));
                o.addProperty("Cercana", false);
                if (lat != null && lon != null && get(p, "Latitud") != null)
                    o.addProperty("_km", km(lat, lon, get(p, "Latitud").getAsDouble(), get(p, "Longitud").getAsDouble()));
                pts.add(o);
            }
            pts.sort(Comparator.comparingDouble(o -> o.has("_km") ? o.get("_km").getAsDouble() : Double.MAX_VALUE));
            // The nearest point counts as close when it lies within 5 km.
            if (!pts.isEmpty() && pts.get(0).has("_km") && pts.get(0).get("_km").getAsDouble() <= 5) pts.get(0).addProperty("Cercana", true);
            JsonArray a = new JsonArray();
            pts.forEach(o -> { o.remove("_km"); a.add(o); });
            return a;
        });
        route("POST", "Posicion/Adds", r -> {
            JsonElement list = r.json();
            if (!list.isJsonArray()) throw new Fail(400, "A JSON array is expected");
            for (JsonElement p : list.getAsJsonArray())
                if (p.isJsonObject()) record("positions", r.user(), p.getAsJsonObject()).addProperty("positionHeader", r.position);
            return null;
        });
        route("POST", "Posicion//ParametrosGps", r -> { record("gpsParameters", r.user(), r.obj()); return null; });
        route("POST", "Diagnostico/Enviar", r -> { record("diagnostics", r.user(), r.obj()); return null; });
        route("PUT", "Sync/Index", r -> { record("syncDumps", r.user(), r.obj()); return null; });
        route("GET", "SmartDriving/Index", r -> {
            Trip t = access(r, qint(r, "ide"), qint(r, "ot"));
            JsonObject req = new JsonObject();
            for (Map.Entry<String, String> e : r.q.entrySet()) req.addProperty(e.getKey(), e.getValue());
            JsonObject rec = record("smartDrivingRequests", r.user(), req);
            int id = (int) seq++;
            rec.addProperty("Id", id);
            rec.addProperty("trip", t.key());
            rec.add("plan", plan(t, id, qdouble(r, "latitud"), qdouble(r, "longitud")));
            smartDriving.add(rec);
            JsonObject o = new JsonObject();
            o.addProperty("Id", id);
            return o;
        });
        route("GET", "SmartDriving/Plan", r -> {
            int id = qint(r, "id");
            JsonObject rec = smartDriving.stream().filter(s -> s.get("Id").getAsInt() == id && Objects.equals(str(s, "driver"), r.user()))
                    .findFirst().orElseThrow(() -> new Fail(404, "No such plan"));
            return rec.get("plan").deepCopy();
        });
        route("GET", "Pedido/GrupoPedidosAsignacionConductor", r -> {
            me(r);
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject o : orders) {
                if (o.has("_assigned")) continue;
                String k = str(o, "EmpEmpresa") + "|" + str(o, "DirOrgPoblacion") + "|" + str(o, "DirDesPoblacion");
                JsonObject g = groups.computeIfAbsent(k, x -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("IdEmpresa", num(o, "EmpEmpresa", 0));
                    n.addProperty("RazonSocial", str(o, "EmpRazonSocial"));
                    n.addProperty("Origen", str(o, "DirOrgPoblacion"));
                    n.addProperty("Destino", str(o, "DirDesPoblacion"));
                    n.addProperty("Recuento", "0");
                    return n;
                });
                g.addProperty("Recuento", String.valueOf(Integer.parseInt(g.get("Recuento").getAsString()) + 1));
            }
            JsonObject o = new JsonObject();
            trips.values().stream().filter(t -> r.user().equals(t.driver) && str(t.ot, "Remolque1") != null).reduce((a, b) -> b)
                    .ifPresent(t -> o.addProperty("Remolque", str(t.ot, "Remolque1")));
            JsonArray a = new JsonArray();
            groups.values().forEach(a::add);
            o.add("Agrupacion", a);
            return o;
        });
        route("GET", "Pedido/PedidosAsignacionConductor", r -> {
            me(r);
            JsonArray a = new JsonArray();
            for (JsonObject o : orders)
                if (!o.has("_assigned") && Objects.equals(String.valueOf(num(o, "EmpEmpresa", 0)), r.q("idEmpresa"))
                        && Objects.equals(Objects.toString(str(o, "DirOrgPoblacion"), ""), r.q("origen"))
                        && Objects.equals(Objects.toString(str(o, "DirDesPoblacion"), ""), r.q("destino"))) {
                    o.addProperty("_offeredTo", r.user());
                    JsonObject c = copy(o);
                    c.remove("_offeredTo");
                    a.add(c);
                }
            return a;
        });
        open("POST", "Pedido/AsignarConductorMatricula", r -> {
            JsonObject b = r.obj();
            int ide = num(b, "IDE", 0), id = num(b, "Id", 0);
            JsonObject o = orders.stream().filter(x -> num(x, "IDE", -1) == ide && num(x, "Id", -1) == id).findFirst().orElseThrow(() -> new Fail(404, "No such order"));
            String user = Optional.ofNullable(optionalUser(r)).orElse(str(o, "_offeredTo"));
            if (o.has("_assigned")) throw new Fail(412, "The order is already assigned");
            if (user == null || !drivers.containsKey(user)) throw new Fail(412, "The order was not offered to a driver");
            if (trips.containsKey(ide + "-" + id)) throw new Fail(412, "A trip with this number exists");
            o.addProperty("_assigned", user);
            addTrip(user, ide, id, null, tripFromOrder(o, b, drivers.get(user)));
            record("orderAssignments", user, b);
            return null;
        });
    }

    // ======================= helpers =======================

    private JsonObject record(String kind, String driver, JsonObject body) {
        JsonObject o = body == null ? new JsonObject() : copy(body);
        o.addProperty("driver", driver);
        o.addProperty("at", fmt(new Date()));
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
        return o;
    }

    private JsonObject driverOf(String email) {
        JsonObject d = email == null ? null : drivers.get(email.toLowerCase(Locale.ROOT));
        if (d == null) throw new Fail(404, "No such driver: " + email);
        return d;
    }

    /** The caller's user info; agency (lite) sessions have none. */
    private JsonObject me(Req r) {
        JsonObject d = drivers.get(r.user());
        if (d == null) throw new Fail(403, "Not a driver session");
        return d;
    }

    private Trip tripOf(String key) {
        Trip t = trips.get(key);
        if (t == null) throw new Fail(404, "No such trip");
        return t;
    }

    private boolean visible(Req r, Trip t) {
        if (t.rejected) return false;
        String lite = liteTrips.get(r.claims.get("sid").getAsString());
        return lite != null ? lite.equals(t.key()) : r.user().equals(t.driver);
    }

    private Trip access(Req r, int ide, int id) {
        Trip t = trips.get(ide + "-" + id);
        if (t == null || !visible(r, t)) throw new Fail(404, "No such trip");
        return t;
    }

    private static JsonObject appViaje(Trip t) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", t.id);
        o.addProperty("Ide", t.ide);
        o.addProperty("JsonOt", GSON.toJson(t.ot));
        o.addProperty("FechaCreacion", fmt(t.created));
        return o;
    }

    private static JsonObject activity(Trip t, int numero) {
        for (JsonElement e : arr(t.ot, "Actividades")) if (num(e.getAsJsonObject(), "Numero", -1) == numero) return e.getAsJsonObject();
        throw new Fail(404, "No such activity");
    }

    private static String dateField(int tipo) {
        return switch (tipo) {
            case 0 -> "FechaPosicionamiento";
            case 1 -> "FechaInicio";
            case 2 -> "FechaFin";
            default -> throw new Fail(400, "tipo must be 0, 1 or 2");
        };
    }

    private static JsonObject goodsDefaults(JsonObject m) {
        arr(m, "Observaciones");
        arr(m, "RefsCliente");
        return m;
    }

    private static String place(JsonObject act) {
        return Objects.toString(Optional.ofNullable(str(act, "Poblacion")).orElse(str(act, "NombrePunto")), "");
    }

    private static String norm(String plate) { return plate == null ? "" : plate.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT); }

    /** The driver a Microsoft access token (from the MSAL stand-in, unsigned) names, while it is valid. */
    private String microsoftUser(String token) {
        try {
            JsonObject c = json(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8));
            String user = Objects.toString(str(c, "preferred_username"), "").toLowerCase(Locale.ROOT);
            return drivers.containsKey(user) && c.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? user : null;
        } catch (RuntimeException e) { return null; }
    }

    /** Strips the extra URL encoding RefreshToken's values arrive with. */
    private static String unwrap(String s) {
        while (s != null && s.contains("%")) s = java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
        return s;
    }

    private List<JsonObject> messagesOf(String driver, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>(messages.stream().filter(m -> m.get("_driver").getAsString().equals(driver) && p.test(m)).toList());
        l.sort(Comparator.comparing((JsonObject m) -> parseDate(str(m, "DateSent"))).reversed());
        return l;
    }

    private JsonObject dtoMessage(JsonObject m) {
        JsonObject o = copy(m);
        o.entrySet().removeIf(e -> e.getKey().startsWith("_"));
        o.addProperty("NewMessage", "0".equals(str(m, "InOut")) && Integer.parseInt(str(m, "StatusTyped")) < 4);
        return o;
    }

    private JsonArray page(List<JsonObject> list, Req r) {
        int size = qint(r, "size"), page = qint(r, "page");
        if (size < 1 || page < 1) throw new Fail(400, "size and page start at 1");
        JsonArray a = new JsonArray();
        list.stream().skip((long) (page - 1) * size).limit(size).forEach(m -> a.add(dtoMessage(m)));
        return a;
    }

    private void status(Req r, String id, int status, boolean strict) {
        me(r);
        Optional<JsonObject> m = messages.stream().filter(x -> x.get("_driver").getAsString().equals(r.user()) && x.get("Id").getAsString().equalsIgnoreCase(id)).findFirst();
        if (m.isEmpty()) { if (strict) throw new Fail(404, "No such message"); return; }
        if (Integer.parseInt(str(m.get(), "StatusTyped")) < status) m.get().addProperty("StatusTyped", String.valueOf(status));
        if (r.q("gmt") != null) m.get().addProperty("_gmt", r.q("gmt"));
    }

    private JsonObject fichero(String name, byte[] bytes) {
        if (name == null || name.isBlank()) throw new Fail(400, "name is required");
        JsonObject f = new JsonObject();
        f.addProperty("Id", seq++);
        f.addProperty("NombreFichero", name);
        f.addProperty("Tamanno", bytes.length);
        f.addProperty("Descargado", false);
        f.addProperty("Fecha", System.currentTimeMillis());
        int dot = name.lastIndexOf('.');
        f.addProperty("FileExtension", dot < 0 ? "" : name.substring(dot + 1));
        return f;
    }

    private JsonObject putDoc(String kind, String owner, JsonObject dto, byte[] bytes) {
        docs.put(dto.get("Id").getAsLong(), new Doc(kind, owner, dto, bytes));
        return copy(dto);
    }

    private static Set<String> conductorIds(JsonObject info) {
        Set<String> s = new HashSet<>();
        for (JsonElement c : arr(info, "Conductores")) s.add(String.valueOf(num(c.getAsJsonObject(), "Id", -1)));
        return s;
    }

    private JsonObject holiday(JsonObject b, int estado) {
        Date from = parseDate(str(b, "FechaInicio")), to = parseDate(str(b, "FechaFin"));
        if (from == null || to == null || to.before(from)) throw new Fail(400, "Invalid period");
        int c = num(b, "IdConductor", -1);
        for (JsonObject p : holidays)
            if (num(p, "IdConductor", -2) == c && num(p, "IdEstado", 1) != 2
                    && !parseDate(str(p, "FechaInicio")).after(to) && !parseDate(str(p, "FechaFin")).before(from))
                throw new Fail(400, "The period overlaps another request");
        JsonObject p = new JsonObject();
        p.addProperty("Id", seq++);
        p.addProperty("IdConductor", c);
        p.addProperty("FechaInicio", fmt(from));
        p.addProperty("FechaFin", fmt(to));
        p.addProperty("Observaciones", str(b, "Observaciones"));
        p.addProperty("Tipo", num(b, "Tipo", 10));
        p.addProperty("Gestor", str(b, "Gestor"));
        p.addProperty("IdEstado", estado);
        p.addProperty("StrEstado", STATES[estado]);
        holidays.add(p);
        return p;
    }

    /** Calendar days of [from, to] that fall in the year. */
    private static int daysIn(Date from, Date to, int year) {
        java.time.LocalDate a = from.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate(),
                b = to.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate(),
                y0 = java.time.LocalDate.of(year, 1, 1), y1 = java.time.LocalDate.of(year, 12, 31);
        if (a.isBefore(y0)) a = y0;
        if (b.isAfter(y1)) b = y1;
        return b.isBefore(a) ? 0 : (int) java.time.temporal.ChronoUnit.DAYS.between(a, b) + 1;
    }

    /** A legacy SmartPlan from the request position through the trip's pending activities (70 km/h average, 80 km/h advice). */
    private static JsonObject plan(Trip t, int id, Double lat, Double lon) {
        List<double[]> pts = new ArrayList<>();
        List<JsonObject> stops = new ArrayList<>();
        if (lat != null && lon != null) pts.add(new double[]{lat, lon});
        double load = 0;
        for (JsonElement e : arr(t.ot, "Actividades")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement m : arr(a, "Mercancias")) if ("R".equals(str(a, "Tipo"))) load += num(m.getAsJsonObject(), "PesoBruto", 0);
            if (a.has("FechaFin") || get(a, "Latitud") == null || get(a, "Longitud") == null) continue;
            pts.add(new double[]{a.get("Latitud").getAsDouble(), a.get("Longitud").getAsDouble()});
            stops.add(a);
        }
        JsonObject p = new JsonObject();
        p.addProperty("codigo", id);
        p.addProperty("ot", t.id);
        p.addProperty("carga", load);
        p.addProperty("status", stops.isEmpty() ? 1 : 0);
        JsonArray plan = new JsonArray(), recs = new JsonArray(), dest = new JsonArray(), sections = new JsonArray();
        JsonObject sectionNames = new JsonObject();   // leg i ("ct") -> the stop it leads to
        double total = 0;
        long now = System.currentTimeMillis();
        int offset = pts.size() - stops.size();
        for (int i = 0; i < pts.size(); i++) {
            double leg = i + 1 < pts.size() ? km(pts.get(i)[0], pts.get(i)[1], pts.get(i + 1)[0], pts.get(i + 1)[1]) : 0;
            JsonObject stop = i >= offset ? stops.get(i - offset) : null;
            String eta = fmt(new Date(now + (long) (total / 70 * 3600_000)));
            JsonObject loc = new JsonObject();
            loc.addProperty("indexRec", i);
            loc.addProperty("lat", pts.get(i)[0]);
            loc.addProperty("lon", pts.get(i)[1]);
            loc.addProperty("descripcion", stop == null ? "" : Objects.toString(str(stop, "NombrePunto"), place(stop)));
            loc.addProperty("tipoparada", stop == null ? -1 : "R".equals(str(stop, "Tipo")) ? 0 : 1);
            JsonObject pv = new JsonObject();
            pv.add("localizacion", loc);
            pv.addProperty("accion", stop == null ? "salida" : Objects.toString(str(stop, "Tipo"), "parada"));
            pv.addProperty("t", eta);
            plan.add(pv);
            if (stop != null) dest.add(loc.get("descripcion"));
            if (i + 1 < pts.size()) {
                JsonObject rc = new JsonObject(), from = new JsonObject();
                from.addProperty("lat", pts.get(i)[0]);
                from.addProperty("lon", pts.get(i)[1]);
                rc.add("desde", from);
                rc.addProperty("distancia", Math.max(leg, 0.001));
                rc.addProperty("kts", leg);
                rc.addProperty("ktr", 0);
                rc.addProperty("ct", i);
                rc.addProperty("v", 80);
                rc.addProperty("t", eta);
                recs.add(rc);
                sections.add((double) i);
                sectionNames.addProperty(String.valueOf(i), Objects.toString(str(stops.get(i + 1 - offset), "NombrePunto"), place(stops.get(i + 1 - offset))));
            }
            total += leg;
        }
        p.addProperty("origen", plan.isEmpty() ? "" : plan.get(0).getAsJsonObject().getAsJsonObject("localizacion").get("descripcion").getAsString());
        p.add("destinos", dest);
        p.addProperty("distanciaRuta", Math.round(total * 10) / 10.0);
        p.addProperty("tiempoConduccion", (int) Math.round(total / 70 * 60));
        p.add("plandeviaje", plan);
        p.add("planrecomendaciones", recs);
        p.add("etramos", sections);
        p.add("codigotramos", sectionNames);
        return p;
    }

    private static JsonObject tripFromOrder(JsonObject o, JsonObject b, JsonObject driver) {
        JsonObject ot = new JsonObject(), goods = new JsonObject();
        ot.addProperty("Estado", "");
        ot.addProperty("Tractora", str(driver, "Matricula"));
        ot.addProperty("Remolque1", str(b, "MatriculaRemolque"));
        ot.addProperty("NombreConductor1", str(driver, "Alias"));
        ot.addProperty("NombreProveedor", str(driver, "RazonSocialProveedor"));
        goods.addProperty("Albaran", str(b, "Albaran"));
        goods.addProperty("Cliente", str(o, "Cliente"));
        goods.addProperty("NombreCliente", str(o, "Cliente"));
        goods.addProperty("IdPedido", String.valueOf(num(o, "Id", 0)));
        if (str(b, "Peso") != null) goods.addProperty("PesoBruto", num(b, "Peso", 0));
        JsonArray obs = new JsonArray();
        if (str(b, "Comments") != null && !str(b, "Comments").isBlank()) obs.add(str(b, "Comments"));
        goods.add("Observaciones", obs);
        JsonArray acts = new JsonArray();
        String[][] ends = {{"R", "Org", "PetFecha"}, {"E", "Des", "PetDesFecha"}};
        for (int i = 0; i < 2; i++) {
            String p = "Dir" + ends[i][1];
            JsonObject a = new JsonObject();
            a.addProperty("Numero", i + 1);
            a.addProperty("Tipo", ends[i][0]);
            a.addProperty("NombrePunto", str(o, p + "Nombre"));
            a.addProperty("AliasDireccion", str(o, p + "Alias"));
            a.addProperty("Calle", str(o, p + "Direccion"));
            a.addProperty("CP", str(o, p + "Cp"));
            a.addProperty("Poblacion", str(o, p + "Poblacion"));
            String when = Optional.ofNullable(str(o, ends[i][2])).orElse(Optional.ofNullable(str(o, "PetFechaPrevista")).orElse(fmt(new Date())));
            a.addProperty("FechaPrevista", fmt(parseDate(when)));
            a.addProperty("FechaPrevistaUTC", fmt(parseDate(when)));
            JsonArray m = new JsonArray();
            m.add(goods.deepCopy());
            a.add("Mercancias", m);
            acts.add(a);
        }
        ot.add("Actividades", acts);
        return ot;
    }
}
