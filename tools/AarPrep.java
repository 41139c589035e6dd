/*
 * Prepares Android library archives for a Maven build that packages resources with aapt v1. main
 * reads two AAR lists from the target folder. It unpacks their jars into the class folders and
 * copies the runtime libraries' res, R.txt and manifest into numbered folders, then patches values
 * XML in place. It then gathers every @+id into a generated ids.xml, builds a one-attribute APK,
 * and runs aapt once over all res folders to get R.java, resources.ap_ and R.txt. writeLibraryRs
 * turns that R.txt into per-library R classes, and main ends by writing the test config that names
 * these outputs.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven at generate-sources (no Android Gradle plugin here):
 * puts the AARs' classes on the class paths, merges their res/ with the app's through aapt v1,
 * writes the app's and the libraries' R classes and Robolectric's test_config.properties.
 * Arguments: the target folder and Debian's framework-res.apk.
 */
public class AarPrep {
    /**
     * A library whose manifest package is in this set gets no R class from writeLibraryRs, the
     * only place the set is checked.
     */
    static final Set<String> OWN_PACKAGES = Set.of("com.belbefen.flota", "com.midanex.commonlib",
            "com.midanex.edocplugin", "com.midanex.commonlibmicrosoft", "com.midanex.commonlibgoogle");
    /**
     * Matches one opening attr tag up to its first '>', whether self-closing or not.
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    /**
     * The digits must be followed by '-' or the end of the folder name, so values-v31 and
     * drawable-v30-night both match.
     */
    static final Pattern QUALIFIED_V = Pattern.compile("-v(\\d+)(-|$)");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        Path root = Paths.get("").toAbsolutePath();
        List<String> runtime = readList(target.resolve("aar-runtime.txt"));
        List<String> test = readList(target.resolve("aar-test.txt"));
        // A library on both lists stays only in runtime, so it is unpacked once, into classes.
        List<String> testOnly = new ArrayList<>(test);
        testOnly.removeAll(runtime);

