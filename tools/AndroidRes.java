import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step for an Android app built by Maven without the Android SDK (run as a single-file
 * Java program: java tools/AndroidRes.java key=value ...). It
 *  1. unpacks every AAR in aars= (copied there by maven-dependency-plugin) into work=/aar/NAME,
 *  2. extracts each AAR's classes.jar and libs/*.jar into classes= (target/classes), so they are on
 *     the compile and the test class path without any Maven trick,
 *  3. copies each AAR's res/ to work=/res/NAME, rewriting what Debian's aapt 10 cannot read
 *     (material's @macro/, <id name>, fraction dimens, format on android: attrs in styleables),
 *  4. runs aapt package: the app's R.java, the binary resource APK work=/res.apk and R.txt; writes one
 *     R.java per library package (its own R.txt symbols, the app's ids) and compiles all R classes
 *     into classes= (compileR=false leaves them as sources in gen= instead),
 *  5. writes test_config.properties (what AGP gives Robolectric) to testConfig=.
 */
public class AndroidRes {
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path aars = Paths.get(a.get("aars")), work = Paths.get(a.get("work")), classes = Paths.get(a.get("classes"));
        Path gen = Paths.get(a.get("gen")), manifest = Paths.get(a.get("manifest")).toAbsolutePath();
        Path framework = Paths.get(a.get("framework")), testConfig = Paths.get(a.get("testConfig"));
        String aapt = a.getOrDefault("aapt", "aapt");
        List<Path> appRes = Arrays.stream(a.getOrDefault("res", "").split(",")).filter(s -> !s.isBlank())
                .map(Paths::get).filter(Files::isDirectory).collect(Collectors.toList());
        Path assets = Paths.get(a.getOrDefault("assets", "src/main/assets")).toAbsolutePath();
        long t0 = System.currentTimeMillis();

        // 1+2: unpack AARs, classes into target/classes
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Map<String, String> owner = new HashMap<>();
        List<Lib> libs = new ArrayList<>();
        Files.createDirectories(classes);
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve("aar").resolve(name);
            deleteTree(dir);
            unzip(aar, dir, null, null, null);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            for (Path j : jars) unzip(j, classes, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"), owner, name);
            Lib l = new Lib();
            l.name = name;
            l.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path rtxt = dir.resolve("R.txt");
            l.symbols = Files.exists(rtxt) ? Files.readAllLines(rtxt).size() : 0;
            if (Files.isDirectory(dir.resolve("res"))) {
                l.res = work.resolve("res").resolve(name);
                deleteTree(l.res);
                copyTree(dir.resolve("res"), l.res);
            }
            libs.add(l);
        }
        // 3: rewrite library resources for aapt 10
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Lib l : libs) if (l.res != null) for (Path f : xmlFiles(l.res)) if (f.getParent().getFileName().toString().startsWith("values")) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Lib l : libs) if (l.res != null) for (Path f : xmlFiles(l.res)) rewrite(f, macros);

        // 4: aapt: the app's R.java (every symbol), res.apk, R.txt. A library whose R.txt has more symbols
        // depends on the smaller ones (its R.txt holds theirs too), so larger first = dependents first;
        // aapt gives the first -S precedence, the app's res/ comes before all libraries.
        libs.sort(Comparator.comparingInt((Lib l) -> -l.symbols).thenComparing(l -> l.name));
        String appPkg = manifestPackage(manifest);
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = work.resolve("res.apk").toAbsolutePath();
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", manifest.toString(), "-I", framework.toAbsolutePath().toString(),
                "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
        for (Path r : appRes) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed; command in " + work.resolve("aapt-command.txt"));

        // 4b: one R class per library package, holding the symbols of that library's R.txt with the
        // app's final ids (what AGP does); much smaller than aapt --extra-packages (every symbol per package).
        Map<String, String> finalValue = new HashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) finalValue.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        Set<String> done = new HashSet<>(Set.of(appPkg));
        List<String> dropped = new ArrayList<>();
        int rClasses = 1;
        for (Lib l : libs) {
            if (l.symbols == 0 || l.pkg == null || !done.add(l.pkg)) continue;
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String line : Files.readAllLines(work.resolve("aar").resolve(l.name).resolve("R.txt"))) {
                String[] f = line.split(" ", 4);
                if (f.length < 3) continue;
                String v = finalValue.get(f[1] + " " + f[2]);
                if (v == null) { dropped.add(l.name + ": " + f[1] + " " + f[2]); continue; } // version skew between libraries
                String[] tv = v.split(" ", 2);
                String val = tv[0].equals("int[]") ? "{" + tv[1].replaceAll("^\\{|\\}$", "").trim() + "}" : tv[1];
                byType.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final ").append(tv[0]).append(' ').append(f[2]).append(" = ").append(val).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + l.pkg + ";\n\n/** From " + l.name + "/R.txt with the app's ids. */\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> e : byType.entrySet())
                src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
            src.append("}\n");
            Path out = gen.resolve(l.pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
            rClasses++;
        }

        // 4c: packages of the app's own modules whose code imports their own R (extraPackages=a,b): the
        // app's R under each name, as aapt --extra-packages would write it
        String appR = Files.readString(gen.resolve(appPkg.replace('.', '/')).resolve("R.java"));
        for (String x : a.getOrDefault("extraPackages", "").split(",")) {
            if (x.isBlank() || !done.add(x.trim())) continue;
            Path out = gen.resolve(x.trim().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, appR.replaceFirst("package " + Pattern.quote(appPkg) + ";", "package " + x.trim() + ";"));
            rClasses++;
        }

        Files.write(work.resolve("dropped-symbols.txt"), dropped);
        if (!dropped.isEmpty())
            System.out.println("AndroidRes: " + dropped.size() + " library R.txt symbols are not in the app's table (libraries built against other versions), left out: " + work.resolve("dropped-symbols.txt"));

        // 4d: compile the R classes straight into target/classes (constants are inlined from class files),
        // so kapt, kotlinc and javac never parse them as sources.
        if (!"false".equals(a.get("compileR"))) {
            List<String> srcs;
            try (Stream<Path> s = Files.walk(gen)) { srcs = s.filter(x -> x.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
            List<String> jc = new ArrayList<>(List.of("-d", classes.toString(), "-nowarn", "-g:none", "--release", a.getOrDefault("release", "17")));
            jc.addAll(srcs);
            if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, jc.toArray(new String[0])) != 0)
                throw new RuntimeException("javac of R classes failed");
        }
        // 5: what AGP writes for Robolectric (binary resources mode)
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPkg + "\n");
        System.out.printf("AndroidRes: %d AARs, %d R classes, %d ms%n", libs.size(), rClasses, System.currentTimeMillis() - t0);
    }

    static class Lib { String name, pkg; int symbols; Path res; }

    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern PCT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr) format=\"[^\"]*\" (name=\"android:[^\"]+\")");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro name=\"[^\"]+\">[^<]*</macro>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    static final Pattern ATTR_NAME = Pattern.compile("<attr[^>]*name=\"([^\"]+)\"[^>]*/>");

    static void rewrite(Path f, Map<String, String> macros) throws IOException {
        String s = Files.readString(f), o = s;
        boolean values = f.getParent().getFileName().toString().startsWith("values");
        s = MACRO_REF.matcher(s).replaceAll(m -> Matcher.quoteReplacement(expand(m.group(1), macros)));
        s = MACRO_DEF.matcher(s).replaceAll("");
        s = ID.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        s = PCT_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
        s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("$1 $2");
        if (values) { // aapt 10 rejects an attr listed twice in one declare-styleable
            s = STYLEABLE.matcher(s).replaceAll(m -> {
                Set<String> seen = new HashSet<>();
                Matcher am = ATTR_NAME.matcher(m.group());
                StringBuilder sb = new StringBuilder();
                while (am.find()) am.appendReplacement(sb, Matcher.quoteReplacement(seen.add(am.group(1)) ? am.group() : ""));
                am.appendTail(sb);
                return Matcher.quoteReplacement(sb.toString());
            });
        } else { // aapt 10 wants an id declared (@+id) before a plain @id/ reference to it
            s = s.replace("\"@id/", "\"@+id/");
        }
        if (!s.equals(o)) Files.writeString(f, s);
    }

    static String expand(String name, Map<String, String> macros) {
        String v = "@macro/" + name;
        for (int i = 0; i < 10 && v.startsWith("@macro/"); i++) {
            String n = macros.get(v.substring(7));
            if (n == null) throw new RuntimeException("unknown macro " + v);
            v = n;
        }
        return v;
    }

    static String manifestPackage(Path m) throws IOException {
        if (!Files.exists(m)) return null;
        Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    interface Filter { boolean ok(String entry); }

    static void unzip(Path zip, Path dest, Filter filter, Map<String, String> owner, String from) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.contains("..") || (filter != null && !filter.ok(n))) continue;
                if (owner != null) {
                    String prev = owner.put(n, from);
                    if (prev != null && !prev.equals(from) && !n.endsWith(".class"))
                        System.out.println("AndroidRes: WARNING " + n + " is in " + prev + " and " + from + "; kept " + from);
                }
                Path out = dest.resolve(n);
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t); else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    }
}
