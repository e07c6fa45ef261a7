// Build step (run by pom.xml before compiling): makes the AARs usable by a plain Maven build.
// For each AAR in target/aars it unpacks classes.jar (and libs/*.jar) into target/classes, jetifying
// the ones named in -Djetify (pre-AndroidX libraries), and its res/ into target/aar-res for aapt after
// the fixes Debian's aapt1 needs. Then aapt makes every R class (the app's packages and each AAR's)
// with one set of numbers, and the resource package Robolectric loads.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    /**
     * Given to aapt as -I, so android: attributes and framework resources resolve against this
     * package instead of being built into res.ap_.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path aars = target.resolve("aars"), classes = target.resolve("classes"), resRoot = target.resolve("aar-res");
        // An unset -Djetify splits to one empty string, which the match below skips; names match
        // the AAR file name by prefix.
        Set<String> jetify = new HashSet<>(Arrays.asList(System.getProperty("jetify", "").split(",")));
        // Starts as the app's colon-separated packages; each AAR's manifest package is appended
        // below, at most once.
        List<String> packages = new ArrayList<>(Arrays.asList(System.getProperty("appPackages", "").split(":")));
        List<Path> resDirs = new ArrayList<>();
        Files.createDirectories(classes);
        List<Path> list;
        try (Stream<Path> s = Files.list(aars)) {
            list = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // Written only after unpack and fixResources succeed, so an AAR that failed part way
            // is redone on the next run and a finished one is skipped.
            Path stamp = resRoot.resolve(name + ".done");
            Path res = resRoot.resolve(name).resolve("res");
            if (!Files.exists(stamp)) {
                Path source = aar;
                // Jetifier writes a rewritten copy into aar-res and that copy is what gets
                // unpacked; the original AAR in target/aars is left as it is.
                if (jetify.stream().anyMatch(j -> !j.isEmpty() && name.startsWith(j))) {
                    source = resRoot.resolve(name + "-jetified.aar");
                    Files.createDirectories(resRoot);
                    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                            false, false, false, false, false, null)
                            .transform(Set.of(new FileMapping(aar.toFile(), source.toFile())), false);
                }
                // All AARs unpack into the same target/classes, so a class present in two of them
                // is left as the copy unpacked last.
                unpack(source, classes, res.getParent());
                fixResources(res);
                Files.createDirectories(resRoot);
                Files.write(stamp, new byte[0]);
            }
            // Read on every run, stamped or not, so packages and resDirs are complete even when
            // nothing was unpacked this time.
            Path manifest = res.getParent().resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // Only the first package attribute in the manifest counts, and a package already
                // listed is not added again.
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
            if (Files.isDirectory(res)) resDirs.add(res);
        }
        // Checked after unpacking, so newly written files count as changes; when res.ap_ is newer
        // than every input, readR, aapt and the R rewrite are all skipped.
        if (upToDate(target.resolve("res.ap_"), resRoot)) return;
        // Keeps only the packages whose R some class file names; the app's packages always stay
        // because readR includes them.
        packages.retainAll(readR(classes, packages));
        aapt(target, resDirs, packages);
    }

    /** The app's packages, and the AAR packages whose classes read their own R. */
    static Set<String> readR(Path classes, List<String> packages) throws IOException {
        Set<String> read = new HashSet<>(Arrays.asList(System.getProperty("appPackages", "").split(":")));
        // Class files name nested R classes by internal name, so com/example/lib/R$string yields
        // com.example.lib.
        Pattern r = Pattern.compile("([\\w/]+)/R\\$");
        try (Stream<Path> s = Files.walk(classes)) {
            for (Path c : s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList())) {
                // ISO-8859-1 maps each byte to exactly one char, so binary class files can be
                // searched as text without decoding errors.
                Matcher m = r.matcher(new String(Files.readAllBytes(c), StandardCharsets.ISO_8859_1));
                while (m.find()) read.add(m.group(1).replace('/', '.'));
            }
        }
        return read;
    }

    static boolean upToDate(Path out, Path... inputs) throws IOException {
        if (!Files.exists(out)) return false;
        long built = Files.getLastModifiedTime(out).toMillis();
        // The app manifest and pom.xml are always compared; the app's res and assets only when
        // those folders exist.
        List<Path> all = new ArrayList<>(List.of(Paths.get("src/main/AndroidManifest.xml"), Paths.get("pom.xml")));
        all.addAll(List.of(inputs));
        for (String d : List.of("src/main/res", "src/main/assets")) if (Files.isDirectory(Paths.get(d))) all.add(Paths.get(d));
        all.addAll(stubRes());
        for (Path p : all) {
            try (Stream<Path> s = Files.walk(p)) {
                // Files.walk includes the start path itself, so single files are checked too; any
                // file newer than res.ap_ forces a rebuild.
                if (s.anyMatch(f -> f.toFile().lastModified() > built)) return false;
            }
        }
        return true;
    }

    /** The res/ folders of the stand-ins (stubs/<library>/res), for the attributes their views read. */
    static List<Path> stubRes() throws IOException {
        try (Stream<Path> s = Files.list(Paths.get("stubs"))) {
            return s.map(p -> p.resolve("res")).filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
    }

    /** classes.jar and libs/*.jar go to the class folder; res/ and the manifest to resOut. */
    static void unpack(Path aar, Path classes, Path resOut) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Entries other than these jars, res/ and the manifest are not extracted.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unzipJar(zip.getInputStream(e), classes);
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                    // resOut is aar-res/<name>, so res/values/x.xml lands at
                    // aar-res/<name>/res/values/x.xml, the res path main uses.
                    Path out = resOut.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static void unzipJar(InputStream raw, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(raw)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // && binds tighter than ||: directories are skipped, and so is every META-INF
                // entry except .kotlin_module files.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** What aapt1 (API 29) cannot read in newer AAR resources. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            String text = Files.readString(f, StandardCharsets.UTF_8), old = text;
            // Removes lStar both where an element sets it and where a styleable declares it;
            // addLStar later restores its index in the generated R.
            text = text.replaceAll("\\s*android:lStar=\"[^\"]*\"", "")
                    .replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            if (dir.startsWith("values")) {
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        ;
                // Only attrs whose name starts with android: lose their format, so <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>.
                text = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(text)
                        .replaceAll(t -> Matcher.quoteReplacement(t.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                // Duplicates are judged by name only; the first declaration is kept whatever its
                // format or body.
                text = dropDuplicateAttrs(text);
            }
            // Each layout reference becomes a declaration, so an @id/ pointing at an id that no
            // values file defines still gets an id.
            if (dir.startsWith("layout")) text = text.replace("\"@id/", "\"@+id/");
            if (!text.equals(old)) Files.writeString(f, text, StandardCharsets.UTF_8);
        }
    }

    static String dropDuplicateAttrs(String text) {
        Matcher m = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL).matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            // Matches the leading whitespace plus a self-closing attr or one with a body up to
            // </attr>, so a dropped duplicate takes its indentation and children with it. Example:
            // attrs a, b, a in one styleable keep a and b; seen restarts for each styleable, so
            // the same name in two styleables stays in both.
            Matcher a = Pattern.compile("\\s*<attr name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)", Pattern.DOTALL)
                    .matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) a.appendReplacement(block, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(block);
            m.appendReplacement(out, Matcher.quoteReplacement(block.toString()));
        }
        m.appendTail(out);
        return out.toString();
    }

    static void aapt(Path target, List<Path> aarRes, List<String> packages) throws Exception {
        Path gen = target.resolve("generated-sources/r"), ap = target.resolve("res.ap_");
        Path manifest = Paths.get("src/main/AndroidManifest.xml"), appRes = Paths.get("src/main/res");
        Path assets = Paths.get("src/main/assets");
        // -m writes each R.java under its package folder, and --non-constant-id makes the R fields
        // non-final.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--non-constant-id",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", FRAMEWORK));
        // Folders are passed app first, then stubs, then AARs; aapt gives the leftmost -S folder
        // precedence for a resource defined twice.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : stubRes()) cmd.addAll(List.of("-S", r.toString()));
        for (Path r : aarRes) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // Drops the empty entry an unset appPackages leaves, keeping it out of --extra-packages.
        packages.remove("");
        // aapt writes one R per listed package, all carrying the same ids as the manifest
        // package's R.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", gen.toString(), "-F", ap.toString()));
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output has already reached the build log through inheritIO; a failure stops here,
        // before any R.java is edited.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                // Javadoc blocks and the whitespace before them are stripped, then the lStar entry
                // is added back.
                Files.writeString(r, addLStar(Files.readString(r).replaceAll("(?s)\\s*/\\*\\*.*?\\*/", "")));
            }
        }
    }

    /** android:lStar (API 31) was taken out for aapt1; core's ColorStateListItem reads its index. */
    static String addLStar(String r) {
        Matcher m = Pattern.compile("int\\[\\] ColorStateListItem\\s*=\\s*\\{\\s*([^}]*)\\}").matcher(r);
        // R files without this styleable array are returned unchanged.
        if (!m.find()) return r;
        List<String> ids = Arrays.stream(m.group(1).split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
        // Assumes the ids are ascending: at ends as the first index whose id is not below
        // 0x01010647. Example: 0x01010001, 0x01010002, 0x7f010000 gives at = 2.
        int at = 0;
        while (at < ids.size() && Long.decode(ids.get(at)) < 0x01010647L) at++;
        ids.add(at, "0x01010647");
        r = r.substring(0, m.start(1)) + String.join(", ", ids) + " " + r.substring(m.end(1));
        // Indices at or past at move up by one so each still names its own id; in the example
        // index 2 becomes 3 while 0 and 1 stay.
        Matcher idx = Pattern.compile("(int ColorStateListItem_\\w+\\s*=\\s*)(\\d+);").matcher(r);
        StringBuilder out = new StringBuilder();
        while (idx.find()) {
            int i = Integer.parseInt(idx.group(2));
            idx.appendReplacement(out, idx.group(1) + (i >= at ? i + 1 : i) + ";");
        }
        idx.appendTail(out);
        // Added only after the shift so its own value is not bumped, and placed before the first
        // existing ColorStateListItem_ field.
        return out.toString().replaceFirst("(public static (?:final )?int ColorStateListItem_)",
                "public static int ColorStateListItem_android_lStar=" + at + ";\n        $1");
    }
}