        Path aarRes = target.resolve("aar-res");
        Path stamp = target.resolve("aar-prep.stamp");
        // The stamp holds both lists, so unpacking reruns only when either list changes or the
        // stamp is missing. Otherwise the earlier aar-res and class folders are reused untouched.
        String stampText = String.join("\n", runtime) + "\n--\n" + String.join("\n", testOnly);
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(stampText)) {
            // Clearing aar-res drops res left by libraries no longer listed; the class folders are
            // not cleared.
            deleteTree(aarRes);
            for (int i = 0; i < runtime.size(); i++) {
                // Zero padding keeps the list order when folder names sort as strings, for indices
                // below 1000: index 7 becomes 007, which sorts before 010.
                extract(Paths.get(runtime.get(i)), target.resolve("classes"), aarRes.resolve(String.format("%03d", i)));
            }
            for (String aar : testOnly) {
                // A null res folder makes extract copy only the jars of test-only libraries.
                extract(Paths.get(aar), target.resolve("test-classes"), null);
            }
            // Runs after every library is unpacked, so a macro defined in one library can be
            // substituted in another.
            rewriteValues(aarRes);
            // Written only after all steps above succeed, so a failed run repeats the unpacking
            // next time.
            Files.writeString(stamp, stampText);
        }

        List<Path> resDirs = new ArrayList<>();
        Path appRes = root.resolve("src/main/res");
        // The app's res goes first because aapt v1 gives earlier -S folders precedence over later
        // ones.
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        try (Stream<Path> s = Files.list(aarRes)) {
            // Sorting the numbered folders restores the runtime list order; folders with no res
            // are skipped.
            s.sorted().map(p -> p.resolve("res")).filter(Files::isDirectory).forEach(resDirs::add);
        }

        // aapt v1 rejects a forward @id reference: declare every @+id up front.
        Path idsDir = target.resolve("aar-ids");
        // The sorted set drops duplicate ids across files and keeps ids.xml identical for
        // identical inputs.
        TreeSet<String> ids = new TreeSet<>();
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (Path dir : resDirs) {
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = plusId.matcher(Files.readString(f, StandardCharsets.UTF_8));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        idsXml.append("</resources>\n");
        Files.createDirectories(idsDir.resolve("values"));
        // This folder is passed to aapt as the last -S folder.
        Files.writeString(idsDir.resolve("values/ids.xml"), idsXml);

        Path lstar = lStarApk(target, framework);

        Path gen = target.resolve("generated-sources/r");
        // Cleared so R classes of libraries no longer present do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path sym = target.resolve("r-symbols");
        Files.createDirectories(sym);
        // -m writes R.java under package folders in -J. Each -I folds in an include APK: the
        // framework and the lStar APK.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework, "-I", lstar.toString()));
        for (Path dir : resDirs) { cmd.add("-S"); cmd.add(dir.toString()); }
        cmd.addAll(List.of("-S", idsDir.toString(), "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Path assets = root.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // R.txt written here has one line per symbol and is read back by writeLibraryRs.
        cmd.addAll(List.of("--output-text-symbols", sym.toString()));
        run(cmd);

        // Must follow aapt, because library R values are copied from the merged R.txt.
        writeLibraryRs(aarRes, sym.resolve("R.txt"), gen);

        Path cfg = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // android_merged_assets is written even when src/main/assets does not exist.
        Files.writeString(cfg, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.belbefen.flota\n");
    }

    /**
     * Expects one line of paths joined by the platform path separator. A missing or blank file
     * gives an empty list, and the list is mutable because main calls removeAll on one.
     */
    static List<String> readList(Path file) throws IOException {
        if (!Files.exists(file)) return new ArrayList<>();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    /**
     * Unpacks classes.jar and every jar under libs/ into classesDir. When resOut is non-null it
     * also copies res/, R.txt and AndroidManifest.xml under resOut, keeping their paths. A later
     * jar overwrites same-named files from earlier ones.
     */
    static void extract(Path aar, Path classesDir, Path resOut) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classesDir); }
                } else if (resOut != null && (name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml"))) {
                    if (name.startsWith("res/")) {
                        String folder = name.substring(4, name.indexOf('/', 4));
                        Matcher m = QUALIFIED_V.matcher(folder);
                        // Skips res folders whose version qualifier is 30 or higher: values-v31 is
                        // dropped, values-v21 is kept.
                        if (m.find() && Integer.parseInt(m.group(1)) >= 30) continue;
                    }
                    Path out = resOut.resolve(name);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
    }

    /**
     * Copies each entry of a jar stream into dest as one flat tree, skipping the jar manifest,
     * module-info and META-INF/versions entries.
     */
    static void unjar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                    || name.startsWith("META-INF/versions/")) continue;
            Path out = dest.resolve(name);
            Files.createDirectories(out.getParent());
            // Copying from zin reads only the current entry's bytes.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
        }
    }

    /** Rewrites what aapt v1 rejects in newer libraries' values. */
    static void rewriteValues(Path aarRes) throws IOException {
        if (!Files.isDirectory(aarRes)) return;
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(aarRes)) {
            // The /res/ filter leaves out each library's top-level AndroidManifest.xml.
            xmls = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).collect(Collectors.toList());
        }
        // Macros from all libraries share one map; a later definition of the same name replaces an
        // earlier one.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmls) {
            Matcher m = macro.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path f : xmls) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            String orig = text;
            // Macro definitions are removed from the file once their values are collected.
            text = macro.matcher(text).replaceAll("");
            // Each pass resolves one level of nesting, for up to five levels: if a refers to
            // @macro/b and b to a plain value, two passes are needed. Unknown names are left as
            // they are.
            for (int pass = 0; pass < 5 && text.contains("@macro/"); pass++) {
                Matcher m = macroRef.matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                text = sb.toString();
            }
            Matcher tag = ATTR_TAG.matcher(text);
            StringBuilder noFormat = new StringBuilder();
            while (tag.find()) {
                String t = tag.group();
                // Only attrs named android: lose their format, so <attr name="android:lStar"
                // format="float"/> becomes <attr name="android:lStar"/>.
                if (t.contains("name=\"android:")) t = t.replaceAll("\\s+format=\"[^\"]*\"", "");
                tag.appendReplacement(noFormat, Matcher.quoteReplacement(t));
            }
            tag.appendTail(noFormat);
            text = noFormat.toString();
            // Both id forms, self-closing and empty pair, become generic item elements of type id.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A dimen whose value ends in % is rewritten as a generic dimen item.
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            // Files are rewritten only when something changed.
            if (!text.equals(orig)) Files.writeString(f, text, StandardCharsets.UTF_8);
        }
    }

    /** android:lStar (API 31) is missing from the API 29 framework: a tiny APK declares it. */
    static Path lStarApk(Path target, String framework) throws Exception {
        Path dir = target.resolve("lstar");
        Path apk = dir.resolve("lstar.apk");
        // An existing APK is reused and never rebuilt.
        if (Files.exists(apk)) return apk;
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        // -x makes aapt assign non-application ids, which the fixed public id declared above
        // needs.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static void writeLibraryRs(Path aarRes, Path mergedSymbols, Path gen) throws IOException {
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(mergedSymbols)) {
            // A line reads type, class, name, value, e.g. int string title 0x7f0b0001. The limit
            // of 4 keeps an array value such as { 0x7f010001, 0x7f010002 } whole. Lines are keyed
            // by class and name.
            String[] p = line.split(" ", 4);
            if (p.length == 4) merged.put(p[1] + " " + p[2], line);
        }
        Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        try (Stream<Path> s = Files.list(aarRes)) {
            for (Path lib : s.sorted().collect(Collectors.toList())) {
                Path rtxt = lib.resolve("R.txt");
                Path manifest = lib.resolve("AndroidManifest.xml");
                if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
                Matcher m = pkg.matcher(Files.readString(manifest));
                // Skips a manifest with no package attribute and any package in OWN_PACKAGES.
                if (!m.find() || OWN_PACKAGES.contains(m.group(1))) continue;
                // Two libraries with the same package share one map, so their fields merge into
                // one R class.
                TreeMap<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
                for (String line : Files.readAllLines(rtxt)) {
                    String[] p = line.split(" ", 4);
                    if (p.length < 4) continue;
                    String found = merged.get(p[1] + " " + p[2]);
                    // A symbol missing from the merged R.txt gets 0, or { } for an array.
                    String value = found != null ? found.split(" ", 4)[3] : (p[0].equals("int[]") ? "{ }" : "0");
                    // Plain int fields are not final, so they are not compile-time constants and
                    // are read at run time rather than inlined.
                    String decl = p[0].equals("int[]") ? "public static final int[] " + p[2] + " = " + value + ";"
                            : "public static int " + p[2] + " = " + value + ";";
                    // TreeMaps sort classes and fields by name; a repeated name keeps the last
                    // declaration.
                    types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], decl);
                }
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String decl : t.getValue().values()) sb.append("    ").append(decl).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb);
        }
    }

    static void run(List<String> cmd) throws Exception {
        // Errors are merged into the output, and all of it is read before waitFor so the child
        // cannot block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            // The captured output is printed first; the message names only the first two command
            // words.
            throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, 2)));
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parent, so each directory is empty when it
            // is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
