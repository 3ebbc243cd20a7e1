// Build step run by maven-antrun-plugin in generate-sources: makes the Android libraries usable by javac,
// Robolectric and aapt v1 (Maven puts no AAR on a class path and has no resource step).
// 1. Jetifier over the libraries built on android.support; 2. unpacks each AAR's classes into target/classes;
// 3. patches AAR res/ for aapt v1; 4. runs aapt (R.java for the app, resources.ap_, R.txt);
// 5. writes one R.java per AAR package with that AAR's symbols; 6. writes Robolectric's test_config.properties.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Runs once per build as a plain program; main performs every step in order, and the static
 * helpers keep no state between calls.
 */
public class PrepareAndroid {
    /**
     * A library goes through Jetifier when its file name starts with any of these prefixes, so
     * "glide-" matches that library whatever version follows.
     */
    static final List<String> JETIFY = Arrays.asList("glide-", "refresh-layout-kernel-", "refresh-header-classics-",
            "refresh-footer-classics-", "refresh-drawable-paint-");

    /**
     * args[0] is the project folder, made absolute so every path given to aapt and Robolectric
     * works from any working directory; args[1] goes to aapt as its -I include.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path work = target.resolve("aar");
        Files.createDirectories(classes);
        List<Path> libs = new ArrayList<>();
        // A missing folder is skipped, and every file in these folders is used, whatever its
        // extension.
        for (String dir : new String[]{"aars", "jars"}) {
            Path d = target.resolve(dir);
            if (Files.isDirectory(d)) {
                try (DirectoryStream<Path> s = Files.newDirectoryStream(d)) {
                    for (Path p : s) libs.add(p);
                }
            }
        }
        // Listing order is unspecified, so sorting fixes which library's class wins in
        // target/classes and the order of the -S folders passed to aapt.
        Collections.sort(libs);
        Processor jetifier = null;
        List<String> resDirs = new ArrayList<>();
        Map<Path, String> packages = new LinkedHashMap<>();
        for (Path lib : libs) {
            String name = lib.getFileName().toString();
            if (JETIFY.stream().anyMatch(name::startsWith)) {
                // The processor is built only when the first matching library appears, then reused
                // for the rest.
                if (jetifier == null) {
                    jetifier = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                            false, false, true, false, true, null);
                }
                // The jetified copy keeps the file name under target/jetified; lib now points at
                // it while name stays unchanged, so the .jar test and work folder below still use
                // the original name.
                Path out = target.resolve("jetified").resolve(name);
                Files.createDirectories(out.getParent());
                jetifier.transform2(Collections.singleton(new FileMapping(lib.toFile(), out.toFile())), true, false);
                lib = out;
            }
            if (name.endsWith(".jar")) {
                unzip(Files.newInputStream(lib), classes, n -> n.endsWith(".class"));
                continue;
            }
            // Any file not ending in .jar is treated as an AAR and unpacked whole, into a folder
            // named after the file with ".aar" removed.
            Path dir = work.resolve(name.replace(".aar", ""));
            unzip(Files.newInputStream(lib), dir, n -> true);
            for (Path jar : findJars(dir)) {
                // META-INF entries are skipped, so versioned classes stored there are not copied.
                unzip(Files.newInputStream(jar), classes, n -> n.endsWith(".class") && !n.startsWith("META-INF"));
            }
            Path res = dir.resolve("res");
            // A res folder holding only empty folders is neither patched nor given to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                patchRes(res);
                resDirs.add(res.toString());
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            // A library gets its own R class later only if it has both files and its manifest's
            // first package attribute matches; the R.txt path is the key.
            if (Files.exists(dir.resolve("R.txt")) && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
                if (m.find()) packages.put(dir.resolve("R.txt"), m.group(1));
            }
        }
        Path gen = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(gen);
        // The app's res is the first -S; aapt v1 lets the leftmost match win, so app resources
        // override same-named library ones, while --auto-add-overlay lets libraries add new ones.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-I", frameworkRes, "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString(), "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any library R class or test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // aapt wrote target/R.txt through --output-text-symbols; it holds the final ids the
        // library R classes must reuse.
        writeLibraryR(target.resolve("R.txt"), packages, gen);
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, ("android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.gartevia.cms\n").getBytes(StandardCharsets.UTF_8));
    }

    interface NameFilter {
        boolean accept(String name);
    }

    static void unzip(InputStream in, Path dest, NameFilter filter) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // Folder entries are skipped because createDirectories below makes every parent;
                // module-info.class is dropped whatever the filter says.
                if (e.isDirectory() || !filter.accept(e.getName()) || e.getName().endsWith("module-info.class")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                // Copies only the current entry, as the stream ends at that entry's end; replacing
                // existing files means a class found in two libraries comes from the later one in
                // sorted order.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> findJars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar comes first, then any jars under libs/; the list is empty when the AAR has
        // neither.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) {
                for (Path j : s) jars.add(j);
            }
        }
        return jars;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    // aapt v1 does not know <id name=".."/>, format on android: attrs, or @id/ forward references.
    static void patchRes(Path res) throws IOException {
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.walk(res)) {
            s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add);
        }
        for (Path f : files) {
            // The folder is the file's immediate parent, so values-v21 is handled as values and
            // layout-land as any other non-raw folder.
            String folder = f.getParent().getFileName().toString();
            String text = read(f);
            String patched = text;
            if (folder.startsWith("values")) {
                // For example <id name="title"/> becomes <item type="id" name="title"/>.
                patched = patched.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Drops format from attrs in the android namespace, with name before or after it:
                // <attr name="android:text" format="string"/> becomes <attr name="android:text"/>.
                patched = patched.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            } else if (!folder.startsWith("raw")) {
                // Every "@id/ becomes "@+id/, so a reference to an id declared later creates it
                // instead of failing.
                patched = patched.replace("\"@id/", "\"@+id/");
            }
            // A file is rewritten only when a rule changed it.
            if (!patched.equals(text)) Files.write(f, patched.getBytes(StandardCharsets.UTF_8));
        }
    }

    // One R class per library package, holding only that library's symbols with the app's final ids.
    static void writeLibraryR(Path appRTxt, Map<Path, String> packages, Path gen) throws IOException {
        Map<String, String> finalIds = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            String[] parts = line.split(" ", 4);
            // Lines split into at most four parts, so an array value keeps its spaces; shorter
            // lines such as blank ones are dropped.
            if (parts.length == 4) finalIds.put(parts[1] + " " + parts[2], line);
        }
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        for (Map.Entry<Path, String> e : packages.entrySet()) {
            // aapt already wrote the app's R.java through -J, so its package is skipped and that
            // file is left alone.
            if (e.getValue().equals("com.gartevia.cms")) continue;
            // Libraries sharing one package merge into one R class; the sorted maps and sets order
            // packages, classes and lines, and identical declarations collapse.
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(e.getValue(), k -> new TreeMap<>());
            for (String line : Files.readAllLines(e.getKey())) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) continue;
                String fin = finalIds.get(parts[1] + " " + parts[2]);
                if (fin == null) continue;
                String[] f = fin.split(" ", 4);
                // Type, name and value come from the app's line so ids match resources.ap_: "int[]
                // styleable Chip { 0x1, 0x2 }" becomes public static int[] Chip = {0x1, 0x2};.
                String decl = "        public static " + (f[0].equals("int[]") ? "int[] " : "int ") + f[2] + " = "
                        + f[3].replace("{ ", "{").replace(" }", "}") + ";";
                types.computeIfAbsent(parts[1], k -> new TreeSet<>()).add(decl);
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (String d : t.getValue()) sb.append(d).append('\n');
                sb.append("    }\n");
            }
            sb.append("}\n");
            // Written under the package's folder in generated-sources/r, replacing any file from
            // an earlier run.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
