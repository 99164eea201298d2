/*
 * Prepares a Maven build for compiling in one pass: main copies the selected sources, then, unless
 * the resource stamp matches, unpacks each AAR, writes an android attribute overlay, runs aapt
 * over the app and library resources and compiles the generated R classes. The static base and
 * target paths set at the start of main are shared by every other method, so main must run first.
 * The stamp is written only after aapt and javac both succeed, so a failed run repeats the whole
 * resource step next time.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (no Python or shell needed):
 * 1. copies the sources that are in the build (all of src/main/java and stubs/ but the pom's
 *    not-yet list and stubs/server) to target/build-src, which Kotlin and javac compile;
 * 2. unpacks every AAR's classes.jar and libs/*.jar into target/classes;
 * 3. copies each AAR's res/ aside, made readable by Debian's aapt 1;
 * 4. builds the small "android" overlay of attributes newer than framework-res.apk;
 * 5. runs aapt: R for the app, the libraries and the extra packages (compiled into target/classes),
 *    and the resource apk that Robolectric loads.
 * Usage: java BuildHelper.java basedir android-all.jar "not-yet list" "extra packages"
 */
public class BuildHelper {
    /**
     * Used three ways: as the -I base of the app package, as the -I base of the overlay, and as
     * the list of attribute names aapt already knows.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    /**
     * Arguments by position: 0 project folder, 1 android-all jar, 2 not-yet list, 3 extra
     * packages.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // Sources are copied on every run, before the stamp check, so code edits reach build-src
        // even when resources are unchanged.
        copySources(args[2]);
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aar"))) {
            // Only .aar files directly in target/aar are taken, sorted by name so the stamp and
            // the unpack order stay stable.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Path stamp = target.resolve("aapt.stamp");
        // The key joins the inputs hash and the raw extra-packages text, so changing either redoes
        // the resource step; a match returns at once and keeps target/classes and the R classes
        // from the earlier run.
        String key = stampOf(aars) + args[3];
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return;
        List<Path> resDirs = new ArrayList<>();
        // Colons and whitespace both separate names, and the TreeSet sorts and drops duplicates:
        // "b:a a" gives [a, b].
        Set<String> packages = new TreeSet<>(Arrays.asList(args[3].trim().split("[:\\s]+")));
        for (Path aar : aars) unpackAar(aar, resDirs, packages);
        Path overlay = buildOverlay(args[1], resDirs);
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", overlay.toString(), "-S", base.resolve("src/main/res").toString()));
        // Each AAR res folder is another -S after the app's own res, so app resources take
        // precedence, and --auto-add-overlay lets resources that only a library defines be added.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // Removes the empty name that a blank argument or one starting with a separator leaves,
        // e.g. ":a" splits to "" and "a".
        packages.remove("");
        // --extra-packages makes aapt write an R class for each listed package with the same ids
        // as the app's R.
        cmd.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        run(cmd);
        compileR(rDir);
        Files.writeString(stamp, key);
    }

    static void copySources(String notYet) throws IOException {
        Path out = target.resolve("build-src");
        // Cleared first, so files removed from the sources or newly put on the not-yet list
        // disappear from build-src.
        deleteTree(out);
        Set<String> skip = new HashSet<>();
        // Trailing slashes are stripped so "pkg/old/" and "pkg/old" match alike; empty tokens from
        // leading whitespace are skipped.
        for (String s : notYet.split("\\s+")) if (!s.isEmpty()) skip.add(s.replaceAll("/+$", ""));
        for (String root : List.of("src/main/java", "stubs")) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String rel = r.relativize(p).toString();
                    // Only stubs/server is excluded this way; a server folder under src/main/java
                    // is still copied.
                    if (root.equals("stubs") && rel.startsWith("server/")) continue;
                    if (isSkipped(rel, skip)) continue;
                    Path dst = out.resolve(rel);
                    Files.createDirectories(dst.getParent());
                    // No REPLACE_EXISTING: a relative path present under both roots makes the
                    // second copy throw and stops the build.
                    Files.copy(p, dst);
                }
            }
        }
    }

    static boolean isSkipped(String rel, Set<String> skip) {
        // Matches whole path segments: entry "a/b" skips "a/b" and "a/b/C.kt" but not "a/bc/D.kt".
        for (String s : skip) if (rel.equals(s) || rel.startsWith(s + "/")) return true;
        return false;
    }

    /**
     * Only AAR file names count, not their contents, so an AAR replaced under the same name leaves
     * the key unchanged; res paths and the manifest add their modified times, hashed to at most
     * eight hex digits.
     */
    static String stampOf(List<Path> aars) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path a : aars) sb.append(a.getFileName()).append(';');
        for (String f : List.of("src/main/res", "src/main/AndroidManifest.xml")) {
            try (Stream<Path> s = Files.walk(base.resolve(f))) {
                for (Path p : (Iterable<Path>) s::iterator)
                    sb.append(p).append(Files.getLastModifiedTime(p).toMillis()).append(';');
            }
        }
        return Integer.toHexString(sb.toString().hashCode());
    }

    static void unpackAar(Path aar, List<Path> resDirs, Set<String> packages) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path classes = target.resolve("classes");
        // Each AAR gets its own folder named after the file, e.g. foo-1.0.aar gives
        // target/aar-res/foo-1.0, cleared so files dropped from a new AAR do not linger.
        Path res = target.resolve("aar-res/" + name);
        deleteTree(res);
        boolean hasR = false;
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Every library's jars unpack into the one target/classes folder, so a class found
                // in two AARs keeps the copy from the later one in sorted order.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzip(in, classes); }
                } else if (n.equals("R.txt")) {
                    // A non-empty R.txt marks a library with resources of its own; an entry of
                    // unknown size (-1) counts as non-empty too.
                    hasR = e.getSize() != 0;
                } else if (n.equals("AndroidManifest.xml")) {
                    String m = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                    // The first package="..." match in the manifest's raw text wins.
                    if (pm.find()) pkg = pm.group(1);
                } else if (n.startsWith("res/") && !e.isDirectory()) {
                    // dir is the qualifier folder: "res/values-v21/values.xml" gives "values-v21".
                    String dir = n.substring(4, n.lastIndexOf('/'));
                    Matcher v = Pattern.compile("-v(\\d+)").matcher(dir);
                    // Folders whose first -vN qualifier is 30 or more are not copied, so
                    // "values-v31" is left out while "drawable-v21" is kept.
                    if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                    Path dst = res.resolve(n.substring(4));
                    Files.createDirectories(dst.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML goes through fixXml; other files are copied byte for byte.
                    if (n.endsWith(".xml")) data = fixXml(dir, new String(data, "UTF-8")).getBytes("UTF-8");
                    Files.write(dst, data);
                }
            }
        }
        // A library with resources but no package found, or with an empty R.txt, gets no R class
        // of its own.
        if (hasR && pkg != null) packages.add(pkg);
        // The folder exists only when some res file was copied; macros are inlined before aapt
        // reads it.
        if (Files.isDirectory(res)) { inlineMacros(res); resDirs.add(res); }
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Each jar keeps module-info.class at its root, where they would overwrite one another
            // in the shared folder, so they are left out.
            if (e.isDirectory() || e.getName().endsWith("module-info.class")) continue;
            Path dst = dir.resolve(e.getName());
            Files.createDirectories(dst.getParent());
            Files.copy(z, dst, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The aapt 1 fixes of BUILD.md, on one XML file of a library. */
    static String fixXml(String dir, String xml) {
        // values folders get the resource-table rewrites; every other folder only the id reference
        // one.
        if (dir.startsWith("values")) {
            // Both the self-closed and the empty-element form of <id name="x"> become <item
            // type="id" name="x"/>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // For attrs named android:..., the format is dropped whether it comes after or before
            // the name.
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            // A percentage dimen becomes a fraction item: <dimen name="w">50%</dimen> turns into
            // <item type="dimen" format="fraction" name="w">50%</item>.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        } else {
            // "@id/x" becomes "@+id/x", which makes aapt create the id when no file declares it.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void inlineMacros(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Pattern def = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String x = Files.readString(f);
            if (!x.contains("<macro")) continue;
            Matcher m = def.matcher(x);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            Files.writeString(f, def.matcher(x).replaceAll(""));
        }
        if (macros.isEmpty()) return;
        for (Path f : files) {
            String x = Files.readString(f);
            if (!x.contains("@macro/")) continue;
            // Up to five passes resolve macros that name other macros: with a = "@macro/b" and b =
            // "@string/x", pass one gives @macro/b and pass two @string/x; unknown names stay as
            // written and keep the loop going through all five.
            for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                x = sb.toString();
            }
            Files.writeString(f, x);
        }
    }

    /** Declares, as package "android" (0x01), the attrs the libraries use that framework-res.apk lacks. */
    static Path buildOverlay(String androidAll, List<Path> resDirs) throws Exception {
        Set<String> known = new HashSet<>();
        // Reads the framework's android:attr names from aapt's dump output before waiting for the
        // process.
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Matcher km = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(new String(dump.getInputStream().readAllBytes()));
        while (km.find()) known.add(km.group(1));
        dump.waitFor();
        Set<String> used = new TreeSet<>();
        // Catches any android:name token, attribute names and values alike; tokens that are not
        // attrs fall out below.
        Pattern use = Pattern.compile("android:([A-Za-z][A-Za-z0-9_]*)");
        for (Path r : resDirs) {
            try (Stream<Path> s = Files.walk(r)) {
                for (Path p : (Iterable<Path>) s.filter(q -> q.toString().endsWith(".xml"))::iterator) {
                    Matcher m = use.matcher(Files.readString(p));
                    while (m.find()) used.add(m.group(1));
                }
            }
        }
        // A null parent loader means android.R$attr comes from the android-all jar alone, not from
        // the build's own classpath.
        Class<?> attr = new URLClassLoader(new URL[]{new File(androidAll).toURI().toURL()}, null).loadClass("android.R$attr");
        StringBuilder pub = new StringBuilder("<resources>\n"), attrs = new StringBuilder("<resources>\n");
        for (String n : used) {
            if (known.contains(n)) continue;
            Field f;
            // Names with no field in R.attr, such as "attr" from ?android:attr/..., are skipped.
            try { f = attr.getField(n); } catch (NoSuchFieldException e) { continue; }
            int id = f.getInt(null);
            // Keeps only ids whose top 16 bits are 0x0101: 0x01010123 >>> 16 is 0x0101, so it is
            // kept.
            if ((id >>> 16) != 0x0101) continue;
            // public.xml pins each attr to its field value in android-all, so the overlay's ids
            // match it.
            pub.append(String.format("<public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", n, id));
            attrs.append(String.format("<attr name=\"%s\"/>\n", n));
        }
        Path dir = target.resolve("android-ext");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // Package "android" together with aapt's -x flag below gives the overlay the 0x01 package
        // id that the pinned ids carry.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), attrs + "</resources>\n");
        Path apk = dir.resolve("android-ext.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        return apk;
    }

    /** The R classes are compiled here, once per resource change, into target/classes. */
    static void compileR(Path rDir) throws IOException {
        List<String> args = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "-d", target.resolve("classes").toString()));
        try (Stream<Path> s = Files.walk(rDir)) {
            // Every R.java aapt wrote, the app's and each extra package's, is compiled in one
            // javac call.
            s.filter(p -> p.toString().endsWith(".java")).forEach(p -> args.add(p.toString()));
        }
        // Null streams send javac's messages to the console; any non-zero result stops the build.
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0)
            throw new IllegalStateException("R did not compile");
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so a full pipe never stalls the process.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // aapt 1 warns once per lookup past its framework's attrs (the overlay's): not shown
            r.lines().filter(l -> !l.contains("ResourceType W")).forEach(System.out::println);
        }
        // The message names just the first two words, e.g. "failed: aapt package".
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their folders.
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }
}
